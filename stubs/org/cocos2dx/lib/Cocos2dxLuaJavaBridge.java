/*
 * Stand-in for cocos2d-x's Lua-Java bridge. No Lua runs here: each call meant for Lua is
 * logged (tag "Cocos2dxLuaJavaBridge") with its arguments, so that a run can read it.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	private static final String TAG = "Cocos2dxLuaJavaBridge";

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.d(TAG, "callLuaFunctionWithString(" + luaFunctionId + ", \"" + value + "\")");
		return 0;
	}

	public static int releaseLuaFunction(int luaFunctionId) {
		Log.d(TAG, "releaseLuaFunction(" + luaFunctionId + ")");
		return 0;
	}
}
