/*
 * Stand-in for cocos2d-x's Cocos2dxActivity (the engine is not part of this project).
 * A plain Activity with no GL view: runOnGLThread runs the task on a thread named "GLThread",
 * as the engine runs it on its GL thread, and waits for it.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

	public void runOnGLThread(Runnable runnable) {
		Thread glThread = new Thread(runnable, "GLThread");
		glThread.start();
		try {
			glThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
