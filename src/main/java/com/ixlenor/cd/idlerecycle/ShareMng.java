/*
 * Shares game content either through the Facebook share dialog (share type 2) or the Android
 * system chooser (share type 1), and reports Facebook outcomes back to the game's JavaScript.
 * Initialize must run before any type 2 share, because it creates the dialog and registers the
 * callback that reports results. Each share method first stores its type and key in fields; the
 * callback reads those fields when Facebook answers, so only the most recent share's identifiers
 * are reported. shareWithSnapshot loads an image file, scales it and overlays asset pictures and
 * text described by comma-separated key=value strings. It then gives the bitmap to Facebook, or
 * writes it to a cache JPEG and sends it to the chooser through a FileProvider.
 */
package com.ixlenor.cd.idlerecycle;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

// 分享管理器
public class ShareMng {
    /**
     * Creates the single instance lazily; being synchronized, two first calls at once still build
     * only one object, and the catch only logs, so the result is null if construction throws.
     */
    public static synchronized ShareMng getInstance() {
        try {
            if (instance == null) {
                instance = new ShareMng();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return instance;
    }

    /**
     * Set by getInstance on its first call and returned on every later call.
     */
    public static ShareMng instance;

    /**
     * Must be called once before a type 2 share, since mShareDialog stays null until here; the
     * dialog is bound to the current AppActivity instance.
     */
    public void Initialize() {
        FacebookSdk.sdkInitialize(AppActivity.getInstance().getApplicationContext());
        mCallbackManager = CallbackManager.Factory.create();

        mShareDialog = new ShareDialog(AppActivity.getInstance());

        // Every callback reads mShareType and mShareKey when it fires, not when registered, and
        // maps the outcome to code 0 for success, -1 for cancel and -2 for failure.
        mShareDialog.registerCallback(
                mCallbackManager,
                new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        Log.i("hgkidlerecycle", "facebook share succ type " + mShareType + " key " + mShareKey);
                        jniNativeOnShareResult(mShareType, mShareKey, 0, "");
                    }

                    @Override
                    public void onCancel() {
                        Log.i("hgkidlerecycle", "facebook share cancel type " + mShareType + " key " + mShareKey);
                        jniNativeOnShareResult(mShareType, mShareKey, -1, "cancel");
                    }

                    @Override
                    public void onError(FacebookException e) {
                        Log.i("hgkidlerecycle", "facebook share failed type " + mShareType + " key " + mShareKey);
                        jniNativeOnShareResult(mShareType, mShareKey, -2, "failed");
                    }
                }
        );
    }

    /**
     * Milliseconds timestamp of the last chooser launch; Facebook shares never update it.
     */
    public long getShareTime() {
        return mShareTime;
    }

    public int getShareType() {
        return mShareType;
    }

    public int getShareKey() {
        return mShareKey;
    }

    // 分享包含图片和文字的内容
    public void shareWithImageText(int shareType, int shareKey, String image, String text, String title, String url) {
        mShareType = shareType;
        mShareKey = shareKey;

        switch (shareType) {
            // If the dialog cannot show link content, nothing is shown and no result is sent to
            // JavaScript.
            case 2: {
                // Facebook分享链接
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    ShareLinkContent linkContent = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(url))
                            .build();

                    if (linkContent != null) {
                        mShareDialog.show(linkContent);
                    }
                    else {
                        Log.e("hgkidlerecycle", "facebook share link intant is null");
                    }
                }
            } break;

