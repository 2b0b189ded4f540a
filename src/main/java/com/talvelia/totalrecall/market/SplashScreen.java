/*
 * Start screen that, in updateUI, either shows the EULA or a splash page and then moves on to
 * MainActivity. If the service reports the EULA as not accepted, the EULA asset is shown in a
 * WebView; accepting records this through the service and opens MainActivity, while declining just
 * finishes. Otherwise the splash layout offers two external links and forwards to MainActivity. It
 * does so at once if TotalRecallApplication.SPLASH_OPENED is already set, and after a two-second
 * timer otherwise.
 */
package com.talvelia.totalrecall.market;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreen extends TotalRecallServiceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void updateUI() {
		try {
			if (!service.isAcceptedEula()) {
				setContentView(R.layout.eula);
				WebView eula = (WebView) findViewById(R.id.eula_eula);
				// The agreement text is loaded from the app's bundled assets, not fetched from the
				// network.
				eula.loadUrl("file:///android_asset/EULA.html");

				final Button eulaYes = (Button) findViewById(R.id.eula_yes);
				final Button eulaNo = (Button) findViewById(R.id.eula_no);

				eulaYes.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							service.setAcceptedEula(true);
							startActivity(new Intent(SplashScreen.this, MainActivity.class));
							finish();
						} catch (RemoteException e) {
							// If the service call fails, the user stays on the EULA screen with an
							// error toast.
							Toast.makeText(SplashScreen.this, R.string.error, Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
					}
				});
				eulaNo.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

			} else {
				setContentView(R.layout.splash_screen);

				findViewById(R.id.splash_screen_site).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent siteIn = new Intent(Intent.ACTION_VIEW, Uri.parse("http://vendor.example"));
						startActivity(siteIn);
					}
				});

				findViewById(R.id.splash_screen_twitter).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent siteIn = new Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/examplevendor"));
						startActivity(siteIn);
					}
				});

				// The static flag is set on the first visit, so only that visit waits; later
				// visits forward at once while the flag stays set.
				if (TotalRecallApplication.SPLASH_OPENED) {
					finish();
					startActivity(new Intent(this, MainActivity.class));
				} else {
					TotalRecallApplication.SPLASH_OPENED = true;
					Timer timer = new Timer();
					// The TimerTask runs on the timer's own thread, not the UI thread, and only
					// finishes this screen and starts MainActivity.
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							finish();
							startActivity(new Intent(SplashScreen.this, MainActivity.class));
						}
					}, 2000); // times out after 2 seconds
				}
			}

		} catch (RemoteException e) {
			// A service failure while deciding which screen to show produces an error toast and
			// closes this screen.
			Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
			this.finish();
			e.printStackTrace();
		}
	}
}
