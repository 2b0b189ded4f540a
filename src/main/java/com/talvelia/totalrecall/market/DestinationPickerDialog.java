/*
 * Lets the user pick paths in a tree rooted at external storage and returns their absolute paths
 * as a string array under EXTRA_SELECTION. The intent extras choose single or multiple choice and
 * whether the tree shows files. FileView rows report selection changes to selectedListener, which
 * keeps the selection list. The OK button turns that list into the result, while Cancel and Back
 * leave RESULT_CANCELED.
 */
package com.talvelia.totalrecall.market;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.elvezo.ui.ThemedViews;

public class DestinationPickerDialog extends Activity {
	public static final String EXTRA_SELECTION = "com.talvelia.totalrecall.DestinationPickerDialog.SELECTION";
	public static final String EXTRA_CHOICE_MULTIPLE = "com.talvelia.totalrecall.DestinationPickerDialog.CHOICE_MULTIPLE";
	public static final String EXTRA_DIRECTORIES = "com.talvelia.totalrecall.DestinationPickerDialog.DIRECTORIES";

	private LinearLayout holder;
	private Button ok;
	private Button cancel;
	private int choiceMode;
	private boolean showFiles;
	
	private static final int MODE_SINGLE = 0;
	private static final int MODE_MULTIPLE = 1;
	
	/**
	 * Kept in the order the picks were made, which is also the order of the returned array.
	 */
	private final ArrayList<FileView> selection = new ArrayList<FileView>();
	
	private final FileView.OnSelectedListener selectedListener = new FileView.OnSelectedListener() {
		@Override
		public void onSelected(final FileView fileView, final boolean isSelected) {
			if (isSelected) {
				// In single mode, the earlier pick is told to deselect before the new view is
				// added.
				if (choiceMode == MODE_SINGLE && !selection.isEmpty())
					selection.get(0).setSelected(false);
				selection.add(fileView);
			} else
				selection.remove(fileView);
		}
	};
	private final View.OnClickListener buttonListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			switch (v.getId()) {
				case R.id.file_picker_ok :
					// An empty selection still returns RESULT_OK with a zero-length array.
					String[] sel = new String[selection.size()];
					for (int i = 0; i < sel.length; i++)
						sel[i] = selection.get(i).getFile().getAbsolutePath();
					Intent data = new Intent();
					data.putExtra(EXTRA_SELECTION, sel);
					setResult(RESULT_OK, data);
					finish();
				break;
				case R.id.file_picker_cancel :
					finish();
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(final Bundle icicle) {
		super.onCreate(icicle);
		// Defaults to single choice with files shown when the caller sets neither extra.
		choiceMode = getIntent().getBooleanExtra(EXTRA_CHOICE_MULTIPLE, false) ? MODE_MULTIPLE : MODE_SINGLE;
		showFiles = !getIntent().getBooleanExtra(EXTRA_DIRECTORIES, false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.destination_picker_dialog);
		//apply the current theme to the dialog views
		ThemedViews.changeViewGroupTheme((ViewGroup)findViewById(R.id.destination_picker_root), ThemedViews.currentTheme, true);
		holder = (LinearLayout) findViewById(R.id.holder);
		ok = (Button) findViewById(R.id.file_picker_ok);
		cancel = (Button) findViewById(R.id.file_picker_cancel);
		holder.addView(new FileView(this, holder, Environment.getExternalStorageDirectory().getAbsolutePath(), showFiles, selectedListener));
		ok.setOnClickListener(buttonListener);
		cancel.setOnClickListener(buttonListener);
		// Makes Back or Cancel report RESULT_CANCELED; only the OK button replaces this with
		// RESULT_OK.
		setResult(RESULT_CANCELED);
	}
}
