/*
 * Matches ThemedActivity for list screens: each resume rethemes the window's view tree, and a
 * ThemedDialog is themed before it is shown.
 */
package org.elvezo.ui;

import android.app.Dialog;
import android.app.ListActivity;
import android.view.ViewGroup;

public class ThemedListActivity extends ListActivity {
	
	@Override
	protected void onResume() {
		super.onResume();
		ThemedViews.setCurrentTheme((ViewGroup)getWindow().getDecorView(),ThemedViews.currentTheme);
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		if (dialog instanceof ThemedDialog)
			ThemedViews.changeDialogTheme((ThemedDialog)dialog, ThemedViews.currentTheme);
	}
}
