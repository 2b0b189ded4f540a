/*
 * A Button that, on a click while enabled, vibrates for UiUtils.VIBRATION milliseconds and then
 * passes the click to the listener the caller set.
 */
package org.elvezo.ui;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.talvelia.totalrecall.market.TotalRecallApplication;

/**
 * A button that vibrates when clicked.
 * 
 *
 */
public class VibratingButton extends Button {

	/**
	 * One Vibrator is shared by all instances and fetched once when the class loads; if it is
	 * null, clicks are still forwarded but never vibrate.
	 */
	private static Vibrator vibrator = TotalRecallApplication.getInstance().getVibrator();

	private View.OnClickListener clickListener;

	private View.OnClickListener listener = new View.OnClickListener() {

		public void onClick(View v) {
			if (isEnabled()) {
				if (vibrator != null && UiUtils.VIBRATION > 0)
					vibrator.vibrate(UiUtils.VIBRATION);
				if (VibratingButton.this.clickListener != null)
					VibratingButton.this.clickListener.onClick(v);
			}
		}
	};
	
	public VibratingButton(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		// Calling super installs the wrapper directly, because the override below only stores the
		// caller's listener.
		super.setOnClickListener(listener);
	}

	/**
	 * @param context
	 * @param attrs
	 */
	public VibratingButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnClickListener(listener);
	}

	/**
	 * @param context
	 */
	public VibratingButton(Context context) {
		super(context);
		super.setOnClickListener(listener);
	}

	/**
	 * Final, so subclasses cannot displace the wrapper; passing null stops forwarding but keeps
	 * the vibration.
	 */
	@Override
	public final void setOnClickListener(OnClickListener l) {
		this.clickListener = l;
	}


		
	
}
