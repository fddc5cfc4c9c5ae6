/*
 * Stand-in for TalkingData Game Analytics' charge calls (a service): each call is logged with
 * its values, under the tag "TDGAVirtualCurrency". Nothing is sent.
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAVirtualCurrency {
	private static final String TAG = "TDGAVirtualCurrency";

	public static void onChargeRequest(String orderId, String iapId, double currencyAmount,
			String currencyType, double virtualCurrencyAmount, String paymentType) {
		Log.d(TAG, "onChargeRequest(" + orderId + ", " + iapId + ", " + currencyAmount + ", "
				+ currencyType + ", " + virtualCurrencyAmount + ", " + paymentType + ")");
	}

	public static void onChargeSuccess(String orderId) {
		Log.d(TAG, "onChargeSuccess(" + orderId + ")");
	}
}
