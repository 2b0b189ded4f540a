/*
 * Shows the stored call recordings in a sortable, searchable list and runs per-record actions:
 * play, rename, delete, move, locate a lost file, fix its extension, mark it as working, send it,
 * or upload it to Evernote. The application pushes each new list to recordsListener, which hands
 * it to refreshHandler to rebuild the RecordAdapter on the UI thread. A long press or a tap stores
 * the record in selectedEntry, which the menus, managed dialogs and activity results then read, so
 * it must be set before any of them runs. Slow work runs on plain threads, and each posts its
 * result as a Message to a Handler created on the UI thread. Playback position and path are kept
 * in static fields so onSaveInstanceState can reopen the player after the activity is recreated.
 */
package com.talvelia.totalrecall.market;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.format.DateUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import org.elvezo.ui.DialogBuilder.AlertDialog;
import org.elvezo.ui.ThemedDialog;
import org.elvezo.ui.ThemedViews;

public class RecordsActivity extends TotalRecallServiceActivity implements AdapterView.OnItemClickListener {
	/**
	 * Ids for showDialog, onCreateDialog, onPrepareDialog, dismissDialog and removeDialog; each id
	 * names one managed dialog, so the values must stay distinct.
	 */
	static final private int DIALOG_RENAME = 1;
	static final private int DIALOG_DELETE = 2;
	static final private int DIALOG_SENDING_METHOD = 3;
	static final private int DIALOG_AUDIO = 4;
	static final private int DIALOG_INFO = 5;
	static final private int DIALOG_EVERNOTE = 6;

	/**
	 * Both codes launch DestinationPickerDialog, so in onActivityResult the request code is the
	 * only thing that tells a find result from a move result.
	 */
	static final private int REQUEST_DESTINATION = 1;
	static final private int REQUEST_FIND = 2;
	
	/**
	 * Bundle keys written by onSaveInstanceState and read back in onCreate to reopen the player.
	 */
	static private final String EXTRA_SAVED_PLAYBACK_POSITION = "EXTRA_SAVED_PLAYBACK_POSITION";
	static private final String EXTRA_SAVED_PLAYBACK_PATH = "EXTRA_SAVED_PLAYBACK_PATH";
	
	/**
	 * Static so the static AudioDialog can write them; -1 and null mean nothing is playing. The
	 * playback tick refreshes the position each second, prepare sets the path, and completion or
	 * dismissal resets both.
	 */
	static int playbackPosition = -1;
	static private String playbackPath = null;
	
	private Button orderByName;
	private Button orderByDuration;
	private Button orderByCreationTime;
	private AutoCompleteTextView search;
	private ListView listRecords;
	
	/**
	 * Set by onCreateContextMenu and onItemClick; read later by the context actions, the dialogs
	 * and onActivityResult.
	 */
	private Record selectedEntry;
	/**
	 * Path captured when Evernote upload is chosen; uploadToEvernote sends whatever is stored here
	 * at that moment.
	 */
	private String fileName;
	/**
	 * True after a 1043 reply and false after a 101 reply; read when the Evernote dialog is built.
	 * That dialog is always closed with removeDialog, so every rebuild shows the current value.
	 */
	private boolean invalidAuthentication;
	/**
	 * Created on the first upload and shown again on later ones rather than recreated.
	 */
	private ProgressDialog pd = null;
	/**
	 * Built during activity construction on the UI thread, so PostToEvernote's replies are handled
	 * there. The progress dialog is closed first, whatever the code.
	 */
	private Handler evernoteHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (pd != null)
				pd.dismiss();
			
			// 101: upload succeeded, remember the credentials
			if (msg.what == 101) {
				invalidAuthentication = false;
				Bundle b = (Bundle)msg.obj;
				
				try {
					service.setEvernoteUP(b.getString("username"), b.getString("password"));
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			else if (msg.what > 1000) {
				switch (msg.what) {
					// wrong credentials, ask again
					case 1043:
						invalidAuthentication = true;
						showDialog(DIALOG_EVERNOTE);
						break;
				}
			}
		}
	};
	
	/**
	 * Null until refreshHandler has received its first list; replaced whole on each list change
	 * and each sort.
	 */
	private RecordAdapter adapter;
	
	/**
	 * Registered in onResume and removed in onPause, so only the visible activity receives lists.
	 * A null list is dropped and the current adapter stays.
	 */
	private final TotalRecallApplication.AvailableRecordsListener recordsListener = new TotalRecallApplication.AvailableRecordsListener() {		
		@Override
		public void onListChanged(Record[] list) {			
			if (list != null)
				Message.obtain(refreshHandler, 0, list).sendToTarget();
		}
	};
	
