/*
 * Base for the game tests. Each test starts from new manager singletons, may add Play services,
 * then launches AppActivity and runs the main looper until idle. js and count read back the
 * scripts sent to the game; count matches by prefix, so every call of a function counts whatever
 * its arguments.
 */
package com.ixlenor.cd.idlerecycle;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Runs the game's Java side as the app joins it: AppActivity started, the game's statics called on the main thread. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected ActivityController<AppActivity> controller;

    @Before
    public void freshManagers() {
        // The singletons are static, so without clearing them a manager initialised in one test
        // would carry into the next.
        ShareMng.instance = null;
        ApplovinAdsMgr.instance = null;
        FirebaseMng.instance = null;
        GoogleBillingMgr.instance = null;
        SchemeMgr.instance = null;
    }

    /** A phone has Google Play services installed. */
    protected static void installPlayServices() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        // Tests that skip this see Play services as missing, as the error messages checked in
        // FirebaseMngTest show.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    protected AppActivity launch(Intent intent) {
        // setup runs create, start, resume and the rest of the launch, and idle then runs whatever
        // initialisation posted to the main thread.
        controller = Robolectric.buildActivity(AppActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    protected AppActivity launch() {
        return launch(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the game script was told, in order. */
    protected static List<String> js() {
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    protected static long count(String script) {
        return js().stream().filter(s -> s.startsWith(script)).count();
    }
}
