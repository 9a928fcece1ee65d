/*
 * Starts MirrorCastService after the device finishes booting or this app's package is replaced,
 * but only when the auto-start preference allows it and at least one receiver protocol is enabled
 * in the app config.
 */
package com.renrilin.receiver.protocol.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.renrilin.receiver.protocol.core.VeldeRexAppConfig;
import com.renrilin.receiver.protocol.service.MirrorCastService;
import com.velderex.receiver.app.VeldeRexAppImpl;

import unnamed.AndroidCompat;

public class BootCompletedReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		Log.d("BootCompletedReceiver", "intent : " + intent);
		VeldeRexAppConfig config = VeldeRexAppImpl.getMediaApp().getConfig();
		// The preference defaults to true, so a missing key still starts the service; with all
		// five protocols disabled nothing starts.
		if ((intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)
				|| intent.getAction().equals(Intent.ACTION_MY_PACKAGE_REPLACED))
				&& config.preferences.getBoolean("airreceiver_automatically_start", true)
				&& (config.isAirplayEnabled() || config.isAirTunesEnabled() || config.isMediaRendererEnabled() || config.isCastEnabled()
						|| config.isOpenDialEnabled())) {
			// MARK: Start service
			if (Build.VERSION.SDK_INT >= 26) {
				// From API 26 a background start must go through the foreground-service path, and
				// the service must then enter the foreground itself.
				AndroidCompat.startForegroundServiceCompat(context, new Intent(context, MirrorCastService.class));
			} else {
				context.startService(new Intent(context, MirrorCastService.class));
			}
		}
	}
}
