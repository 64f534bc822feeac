/*
 * Exposes static entry points that forward app requests to Android-side managers for sharing, ads,
 * Firebase logging, scheme handling and Google Play billing. getDeviceId and getLangCode answer at
 * once on the caller's thread. Every other method wraps its arguments in a Runnable, queues it on
 * the UI thread through AppActivity.getInstance() and returns without waiting for the manager's
 * result, so it needs that activity instance to exist.
 */
package com.ixlenor.cd.idlerecycle;

import android.provider.Settings;

import java.util.Locale;

import org.cocos2dx.javascript.AppActivity;

public class AndroidAgent {
    /**
     * Reads ANDROID_ID through the activity context's content resolver. Settings.Secure.getString
     * can itself return null, and that null is passed back unchanged.
     */
    public static String getDeviceId() {
        String deviceUniqueIdentifier = "";
        try {
            deviceUniqueIdentifier = Settings.Secure.getString(AppActivity.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (SecurityException e) {

        }catch(Exception e){

        }
        // Any exception, SecurityException or otherwise, is swallowed, so a failed lookup returns
        // the empty string the variable started with.
        return deviceUniqueIdentifier;

    }

    /**
     * Joins language and country with a hyphen: an English locale for the United States gives
     * "en-US", while a locale with no country gives "en-".
     */
    public static String getLangCode() {
        return Locale.getDefault().getLanguage()+"-"+Locale.getDefault().getCountry();
    }

    public static void shareWithImageText(final int shareAppType, final int imageType,
                                          final String title, final String message,
                                          final String backgroundPath, final String titlePath) {
        // The parameters are final so the anonymous Runnable can capture them, and the share call
        // runs later on the UI thread, after this method has returned.
        AppActivity.getInstance().runOnUiThread(new Runnable() {
            public void run() {
                ShareMng.getInstance().shareWithImageText(shareAppType, imageType,
                        title, message,
                        backgroundPath, titlePath);
            }
        });
    }

    public static void loadAdsAgain(final int adType) {
        AppActivity.getInstance().runOnUiThread(new Runnable() {
            public void run() {
                ApplovinAdsMgr.getInstance().loadAdsAgain(adType);
            }
        });
    }

    public static void showAds(final int adType, final int adKey) {
        AppActivity.getInstance().runOnUiThread(new Runnable() {
            public void run() {
                ApplovinAdsMgr.getInstance().showAds(adType, adKey);
            }
        });
    }

    public static void firebaseLogEvent(final String eventName, final String paraMapStr) {
        AppActivity.getInstance().runOnUiThread(new Runnable() {
            public void run() {
                FirebaseMng.getInstance().firebaseLogEvent(eventName, paraMapStr);
            }
        });
    }

    public static void firebaseSetUserProperty(final String name, final String value) {
        AppActivity.getInstance().runOnUiThread(new Runnable() {
            public void run() {
                FirebaseMng.getInstance().firebaseSetUserProperty(name, value);
            }
        });
    }

    public static void setUiInitialized() {
        AppActivity.getInstance().runOnUiThread(new Runnable() {
            public void run() {
                SchemeMgr.getInstance().setUiInitialized();
            }
        });
    }

    public static void requestProduct(final String productId) {
        AppActivity.getInstance().runOnUiThread(new Runnable() {
            public void run() {
                GoogleBillingMgr.getInstance().googlePlayRequestProduct(productId);
            }
        });
    }

    public static void payForProduct(final String accountId, final String productId) {
        AppActivity.getInstance().runOnUiThread(new Runnable() {
            public void run() {
                // The manager takes the product id first and the account id second, which is the
                // reverse of this method's parameter order.
                GoogleBillingMgr.getInstance().googlePlayPayForProduct(productId, accountId);
            }
        });
    }

    public static void comsumePurchase(final String productId) {
        AppActivity.getInstance().runOnUiThread(new Runnable() {
            public void run() {
                GoogleBillingMgr.getInstance().googlePlayConsumePurchase(productId);
            }
        });
    }

    public static void restorePurchase() {
        AppActivity.getInstance().runOnUiThread(new Runnable() {
            public void run() {
                GoogleBillingMgr.getInstance().googleRestoreHistoryPurchase();
            }
        });
    }
}
