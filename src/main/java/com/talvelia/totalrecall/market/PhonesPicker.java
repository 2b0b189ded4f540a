/*
 * Lets the user edit the list of phone numbers that the bound service uses for selective
 * recording, along with the two settings that go with it. The list is held in contactItems and
 * shown through a SimpleListAdapter. Entries come from a manual-entry dialog, or from
 * SimpleListDialog for contacts or call logs, which hands its picks back through the application's
 * temp storage; clicking a row offers to delete it. The record-these/except-these radio group and
 * the incoming/outgoing check boxes write to the service as soon as they change, while the list
 * itself is written only when Save is pressed. updateUI loads the list from the service once and
 * syncs the controls with the service's current settings.
 */
package com.talvelia.totalrecall.market;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.talvelia.totalrecall.contacts.ContactItem;
import com.talvelia.totalrecall.contacts.ContactsManager;

import java.util.ArrayList;

import org.elvezo.ui.DialogBuilder;
import org.elvezo.ui.ThemedDialog;
import org.elvezo.ui.ThemedViews;
import org.json.JSONArray;

public class PhonesPicker extends TotalRecallServiceActivity {

    /**
     * DIALOG_ADD_MANUAL and REQUEST_CODE_PICK_CONTACTS share the value 1 but live in separate
     * spaces, showDialog ids and startActivityForResult request codes, so they don't clash.
     */
    private static final int DIALOG_ADD_MANUAL = 1;
    private static final int REQUEST_CODE_PICK_CONTACTS = 1;
    private static final int REQUEST_CODE_PICK_LOGS = 2;
    /**
     * Used both as the Bundle flag key and as the key under which the list itself is parked in the
     * application's temp storage across recreation.
     */
    private static final String SAVED_INSTANCE_STATE = "SAVED_INSTANCE_STATE";
    private ListView listView;
    private Button btnAddManual;
    private Button btnAddContacts;
    private Button btnAddCallLogs;
    /**
     * Working list of entries; null means it hasn't been loaded from the service yet, which is
     * what makes updateUI fetch it. The add paths append to it and then hand it to the adapter.
     */
    private ArrayList<ContactItem> contactItems = null;
    private SimpleListAdapter adapter;
    private RadioGroup recordTheseGroup;
    private ContactsManager contactsManager;
    private CheckBox applyForIn;
    private CheckBox applyForOut;

