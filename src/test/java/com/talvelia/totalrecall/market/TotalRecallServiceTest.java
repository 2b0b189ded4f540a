/*
 * Checks the settings service through its binder interface under Robolectric: values set on one
 * started service must come back from a newly built one, and setting a key twice must leave a
 * single row for it in the global settings table.
 */
package com.talvelia.totalrecall.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;

import org.elvezo.ui.ThemedViews;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TotalRecallServiceTest {

	@Test
	public void settingsAreReadBackAfterARestart() throws Exception {
		ITotalRecallService service = TestHost.start();
		service.setPrompt(true);
		service.setMaxSize(2048);
		service.setDestination("/sdcard/calls");
		service.setTheme(ThemedViews.Theme.blue_black.ordinal());
		// Resets the theme to the default so the check below passes only if the restarted service
		// restores the stored theme into ThemedViews.
		ThemedViews.currentTheme = ThemedViews.DEFAULT_THEME;

		service = TestHost.start();
		assertTrue(service.isPrompt());
		assertEquals(2048, service.getMaxSize());
		assertEquals("/sdcard/calls", service.getDestination());
		assertEquals(ThemedViews.Theme.blue_black, ThemedViews.currentTheme);
	}

	@Test
	public void aSecondSetReplacesTheRowOfItsKey() throws Exception {
		ITotalRecallService service = TestHost.start();
		service.setCalls(CallType.IN.ordinal());
		service.setCalls(CallType.OUT.ordinal());
		assertEquals(1, DatabaseUtils.queryNumEntries(TotalRecallApplication.getInstance().getDb(), DB.TABLE_GLOBAL_SETTINGS, "key=?", new String[] { DB.GLOBAL_SETTINGS_KEY_CALLS }));
		assertEquals(CallType.OUT.ordinal(), TestHost.start().getCalls());
	}
}
