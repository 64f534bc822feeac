/*
 * Tests the sharing bridge under Robolectric by launching the game activity, starting a share
 * through AndroidAgent.shareWithImageText or ShareMng.shareWithSnapshot, and inspecting the intent
 * that the activity started for a result. Each test then feeds a result back with receiveResult
 * and checks the JavaScript callback text that js() returns. In these tests, channel 1 goes
 * through the system chooser with ShareMng.REQUEST_SHARE and channel 2 through the Facebook
 * ShareDialog. The second argument is an id that is echoed back in androidNativeOnShareResult.
 */
package com.ixlenor.cd.idlerecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Native graphics mode makes Bitmap.compress write real image bytes, which the JPEG header check
 * in the snapshot test depends on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareMngTest extends GameTest {
    @Test
    public void textShareChoosesAndReportsBack() {
        AppActivity activity = launch();
        AndroidAgent.shareWithImageText(1, 5, "title", "Recycle with me! ", "bg.png", "https://example.com/play");

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ShareMng.REQUEST_SHARE, started.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        Intent send = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        // The text and the link are joined with no separator, so the trailing space in the text is
        // what keeps them apart.
        assertEquals("Recycle with me! https://example.com/play", send.getStringExtra(Intent.EXTRA_TEXT));

        // RESULT_OK is reported as code 0 with an empty message.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(js().contains("androidNativeOnShareResult(1, 5, 0, \"\");"));
    }

    @Test
    public void facebookLinkReportsSuccessAndCancel() {
        AppActivity activity = launch();
        // With an empty title, text and image, only the link is shared, and the ShareDialog stub
        // carries it in EXTRA_TEXT.
        AndroidAgent.shareWithImageText(2, 6, "", "", "", "https://example.com/play");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ShareDialog.REQUEST_CODE, started.requestCode);
        assertEquals("https://example.com/play", started.intent.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(js().contains("androidNativeOnShareResult(2, 6, 0, \"\");"));

        // A second share uses id 7, so its callback can be told apart from the first one, which
        // used id 6.
        AndroidAgent.shareWithImageText(2, 7, "", "", "", "https://example.com/play");
        started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        // RESULT_CANCELED reaches the callback's onCancel through the CallbackManager stub and is
        // reported as -1 with the message cancel.
        assertTrue(js().contains("androidNativeOnShareResult(2, 7, -1, \"cancel\");"));
    }

    @Test
    public void snapshotIsSharedAsAJpegThroughTheFileProvider() throws Exception {
        AppActivity activity = launch();
        File image = new File(activity.getFilesDir(), "snapshot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // One entry has no type and one names a picture that does not exist, yet the share is
        // still expected to go through.
        String[] extraData = {"type=text,text=Level7,x=10,y=10", "text=no type", "type=pic,pic=badge.png,width=8,height=8"};
        ShareMng.getInstance().shareWithSnapshot(1, 4, image.getAbsolutePath(), 80, 60, extraData);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ShareMng.REQUEST_SHARE, started.requestCode);
        Uri uri = ((Intent) started.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority is the package name plus .provider, and the share path resolves to
        // share.jpg in the external cache directory, which is read below.
        assertEquals("content://com.ixlenor.cd.idlerecycle.provider/share/share.jpg", uri.toString());
        File shared = new File(activity.getExternalCacheDir(), "share.jpg");
        try (FileInputStream in = new FileInputStream(shared)) {
            // 0xFF 0xD8 is the JPEG start-of-image marker, so the 40×30 PNG was re-encoded as a
            // JPEG.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(js().contains("androidNativeOnShareResult(1, 4, 0, \"\");"));
    }

    @Test
    public void missingImageSharesNothing() {
        AppActivity activity = launch();
        ShareMng.getInstance().shareWithSnapshot(1, 4, "/no/such/snapshot.png", 80, 60, new String[0]);
        // A null here means no activity was started for a result.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
