/*
 * Reports whether a Wi-Fi or mobile network is connected by checking every NetworkInfo that
 * ConnectivityManager returns.
 */
package com.lz.localgame24dian.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean isAvailable = false;
		boolean wifiAvailable = false;
		boolean mobileAvailable = false;
		for (NetworkInfo networkInfo : cm.getAllNetworkInfo()) {
			String typeName = networkInfo.getTypeName();

			// Type names are compared without regard to case. Network types other than WIFI and
			// MOBILE never count as available.
			if (typeName.equalsIgnoreCase("WIFI")) {
				if (networkInfo.isConnected()) {
					wifiAvailable = true;
				}
			}
			if (typeName.equalsIgnoreCase("MOBILE")) {
				if (networkInfo.isConnected()) {
					mobileAvailable = true;
				}
			}
		}
		isAvailable = (wifiAvailable || mobileAvailable) ? true : false;

		return isAvailable;

	}
}
