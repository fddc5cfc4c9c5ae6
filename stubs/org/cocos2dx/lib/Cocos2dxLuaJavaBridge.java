/*
 * Stand-in for cocos2d-x's Lua-Java bridge. No Lua runs here: each call meant for Lua is
 * logged (tag "Cocos2dxLuaJavaBridge") with its arguments, so that a run can read it. As with the
 * engine, Lua may be called only on the GL thread (see Cocos2dxActivity.runOnGLThread).
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	private static final String TAG = "Cocos2dxLuaJavaBridge";

	private static void checkGLThread() {
		if (!"GLThread".equals(Thread.currentThread().getName())) {
			throw new IllegalStateException("Lua called off the GL thread");
		}
	}

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		checkGLThread();
		Log.d(TAG, "callLuaFunctionWithString(" + luaFunctionId + ", \"" + value + "\")");
		return 0;
	}

	public static int releaseLuaFunction(int luaFunctionId) {
		checkGLThread();
		Log.d(TAG, "releaseLuaFunction(" + luaFunctionId + ")");
		return 0;
	}
}