            case 1: {
                // 通过系统分享选择器分享文字
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                // Text and url are joined with no separator, so text "Play now " and url "x" give
                // "Play now x".
                intent.putExtra(Intent.EXTRA_TEXT, text + url);

                // Stamped just before the chooser opens; getShareTime exposes it to callers.
                mShareTime = System.currentTimeMillis();
                // Uses REQUEST_SHARE (30000) as the request code so the activity's result handling
                // can tell this chooser apart; nothing is reported through jniNativeOnShareResult
                // on this path.
                AppActivity.getInstance().startActivityForResult(Intent.createChooser(intent, "Share to"), REQUEST_SHARE);

            } break;
        }
    }

    /**
     * Only a real file path is checked here, not assets; if it is missing, the method returns
     * without sharing or reporting any result.
     */
    public void shareWithSnapshot(int shareType, int shareKey, String imageFullPath, int w, int h, String[] extraData) {
        Log.i("hgkidlerecycle", "w " + w + " h " + h + " file is " + imageFullPath);
        mShareType = shareType;
        mShareKey = shareKey;
        InputStream inputS = null;

        // 首先检测图片在不在可写目录，如果在可写目录，会读取图片并生成bmp
        if (isFileExistInWritablePath(imageFullPath))
        {
            try {
                inputS = new FileInputStream(imageFullPath);
            } catch (FileNotFoundException e) {
                Log.e("hgkidlerecycle", "shareWithSnapshot exception " + imageFullPath);
            }
        }

        if (inputS == null) {
            Log.e("hgkidlerecycle", "shareWithSnapshot can't find image " + imageFullPath);
            return;
        }

        // Scales each axis on its own, so the output is exactly w by h; for example a 720x1280
        // image with w=360 and h=640 gives 0.5 on both axes, while a different aspect ratio
        // stretches the image.
        Bitmap bmp = BitmapFactory.decodeStream(inputS);
        float scaleW = w / (float)bmp.getWidth();
        float scaleH = h / (float)bmp.getHeight();

        Matrix m = new Matrix();
        m.postScale(scaleW, scaleH);

        // Filtering smooths the resize; the result is a new bitmap, and the overlays below replace
        // it step by step.
        Bitmap bmpScale = Bitmap.createBitmap( bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true );

        // 拆分extraData字符串并逐个绘制
        Log.i("hgkidlerecycle", "extraData len " + extraData.length);
        // Entries are drawn in array order, each on a fresh copy returned as the new bmpScale, so
        // later entries paint over earlier ones.
        for(int si = 0; si < extraData.length; ++si) {
            Map<String, String> extraDataAll = parseExtraDataStr(extraData[si]);

            if(extraDataAll.get("type") == null) {
                Log.e("hgkidlerecycle", "shareWithSnapShot " + si + " have no type");
                continue;
            }
            String extraDataType = extraDataAll.get("type");

            // Picture entries name an asset path; for example
            // "type=pic,pic=img/a.png,x=10,y=20,width=100,height=50" gives the rect
            // (10,20)-(110,70), and an omitted width or height leaves the rect empty.
            if(extraDataType.equals("pic")) {
                if(extraDataAll.get("pic") == null) {
                    Log.e("hgkidlerecycle", "shareWithSnapShot " + si + " have no pic");
                    continue;
                }

                String pic = extraDataAll.get("pic");

                float x = 0;
                float y = 0;
                float width = 0;
                float height = 0;

                if(extraDataAll.get("x") != null)
                    x = Float.parseFloat(extraDataAll.get("x"));
                if(extraDataAll.get("y") != null)
                    y = Float.parseFloat(extraDataAll.get("y"));
                if(extraDataAll.get("width") != null)
                    width = Float.parseFloat(extraDataAll.get("width"));
                if(extraDataAll.get("height") != null)
                    height = Float.parseFloat(extraDataAll.get("height"));

                RectF rf = new RectF(x, y, x + width, y + height);
                bmpScale = drawImageToBitmap(bmpScale, pic, rf);
            }
            else if(extraDataType.equals("text")) {
                if(extraDataAll.get("text") == null) {
                    Log.e("hgkidlerecycle", "shareWithSnapShot " + si + " have no text");
                    continue;
                }

                String text = extraDataAll.get("text");
                // Defaults when keys are absent: size 20, opaque black text, shadow off, and an
                // opaque grey (180,180,180) shadow of width 2.
                float fontSize = 20;
                float x = 0;
                float y = 0;
                float width = 0;
                float height = 0;
                int textColorR = 0;
                int textColorG = 0;
                int textColorB = 0;
                int textColorA = 255;
                int enableShadow = 0;
                float shadowWidth = 2;
                int shadowColorR = 180;
                int shadowColorG = 180;
                int shadowColorB = 180;
                int shadowColorA = 255;

                if(extraDataAll.get("fontSize") != null)
                    fontSize = Float.parseFloat(extraDataAll.get("fontSize"));
                if(extraDataAll.get("x") != null)
                    x = Float.parseFloat(extraDataAll.get("x"));
                if(extraDataAll.get("y") != null)
                    y = Float.parseFloat(extraDataAll.get("y"));
                if(extraDataAll.get("width") != null)
                    width = Float.parseFloat(extraDataAll.get("width"));
                if(extraDataAll.get("height") != null)
                    height = Float.parseFloat(extraDataAll.get("height"));
                if(extraDataAll.get("textR") != null)
                    textColorR = Integer.parseInt(extraDataAll.get("textR"));
                if(extraDataAll.get("textG") != null)
                    textColorG = Integer.parseInt(extraDataAll.get("textG"));
                if(extraDataAll.get("textB") != null)
                    textColorB = Integer.parseInt(extraDataAll.get("textB"));
                if(extraDataAll.get("textA") != null)
                    textColorA = Integer.parseInt(extraDataAll.get("textA"));
                if(extraDataAll.get("enableShadow") != null)
                    enableShadow = Integer.parseInt(extraDataAll.get("enableShadow"));
                if(extraDataAll.get("shadowWidth") != null)
                    shadowWidth = Float.parseFloat(extraDataAll.get("shadowWidth"));
                if(extraDataAll.get("shadowR") != null)
                    shadowColorR = Integer.parseInt(extraDataAll.get("shadowR"));
                if(extraDataAll.get("shadowG") != null)
                    shadowColorG = Integer.parseInt(extraDataAll.get("shadowG"));
                if(extraDataAll.get("shadowB") != null)
                    shadowColorB = Integer.parseInt(extraDataAll.get("shadowB"));
                if(extraDataAll.get("shadowA") != null)
                    shadowColorA = Integer.parseInt(extraDataAll.get("shadowA"));

                // Color.argb packs the channels into one int, so textA=255, textR=255 and the rest
                // 0 give opaque red.
                int textColor = Color.argb(textColorA, textColorR, textColorG, textColorB);
                int shadowColor = Color.argb(shadowColorA, shadowColorR, shadowColorG, shadowColorB);
                // Width and height only shape the rect; drawTextToBitmap reads just its left and
                // top.
                RectF rf = new RectF(x, y, x + width, y + height);

                Log.i("hgkidlerecycle", "left " + rf.left + " top " + rf.top);

                bmpScale = drawTextToBitmap(bmpScale, text, fontSize, textColor, enableShadow, shadowWidth, shadowColor, rf);
            }
            else {
                Log.e("hgkidlerecycle", "shareWithSnapShot " + si + " type is " + extraDataType);
            }
        }

        // The overlaid bitmap is shared only for types 1 and 2; any other type builds it and
        // returns.
        switch (shareType) {
            case 2: {
                // As with links, if photo content cannot be shown, nothing happens and no result
                // is reported.
                if (ShareDialog.canShow(SharePhotoContent.class)) {
                    SharePhoto photo = new SharePhoto.Builder()
                            .setBitmap(bmpScale)
                            .build();

                    SharePhotoContent linkContent = new SharePhotoContent.Builder()
                            .addPhoto(photo)
                            .build();

                    if (linkContent != null) {
                        mShareDialog.show(linkContent);
                    }
                    else {
                        Log.e("hgkidlerecycle", "facebook share photo intant is null");
                    }
                }
            } break;

            case 1: {
                // 通过系统分享选择器分享图片
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Share");

                // bitMap2File recycles bmpScale after writing it, so the bitmap must not be used
                // after this call.
                File f = bitMap2File(bmpScale);
                // FileProvider throws IllegalArgumentException unless a provider with the
                // authority "<package>.provider" is declared and covers the external cache
                // directory.
                Uri u = FileProvider.getUriForFile(AppActivity.getContext(), AppActivity.getInstance().getApplicationContext().getPackageName() + ".provider", f);
                intent.putExtra(Intent.EXTRA_STREAM, u);

                mShareTime = System.currentTimeMillis();
                AppActivity.getInstance().startActivityForResult(Intent.createChooser(intent, "Share to"), REQUEST_SHARE);

            } break;
        }
    }

    /**
     * All spaces are stripped first, so text values lose their spaces ("Hello World" becomes
     * "HelloWorld"); pairs are split on ',' and then on '=', a repeated key keeps its last value,
     * "a=b=c" stores a=b, and a pair without '=' throws ArrayIndexOutOfBoundsException.
     */
    public Map<String, String> parseExtraDataStr(String extraDataStr) {
        extraDataStr = extraDataStr.replaceAll(" ", "");

        Map<String, String> map = new HashMap<String, String>();
        String[] perParas = extraDataStr.split(",");
        for(int i = 0; i < perParas.length; ++i) {
            String[] perPara = perParas[i].split("=");
            map.put(perPara[0], perPara[1]);
        }

        return map;
    }

    /**
     * Opens the path relative to the APK assets root and returns null on failure; the caller owns
     * the stream that is returned.
     */
    public InputStream getShareImageFile(String imageFullPath) {
        InputStream inputS = null;

        // 从assets目录读取图片
        try {
            inputS = AppActivity.getInstance().getResources().getAssets().open(imageFullPath);
        } catch (IOException e) {
            Log.e("hgkidlerecycle", "getShareImageFile get failed " + imageFullPath);
            return null;
        }

        return inputS;
    }

    /**
     * Checks the path directly on the filesystem with File.exists, so a directory at that path
     * also counts as present.
     */
    public boolean isFileExistInWritablePath(String filePath) {
        // 得到file对象
        File file = new File(filePath);
        if (file.exists()) {
            Log.i("hgkidlerecycle", "isFileExistInWritablePath file exist " + filePath);
            return true;
        }

        Log.i("hgkidlerecycle", "isFileExistInWritablePath file not exist " + filePath);
        return false;
    }

    /**
     * Walks the path one component at a time, listing each asset directory and appending the
     * matched name to s; for "img/a.png", list("") must contain "img" and list("img") must contain
     * "a.png".
     */
    public boolean isFileExistInAssetsPath(String filePath) {
        // replaceAll collapses "//" without overlaps, so "///" becomes "//"; a leading "/" leaves
        // an empty first component that no listed name matches, so the result is false.
        filePath = filePath.replaceAll("//", "/");

        String[] paths = filePath.split("/");
        int i = 0;
        AssetManager assetManager = AppActivity.getInstance().getAssets();
        String s = "";

        try
        {
            for(i = 0; i < paths.length; ++i )
            {
                String[] names = assetManager.list(s);

                int j = 0;
                for(j = 0; j < names.length; ++j )
                {
                    if(names[j].equals(paths[i])) {
                        if (s.equals(""))
                            s = s + paths[i];
                        else
                            s = s + "/" + paths[i];
                        break;
                    }
                }

                // Reaching the end of names means this component was not found, so the walk stops
                // with i below paths.length.
                if(j == names.length)
                    break;
            }

            // i == paths.length说明所有路径名都在asset里找到了
            if(i == paths.length) {
                Log.i("hgkidlerecycle", "isFileExistInAssetsPath file exist " + filePath);
                return true;
            }
        }
        catch (IOException e)
        {
            Log.i("hgkidlerecycle", "isFileExistInAssetsPath exception file not exist " + filePath);
            e.printStackTrace();
        }

        Log.i("hgkidlerecycle", "isFileExistInAssetsPath file not exist " + filePath);
        return false;
    }

    /**
     * Works on a mutable copy because a Canvas needs a mutable bitmap; when getConfig returns
     * null, ARGB_8888 is used, and the input bitmap is never changed.
     */
    public Bitmap drawImageToBitmap(Bitmap bitmap, String imageFullPath, RectF rf) {
        // 为了防止bitmap只读，导致canvas new出来等于空，这里复制一份
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        // 设置位图可变
        Bitmap bmp = bitmap.copy(bitmapConfig != null? bitmapConfig : Bitmap.Config.ARGB_8888, true);

        InputStream inputS = getShareImageFile(imageFullPath);
        if(inputS == null) {
            Log.e("hgkidlerecycle", "drawImageToBitmap can't find image " + imageFullPath);
            // A missing asset still returns the unchanged copy, so the caller's chain of overlays
            // goes on.
            return bmp;
        }

        Bitmap secBitmap = BitmapFactory.decodeStream(inputS);

        Canvas canvas = new Canvas(bmp);
        // A null source rect draws the whole overlay stretched to fill rf.
        canvas.drawBitmap(secBitmap, null, rf, null);

        return bmp;
    }

    /**
     * CENTER alignment makes rf.left the horizontal center of the text, and drawText treats rf.top
     * as the baseline, so glyphs rise above that y.
     */
    public Bitmap drawTextToBitmap(Bitmap bitmap, String text, float fontSize, int textColor, int enableShadow, float shadowWidth, int shadowColor, RectF rf) {
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        android.graphics.Paint paint = new android.graphics.Paint(Paint.ANTI_ALIAS_FLAG);
        //绘制后文字的位置与加入坐标的正相关，这里目的是居中
        paint.setTextAlign( android.graphics.Paint.Align.CENTER);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setTextSize( fontSize ) ;
        paint.setColor(textColor);

        if(enableShadow != 0) {
            // One value sets blur radius and both offsets, so a shadowWidth of 2 blurs by 2 and
            // shifts the shadow 2 pixels right and down.
            paint.setShadowLayer(shadowWidth, shadowWidth, shadowWidth, shadowColor);
        }

        Bitmap bmp = bitmap.copy(bitmapConfig != null? bitmapConfig : Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bmp);

        canvas.drawText(text, rf.left, rf.top, paint);

        return bmp;
    }

    /**
     * Always writes to the same share.jpg in the external cache directory, removing any earlier
     * file, at JPEG quality 100.
     */
    public File bitMap2File(Bitmap bitmap) {
        // 首先保存图片
        String storePath = AppActivity.getInstance().getApplication().getExternalCacheDir().getAbsolutePath();
        File appDir = new File(storePath);

        String fileName = "share.jpg";

        File file = new File(appDir, fileName);
        Log.i("hgkidlerecycle", file.getAbsolutePath());

        if (file.exists()) {
            file.delete();
        }

        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // The bitmap is recycled only after a successful write; on an exception it is left
            // alone and the File is still returned.
            bitmap.recycle();
        } catch (FileNotFoundException e) {
            Log.i("hgkidlerecycle", e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            Log.i("hgkidlerecycle", e.getMessage());
            e.printStackTrace();
        }

        Log.i("hgkidlerecycle", "bitMap2File 3");

        return file;
    }

    /**
     * Posts to the Cocos2d-x GL thread, where the JavaScript engine runs, and evaluates for
     * example androidNativeOnShareResult(2, 5, -1, "cancel"); str is placed inside double quotes
     * unchanged.
     */
    public void jniNativeOnShareResult(final int type, final int key, final int code, final String str) {
        Log.i("hgkidlerecycle", "jniNativeOnShareResult");
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("androidNativeOnShareResult("+type+", "+key+", "+code+", \""+str+"\");");
            }
        });
    }

    /**
     * Request code passed to startActivityForResult for both chooser paths.
     */
    public static final int REQUEST_SHARE = 30000;

    /**
     * Created in Initialize and registered with the share dialog's callback.
     */
    public CallbackManager mCallbackManager;

    ShareDialog mShareDialog;

    /**
     * Both stay -1 until the first share call and then hold the latest call's values, which the
     * Facebook callback reports.
     */
    public int mShareType = -1;
    public int mShareKey = -1;

    /**
     * Zero until the first chooser share sets it.
     */
    long mShareTime = 0;
}
