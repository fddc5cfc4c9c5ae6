/*
 * Stand-in for Lotuseed analytics (a service): each call is logged, under the tag
 * "LotuseedGA". Nothing is sent.
 */
package com.lotuseed.android;

import android.content.Context;
import android.util.Log;

public class LotuseedGA {
	private static final String TAG = "LotuseedGA";

	public static void onResume(Context context) {
		Log.d(TAG, "onResume(" + context.getClass().getSimpleName() + ")");
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause(" + context.getClass().getSimpleName() + ")");
	}
}
