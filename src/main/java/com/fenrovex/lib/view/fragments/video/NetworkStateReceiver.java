/*
 * Wakes waiting download tasks when the device regains a connection. Observers join a static set.
 * The broadcast receiver component is enabled when the first observer joins and disabled when the
 * set empties, so connectivity broadcasts are handled only while something waits. On a connected
 * broadcast, observers that accept the network type are called once and dropped. Wi-Fi-only
 * observers stay registered while the connection is mobile.
 */
package com.fenrovex.lib.view.fragments.video;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenrovex.lib.BaseApplication;
import com.fenrovex.lib.utils.CLog;
import com.fenrovex.lib.utils.Const;

import java.util.HashSet;
import java.util.Set;

public class NetworkStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		CLog.i(Const.APP_TAG, "Network connectivity change");
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// Only a connected active network triggers notification; broadcasts for a lost or pending
		// connection are ignored.
		if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
			CLog.i(Const.APP_TAG, "Connection restored");
			NetworkStateNotifier.notifyObservers(networkInfo.getType() == ConnectivityManager.TYPE_MOBILE);
		}
	}

	public static class NetworkStateNotifier {
		static Set<NetworkStateObserver> observers = new HashSet<NetworkStateObserver>();

		public static void registerObserver(NetworkStateObserver observer) {
			// The receiver is enabled only on the first registration; later ones just join the
			// set, and a repeated observer is stored once.
			if(observers.size() == 0) {
				ComponentName receiver = new ComponentName(BaseApplication.getInstance(), NetworkStateReceiver.class);
				PackageManager pm = BaseApplication.getInstance().getPackageManager();
				pm.setComponentEnabledSetting(receiver,
						PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
						PackageManager.DONT_KILL_APP);
			}
			observers.add(observer);
		}

		public static void unregisterObserver(NetworkStateObserver observer) {
			observers.remove(observer);
			// Disabling the receiver when the last observer leaves stops connectivity broadcasts
			// from reaching it.
			if(observers.size() == 0) {
				unregisterForNotifications();
			}
		}

		private static void unregisterForNotifications() {
			ComponentName receiver = new ComponentName(BaseApplication.getInstance(), NetworkStateReceiver.class);
			PackageManager pm = BaseApplication.getInstance().getPackageManager();
			pm.setComponentEnabledSetting(receiver,
					PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
					PackageManager.DONT_KILL_APP);
		}

		static void notifyObservers(boolean mobileConnection) {
			Set<NetworkStateObserver> justForWifi = new HashSet<NetworkStateObserver>();
			for (NetworkStateObserver observer : observers) {
				// Wi-Fi-only observers skip a mobile connection and are kept for a later Wi-Fi
				// one.
				if (mobileConnection && !observer.allowedOnMobileNetwork()) {
					justForWifi.add(observer);
				} else {
					observer.connectionRestored();
				}
			}
			// Replacing the set drops every observer just notified and keeps only those still
			// waiting for Wi-Fi.
			observers = justForWifi;
			if (observers.size() == 0) {
				unregisterForNotifications();
			}
		}
	}

	public interface NetworkStateObserver {
		/**
		 * Observers returning false are not notified when the restored connection is a mobile one
		 */
		boolean allowedOnMobileNetwork();
		void connectionRestored();
	}
}
