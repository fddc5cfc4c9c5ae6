/*
 * Stand-in for Lotuseed analytics' account type (a service SDK's enum).
 */
package com.lotuseed.android;

public enum AccountType {
	ANONYMOUS
}
