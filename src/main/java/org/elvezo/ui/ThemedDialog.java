package org.elvezo.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.talvelia.totalrecall.market.R;

/**
 * A Dialog that uses the android ui and a title and a view containing the
 * dialog content.
 * 
 *
 */
public class ThemedDialog extends Dialog {

	/**
	 * Holds the dialog content. The setContentView overrides fill this instead of the window,
	 * keeping the frame and title.
	 */
	private ViewGroup root;

	private TextView title;

	/**
	 * @param context
	 * @param theme
	 */
	public ThemedDialog(Context context, int theme) {
		super(context,theme);
		// This must run before any content is set, because Android rejects window features
		// requested afterwards.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Calls super because this class's own setContentView writes into root, which is still
		// null here.
		super.setContentView(R.layout.themed_dialog);
		root = (ViewGroup)findViewById(R.id.themed_dialog_root);
		title = (TextView)findViewById(R.id.themed_dialog_title);
	}

	/**
	 * @param context
	 */
	public ThemedDialog(Context context) {
		super(context);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.themed_dialog);
		root = (ViewGroup)findViewById(R.id.themed_dialog_root);
		title = (TextView)findViewById(R.id.themed_dialog_title);
	}

	@Override
	public void setContentView(int layoutResID) {
		root.removeAllViews();
		View.inflate(getContext(), layoutResID, root);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		root.removeAllViews();
		root.addView(view,params);
	}

	@Override
	public void setContentView(View view) {
		root.removeAllViews();
		root.addView(view);
	}

	@Override
	public void addContentView(View view, ViewGroup.LayoutParams params) {
		// Appends without clearing, unlike the setContentView overrides.
		root.addView(view,params);
	}

	@Override
	public void setTitle(CharSequence title) {
		this.title.setText(title);
	}

	@Override
	public void setTitle(int titleId) {
		this.title.setText(titleId);
	}

	/**
	 * @return the root
	 */
	public ViewGroup getRoot() {
		return root;
	}

	/**
	 * @param root the root to set
	 */
	public void setRoot(ViewGroup root) {
		// Only redirects later content; the given view is not added to the layout.
		this.root = root;
	}

	/**
	 * @return the title
	 */
	public TextView getTitle() {
		return title;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(TextView title) {
		this.title = title;
	}
}
