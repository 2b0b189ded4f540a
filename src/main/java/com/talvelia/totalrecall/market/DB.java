/*
 * Gathers the database file name, SQL fragments, table and column names, and the global settings
 * key strings as constants. Interface fields are implicitly public static final, so any class can
 * read them as DB.NAME or implement DB to use them unqualified. The records library table has an
 * id column and nine named columns. The global settings table pairs a key column with a value
 * column, and the GLOBAL_SETTINGS_KEY constants are the strings that can be placed in that key
 * column.
 */
package com.talvelia.totalrecall.market;

public interface DB {

	String DATABASE = "totalrecall.db";
	
	/**
	 * The fragments join by plain concatenation. For example, CREATE_TABLE_QUERY +
	 * TABLE_GLOBAL_SETTINGS + START_TABLE + COLUMN_ID + TYPE_ID + SEPARATE_COLUMN +
	 * COLUMN_GLOBAL_SETTINGS_KEY + TYPE_TEXT + END_TABLE gives "CREATE TABLE IF NOT EXISTS
	 * global_settings (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT);".
	 */
	String CREATE_TABLE_QUERY = "CREATE TABLE IF NOT EXISTS ";
	String START_TABLE = " (";
	String END_TABLE = ");";
	/**
	 * The leading spaces let a type follow a column name directly with no extra separator.
	 */
	String TYPE_ID = " INTEGER PRIMARY KEY AUTOINCREMENT";
	String TYPE_TEXT = " TEXT";
	String SEPARATE_COLUMN = ", ";

	String TABLE_RECORDS_LIBRARY = "records_library";
	/**
	 * Reuses the Android BaseColumns id name, "_id", which Android cursor adapters expect to find.
	 */
	String COLUMN_ID = android.provider.BaseColumns._ID;
	String COLUMN_RECORDS_LIBRARY_PATH = "path";
	String COLUMN_RECORDS_LIBRARY_CHECKSUM = "checksum";
	String COLUMN_RECORDS_LIBRARY_CID = "cid";
	String COLUMN_RECORDS_LIBRARY_PHONE = "phone";
	String COLUMN_RECORDS_LIBRARY_CREATED = "created";
	String COLUMN_RECORDS_LIBRARY_DURATION = "duration";
	String COLUMN_RECORDS_LIBRARY_FORMAT = "format";
	String COLUMN_RECORDS_LIBRARY_CALL_TYPE = "call_type";
	String COLUMN_RECORDS_LIBRARY_BROKEN = "broken";

	/**
	 * Each setting lives in its own row as a key and value pair, so adding a setting needs a new
	 * key string rather than a new column.
	 */
	String TABLE_GLOBAL_SETTINGS = "global_settings";
	String COLUMN_GLOBAL_SETTINGS_KEY = "key";
	String COLUMN_GLOBAL_SETTINGS_VALUE = "value";
	
	String GLOBAL_SETTINGS_KEY_CALLS = "calls";
	String GLOBAL_SETTINGS_KEY_AUDIO_FORMAT = "audio_format";
	
	String GLOBAL_SETTINGS_KEY_RECORDER_AUDIO_SOURCE = "recorder_audio_source";
	
	String GLOBAL_SETTINGS_KEY_MAX_DURATION_ENABLED = "max_duration_enabled";
	String GLOBAL_SETTINGS_KEY_MAX_DURATION = "max_duration";
	String GLOBAL_SETTINGS_KEY_MIN_DURATION_ENABLED = "min_duration_enabled";
	String GLOBAL_SETTINGS_KEY_MIN_DURATION = "min_duration";
	
	String GLOBAL_SETTINGS_KEY_MAX_SIZE_ENABLED = "max_size_enabled";
	String GLOBAL_SETTINGS_KEY_MAX_SIZE = "max_size";
	
	String GLOBAL_SETTINGS_KEY_DESTINATION = "destination";
	String GLOBAL_SETTINGS_KEY_EXPIRATION = "expiration_time";
	
	String GLOBAL_SETTINGS_KEY_ROOT_NICE_VALUE = "root_nice_value";
	
