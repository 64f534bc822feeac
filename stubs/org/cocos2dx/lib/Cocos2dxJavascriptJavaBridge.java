// Stand-in for the Cocos2d-x JS bridge (org.cocos2dx.lib): there is no JS engine here, so each script
// the Java side would run in the game is written to the Android log under TAG.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "evalString";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