	/**
	 * Uses the stored sort field; a 0 from the service counts as unset, and on RemoteException
	 * ORDER_CREATION stays. It always passes true in the slot that the order buttons fill with
	 * their direction flag.
	 */
	private final Handler refreshHandler =  new Handler () {
		public void handleMessage(Message msg) {
			int sort = RecordAdapter.ORDER_CREATION;
			
			try {
				sort = service.getRecordsListSortOrder();
				
				if (sort == 0)
					sort = RecordAdapter.ORDER_CREATION;
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			
			adapter = new RecordAdapter(RecordsActivity.this, (Record[])msg.obj, sort, true, search);
			listRecords.setAdapter(adapter);
		}
	};
	
	/**
	 * The button label carries the current direction. If it contains the "asc" string, the list is
	 * rebuilt with the flag true and the label becomes "desc"; on the next click there is no
	 * "asc", so the flag is false and the label returns to "asc". The base label must not itself
	 * contain the "asc" string. Only the sort field is saved to the service, not the direction.
	 */
	private View.OnClickListener orderClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Example: a "Name asc" label gives true and is relabelled "Name desc"; clicking again
			// gives false and "Name asc".
			boolean isDescAction = ((Button)v).getText().toString().contains(getString(R.string.activity_records_order_asc));
			
			switch (v.getId()) {
				case R.id.activity_records_order_by_name:					
					if (adapter != null) {
						// Re-sorts the rows already held by the adapter, without waiting for a new
						// list from the application.
						adapter = new RecordAdapter(RecordsActivity.this, adapter.getData(), RecordAdapter.ORDER_NAME, isDescAction, search);
						listRecords.setAdapter(adapter);

						((Button)v).setText(getString(R.string.activity_records_order_by_name) + " " + getString(isDescAction ? R.string.activity_records_order_desc : R.string.activity_records_order_asc));
						
						try {
							service.setRecordsListSortOrder(RecordAdapter.ORDER_NAME);
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}

					break;
				case R.id.activity_records_order_by_duration:
					if (adapter != null) {
						adapter = new RecordAdapter(RecordsActivity.this, adapter.getData(), RecordAdapter.ORDER_DURATION, isDescAction, search);
						listRecords.setAdapter(adapter);
						
						((Button)v).setText(getString(R.string.activity_records_order_by_duration) + " " + getString(isDescAction ? R.string.activity_records_order_desc : R.string.activity_records_order_asc));
						
						try {
							service.setRecordsListSortOrder(RecordAdapter.ORDER_DURATION);
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}

					break;
				case R.id.activity_records_order_by_creation:
					if (adapter != null) {
						adapter = new RecordAdapter(RecordsActivity.this, adapter.getData(), RecordAdapter.ORDER_CREATION, isDescAction, search);
						listRecords.setAdapter(adapter);

						((Button)v).setText(getString(R.string.activity_records_order_by_creation) + " " + getString(isDescAction ? R.string.activity_records_order_desc : R.string.activity_records_order_asc));
						
						try {
							service.setRecordsListSortOrder(RecordAdapter.ORDER_CREATION);
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
					break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_records);
		
		listRecords = (ListView)findViewById(R.id.records_list);
		listRecords.setOnItemClickListener(this);
		
		orderByName = (Button)findViewById(R.id.activity_records_order_by_name);
		orderByDuration = (Button)findViewById(R.id.activity_records_order_by_duration);
		orderByCreationTime = (Button)findViewById(R.id.activity_records_order_by_creation);
		search = (AutoCompleteTextView)findViewById(R.id.activity_records_search);
		
		// Each label starts with the "asc" suffix, which orderClickListener later tests and swaps.
		orderByName.setText(orderByName.getText().toString() + " " + getString(R.string.activity_records_order_asc));
		orderByDuration.setText(orderByDuration.getText().toString() + " " + getString(R.string.activity_records_order_asc));
		orderByCreationTime.setText(orderByCreationTime.getText().toString() + " " + getString(R.string.activity_records_order_asc));
		
		orderByName.setOnClickListener(orderClickListener);
		orderByDuration.setOnClickListener(orderClickListener);
		orderByCreationTime.setOnClickListener(orderClickListener);
		
		registerForContextMenu(listRecords);
		
		// getInt returns 0 for a missing key, so the player is reopened only when a real position
		// above 0 and a path were both saved. It is built directly rather than through showDialog,
		// with the saved position that onPrepared seeks to.
		if (savedInstanceState != null && savedInstanceState.getInt(EXTRA_SAVED_PLAYBACK_POSITION) > 0 && savedInstanceState.getString(EXTRA_SAVED_PLAYBACK_PATH) != null) {
			AudioDialog audioDialog = new AudioDialog(this, savedInstanceState.getInt(EXTRA_SAVED_PLAYBACK_POSITION));
			audioDialog.prepare(savedInstanceState.getString(EXTRA_SAVED_PLAYBACK_PATH));
			audioDialog.show();
		}
	}

	@Override
	protected void onPause() {
		// Paired with addRecordsListener in onResume so the application holds no listener while
		// the activity is paused.
		application.removeRecordsListener(recordsListener);
		super.onPause();
	}

	@Override
	protected void onResume() {
		application.addRecordsListener(recordsListener);		
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// These static fields are kept current by AudioDialog's tick and prepare, so their values
		// at save time describe the active playback.
		if (playbackPosition > 0)
			outState.putInt(EXTRA_SAVED_PLAYBACK_POSITION, playbackPosition);

		if (playbackPath != null)
			outState.putString(EXTRA_SAVED_PLAYBACK_PATH, playbackPath);
	}
	
	/**
	 * Empty, so the call from onActivityResult changes nothing here; the list only changes when
	 * recordsListener delivers.
	 */
	@Override
	protected void updateUI() {

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The acknowledge item is added only when the application reports at least one missing
		// record.
		if (TotalRecallApplication.getInstance().getNotFoundRecords() > 0) {
			getMenuInflater().inflate(R.menu.records_library_acknowledge_not_found, menu);
		}
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.acknowledge_not_found:
				// The "##" placeholder in the message is replaced by the current count of missing
				// records.
				new AlertDialog(this)
					.setMsg(getString(R.string.alert_acknowledge_not_found_records_msg).replace("##", String.valueOf(TotalRecallApplication.getInstance().getNotFoundRecords())))
					.setPositiveButton(R.string.ok, new View.OnClickListener() {						
						@Override
						public void onClick(View v) {
							TotalRecallApplication.getInstance().acknowledgeNotFoundRecords();
						}
					})
					.setNegativeButton(R.string.cancel, null).show();
				break;
		}
		
		return super.onOptionsItemSelected(item);
	};
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		MenuInflater inflater = getMenuInflater();
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;
		
		// The long-pressed row is remembered here; every context action and dialog opened from
		// this menu reads it.
		selectedEntry = (Record)adapter.getItem(info.position);

		// Each broken state has its own menu resource; a state not listed here adds no items, and
		// only the header is set.
		switch (selectedEntry.getBroken()) {
			case WORKING:
				inflater.inflate(R.menu.records_library_operations, menu);
				break;
			case NOT_FOUND:
				inflater.inflate(R.menu.records_library_not_found, menu);
				break;
			case EXTENSION:
				inflater.inflate(R.menu.records_library_extension, menu);
				break;
			case MODIFIED:
				inflater.inflate(R.menu.records_library_modified, menu);
				break;
		}
		
		menu.setHeaderTitle(RecordAdapter.getRecordName(selectedEntry.getPath()));
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.item_remove:
				// Hands the record's cid and path, with the application database, to
				// Record.delete.
				Record.delete(selectedEntry.getCid(), selectedEntry.getPath(), TotalRecallApplication.getInstance().getDb());
				break;
			case R.id.item_repair:
				final String path = selectedEntry.getPath();
				// The new extension comes from the stored recording format; format 4004 maps to
				// .wav. A format not listed leaves ext empty.
				String ext = "";
				
				switch (selectedEntry.getFormat()) {
					case MediaRecorder.OutputFormat.AMR_NB:
						ext = ".amr";
						break;
					case MediaRecorder.OutputFormat.THREE_GPP:
						ext = ".3gp";
						break;
					case MediaRecorder.OutputFormat.MPEG_4:
						ext = ".mp4";
						break;
					case 4004:
						ext = ".wav";
						break;
				}
				
				// Swaps the text after the last '.' for the new extension, for example
				// "/rec/a.amr" with MPEG_4 becomes "/rec/a.mp4". String.replace changes every
				// occurrence of the old extension text in the path.
				if (new File(path).renameTo(new File(path.replace(path.substring(path.lastIndexOf('.')), ext)))) {
					// After a successful rename, ReportOK waits 1500 ms, resolves the record's
					// state, and this handler then deletes the record under its cid with the old
					// path.
					new ReportOK(selectedEntry, Message.obtain(new Handler() {
						public void handleMessage(Message msg) {
							Record record = (Record)msg.obj;
							
							Record.delete(record.getCid(), path, TotalRecallApplication.getInstance().getDb());
							
							toastMessage("Extension fixed");
						}
					}), 1500).start();
				}
				else
					toastMessage("Can't fix extension");
				
				break;
			case R.id.delete_multiple:
				// Marking mode: the marker bar appears and the adapter lets rows be marked.
				// Choosing this item again reattaches fresh listeners, replacing the previous
				// ones.
				final LinearLayout markerContainer = (LinearLayout)findViewById(R.id.records_marker_container);
				markerContainer.setVisibility(View.VISIBLE);
				
				adapter.enableMarking();
				
				Button markerDone = (Button)findViewById(R.id.records_marker_done);
				Button markerCancel = (Button)findViewById(R.id.records_marker_cancel);
				Button markerAll = (Button)findViewById(R.id.records_marker_all);
				
				markerAll.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new AlertDialog(RecordsActivity.this)
						.setTitleText("Delete All")
						.setMsg("Are you sure?")
						.setPositiveButton(R.string.yes, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Deletes the files of every record in the adapter and leaves
								// marking mode on.
								delete(Arrays.asList(adapter.getData()));
							}
						})
						.setNegativeButton(R.string.cancel, null).show();
					}
				});
				
				View.OnClickListener markerListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Done deletes the marked files and Cancel deletes nothing; both leave
						// marking mode and hide the bar.
						if (v.getId() == R.id.records_marker_done) {
							ArrayList<Record> marked = adapter.getMarked();
							
							delete(marked);
						}
						
						adapter.disableMarking();
						markerContainer.setVisibility(View.GONE);
					}
				};
				
				markerCancel.setOnClickListener(markerListener);
				markerDone.setOnClickListener(markerListener);
				
				break;
			case R.id.item_report:
				// No delay here; after resolveBroken, the record's resulting state decides which
				// toast is shown.
				new ReportOK(selectedEntry, Message.obtain(new Handler() {
					public void handleMessage(Message msg) {
						Record record = (Record)msg.obj;
						
						if (record.getBroken() == Record.Broken.WORKING)
							toastMessage("Record reported OK");
						else
							toastMessage("The record can't be reported OK");
					}
				})).start();
				
				break;
			case R.id.item_find:
				// Without EXTRA_DIRECTORIES, the picker returns a file, which onActivityResult
				// checks against the record's checksum.
				Intent findPicker = new Intent(this, DestinationPickerDialog.class);
				startActivityForResult(findPicker, REQUEST_FIND);
				break;
			case R.id.item_play:
				showDialog(DIALOG_AUDIO);
				break;
			case R.id.item_rename:
		        showDialog(DIALOG_RENAME);
				break;
			case R.id.item_delete:
				showDialog(DIALOG_DELETE);
				break;
			case R.id.item_move:
				Intent destinationPicker = new Intent(this, DestinationPickerDialog.class);
				// Asks the picker for a directory; onActivityResult moves the file into it.
				destinationPicker.putExtra(DestinationPickerDialog.EXTRA_DIRECTORIES, true);
				startActivityForResult(destinationPicker, REQUEST_DESTINATION);

				break;
			case R.id.item_send:
				// Opens the email intent directly.
				sendEmail(selectedEntry.getPath());			
				
				break;
			case R.id.item_info:
				showDialog(DIALOG_INFO);
				break;
			case R.id.item_evernote_uplaod:
				// The path must be stored before the dialog opens, because the upload started from
				// the dialog reads fileName.
				fileName = selectedEntry.getPath();
				
				showDialog(DIALOG_EVERNOTE);
				break;
		}
		
		return true;
	}
	
	/**
	 * Deletes the files only, on a background thread; the database is not touched, so the list
	 * changes only if the application later sends a new list. A null list does nothing and an
	 * empty one reports 0 and 0. Example: three records with one file already gone show
	 * "Successfully deleted: 2 failed: 1".
	 */
	private void delete(final List<Record> toDelete) {
		if (toDelete != null) {
			new Thread(new Runnable() {
				// Fields of the Runnable so the UI-thread toast can read the totals once the loop
				// has finished.
				int successes = 0, fails = 0;
				
				public void run() {
					for (Record r : toDelete) {
						File file = new File(r.getPath());
						
						if (file.delete())
							successes++;
						else
							fails++;
					}
					
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(RecordsActivity.this, "Successfully deleted: " + successes + " failed: " + fails, Toast.LENGTH_SHORT).show();
						}
					});
				}
			}).start();
		}
	}

	/**
	 * fileName must already hold the path. PostToEvernote reports to evernoteHandler, which closes
	 * the progress dialog.
	 */
	private void uploadToEvernote(String user, String pass, int format) {
		if (pd != null)
			pd.show();
		else
			pd = ProgressDialog.show(this, "Evernote upload", "Uploading file. Please wait.");
		
		new PostToEvernote(user, pass, fileName, evernoteHandler, format, false).start();
	}

	/**
	 * Computes the checksum of a file on its own thread and sends the result Message once, with
	 * what set to SUCCESS or FAIL, so each instance is single-use.
	 */
	static private class ValidateChecksum extends Thread {
		public static final int FAIL = -1;
		public static final int SUCCESS = 1;
		
		private final String checksum;
		private final String path;
		private final Message result;
		
		public ValidateChecksum(String checksum, String path, Message result) {
			this.checksum = checksum;
			this.path = path;
			this.result = result;
		}
		
		@Override
		public void run() {
			String calculatedChecksum = Record.calculateChecksum(path);
			
			result.what = checksum.equals(calculatedChecksum) ? SUCCESS : FAIL;
			result.sendToTarget();
		}
	}
	
	/**
	 * Optionally waits, then resolves the record's broken state against the database and sends the
	 * record back as the Message obj. An interrupt only ends the wait early.
	 */
	static private class ReportOK extends Thread {
		public static final int FAIL = -1;
		public static final int SUCCESS = 1;
		
		private final Record record;
		private final Message result;
		private final long delay;
		
		public ReportOK(Record record, Message result) {
			this(record, result, 0);
		}
		
		public ReportOK(Record record, Message result, long delay) {
			this.record = record;
			this.result = result;
			this.delay = delay;
		}
		
		@Override
		public void run() {
			try {
				sleep(delay);
			} catch (InterruptedException e) { }
			
			record.resolveBroken(true, true, TotalRecallApplication.getInstance().getDb());
			
			result.obj = record;
			result.sendToTarget();
		}
	}
		
	/**
	 * For managed dialogs this runs once per id until removeDialog; rename, delete and info are
	 * closed with dismissDialog, so they are kept and refilled in onPrepareDialog. The
	 * ThemedDialog is replaced by another dialog for the sending-method and audio ids.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = new ThemedDialog(this);
		
		switch (id) {
			case DIALOG_SENDING_METHOD:
				final String path = selectedEntry.getPath();
				
				dialog = new android.app.AlertDialog.Builder(this)
					.setTitle("Send via...")
					.setItems(new String[] {"Email"}, new DialogInterface.OnClickListener() {				
						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
								case 0:
									sendEmail(path);
									break;
								case 1:
									sendMMS(path);
									break;
							}
						}
					})
					.setNegativeButton(android.R.string.cancel, null).create();
				
				break;
			case DIALOG_RENAME:
				dialog.setTitle("Rename record");
				dialog.setContentView(R.layout.rename_dialog);
				
				final EditText newName = (EditText)dialog.findViewById(R.id.rename_name);
				
				Button renameOk = (Button)dialog.findViewById(R.id.rename_ok);
				Button renameCancel = (Button)dialog.findViewById(R.id.rename_cancel);
				
				renameOk.setOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View v) {
				        // Closes first, then reads selectedEntry as it is at click time. Example:
				        // if getRecordName gives "call1" for "/rec/call1.amr", typing "meeting"
				        // yields "/rec/meeting.amr". Only the file is renamed here.
				        dismissDialog(DIALOG_RENAME);

						File file = new File(selectedEntry.getPath());
						String path = selectedEntry.getPath();
						
						String name = RecordAdapter.getRecordName(path);
						
						// Replaces the record name, which starts the last segment, so the folders and
						// the extension stay.
						int at = path.lastIndexOf("/") + 1;
						path = path.substring(0, at) + newName.getText().toString() + path.substring(at + name.length());

						if (file.renameTo(new File(path)))
							toastMessage("Record renamed");
						else
							toastMessage("Rename failed");
					}
				});
				renameCancel.setOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View v) {
				        dismissDialog(DIALOG_RENAME);
					}
				});
				
				break;
			case DIALOG_DELETE:
				dialog.setTitle("Delete this record");
				dialog.setContentView(R.layout.dialog_delete_record);

				Button okButton = (Button)dialog.findViewById(R.id.dialog_delete_record_ok);
				Button cancelButton = (Button)dialog.findViewById(R.id.dialog_delete_record_cancel);
				
				okButton.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						// Removes only the file at the record's path.
						File file = new File(selectedEntry.getPath());
						
						if (file.delete())
							toastMessage("Record deleted");
						else
							toastMessage("Delete failed");
						
						dismissDialog(DIALOG_DELETE);
					}
				});
				cancelButton.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View v) {
						dismissDialog(DIALOG_DELETE);
					}
				});
				
				break;
			case DIALOG_AUDIO:
				// Starts at position 0; the source is loaded in onPrepareDialog each time the
				// dialog is shown.
				dialog = new AudioDialog(this, 0);					
				break;
			case DIALOG_INFO:
				dialog.setTitle("Record info");
				dialog.setContentView(R.layout.info_dialog);
				dialog.findViewById(R.id.info_close).setOnClickListener(
						new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dismissDialog(DIALOG_INFO);
							}
						});
				
				break;
			case DIALOG_EVERNOTE:
				dialog.setTitle("Evernote details");
				dialog.setContentView(R.layout.dialog_evernote_user_pass);
				
				final EditText user = (EditText)dialog.findViewById(R.id.dialog_evernote_username);
				final EditText pass = (EditText)dialog.findViewById(R.id.dialog_evernote_password);
				
				// The wrong-data notice is shown only after a 1043 reply.
				dialog.findViewById(R.id.dialog_evernote_wrong_data).setVisibility(invalidAuthentication ? View.VISIBLE : View.GONE);
				
				// If the service call fails, both stay null and the saved-account button stays
				// hidden.
				String u = null, p = null;
				try {
					u = service.getEvernoteUsername();
					p = service.getEvernotePassword();
				} catch (RemoteException e1) {
					e1.printStackTrace();
				}
				
				final String userName = u, passWord = p;
				// The one-tap button appears only for a non-empty stored username and sends the
				// stored password with it.
				if (userName != null && userName.length() >= 1) {
					Button b = (Button)dialog.findViewById(R.id.dialog_evernote_account);
					b.setVisibility(View.VISIBLE);
					b.setText("Use this account: " + userName);
					b.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// removeDialog rather than dismissDialog, so the next show rebuilds
							// the dialog with fresh credentials and the current warning state.
							removeDialog(DIALOG_EVERNOTE);
							uploadToEvernote(userName, passWord, selectedEntry.getFormat());
						}
					});
				}
				
				dialog.findViewById(R.id.dialog_evernote_negative).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						removeDialog(DIALOG_EVERNOTE);
					}
				});
				
				dialog.findViewById(R.id.dialog_evernote_positive).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						removeDialog(DIALOG_EVERNOTE);
						
						uploadToEvernote(user.getText().toString(), pass.getText().toString(), selectedEntry.getFormat());
					}
				});
				
				break;
		}
		
		return dialog;
	}

	/**
	 * Runs on every showDialog, filling the cached dialog from the current selectedEntry;
	 * ThemedDialogs are re-themed after super.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
			case DIALOG_RENAME:
				TextView oldName = (TextView)dialog.findViewById(R.id.rename_old_name);
				oldName.setText("Enter new name for " + RecordAdapter.getRecordName(selectedEntry.getPath()) + ":");
				break;
			case DIALOG_DELETE:
				String filePath = selectedEntry.getPath();
				
				TextView nameTextView = (TextView) dialog.findViewById(R.id.dialog_delete_record_name);
				nameTextView.setText(filePath);
				break;
			case DIALOG_AUDIO:
				((AudioDialog) dialog).prepare(selectedEntry.getPath());
				
				break;
				
			case DIALOG_INFO:
				ImageView format = (ImageView)dialog.findViewById(R.id.info_format);
				ImageView type = (ImageView)dialog.findViewById(R.id.info_type);
				TextView name = (TextView)dialog.findViewById(R.id.info_name);
				TextView created = (TextView)dialog.findViewById(R.id.info_created);
				TextView path = (TextView)dialog.findViewById(R.id.info_path);
				TextView duration = (TextView)dialog.findViewById(R.id.info_duration);
				TextView phone = (TextView)dialog.findViewById(R.id.info_number);
				
				phone.setText(selectedEntry.getPhone());
				
				// The dialog is reused, so a call type other than these three leaves the previous
				// record's icon in place.
				if (selectedEntry.getCallType() == CallType.IN)
					type.setImageResource(R.drawable.call_in);
				else if (selectedEntry.getCallType() == CallType.OUT)
					type.setImageResource(R.drawable.call_out);
				else if (selectedEntry.getCallType() == CallType.USER)
					type.setImageResource(R.drawable.user);
				
				name.setText(RecordAdapter.getRecordName(selectedEntry.getPath()));
				
				// A format icon is shown only for working records; an unknown format clears it,
				// and any other state shows the broken icon.
				if (selectedEntry.getBroken() == Record.Broken.WORKING) {
					switch (selectedEntry.getFormat()) {
						case MediaRecorder.OutputFormat.AMR_NB:
							format.setImageResource(R.drawable.amr);
							break;
						case MediaRecorder.OutputFormat.THREE_GPP:
							format.setImageResource(R.drawable.three_gp);
							break;
						case MediaRecorder.OutputFormat.MPEG_4:
							format.setImageResource(R.drawable.mp4);
							break;
						case 4004:
							format.setImageResource(R.drawable.wav);
							break;
						default:
							format.setImageDrawable(null);
							break;
					}
				} else {
					format.setImageResource(R.drawable.broken);
				}
				
				path.setText(selectedEntry.getPath());
				
				// The creation time in milliseconds is split into fields using the default time
				// zone.
				GregorianCalendar calendar = new GregorianCalendar();
				
				calendar.setTimeInMillis(selectedEntry.getCreated());
				
				int year = calendar.get(GregorianCalendar.YEAR);
				// MONTH is zero-based, so 0 is passed for January. HOUR_OF_DAY is the 24-hour field,
				// 0 to 23. Fields are not zero-padded: 3:05:09 PM shows as "15:5:9".
				int month = calendar.get(GregorianCalendar.MONTH);
				int day = calendar.get(GregorianCalendar.DAY_OF_MONTH);
				int hour = calendar.get(GregorianCalendar.HOUR_OF_DAY);
				int minute = calendar.get(GregorianCalendar.MINUTE);
				int second = calendar.get(GregorianCalendar.SECOND);
				
				StringBuilder createdStr = new StringBuilder();
				
				createdStr.setLength(0);
				createdStr.append(Month.getName(month))
						  .append(' ')
						  .append(day)
						  .append(", ")
						  .append(year)
						  .append('\n')
						  .append(hour)
						  .append(':')
						  .append(minute)
						  .append(':')
						  .append(second);
				
				created.setText(createdStr);
				
				duration.setText(new MaxDuration(selectedEntry.getDuration()).toString());
				break;
		}
		
		super.onPrepareDialog(id, dialog);
		
		if (dialog instanceof ThemedDialog)
			ThemedViews.changeDialogTheme((ThemedDialog)dialog, ThemedViews.currentTheme);
	}

	/**
	 * Plays one file. Build it, call prepare(path), then show; onPrepared starts playback and
	 * seeks to the given position. A self-rescheduling handler moves the seek bar, and every exit
	 * path goes through stop to release the player.
	 */
	static class AudioDialog	extends android.app.AlertDialog 
								implements	MediaPlayer.OnCompletionListener, 
											MediaPlayer.OnPreparedListener, 
											MediaPlayer.OnErrorListener,
											DialogInterface.OnDismissListener,
											SeekBar.OnSeekBarChangeListener,
											View.OnClickListener{
		
	    MediaPlayer mp;
	    SeekBar mSeekBar;
	    Button stop;
	    RecordsActivity context;
	    TextView currentTime, title;
	    int position;
	    
	    // Updates the seek bar and elapsed time once per second while playing
	    Handler mHandler = new Handler() {
	        @Override public void handleMessage(Message msg) {
	            if (mp != null) {
	                int currentPos = mp.getCurrentPosition();
	                // Progress as a percentage: 30000 ms into a 120000 ms file gives 25.
	                int i = (int) (((float) currentPos / mp.getDuration()) * 100f);
	                
	                playbackPosition = mp.getCurrentPosition();
	                
	                mSeekBar.setProgress(i);
	                
	                currentTime.setText(DateUtils.formatElapsedTime(currentPos / 1000));
	                
	                // Reschedules itself while a player exists; stop removes the pending message,
	                // which ends the loop.
	                mHandler.sendEmptyMessageDelayed(0, 1000l);
	            }
	        }
	    };
	    
	    public AudioDialog(RecordsActivity context, int position) {
			super(context);
			
			this.context = context;
			this.position = position;
			
			// Any dismissal, including the back key, goes through onDismiss and so releases the
			// player.
			setOnDismissListener(this);
			View view = LayoutInflater.from(context).inflate(R.layout.audio_player, null);
			setTitle("Playing audio");
			
			title = (TextView)view.findViewById(R.id.title);
			currentTime = (TextView)view.findViewById(R.id.currenttime);
			mSeekBar = (SeekBar)view.findViewById(R.id.progress);
			mSeekBar.setOnSeekBarChangeListener(this);
			stop = (Button)view.findViewById(R.id.stop);
			stop.setOnClickListener(this);
			
			setView(view);			
			
			ThemedViews.changeViewGroupTheme((ViewGroup)view, ThemedViews.getCurrentTypeface());
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			// Clearing the statics keeps a recreated activity from reopening a finished record.
			playbackPosition = -1;
			playbackPath = null;
			
			stop();
			
			try {
				if (isShowing())
					dismiss();
			} catch (Exception e) {}
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			mp.start();
			// Seeks after start: 0 for a fresh play, or the saved position when reopened after
			// recreation.
			mp.seekTo(position);
            mHandler.sendEmptyMessageDelayed(0, 1000l);
		}

		@Override
		public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
			stop();
			
			// Returning false makes MediaPlayer call onCompletion next, which calls stop again and
			// finds mp already null.
			return false;
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
			playbackPosition = -1;
			playbackPath = null;
			
			stop();
		}

		/**
		 * The player is stopped if it is playing, then released and cleared.
		 */
		private void stop() {
			// The tick is cancelled before release so the handler never reads a released player.
			mHandler.removeMessages(0);
			
			if (mp != null) {
				if (mp.isPlaying()) {
					mp.stop();
				}
				mp.release();
				mp = null;
			}
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// Pausing the tick keeps it from overwriting the thumb while the user drags.
			mHandler.removeMessages(0);
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
            int pos = seekBar.getProgress();
                
            if (mp != null) {
                // Maps the thumb back to milliseconds: progress 40 of max 100 on a 90000 ms file
                // seeks to 36000.
                int newPos  = (int) ((float) mp.getDuration() * pos / seekBar.getMax());
                    
                mp.seekTo(newPos);
                
                mHandler.sendEmptyMessageDelayed(0, 1000l);
            }
		}

		public void prepare(String path) {
			// Stored statically so onSaveInstanceState can save it for a later reopen.
			playbackPath = path;
			
			mp = new MediaPlayer();
			mp.setOnErrorListener(this);
			mp.setOnCompletionListener(this);
			mp.setOnPreparedListener(this);
			mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
			currentTime.setText(DateUtils.formatElapsedTime(0l));
			mSeekBar.setProgress(0);
			// The title is the last path segment, file name with extension.
			title.setText(path.substring(path.lastIndexOf(File.separator) + 1));
			
			mSeekBar.setProgress(0);
			
			try {
				mp.setDataSource(path);
				// Prepares synchronously. A failure is logged and told, and the dialog still opens.
				mp.prepare();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				context.toastMessage("Can't play this record");
			}
		}
		
		@Override
		public void onClick(View v) {
			// The stop button ends playback and closes the dialog.
			stop();
			
			try {
				if (isShowing())
					dismiss();
			} catch (Exception e) {}
		}
	}

	private void sendEmail(String filePath) {
		Intent msg = new Intent(Intent.ACTION_SEND);
		msg.setType("audio/*");

		msg.putExtra(Intent.EXTRA_SUBJECT, RecordAdapter.getRecordName(filePath));
		// The record is attached as a file URI built from its path, with the record name as
		// subject.
		msg.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + filePath));
		
		try {
			startActivity(msg);
		} catch (ActivityNotFoundException e) {
			// Shown when no installed app accepts the intent.
			toastMessage("No suitable handler found");
		}
	}
	
	private void sendMMS(String filePath) {
		Intent msg = new Intent(Intent.ACTION_SEND);
		msg.putExtra("sms_body", RecordAdapter.getRecordName(filePath));
		msg.setType("vnd.android-dir/mms-sms");
		msg.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + filePath));
		
		msg.setType("audio/*");
		
		startActivity(Intent.createChooser(msg, "Send via"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_FIND) {
			if (resultCode == Activity.RESULT_OK) {
				// Find: the picked file is accepted only if its checksum matches the one stored
				// for the record; on a match, setPath points the record at it.
				final String[] sel = data.getStringArrayExtra(DestinationPickerDialog.EXTRA_SELECTION);

				if (sel != null && sel.length > 0) {
					final String newFileName = sel[0];
					
					new ValidateChecksum(selectedEntry.getChecksum(), newFileName, Message.obtain(new Handler() {
						public void handleMessage(Message msg) {
							if (msg.what == ValidateChecksum.SUCCESS) {
								toastMessage("Record recovered successfully");
								
								selectedEntry.setPath(newFileName, TotalRecallApplication.getInstance().getDb());
							} else
								toastMessage("Can't recover record: file doesn't match");
						}
					})).start();
				}
			}
		} else if (requestCode == REQUEST_DESTINATION) {
			if (resultCode == Activity.RESULT_OK) {
				String[] sel = data.getStringArrayExtra(DestinationPickerDialog.EXTRA_SELECTION);
				
				if (sel != null && sel.length > 0) {
					String filePath = selectedEntry.getPath();					
					// The substring starts at the last separator, so "/new" and "/rec/a.amr" give
					// "/new//a.amr".
					String newFileName = sel[0] + File.separator + filePath.substring(filePath.lastIndexOf(File.separator));

					// The observer is given the new and old paths before the rename and is stopped
					// if the rename fails.
					Record.RecordObserver observer = Record.addObserver(newFileName, filePath);
					
					if (new File(filePath).renameTo(new File(newFileName))) {
						toastMessage("Record moved successfully");
					} else {
						observer.stopWatching();
						
						toastMessage("Record move failed");
					}
				}
				
				updateUI();
			}
		}
	}

	
	/**
	 * Short toast used by every action in this activity to report its result.
	 */
	private void toastMessage(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap stores the row, like a long press does, so the Play button's dialog reads this
		// record.
		selectedEntry = (Record)adapter.getItem(position);

		new AlertDialog(this)
		.setTitleText("Record playback")
		.setMsg("Select \"Play\" to playback the record or perform a long click on a record to see the other available options.")
		.setPositiveButton("Play", new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(DIALOG_AUDIO);
			}
		})
		.show();
	}
}
