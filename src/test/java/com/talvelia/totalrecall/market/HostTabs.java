/*
 * Shadows that let MainActivity's tabs run in Robolectric. Tests list all four in @Config. Three
 * shadows add nothing, so the framework's own tab code runs. Activities stands in for
 * LocalActivityManager: it builds each tab's activity with a Robolectric controller the first time
 * its id is started. It then mirrors the parent's resume, pause, stop and destroy onto the tab
 * activities.
 */
package com.talvelia.totalrecall.market;

import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.LinkedHashMap;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's part for MainActivity's tabs. Robolectric's TabActivity, TabHost and TabSpec shadows
 * keep the tabs to themselves, and its ActivityThread can't launch a LocalActivityManager's
 * activities: the first three shadows are empty, so the framework's tab code runs, and Activities
 * launches each tab's activity with Robolectric and follows the parent's lifecycle.
 */
public final class HostTabs {

	/**
	 * Extends ShadowActivityGroup with nothing added.
	 */
	@Implements(TabActivity.class)
	public static class Activity extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	@Implements(LocalActivityManager.class)
	public static class Activities {
		/**
		 * One controller per tab id; insertion order makes stop and destroy run in the order the
		 * tabs were first started.
		 */
		private final LinkedHashMap<String, ActivityController<? extends android.app.Activity>> activities = new LinkedHashMap<String, ActivityController<? extends android.app.Activity>>();
		/**
		 * Id of the tab most recently passed to startActivity.
		 */
		private String currentId;
		/**
		 * Mirrors whether the parent is resumed, so a tab switch knows whether to resume the new
		 * tab.
		 */
		private boolean resumed;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			ActivityController<? extends android.app.Activity> controller = activities.get(id);
			// The activity is built, created, started and post-created only on an id's first
			// start; later starts reuse it.
			if (controller == null) {
				Class<? extends android.app.Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class);
				controller = Robolectric.buildActivity(type, intent).create().start().postCreate(null);
				activities.put(id, controller);
			}
			// While the parent is resumed, switching tabs pauses the old tab and resumes the new
			// one. Starting the current id again changes nothing. When the parent is paused,
			// resuming waits for dispatchResume.
			if (resumed && !id.equals(currentId)) {
				if (currentId != null) {
					activities.get(currentId).pause();
				}
				controller.resume();
			}
			currentId = id;
			// The window is returned so the TabHost can show the tab's content.
			return controller.get().getWindow();
		}

		@Implementation
		protected android.app.Activity getActivity(String id) {
			// Unknown ids give null rather than an exception.
			return activities.containsKey(id) ? activities.get(id).get() : null;
		}

		@Implementation
		protected android.app.Activity getCurrentActivity() {
			return getActivity(currentId);
		}

		@Implementation
		protected void dispatchResume() {
			// Only the current tab follows the parent's resume and pause; the other tabs stay
			// paused.
			resumed = true;
			if (currentId != null) {
				activities.get(currentId).resume();
			}
		}

		@Implementation
		protected void dispatchPause(boolean finishing) {
			resumed = false;
			if (currentId != null) {
				activities.get(currentId).pause();
			}
		}

		@Implementation
		protected void dispatchStop() {
			// Stop reaches every tab built so far, not only the current one.
			for (ActivityController<?> controller : activities.values()) {
				controller.stop();
			}
		}

		@Implementation
		protected void dispatchDestroy(boolean finishing) {
			for (ActivityController<?> controller : activities.values()) {
				controller.destroy();
			}
			// Destroy clears the map, so a later startActivity builds the activity anew.
			activities.clear();
		}
	}
}
