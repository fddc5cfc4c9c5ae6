/*
 * Stand-in for Lotuseed analytics' account (a service): each call is logged with its values,
 * under the tag "LSGAAccount". Nothing is sent.
 */
package com.lotuseed.android;

import android.util.Log;

public class LSGAAccount {
	private static final String TAG = "LSGAAccount";

	private final String accountId;

	private LSGAAccount(String accountId) {
		this.accountId = accountId;
	}

	public static LSGAAccount setAccount(String accountId) {
		Log.d(TAG, "setAccount(" + accountId + ")");
		return new LSGAAccount(accountId);
	}

	public void setAccountType(AccountType type) {
		Log.d(TAG, "setAccountType(" + accountId + ", " + type + ")");
	}
}
