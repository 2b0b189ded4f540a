/*
 * Shows a searchable, checkable list of contacts or call-log entries and returns the ones the user
 * checks. onCreate reads the request type, title and description from the launching intent, wires
 * the search field and OK button, and shows a progress dialog. It then loads items on a background
 * thread and hands them to the adapter on the UI thread. The chosen items are not put in the
 * result intent; they are stored through TotalRecallApplication.addTempStuff under this class and
 * SELECTED_ITEMS, where the caller must fetch them.
 */
package com.talvelia.totalrecall.market;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talvelia.totalrecall.contacts.ContactItem;
import com.talvelia.totalrecall.contacts.ContactsManager;

import java.util.ArrayList;

import org.elvezo.ui.ThemedViews;

public class SimpleListDialog extends ListActivity {
	public static final String EXTRA_TITLE_TXT = "EXTRA_TITLE_TXT";
	public static final String EXTRA_DESCRIPTION_TXT = "EXTRA_DESCRIPTION_TXT";
	public static final String SELECTED_ITEMS = "SELECTED_ITEMS";
	public static final String EXTRA_REQUEST_TYPE = "EXTRA_REQUEST_TYPE";

	public static final int REQUEST_TYPE_CONTACT = 1;
	public static final int REQUEST_TYPE_FROM_LOGS = 2;

	private SimpleListAdapter adapter;
	private AutoCompleteTextView search;
	private ContactsManager contactsManager;

	private TextView titleTextView, descriptionTextView;
	private ProgressDialog di;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Intent thisIntent = getIntent();

		final int request = thisIntent.getIntExtra(EXTRA_REQUEST_TYPE, -1);
		// Without an EXTRA_REQUEST_TYPE the default is -1, so no layout is built and nothing
		// loads.
		if (request >= 0) {
			contactsManager = TotalRecallApplication.getInstance().getContactsManager();

			String titleText = thisIntent.getStringExtra(EXTRA_TITLE_TXT);
			String descText = thisIntent.getStringExtra(EXTRA_DESCRIPTION_TXT);

			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_simple_list);
			ThemedViews.changeViewGroupTheme((ViewGroup) findViewById(R.id.simplelist_root),
				ThemedViews.currentTheme, true);

			titleTextView = (TextView) findViewById(R.id.simplelist_title);
			// A missing title or description hides its text view instead of leaving an empty line.
			if (titleText != null)
				titleTextView.setText(titleText);
			else
				titleTextView.setVisibility(View.GONE);
			descriptionTextView = (TextView) findViewById(R.id.simplelist_description);
			if (descText != null)
				descriptionTextView.setText(descText);
			else
				descriptionTextView.setVisibility(View.GONE);

			search = (AutoCompleteTextView) findViewById(R.id.simplelist_search);
			search.setOnKeyListener(new View.OnKeyListener() {

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					boolean handled = false;
					// Enter selects rows whose text equals the field content. Acting only on
					// ACTION_DOWN keeps a single press from running select twice, and other keys
					// return false so normal editing goes on.
					if (keyCode == KeyEvent.KEYCODE_ENTER) {
						if (adapter != null) {
							if (event.getAction() == KeyEvent.ACTION_DOWN) {
								adapter.select(search.getText().toString());
								handled = true;
							}
						}

					}

					return handled;
				}
			});

			// The adapter starts empty and receives the loaded rows later through dataChanged.
			adapter = new SimpleListAdapter(this, new ArrayList<ContactItem>(), search);
			this.getListView().setAdapter(adapter);

			final Button ok = (Button) findViewById(R.id.simplelist_ok);
			ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ArrayList<ContactItem> resItems = adapter.getResultData();
					Intent resultIntent = new Intent();
					TotalRecallApplication.getInstance().addTempStuff(SimpleListDialog.class, SELECTED_ITEMS,
						resItems);
					setResult(RESULT_OK, resultIntent);
					finish();
				}
			});

			di = new ProgressDialog(this);
			di.setTitle(R.string.loading);
			di.setMessage(this.getString(R.string.please_wait));
			di.show();

			new Thread(new Runnable() {

				@Override
				public void run() {
					// Only the loading runs off the UI thread; adapter updates and dismissing the
					// progress dialog are posted back with runOnUiThread.
					switch (request) {
						case REQUEST_TYPE_CONTACT:
							final ArrayList<ContactItem> cPojos = contactsManager.getContactItems();
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									adapter.dataChanged(cPojos);
									di.dismiss();
								}
							});
							break;
						case REQUEST_TYPE_FROM_LOGS:
							final ArrayList<ContactItem> lPojos = contactsManager.getLogItems();
							runOnUiThread(new Runnable() {
								public void run() {
									// Call-log rows keep their loaded order because sorting is
									// switched off before dataChanged. removeDuplicates then keeps
									// the first row per title and calls dataChanged a second time.
									adapter.setSortAdapter(false);
									adapter.dataChanged(lPojos);
									adapter.removeDuplicates();
									di.dismiss();
								}
							});
							break;
					}
				}
			}).start();

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Any exception is swallowed, including when no request type was given and the dialog was
		// never created.
		try {
			di.dismiss();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// A tap on a row flips that row's selection flag.
		adapter.toggle(position);
	}

}
