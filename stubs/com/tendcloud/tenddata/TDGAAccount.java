/*
 * Stand-in for TalkingData Game Analytics' account (a service): each call is logged with its
 * values, under the tag "TDGAAccount". Nothing is sent.
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {
	private static final String TAG = "TDGAAccount";

	public enum AccountType {
		ANONYMOUS
	}

	private final String accountId;

	private TDGAAccount(String accountId) {
		this.accountId = accountId;
	}

	public static TDGAAccount setAccount(String accountId) {
		Log.d(TAG, "setAccount(" + accountId + ")");
		return new TDGAAccount(accountId);
	}

	public void setAccountType(AccountType type) {
		Log.d(TAG, "setAccountType(" + accountId + ", " + type + ")");
	}
}
