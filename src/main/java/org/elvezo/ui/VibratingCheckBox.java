/*
 * A CheckBox that, on a click while enabled, vibrates for UiUtils.VIBRATION milliseconds before
 * handing the click to the caller's listener.
 */
package org.elvezo.ui;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import com.talvelia.totalrecall.market.TotalRecallApplication;

public class VibratingCheckBox extends CheckBox {

		/**
		 * Fetched once per class load from the application and shared by every instance; a null
		 * value skips vibration but still forwards clicks.
		 */
		private static Vibrator vibrator = TotalRecallApplication.getInstance().getVibrator();
	
		private View.OnClickListener clickListener;
	
		private View.OnClickListener listener = new View.OnClickListener() {
	
			public void onClick(View v) {
				if (isEnabled()) {
					if (vibrator != null && UiUtils.VIBRATION > 0)
						vibrator.vibrate(UiUtils.VIBRATION);
					if (VibratingCheckBox.this.clickListener != null)
						VibratingCheckBox.this.clickListener.onClick(v);
				}
			}
		};
		
		public VibratingCheckBox(Context context, AttributeSet attr, int defStyle) {
			super(context, attr, defStyle);
			// The wrapper is registered through super because this class's own setOnClickListener
			// only records the caller's listener.
			super.setOnClickListener(listener);
		}
	
		/**
		 * @param context
		 * @param attrs
		 */
		public VibratingCheckBox(Context context, AttributeSet attrs) {
			super(context, attrs);
			super.setOnClickListener(listener);
		}
	
		/**
		 * @param context
		 */
		public VibratingCheckBox(Context context) {
			super(context);
			super.setOnClickListener(listener);
		}
	
		/**
		 * Stores the caller's listener for the wrapper to call; it is final so the wrapper stays
		 * installed, and null leaves clicks only vibrating.
		 */
		@Override
		public final void setOnClickListener(OnClickListener l) {
			this.clickListener = l;
		}

}
