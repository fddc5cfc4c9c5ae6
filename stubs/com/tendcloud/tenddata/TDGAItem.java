/*
 * Stand-in for TalkingData Game Analytics' item calls (a service): each call is logged with
 * its values, under the tag "TDGAItem". Nothing is sent.
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAItem {
	private static final String TAG = "TDGAItem";

	public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
		Log.d(TAG, "onPurchase(" + item + ", " + itemNumber + ", " + priceInVirtualCurrency + ")");
	}

	public static void onUse(String item, int itemNumber) {
		Log.d(TAG, "onUse(" + item + ", " + itemNumber + ")");
	}
}
