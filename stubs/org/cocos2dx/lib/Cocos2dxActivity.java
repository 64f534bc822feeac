// Stand-in for the Cocos2d-x engine's activity (org.cocos2dx.lib): no GL view and no GL thread here.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    // there is no GL thread: the runnable runs at once on the caller's thread
    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
