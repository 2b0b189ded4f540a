/*
 * An ImageButton that, on a click while enabled, vibrates for UiUtils.VIBRATION milliseconds and
 * then forwards the click to the caller's listener.
 */
package org.elvezo.ui;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.talvelia.totalrecall.market.TotalRecallApplication;

public class VibratingImageButton extends ImageButton {

	/**
	 * A static Vibrator shared by all instances and obtained once when the class loads; if it is
	 * null, vibration is skipped but forwarding still happens.
	 */
	private static Vibrator vibrator = TotalRecallApplication.getInstance().getVibrator();

	private View.OnClickListener clickListener;

	private View.OnClickListener listener = new View.OnClickListener() {

		public void onClick(View v) {
			if (isEnabled()) {
				if (vibrator != null && UiUtils.VIBRATION > 0)
					vibrator.vibrate(UiUtils.VIBRATION);
				if (VibratingImageButton.this.clickListener != null)
					VibratingImageButton.this.clickListener.onClick(v);
			}
		}
	};
	
	public VibratingImageButton(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		// The wrapper goes in through super, since the overridden setOnClickListener below never
		// registers anything with the view.
		super.setOnClickListener(listener);
	}

	/**
	 * @param context
	 * @param attrs
	 */
	public VibratingImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnClickListener(listener);
	}

	/**
	 * @param context
	 */
	public VibratingImageButton(Context context) {
		super(context);
		super.setOnClickListener(listener);
	}

	/**
	 * Only records the caller's listener for the wrapper; final keeps subclasses from removing the
	 * wrapper, and null disables forwarding only.
	 */
	@Override
	public final void setOnClickListener(OnClickListener l) {
		this.clickListener = l;
	}


		
	
}
