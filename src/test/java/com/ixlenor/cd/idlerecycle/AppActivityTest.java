/*
 * Checks what the game script is told when AppActivity starts and when deep links arrive. A link
 * is held until the UI is ready, then told once with its query split into name-value pairs.
 * schemeEvent parses the nth such call.
 */
package com.ixlenor.cd.idlerecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.Test;

public class AppActivityTest extends GameTest {
    @Test
    public void start() {
        installPlayServices();
        launch();
        // Start-up should report ad type 4 ready and find Play services and billing available.
        assertTrue(js().contains("androidNativeOnAdsReady(4);"));
        assertTrue(FirebaseMng.getInstance().mGooglePlayServiceAvailable);
        assertTrue(GoogleBillingMgr.getInstance().GetIsGoogleBillingClientAvailable());
    }

    private static Intent deepLink(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    @Test
    public void deepLinkIsHeldUntilTheUiIsReadyThenToldOnce() throws Exception {
        launch(deepLink("idlerecycle://open?card=7&from=friend"));
        assertEquals(0, count("androidNativeSchemeEvent"));

        AndroidAgent.setUiInitialized();
        // Readiness releases the held link exactly once.
        assertEquals(1, count("androidNativeSchemeEvent"));
        JSONObject pairs = schemeEvent(0);
        assertEquals("7", pairs.getString("card"));
        assertEquals("friend", pairs.getString("from"));

        // A name without '=' and a name with an empty value both map to an empty string.
        controller.newIntent(deepLink("idlerecycle://open?card=8&debug&from="));
        assertEquals(2, count("androidNativeSchemeEvent"));
        pairs = schemeEvent(1);
        assertEquals("8", pairs.getString("card"));
        assertEquals("", pairs.getString("debug"));
        assertEquals("", pairs.getString("from"));

        // An empty query still produces an event.
        controller.newIntent(deepLink("idlerecycle://open?"));
        assertEquals(3, count("androidNativeSchemeEvent"));
    }

    private static JSONObject schemeEvent(int index) throws Exception {
        String script = js().stream().filter(s -> s.startsWith("androidNativeSchemeEvent")).skip(index).findFirst().get();
        // The call has the form androidNativeSchemeEvent("…"); so the quoted literal between the
        // parenthesis and the last two characters is cut out. JSONTokener decodes it, and the
        // result is parsed as JSON.
        String quoted = script.substring("androidNativeSchemeEvent(".length(), script.length() - 2);
        return new JSONObject((String) new org.json.JSONTokener(quoted).nextValue());
    }

    @Test
    public void clearedDeepLinkIsNeverTold() {
        launch(deepLink("idlerecycle://open?card=7&from=friend"));
        // Clearing before the UI is ready discards the held link, so readiness tells nothing.
        SchemeMgr.jniClearSchemeEvent();
        SchemeMgr.jniSetUiInitialized();
        assertEquals(0, count("androidNativeSchemeEvent"));
    }
}
