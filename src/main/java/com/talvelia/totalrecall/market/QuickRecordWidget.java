/*
 * Home-screen widget that mirrors the recording service's current state and lets the user start or
 * stop a manual recording. update asks the service for its state, picks an icon, a label and
 * whether tapping is allowed, then pushes one RemoteViews to the given widget ids or to every
 * instance of this provider. Taps come back as CLICK broadcasts handled in onReceive. A REFRESH
 * broadcast redraws all instances.
 */
package com.talvelia.totalrecall.market;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.widget.RemoteViews;

public class QuickRecordWidget extends AppWidgetProvider {
	public static final String REFRESH = "com.talvelia.totalrecall.QuickRecorderWidget.FORCE_REFRESH";
	private static final String CLICK = "com.talvelia.totalrecall.QuickRecorderWidget.CLICK";

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		if (intent.getAction().equals(CLICK)) {
			ITotalRecallService service = TotalRecallApplication.getInstance()
					.getService();
			if (service == null) {
				// With no service yet, the tap only starts it; no recording is toggled on this
				// tap.
				TotalRecallApplication.getInstance().startService();
			} else {
				try {
					// Only a recording the user started is stopped here; any other state starts a
					// new user recording with an empty name.
					if (CallType.fromOrdinal(service.getCurrentState()) == CallType.USER) {
						service.stopRecording(false);
					} else {
						service.startNewRecord("", CallType.USER.ordinal());
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		} else if (intent.getAction().equals(REFRESH)) {
			// A null id list makes update look up every instance of this widget.
			update(context, null);
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager mgr, int[] appWidgetIds) {
		update(context, appWidgetIds);
	}

	private void update(Context context, int[] ids) {

		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.quick_record_widget);

		ITotalRecallService service = TotalRecallApplication.getInstance().getService();
		// Without a service nothing is redrawn and the widgets keep their previous look.
		if (service != null) {
			CallType current = CallType.NONE;
			try {
				// If the call fails, current stays NONE and the widget shows Ready.
				current = CallType.fromOrdinal(service.getCurrentState());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			// Defaults used for any state the switch does not list: off icon, no tap action.
			int rid = R.drawable.button_off;
			String txt = "Not avaialable";
			boolean attachClick = false;
			switch (current) {
			case NONE:
				rid = R.drawable.button_available;
				attachClick = true;
				txt = "Ready";
				break;
			// Incoming and outgoing call recordings show as busy with no tap action, so the user
			// cannot stop them from the widget.
			case IN:
			case OUT:
				txt = "Recording";
				rid = R.drawable.button_off;
				break;
			case USER:
				rid = R.drawable.button_recording;
				attachClick = true;
				txt = "Recording";
				break;
			default:
			}
			views.setImageViewResource(R.id.quick_record_button, rid);
			views.setTextViewText(R.id.quick_record_widget_text, txt);
			AppWidgetManager mgr = AppWidgetManager.getInstance(context);
			if (attachClick) {
				Intent clickintent = new Intent(CLICK);
				PendingIntent pendingIntentClick = PendingIntent.getBroadcast(context, 0, clickintent, 0);
				views.setOnClickPendingIntent(R.id.quick_record_button, pendingIntentClick);
			}
			// Every target gets the same views; the empty-id case covers REFRESH, which passes
			// null.
			if (ids == null || ids.length == 0) {
				mgr.updateAppWidget(mgr.getAppWidgetIds(new ComponentName(context, QuickRecordWidget.class)), views);
			} else {
				for (int i = 0; i < ids.length; i++) {
					int appWidgetId = ids[i];
					mgr.updateAppWidget(appWidgetId, views);
				}
			}
		}
	}
}
