/*
 * Builds a themed alert-style dialog from one fixed layout through the nested AlertDialog. Its
 * setters fill in and show the title, message, icon, up to three buttons and a custom content
 * view, and each returns the dialog so calls can be chained. The constructor looks up every view
 * once and gives all three buttons one shared click listener. That listener runs whichever caller
 * listener is stored for the clicked button at click time and then dismisses the dialog, so a
 * button closes it even when no listener was set.
 */
package org.elvezo.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvelia.totalrecall.market.R;

public class DialogBuilder {

	public static class AlertDialog extends Dialog {
		private TextView 	title,
							msg;
		private Button 		bPos,
							bNeu,
							bNeg;
		private ImageView	icon;
		private ViewGroup	vg;
		
		View.OnClickListener	posListener, 
									neuListener, 
									negListener;
		private View.OnClickListener closeListener;
		
		/**
		 * Convenient constructor that calls {@link Dialog#Dialog(Context)} and {@link #setContentView(int)}
		 * using the {@link R.layout#alert_dialog} always!
		 * 
		 * @param context
		 */
		public AlertDialog(Context context) {
			super(context);
			// The title feature has to be dropped before setContentView adds the content, because
			// Android rejects window feature requests once content exists.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.alert_dialog);
			// Theming runs once here over the whole layout, so views added later need their own
			// theming pass, as setView does.
			ThemedViews.changeViewGroupTheme((ViewGroup) findViewById(R.id.alert_dialog_root), ThemedViews.currentTheme, true);
			title 	= (TextView) findViewById(R.id.alert_dialog_title);
			msg 	= (TextView) findViewById(R.id.alert_dialog_msg);
			bPos	= (Button) findViewById(R.id.alert_dialog_pos);
			bNeu	= (Button) findViewById(R.id.alert_dialog_neu);
			bNeg	= (Button) findViewById(R.id.alert_dialog_neg);
			icon	= (ImageView) findViewById(R.id.alert_dialog_icon);
			vg	= (ViewGroup) findViewById(R.id.alert_dialog_view);
			
			//common listener for all buttons: runs the button's listener and then closes the dialog
			closeListener = new View.OnClickListener() {
				// Listeners are read when the click happens, not when the button is wired, so the
				// button setters can be called in any order after construction; a null listener
				// just skips straight to dismiss.
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.alert_dialog_pos:
						if (posListener != null) {
							posListener.onClick(v);
						}
						dismiss();
						break;
						
					case R.id.alert_dialog_neu:
						if (neuListener != null) {
							neuListener.onClick(v);
						}
						dismiss();
						break;
						
					case R.id.alert_dialog_neg:
						if (negListener != null) {
							negListener.onClick(v);
						}
						dismiss();
						break;
					}
				}
			};
			bPos.setOnClickListener(closeListener);
			bNeu.setOnClickListener(closeListener);
			bNeg.setOnClickListener(closeListener);
		}
		
		public AlertDialog setIcon(int id) {
			icon.setImageResource(id);
			icon.setVisibility(View.VISIBLE);
			return this;
		}

		
		public AlertDialog setTitleText(int t) {
			title.setVisibility(View.VISIBLE);
			title.setText(t);
			return this;
		}
		
		public AlertDialog setTitleText(String t) {
			title.setVisibility(View.VISIBLE);
			title.setText(t);
			return this;
		}
		
		public AlertDialog setMsg(int t) {
			msg.setVisibility(View.VISIBLE);
			msg.setText(t);
			return this;
		}

		public AlertDialog setMsg(String t) {
			msg.setVisibility(View.VISIBLE);
			msg.setText(t);
			return this;
		}

		
		public AlertDialog setPositiveButton(int t, View.OnClickListener onC) {
			bPos.setVisibility(View.VISIBLE);
			bPos.setText(t);
			// Replaces any earlier positive listener; the shared close listener uses the new one
			// on the next click.
			posListener = onC;
			return this;
		}

		public AlertDialog setPositiveButton(String t, View.OnClickListener onC) {
			bPos.setVisibility(View.VISIBLE);
			bPos.setText(t);
			posListener = onC;
			return this;
		}
		
		
		public AlertDialog setNegativeButton(int t, View.OnClickListener onC) {
			bNeg.setVisibility(View.VISIBLE);
			bNeg.setText(t);
			negListener = onC;
			return this;
		}

		public AlertDialog setNegativeButton(String t, View.OnClickListener onC) {
			bNeg.setVisibility(View.VISIBLE);
			bNeg.setText(t);
			negListener = onC;
			return this;
		}
		
		
		public AlertDialog setNeutralButton(int t, View.OnClickListener onC) {
			bNeu.setVisibility(View.VISIBLE);
			bNeu.setText(t);
			neuListener = onC;
			return this;
		}

		public AlertDialog setNeutralButton(String t, View.OnClickListener onC) {
			bNeu.setVisibility(View.VISIBLE);
			bNeu.setText(t);
			neuListener = onC;
			return this;
		}
		
		
		/**
		 * Sets whether the dialog can be cancelled; passing 'false' makes the dialog not cancelable.
		 * 
		 * @param cancelable - Should the dialog be cancelable
		 */
		public AlertDialog setCancel (boolean cancelable) {
			// Passing false stops the back key from cancelling the dialog.
			setCancelable(cancelable);
			return this;
		}
		
		
		public AlertDialog setView(View view) {
			// Only one custom view is kept, so earlier children of the content container are
			// removed first. The theme pass is repeated because the new view was not in place when
			// the constructor themed the layout.
			vg.removeAllViews();
			vg.addView(view);
			ThemedViews.changeViewGroupTheme(vg, ThemedViews.currentTheme, true);
			return this;
		}
	}
}
