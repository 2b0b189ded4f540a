package com.talvelia.totalrecall.market;

/**
 * The binder of TotalRecallService: its settings, kept in the global_settings table, and the
 * recording controls.
 */
interface ITotalRecallService {
	int getCalls();
	void setCalls(int calls);
	int getAudioFormat();
	void setAudioFormat(int format);
	int getRecorderAudioSource();
	void setRecorderAudioSource(int source);
	boolean isMaxDurationEnabled();
	void setMaxDurationEnabled(boolean enabled);
	long getMaxDuration();
	void setMaxDuration(long duration);
	boolean isMinDurationEnabled();
	void setMinDurationEnabled(boolean enabled);
	long getMinDuration();
	void setMinDuration(long duration);
	boolean isMaxSizeEnabled();
	void setMaxSizeEnabled(boolean enabled);
	long getMaxSize();
	void setMaxSize(long size);
	String getDestination();
	void setDestination(String destination);
	void setTheme(int theme);
	void setFont(String font);
	int getVibrationDuration();
	void setVibrationDuration(int duration);
	boolean isToastsAllowed();
	void setToastsAllowed(boolean allowed);
	boolean isPrompt();
	void setPrompt(boolean prompt);
	boolean isAcceptedEula();
	void setAcceptedEula(boolean accepted);
	boolean isAutoStart();
	void setAutoStart(boolean autoStart);
	String getEvernoteUsername();
	String getEvernotePassword();
	void setEvernoteUP(String username, String password);
	boolean isManualRecordingNotif();
	void setManualRecordingNotif(boolean on);
	boolean isSmsNotificationEnabled();
	int getRecordsListSortOrder();
	void setRecordsListSortOrder(int order);
	boolean isRecordingNumbersRecordSelected();
	void setRecordingNumbersRecordSelected(boolean selected);
	int getRecordingNumbersApplyFor();
	void setRecordingNumbersApplyFor(int applyFor);
	String getRecordingNumbersJson();
	void setRecordingNumbersJson(String json);
	boolean isRecordingWakeLock();
	void setRecordingWakeLock(boolean on);
	boolean isStreamSolo();
	void setStreamSolo(boolean on);
	boolean isSpeakerPhone();
	void setSpeakerPhone(boolean on);
	boolean isRecordAfterCallStart();
	void setRecordAfterCallStart(boolean on);
	int getNextTestNumber();
	void setNextTestNumber(int number);
	String getTestNumber();
	void setTestNumber(String number);
	String getTestResults();
	void setTestResults(String json);
	boolean isHideRecordingStrategyDlg();
	void setHideRecordingStrategyDlg(boolean hide);
	boolean isDontRecordWithBTHeadset();
	void setDontRecordWithBTHeadset(boolean dont);
	boolean isDictAutoStartRecording();
	void setDictAutoStartRecording(boolean on);
	boolean isDictAutoStopRecording();
	void setDictAutoStopRecording(boolean on);
	boolean isDictNotification();
	void setDictNotification(boolean on);

	void setStorageAvailable();
	void setStorageUnavailable(String message);
	void startNewRecord(String phone, int type);
	void stopRecording(boolean forceQuickStop);
	boolean isRecording();
	int getCurrentState();
	void saveFile(String name, int type);
	void prepareWAVRecord(int source, String path);
	void showNotification(int id);
	void hideNotification(int id);
}
