/*
 * Stand-in for cocos2d-x's Cocos2dxActivity (the engine is not part of this project).
 * A plain Activity with no GL view: runOnGLThread runs the task at once, on the calling thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

	public void runOnGLThread(Runnable runnable) {
		runnable.run();
	}
}
