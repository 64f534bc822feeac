/*
 * Holds a pending scheme event string until the UI reports it is ready, then forwards it to
 * JavaScript. setSchemeEvent stores the string and setUiInitialized sets the ready flag; whichever
 * of the two runs second triggers delivery. A read-write lock guards the three shared fields. The
 * event stays stored until clearSchemeEvent runs, so a later setUiInitialized call delivers it
 * again. Delivery parses the string into key/value pairs, builds JSON and calls a JS function on
 * the GL thread.
 */
package com.ixlenor.cd.idlerecycle;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class SchemeMgr
{
    public static final int SCHEME_EVENT_UNKNOWN = 0;
    public static final int SCHEME_EVENT_FRIENDCARDS = 1;

    /**
     * Lazily creates the single instance; synchronized so two first calls cannot create two
     * objects.
     */
    public static synchronized SchemeMgr getInstance()
    {
        try
        {
            if (instance == null)
            {
                instance = new SchemeMgr();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return instance;
    }

    public static void jniSetUiInitialized()
    {
        SchemeMgr.getInstance().setUiInitialized();
    }

    public void setUiInitialized()
    {
        rwl.writeLock().lock();
        mIsUiInitialized = true;
        rwl.writeLock().unlock();
        rwl.readLock().lock();
        if (mIsHaveSchemeEvent)
        {
            jniNativeOnSchemeEvent(mSchemeEventInfoStr);
        }
        rwl.readLock().unlock();
    }

    public static void jniClearSchemeEvent()
    {
        SchemeMgr.getInstance().clearSchemeEvent();
    }

    public void clearSchemeEvent() {
        rwl.writeLock().lock();
        mIsHaveSchemeEvent = false;
        mSchemeEventInfoStr = "";
        rwl.writeLock().unlock();
    }

    public void setSchemeEvent(String info_str) {
        rwl.writeLock().lock();
        mIsHaveSchemeEvent = true;
        mSchemeEventInfoStr = info_str;
        rwl.writeLock().unlock();

        rwl.readLock().lock();
        if (mIsUiInitialized) {
            jniNativeOnSchemeEvent(mSchemeEventInfoStr);
        }
        rwl.readLock().unlock();
    }

    public void jniNativeOnSchemeEvent(final String info)
    {
        Log.i("hgkidlerecycle", "jniNativeOnSchemeEvent");
        // Parsing and evalString run on the GL thread, so the caller returns before the JS call
        // happens.
        AppActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run()
            {
                Map<String, String> map = new HashMap<String, String>();

                String[] info_kv_list = info.split("&");
                for (int i=0; i<info_kv_list.length; i++)
                {
                    // Limit 2 keeps later '=' in the value: "k=x=y&f" gives k="x=y" and f="", and
                    // a repeated key keeps its last value.
                    String[] info_kv = info_kv_list[i].split("=", 2);
                    map.put(info_kv[0], info_kv.length > 1 ? info_kv[1] : "");
                }

                // pass the json as an escaped JS string literal
                Cocos2dxJavascriptJavaBridge.evalString("androidNativeSchemeEvent("+JSONObject.quote(new JSONObject(map).toString())+");");
            }
        });
    }

    private boolean mIsUiInitialized = false;

    private boolean mIsHaveSchemeEvent = false;

    private String mSchemeEventInfoStr = "";

    private ReentrantReadWriteLock rwl = new ReentrantReadWriteLock();

    public static SchemeMgr instance = null;
}
