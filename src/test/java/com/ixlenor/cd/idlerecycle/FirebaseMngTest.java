/*
 * Checks analytics through lines logged under the FA tag, which analytics collects in order. It
 * also checks the error messages under the game's tag when Play services are missing, and the
 * device id and language code helpers.
 */
package com.ixlenor.cd.idlerecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class FirebaseMngTest extends GameTest {
    private static List<String> analytics() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FA")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void eventsAndUserPropertiesAreRecorded() {
        installPlayServices();
        launch();
        // The parameter string is split on commas into name=value pairs, and an entry without '=',
        // such as broken, is dropped.
        AndroidAgent.firebaseLogEvent("level_up", "level=3, coins=20, broken");
        // The property name userid is recorded as the user id, not as an ordinary property.
        AndroidAgent.firebaseSetUserProperty("userid", "u42");
        AndroidAgent.firebaseSetUserProperty("vip", "gold");

        List<String> lines = analytics();
        // Exactly one line per call.
        assertEquals(3, lines.size());
        assertTrue(lines.get(0).startsWith("event level_up"));
        assertTrue(lines.get(0).contains("level=3") && lines.get(0).contains("coins=20"));
        assertTrue(!lines.get(0).contains("broken"));
        assertEquals("user id u42", lines.get(1));
        assertEquals("user property vip=gold", lines.get(2));
    }

    @Test
    public void withoutPlayServicesNothingIsRecorded() {
        // Without installPlayServices the package is absent, so each call logs an error instead of
        // recording.
        launch();
        AndroidAgent.firebaseLogEvent("level_up", "level=3");
        AndroidAgent.firebaseSetUserProperty("userid", "u42");
        assertEquals(0, analytics().size());
        List<String> errors = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("hgkidlerecycle")) {
            errors.add(item.msg);
        }
        assertTrue(errors.contains("google play service not available"));
        assertTrue(errors.contains("firebaseLogEvent service is not available"));
        assertTrue(errors.contains("firebaseSetUserProperty service is not available"));
    }

    @Test
    public void deviceIdAndLanguageCode() {
        launch();
        // The id is written after launch, so getDeviceId must read it at call time.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", AndroidAgent.getDeviceId());
        // Robolectric's default locale gives language and country joined by a hyphen.
        assertEquals("en-US", AndroidAgent.getLangCode());
    }
}