	String GLOBAL_SETTINGS_KEY_USE_DATE_FOR_RECORD = "use_date_for_record";
	String GLOBAL_SETTINGS_KEY_USE_TIME_FOR_RECORD = "use_time_for_record";
	String GLOBAL_SETTINGS_KEY_USE_CONTACT_NAME_FOR_RECORD = "use_contact_name_for_record";
	String GLOBAL_SETTINGS_KEY_THEME = "theme";
	String GLOBAL_SETTINGS_KEY_FONT = "font";
	String GLOBAL_SETTINGS_KEY_TOASTS_ALLOWED = "toasts_allowed";
	String GLOBAL_SETTINGS_KEY_PROMPT = "prompt";
	String GLOBAL_SETTINGS_KEY_EULA_ACCEPTED = "eula_accepted";
	/**
	 * The database text holds the string values, not the constant names, and several differ from
	 * their names; for example, this one is "bool_record_via_sms", and
	 * GLOBAL_SETTINGS_KEY_EXPIRATION is "expiration_time".
	 */
	String GLOBAL_SETTINGS_KEY_RECORD_VIA_SMS_ENABLED = "bool_record_via_sms";
	String GLOBAL_SETTINGS_KEY_EVERNOTE_USERNAME	 = "evernote_username";
	String GLOBAL_SETTINGS_KEY_EVERNOTE_PASSWORD	 = "evernote_password";
	String GLOBAL_SETTINGS_KEY_MANUAL_RECORDING_NOTIF = "manual_recording_notif";
	String GLOBAL_SETTINGS_KEY_PASS_RECOVERY_MAIL = "pass_recovery_mail";
	String GLOBAL_SETTINGS_KEY_SMS_PASSWORD_ENABLED = "sms_password_enabled";
	String GLOBAL_SETTINGS_KEY_SMS_PASSWORD	 = "sms_password";
	String GLOBAL_SETTINGS_KEY_SMS_NOTIFICATION_ENABLED = "sms_notification_enabled";
	String GLOBAL_SETTINGS_KEY_RECORDS_LIST_SORT_ORDER = "records_list_sort_order";
	String GLOBAL_SETTINGS_KEY_RECORDING_NUMBERS_RECORD_SELECTED = "recording_numbers_record_selected";
	String GLOBAL_SETTINGS_KEY_RECORDING_NUMBERS_APPLY_FOR = "recording_numbers_apply_for";
	String GLOBAL_SETTINGS_KEY_RECORDING_NUMBERS_JSON = "recording_numbers_json";
	String GLOBAL_SETTINGS_KEY_AUTO_START = "auto_start";
	String GLOBAL_SETTINGS_KEY_VIBRATION_DURATION = "vibration_duration";
	String GLOBAL_SETTINGS_KEY_LAST_MEANINGFUL_CALLS = "last_meaningful_calls";
	String GLOBAL_SETTINGS_KEY_RECORDING_WAKE_LOCK_BOOL = "recording_wake_lock_bool";
	String GLOBAL_SETTINGS_KEY_STREAM_SOLO_BOOL = "recording_stream_solo_bool";
	String GLOBAL_SETTINGS_KEY_SPEAKER_PHONE_BOOL = "speaker_phone_bool";
	String GLOBAL_SETTINGS_KEY_RECORD_AFTER_START_CALL_BOOL = "recording_after_start_call_bool";
	String GLOBAL_SETTINGS_KEY_NEXT_TEST_NUMBER = "next_test_number";
	String GLOBAL_SETTINGS_KEY_TEST_NUMBER = "test_number";
	String GLOBAL_SETTINGS_KEY_HIDE_RECORDING_STRATEGY_DLG_BOOL = "hide_recording_strategy_dlg_bool";
	String GLOBAL_SETTINGS_KEY_STATUS_BAR_HIDED = "status_bar_hided";
	String GLOBAL_SETTINGS_KEY_TEST_RESULTS = "test_results";
	String GLOBAL_SETTINGS_KEY_DONT_RECORD_WITH_BT_HEADSET = "dont_record_with_bt_headset";
	String GLOBAL_SETTINGS_KEY_DICT_AUTO_START_BOOL = "dict_auto_start_bool";
	String GLOBAL_SETTINGS_KEY_DICT_AUTO_STOP_BOOL = "dict_auto_stop_bool";
	String GLOBAL_SETTINGS_KEY_DICT_NOTIFICATION_BOOL = "dict_notification_bool";
	String GLOBAL_SETTINGS_KEY_AUTO_MAIL_UPLOAD_ENABLED = "auto_mail_upload_enabled";
	String GLOBAL_SETTINGS_KEY_AUTO_EVERNOTE_UPLOAD_ENABLED = "auto_evernote_upload_enabled";
	String GLOBAL_SETTINGS_KEY_AUTO_MAIL_UPLOAD_USERNAME = "auto_mail_upload_username";
	String GLOBAL_SETTINGS_KEY_AUTO_MAIL_UPLOAD_PASSWORD = "auto_mail_upload_password";
	String GLOBAL_SETTINGS_KEY_AUTO_MAIL_UPLOAD_RECIPIENT = "auto_mail_upload_recipient";
	String GLOBAL_SETTINGS_KEY_DELETE_FILE_AFTER_GMAIL_EVERNOTE_UPLOAD = "delete_file_after_gmail_evernote_upload";
	
}
