package com.talvelia.totalrecall.market;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part that Robolectric leaves out: it builds TotalRecallService and hands its binder
 * to the application's bindService, as Android would.
 */
public final class TestHost {

	public static TotalRecallService service;

	/** Builds the service and registers its binder; the app binds it when it asks for it. */
	public static TotalRecallService register() {
		service = Robolectric.setupService(TotalRecallService.class);
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TotalRecallService.class), service.onBind(null));
		return service;
	}

	/** Builds the service and has the application start and bind it. */
	public static ITotalRecallService start() {
		register();
		TotalRecallApplication.getInstance().startService();
		shadowOf(Looper.getMainLooper()).idle();
		return TotalRecallApplication.getInstance().getService();
	}
}
