/*
 * Stand-in for libgame.so, the game's native library (cocos2d-x engine and Lua scripts), which
 * com.ms.yles.Yles loads with System.loadLibrary("game"). It is empty: no Java code here calls
 * its natives, and the engine is not part of this project.
 */
