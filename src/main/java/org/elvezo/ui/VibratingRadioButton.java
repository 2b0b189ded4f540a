/*
 * A RadioButton that, on a click while enabled, vibrates for UiUtils.VIBRATION milliseconds and
 * then passes the click to the caller's listener. It can still join a LogicalRadioGroup, which
 * uses the separate checked-change listener.
 */
package org.elvezo.ui;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;

import com.talvelia.totalrecall.market.TotalRecallApplication;

/**
 * A RadioButton that vibrates when clicked
 * 
 *
 */
public class VibratingRadioButton extends RadioButton {

	/**
	 * Shared across instances and fetched once at class load; when it is null, clicks forward
	 * without vibrating.
	 */
	private static Vibrator vibrator = TotalRecallApplication.getInstance().getVibrator();

	private View.OnClickListener clickListener;

	private View.OnClickListener listener = new View.OnClickListener() {

		public void onClick(View v) {
			if (isEnabled()) {
				if (vibrator != null && UiUtils.VIBRATION > 0)
					vibrator.vibrate(UiUtils.VIBRATION);
				if (VibratingRadioButton.this.clickListener != null)
					VibratingRadioButton.this.clickListener.onClick(v);
			}
		}
	};
	
	public VibratingRadioButton(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		// Registers the wrapper through super, because the override below only stores the
		// listener.
		super.setOnClickListener(listener);
	}

	/**
	 * @param context
	 * @param attrs
	 */
	public VibratingRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnClickListener(listener);
	}

	/**
	 * @param context
	 */
	public VibratingRadioButton(Context context) {
		super(context);
		super.setOnClickListener(listener);
	}

	/**
	 * Final, so the wrapper cannot be replaced; a null argument keeps the vibration but drops
	 * forwarding.
	 */
	@Override
	public final void setOnClickListener(OnClickListener l) {
		this.clickListener = l;
	}


		
	
}
