/*
 * Adds a pair of up and down image buttons, at the top and bottom of the layout, that step a
 * ListView's selection by one row per press. The scroller keeps its own row counter, starting at
 * 0, which the touch listeners set up in setListView move and pass to setSelection. The buttons do
 * nothing until setListView has been called.
 */
package org.elvezo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talvelia.totalrecall.market.R;

/**
 * The list scroller control<br>
 * Use: Add the control in the layout XML and call the {@link #setListView(ListView)} and pass it
 * the reference to the list view to scroll<br>
 * 
 */
public class ListScroller extends RelativeLayout {
	private ImageButton 	up, 
							down;

	/**
	 * Index of the row last selected through these buttons; it is never read back from the list.
	 */
	private int position = 0;
	
	public ListScroller(Context context) {
		super(context);
		init ();
	}
	
	public ListScroller(Context context, AttributeSet attrs) {
		super(context, attrs);
		init ();
	}
	
	/**
	 * Performs initialize the list scroller control
	 */
	private void init () {
		up = new VibratingImageButton(getContext());
		up.setLayoutParams(new RelativeLayout.LayoutParams(46, 46));
		up.setImageResource(R.drawable.up_small);
		addView(up, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		down = new VibratingImageButton(getContext());
		down.setLayoutParams(new RelativeLayout.LayoutParams(46, 46));
		down.setImageResource(R.drawable.down_small);
		addView(down, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));


		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) down.getLayoutParams();
		// Only the down button gets a rule, which moves it to the bottom; the up button keeps the
		// default top-left position.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		down.setLayoutParams(params);	
	}
	
	public void setListView (final ListView listView) {
		up.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Acting only on ACTION_DOWN moves one row per press rather than per touch event,
				// and the counter stops at 0.
				if (event.getAction() == MotionEvent.ACTION_DOWN && position > 0) {
					position--;
					listView.setSelection(position);
				}
				// Returning false leaves the event unconsumed, so the button's own touch handling
				// still runs.
				return false;
			}
		});

		down.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The upper bound is the last index: with 3 items, presses move the counter from 0
				// to 1 to 2 and then stop.
				if (event.getAction() == MotionEvent.ACTION_DOWN && position < listView.getCount() - 1) {
					position++;
					listView.setSelection(position);
				}
				return false;
			}
		});
	}

}
