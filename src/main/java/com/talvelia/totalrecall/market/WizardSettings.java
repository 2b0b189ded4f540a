/*
 * Declares five wizard setting names as plain enum constants.
 */
package com.talvelia.totalrecall.market;

public enum WizardSettings {

	recording_strategy,
	wake_lock,
	record_after_start_of_call,
	speaker_phone,
	stream_solo
}
