/*
 * Starts the game's Java-side managers and routes deep links and activity results to them.
 * onCreate stores the activity as the static instance before initialising the share, ad, analytics
 * and billing managers, then passes on the launching intent's link. onNewIntent does the same for
 * links that arrive while it runs. Activity results go to the share manager's callback manager,
 * and a share request reports result code 0 to the game, whatever resultCode was.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ixlenor.cd.idlerecycle.ApplovinAdsMgr;
import com.ixlenor.cd.idlerecycle.FirebaseMng;
import com.ixlenor.cd.idlerecycle.GoogleBillingMgr;
import com.ixlenor.cd.idlerecycle.SchemeMgr;
import com.ixlenor.cd.idlerecycle.ShareMng;

import org.cocos2dx.lib.Cocos2dxActivity;

// the game's activity: starts the Java side of the game and hands it deep links and activity results
public class AppActivity extends Cocos2dxActivity {
    private static AppActivity instance;

    public static AppActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        ShareMng.getInstance().Initialize();
        ApplovinAdsMgr.getInstance().Initialize(this);
        FirebaseMng.getInstance().Initialize();
        GoogleBillingMgr.getInstance().Initialize();

        handleSchemeIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest link rather than the launching
        // one.
        setIntent(intent);
        handleSchemeIntent(intent);
    }

    // a deep link such as idlerecycle://open?card=7&from=friend hands its query to SchemeMgr
    private void handleSchemeIntent(Intent intent) {
        Uri uri = intent.getData();
        // Intents without data or without a query are ignored, but an empty query, as in a link
        // ending in '?', is still passed on.
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && uri != null && uri.getQuery() != null) {
            SchemeMgr.getInstance().setSchemeEvent(uri.getQuery());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareMng shareMng = ShareMng.getInstance();
        shareMng.mCallbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ShareMng.REQUEST_SHARE) {
            shareMng.jniNativeOnShareResult(shareMng.getShareType(), shareMng.getShareKey(), 0, "");
        }
    }
}
