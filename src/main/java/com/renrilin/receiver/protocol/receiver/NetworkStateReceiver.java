/*
 * Reacts to connectivity broadcasts by comparing the newest interface address with the one
 * AirReceiverProcess last recorded. On a change over Wi-Fi or Ethernet it stores the new address
 * and posts message 702 to the process handler. Nothing happens unless some receiver protocol is
 * enabled and the intent carries extras.
 */
package com.renrilin.receiver.protocol.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.renrilin.receiver.protocol.core.AirReceiverProcess;
import com.renrilin.receiver.protocol.core.VeldeRexAppConfig;
import com.renrilin.receiver.protocol.util.NetworkUtility;
import com.velderex.receiver.app.VeldeRexAppImpl;

import java.net.InetAddress;

public class NetworkStateReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		VeldeRexAppImpl applicationContext = (VeldeRexAppImpl) context.getApplicationContext();
		if (!intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
			Log.w("NetworkStateReceiver", "called with and " + intent);
			return;
		}
		Log.w("NetworkStateReceiver", "CONNECTIVITY : " + !intent.getBooleanExtra("noConnectivity", false));
		VeldeRexAppConfig config = applicationContext.getConfig();
		if ((config.isAirplayEnabled() || config.isAirTunesEnabled() || config.isMediaRendererEnabled() || config.isCastEnabled()
				|| config.isOpenDialEnabled()) && intent.getExtras() != null) {
			NetworkInfo info = (NetworkInfo) intent.getExtras().get("networkInfo");
			AirReceiverProcess airReceiverProcess = applicationContext.getAirReceiverProcess();
			InetAddress previousAddress = airReceiverProcess.localAddress;
			InetAddress address = NetworkUtility.getLatestInterfaceAddress();
			// Falls back to the active network from ConnectivityManager when the broadcast lacks a
			// networkInfo extra; if that is also null the method returns without updating
			// anything.
			if (info == null) {
				ConnectivityManager connectivityManager = (ConnectivityManager) applicationContext.getSystemService("connectivity");
				if (connectivityManager != null) {
					info = connectivityManager.getActiveNetworkInfo();
				}
			}
			if (info == null) {
				Log.d("NetworkStateReceiver", "null info");
				return;
			}
			Log.d("NetworkStateReceiver", "Connected via type " + info.getTypeName());
			Log.v("NetworkStateReceiver", info.toString());
			Log.v("NetworkStateReceiver", "lastInetAddress: " + previousAddress);
			Log.v("NetworkStateReceiver", "latestInetAddress: " + address);

			if ((info.getType() == ConnectivityManager.TYPE_ETHERNET || info.getType() == ConnectivityManager.TYPE_WIFI)) {
				// The reference test skips the same object, and the null test keeps equals off a
				// null receiver; X to null still counts as a change, null to null does not.
				if (previousAddress != address && (previousAddress == null || !previousAddress.equals(address))) {
					Log.d("NetworkStateReceiver", "network interface changed:  " + previousAddress + " --> " + address);
					Log.d("AirReceiverProcess", "networkChanged:  " + airReceiverProcess.localAddress + " --> " + address);
					airReceiverProcess.localAddress = address;
					// Removing pending 702 messages before sending keeps repeated broadcasts from
					// piling up duplicate network-change messages.
					airReceiverProcess.getHandler().removeMessages(702);
					airReceiverProcess.getHandler().sendEmptyMessage(702);
				}
			}
		}
	}
}
