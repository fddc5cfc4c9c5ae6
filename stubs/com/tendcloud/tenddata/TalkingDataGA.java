/*
 * Stand-in for TalkingData Game Analytics (a service): each call is logged with its values,
 * under the tag "TalkingDataGA". Nothing is sent.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class TalkingDataGA {
	private static final String TAG = "TalkingDataGA";

	public static void onResume(Activity activity) {
		Log.d(TAG, "onResume(" + activity.getClass().getSimpleName() + ")");
	}

	public static void onPause(Activity activity) {
		Log.d(TAG, "onPause(" + activity.getClass().getSimpleName() + ")");
	}

	public static void onEvent(String eventId, Map<String, Object> eventData) {
		Log.d(TAG, "onEvent(" + eventId + ", " + eventData + ")");
	}
}
