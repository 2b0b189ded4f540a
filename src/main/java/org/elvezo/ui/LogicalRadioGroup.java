package org.elvezo.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import java.util.concurrent.ConcurrentHashMap;

/**
 * A Logical class that makes seperated RadioButtons work as if they were in
 * RadioGroup.
 * 
 */
public class LogicalRadioGroup {

	/**
	 * logical hash that keeps all the buttons, keyed by their id
	 */
	private final ConcurrentHashMap<Integer, RadioButton> buttons = new ConcurrentHashMap<Integer, RadioButton>();

	/**
	 * a listener that is waiting for the LogicalRadioButton to change
	 */
	private LogicalChangeListener logicalListener = null;

	/**
	 * CheckedChageListener waits for changes in the RadioGroup and allows to
	 * process them afterwards
	 */
	private final CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		// Every member button shares this listener, so a click on any of them lands here.
		public void onCheckedChanged(
				CompoundButton buttonView, boolean isChecked) {

			// Buttons removed from the group keep this listener, so the id check ignores them.
			// Every member is unchecked first and the source then gets its own state back, so at
			// most one stays checked.
			if (buttons.containsKey(buttonView.getId())) {
				for (int i : buttons.keySet()) {
					buttons.get(i).setChecked(false);
				}

				buttonView.setChecked(isChecked);

				// Only checks are reported. Unchecks, including those from clearCheck, stay
				// silent, so state is always true.
				if (logicalListener != null && isChecked) {
					logicalListener
							.onCheckedChanged(buttonView.getId(), isChecked);
				}
			}
		}
	};

	/**
	 * Collects all the radio buttons from the viewgroup and its nested
	 * viewgroups and adds them to the group
	 * 
	 * @param view - is the starting viewgroup
	 */
	private void addFromViewGroup(ViewGroup view) {
		// Recurses depth first through nested groups, and the first RadioButton met becomes the
		// checked one.
		for (int i = 0; i < view.getChildCount(); i++) {
			if ((view.getChildAt(i) instanceof RadioButton)) {
				addButton((RadioButton) view.getChildAt(i));
			} else if (view.getChildAt(i) instanceof ViewGroup)
				addFromViewGroup((ViewGroup) view.getChildAt(i));
		}
	}

	/**
	 * Logical RadioGroup can be constructed without radio buttons, ie can later
	 * be initiated by addButton()
	 */
	public LogicalRadioGroup() {

	}

	/**
	 * Logical RadioGroup can be constructed straight from the parentView, that
	 * cointains the radiobuttons
	 */
	public LogicalRadioGroup(ViewGroup parentViewGroup) {
		addFromViewGroup(parentViewGroup);
	}

	/**
	 * Allows user to set an array of RadioButtons, that should be grouped by
	 * logical radio group. Views that are not RadioButtons are ignored.
	 * 
	 * @param parameters
	 */
	public LogicalRadioGroup(View... parameters) {
		for (View r : parameters)
			if (r instanceof RadioButton)
				addButton((RadioButton) r);
	}

	/**
	 * Sets the change listener to this LogicalRadioGroup, notified when a
	 * button of the group becomes checked
	 * 
	 * @param l
	 */
	public void setLogicalChangeListener(LogicalChangeListener l) {
		this.logicalListener = l;
	}

	/**
	 * Adds another button to the group, and it groups it along the others
	 * 
	 * @param button
	 */
	public void addButton(RadioButton button) {
		// The first button is checked before its listener is attached, so no one is notified.
		if (buttons.size() == 0)
			button.setChecked(true);
		// Keyed by id, so a later button with the same id replaces the earlier one.
		buttons.put(button.getId(), button);
		addButtonListener(button.getId());
	}

	/**
	 * Finds the radio button in the activity before adding it to the group
	 * 
	 * @param a
	 * @param id
	 */
	public void addButton(Activity a, int id) {
		if ((a.findViewById(id) instanceof RadioButton))
			buttons.put(id,
					((RadioButton) a.findViewById(id)));
		else
			return;
		// A size of one right after the put means this is the first button, so it starts checked.
		if (buttons.size() == 1)
			buttons.get(id).setChecked(true);

		addButtonListener(id);

	}

	/**
	 * Removes the button from the group
	 * 
	 * @param button
	 */
	public void removeButton(RadioButton button) {
		buttons.remove(button.getId());
	}

	/**
	 * Removes the button from the group
	 * 
	 * @param button gets Id !!!
	 */
	public void removeButton(int button) {
		buttons.remove(button);
	}

	/**
	 * Method that returns the id of the current selected RadioButton
	 * 
	 * @return -1 in case of nothing selected
	 */
	public int getCheckedId() {
		// Returns the first checked id in the map's iteration order, which is unspecified. Also
		// returns -1 for an empty group.
		synchronized (buttons) {
			int i = -1;
			for (int id : buttons.keySet()) {
				if (buttons.get(id).isChecked()) {
					i = id;
					break;
				}
			}
			return i;
		}
	}

	/**
	 * Provides easier way to manage the buttons in respect to the their id
	 * 
	 * @param buttonId
	 * @return RadioButton
	 */
	public RadioButton getButtonById(int buttonId) {
		return buttons.get(buttonId);
	}

	/**
	 * Checks the radio button with the given id in the group
	 * 
	 * @param button
	 */
	public void check(int button) {
		// The id must be in the group. The change goes through the shared listener, which unchecks
		// the others.
		buttons.get(button)
				.setChecked(true);
	}

	/**
	 * Clears the group from the checks
	 */
	public void clearCheck() {
		for (int id : buttons.keySet()) {
			buttons.get(id)
					.setChecked(false);
		}
	}

	/**
	 * Logical interface that is notified when a button in the RadioButtons
	 * collection becomes checked
	 * 
	 */
	public interface LogicalChangeListener {
		/**
		 * Method that is called when a button in the collection becomes checked
		 * 
		 * @param checkedId , Id of the new CheckedButton
		 * @param state , in case of checking, state becomes true
		 */
		void onCheckedChanged(int checkedId, boolean state);

	}

	/**
	 * Attaches the group's check change listener to the button with the given id
	 * 
	 * @param buttonId
	 */
	private void addButtonListener(int buttonId) {
		buttons.get(buttonId)
				.setOnCheckedChangeListener(checkedChangeListener);
	}
}