    /**
     * The two list buttons start SimpleListDialog with a request type, title and description, and
     * the result comes back in onActivityResult keyed by the request code; the manual button shows
     * the managed dialog wired up in onPrepareDialog.
     */
    private final View.OnClickListener btnsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.activity_phone_picker_add_from_call_logs:
                    Intent logs = new Intent(PhonesPicker.this, SimpleListDialog.class);
                    logs.putExtra(SimpleListDialog.EXTRA_REQUEST_TYPE, SimpleListDialog.REQUEST_TYPE_FROM_LOGS);
                    logs.putExtra(SimpleListDialog.EXTRA_TITLE_TXT, getString(R.string.activity_simple_list_dialog_title_logs));
                    logs.putExtra(SimpleListDialog.EXTRA_DESCRIPTION_TXT, getString(R.string.activity_simple_list_dialog_description_logs));
                    startActivityForResult(logs, REQUEST_CODE_PICK_LOGS);
                    break;
                case R.id.activity_phone_picker_add_from_contacts:
                    Intent contacts = new Intent(PhonesPicker.this, SimpleListDialog.class);
                    contacts.putExtra(SimpleListDialog.EXTRA_REQUEST_TYPE, SimpleListDialog.REQUEST_TYPE_CONTACT);
                    contacts.putExtra(SimpleListDialog.EXTRA_TITLE_TXT, getString(R.string.activity_simple_list_dialog_title_contacts));
                    contacts.putExtra(SimpleListDialog.EXTRA_DESCRIPTION_TXT, getString(R.string.activity_simple_list_dialog_description_contacts));
                    startActivityForResult(contacts, REQUEST_CODE_PICK_CONTACTS);
                    break;
                case R.id.activity_phone_picker_add_manual:
                    showDialog(DIALOG_ADD_MANUAL);
                    break;
            }
        }
    };


    /**
     * Recomputes the whole setting from both boxes on every change rather than from the box that
     * changed, so the service receives the combined state. Example: checking IN gives IN, then
     * checking OUT gives BOTH, then unchecking IN gives OUT, and neither checked gives NONE.
     */
    private final CompoundButton.OnCheckedChangeListener applyForListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.activity_phone_picker_apply_for_incoming:
                case R.id.activity_phone_picker_apply_for_outgoing:
                    CallType newCallType = CallType.NONE;
                    if (applyForIn.isChecked())
                        newCallType = CallType.IN;
                    if (applyForOut.isChecked())
                        if (newCallType != CallType.NONE)
                            newCallType = CallType.BOTH;
                        else
                            newCallType = CallType.OUT;
                    try {
                        // The service gets the enum ordinal, and updateUI turns it back with
                        // CallType.fromOrdinal, so the order of CallType's constants is part of
                        // the stored value.
                        service.setRecordingNumbersApplyFor(newCallType.ordinal());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Writes the radio choice straight to the service: true for the record-these button, false for
     * the record-except-these button.
     */
    private final RadioGroup.OnCheckedChangeListener recordNumbersCheckedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.activity_phone_picker_record_these:
                    try {
                        service.setRecordingNumbersRecordSelected(true);
                    } catch (RemoteException e) {
                    }
                    break;
                case R.id.activity_phone_picker_record_except_these:
                    try {
                        service.setRecordingNumbersRecordSelected(false);
                    } catch (RemoteException e) {
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phones_picker);
        // Applies the current theme to the whole layout tree before the views are looked up.
        ThemedViews.changeViewGroupTheme((ViewGroup) findViewById(R.id.activity_phones_picker_root), ThemedViews.currentTheme, true);
        contactsManager = application.getContactsManager();
        listView = (ListView) findViewById(R.id.activity_phone_picker_list);
        recordTheseGroup = (RadioGroup) findViewById(R.id.activity_phone_picker_record_numbers);
        applyForIn = (CheckBox) findViewById(R.id.activity_phone_picker_apply_for_incoming);
        applyForOut = (CheckBox) findViewById(R.id.activity_phone_picker_apply_for_outgoing);
        btnAddManual = (Button) findViewById(R.id.activity_phone_picker_add_manual);
        btnAddContacts = (Button) findViewById(R.id.activity_phone_picker_add_from_contacts);
        btnAddCallLogs = (Button) findViewById(R.id.activity_phone_picker_add_from_call_logs);
        btnAddManual.setOnClickListener(btnsListener);
        btnAddContacts.setOnClickListener(btnsListener);
        btnAddCallLogs.setOnClickListener(btnsListener);
        // The adapter starts empty; the real list arrives from saved state below or from updateUI.
        adapter = new SimpleListAdapter(this, new ArrayList<ContactItem>(), null);
        adapter.disableSelection();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                new DialogBuilder.AlertDialog(PhonesPicker.this).setTitleText("Delete").setMsg("Delete this entry?")
                        .setPositiveButton(R.string.yes, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The removal is done on a copy, and the copy is handed to the
                                // adapter and kept as contactItems, so later additions extend it.
                                // Save persists adapter.getData(), so that list is what gets stored.
                                ArrayList<ContactItem> items = new ArrayList<ContactItem>(adapter.getData());
                                items.remove(position);
                                contactItems = items;
                                adapter.dataChanged(items);
                            }
                        }).setNegativeButton("Cancel", null).show();

            }
        });
        Button save = (Button) findViewById(R.id.activity_phone_picker_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the adapter's current list is stored, serialized to a JSON string by Utils;
                // the activity finishes even if this throws, so a failed save is only logged.
                ArrayList<ContactItem> resItems = adapter.getData();
                try {
                    service.setRecordingNumbersJson(Utils.contactItemsToJson(resItems).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            }
        });
        Button clearSelection = (Button) findViewById(R.id.activity_phone_picker_clear_selection);
        clearSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh empty list replaces the old one; nothing reaches the service until Save.
                contactItems = new ArrayList<ContactItem>();
                adapter.dataChanged(contactItems);
            }
        });
        // The flag is only set by onSaveInstanceState, so a first launch skips this and updateUI
        // loads the list instead; after recreation contactItems is non-null, which stops updateUI
        // from reloading and overwriting unsaved edits.
        if (savedInstanceState != null && savedInstanceState.getBoolean(SAVED_INSTANCE_STATE)) {
            contactItems = (ArrayList<ContactItem>) application.getTempStuff(PhonesPicker.class, SAVED_INSTANCE_STATE, true);
            adapter.dataChanged(contactItems);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A canceled picker changes nothing. Both pickers return their selection through the
        // application's temp storage under SimpleListDialog's key rather than in the result
        // Intent.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PICK_CONTACTS:
                    //multi select imamo
                    ArrayList<ContactItem> selectedContacts = (ArrayList<ContactItem>) application.getTempStuff(SimpleListDialog.class, SimpleListDialog.SELECTED_ITEMS, true);
                    contactItems.addAll(selectedContacts);
                    adapter.dataChanged(contactItems);
                    break;
                case REQUEST_CODE_PICK_LOGS:
                    ArrayList<ContactItem> selectedLogs = (ArrayList<ContactItem>) application.getTempStuff(SimpleListDialog.class, SimpleListDialog.SELECTED_ITEMS, true);
                    for (ContactItem log : selectedLogs) {
                        // Call-log entries are not added as they came but rebuilt as new
                        // ContactItems from their number and title, with null as the third
                        // argument.
                        contactItems.add(new ContactItem(log.getNumber(), log.getTitle(), null));
                    }
                    adapter.dataChanged(contactItems);
                    break;
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Every id gets a ThemedDialog, but only DIALOG_ADD_MANUAL gets a title and layout; its
        // listeners are wired in onPrepareDialog, which runs before each showing.
        Dialog pDialog = new ThemedDialog(this);
        switch (id) {
            case DIALOG_ADD_MANUAL:
                pDialog.setTitle("Add manual");
                pDialog.setContentView(R.layout.dialog_add_add_manual);
                break;
            default:
                break;
        }
        return pDialog;
    }

    @Override
    protected void onPrepareDialog(int id, final Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        switch (id) {
            case DIALOG_ADD_MANUAL:
                final EditText addManualName = ((EditText) dialog.findViewById(R.id.dialog_add_manual_name));
                final EditText addManualNumber = ((EditText) dialog.findViewById(R.id.dialog_add_manual_number));
                final Button addManualSave = ((Button) dialog.findViewById(R.id.dialog_add_manual_save));
                Button addManualCancel = ((Button) dialog.findViewById(R.id.dialog_add_manual_cancel));
                // The managed dialog is reused, so both fields are cleared and Save is disabled on
                // every showing; the watcher below enables Save once the number is non-empty.
                addManualName.setText(null);
                addManualNumber.setText(null);
                addManualSave.setEnabled(false);
                // Setting the click listener again on each showing replaces the previous one,
                // since a view keeps just one; text watchers stack instead, hence the tag guard
                // below.
                addManualSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Name and number are taken as typed; only the number must be non-empty,
                        // and the name may be blank.
                        contactItems.add(new ContactItem(addManualName.getText().toString(),
                                addManualNumber.getText().toString(), null));
                        dismissDialog(DIALOG_ADD_MANUAL);
                        adapter.dataChanged(contactItems);
                    }
                });
                addManualCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissDialog(DIALOG_ADD_MANUAL);
                    }
                });
                // The dialog is reused, so its number field gets its one watcher on the first show.
                if (addManualNumber.getTag() == null) {
                    addManualNumber.setTag(Boolean.TRUE);
                    addManualNumber.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            // Example: typing one digit enables Save, and deleting it disables
                            // Save again.
                            addManualSave.setEnabled(addManualNumber.getText().toString().length() > 0);
                        }
                    });
                }
                break;
        }
        super.onPrepareDialog(id, dialog);
        // The theme is reapplied on every preparation, so a theme change since the dialog was
        // created is picked up.
        if (dialog instanceof ThemedDialog) {
            ThemedViews.changeDialogTheme((ThemedDialog) dialog, ThemedViews.currentTheme);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The list itself goes into the application's temp storage keyed by this class, and only a
        // boolean goes into the Bundle; onCreate uses that boolean to decide whether to read the
        // list back.
        application.addTempStuff(PhonesPicker.class, SAVED_INSTANCE_STATE, contactItems);
        outState.putBoolean(SAVED_INSTANCE_STATE, true);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void updateUI() {
        // Loads from the service only while nothing is loaded yet. On any failure, bad JSON
        // included, the list becomes empty but the adapter is not told, so it keeps showing what
        // it had.
        if (contactItems == null) {
            try {
                String json = service.getRecordingNumbersJson();
                contactItems = Utils.jsonToContactItems(new JSONArray(json));
                adapter.dataChanged(contactItems);
            } catch (Exception e) {
                e.printStackTrace();
                contactItems = new ArrayList<ContactItem>();
            }
        }
        // Listeners are detached while the controls are set from the service, so these
        // programmatic changes don't call back and write the same values to the service; they are
        // reattached at the end.
        recordTheseGroup.setOnCheckedChangeListener(null);
        applyForIn.setOnCheckedChangeListener(null);
        applyForOut.setOnCheckedChangeListener(null);
        try {
            recordTheseGroup.check(service.isRecordingNumbersRecordSelected() ? R.id.activity_phone_picker_record_these : R.id.activity_phone_picker_record_except_these);
            CallType applyFor = CallType.fromOrdinal(service.getRecordingNumbersApplyFor());
            // Both boxes are cleared first, so a value that no case matches, such as NONE, leaves
            // them unchecked.
            applyForIn.setChecked(false);
            applyForOut.setChecked(false);
            switch (applyFor) {
                case IN:
                    applyForIn.setChecked(true);
                    break;
                case OUT:
                    applyForOut.setChecked(true);
                    break;
                case BOTH:
                    applyForIn.setChecked(true);
                    applyForOut.setChecked(true);
                    break;

            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        recordTheseGroup.setOnCheckedChangeListener(recordNumbersCheckedListener);
        applyForIn.setOnCheckedChangeListener(applyForListener);
        applyForOut.setOnCheckedChangeListener(applyForListener);
    }


}
