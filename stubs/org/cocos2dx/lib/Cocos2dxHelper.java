// Stand-in for the Cocos2d-x engine's helper (org.cocos2dx.lib): there is no GL thread here.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    public static void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
