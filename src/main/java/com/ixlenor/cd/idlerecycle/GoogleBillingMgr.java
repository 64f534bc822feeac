/*
 * Connects a Cocos2d-x JavaScript game to Google Play Billing for one-time in-app products. Static
 * jni* entry points post work to the UI thread, where the singleton's googlePlay* methods check
 * that the billing client is connected and then start a product query, purchase flow, purchase
 * lookup, consume, acknowledge or history query. Most results arrive later through the private
 * listener classes, which, like the methods' error paths, report to script by evaluating
 * androidNativeOnRequestProduct or androidNativeOnPayResult on the GL thread, with payloads as
 * Base64-encoded JSON. Initialize must run first to start the connection, and a product request
 * must succeed before a purchase can be launched, because purchases look up the product details
 * cached by that request.
 */
package com.ixlenor.cd.idlerecycle;

import android.util.Base64;
import android.util.Log;

import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleBillingMgr
{
    /**
     * Lazily creates the one shared instance; synchronized so two threads racing on the first call
     * get the same object. If construction throws, the trace is printed and null is returned,
     * leaving instance null for the next attempt.
     */
    public static synchronized GoogleBillingMgr getInstance()
    {
        try
        {
            if (instance == null)
            {
                instance = new GoogleBillingMgr();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return instance;
    }
    /**
     * Public and writable, but in this code it is assigned only inside getInstance.
     */
    public static GoogleBillingMgr instance = null;

    /**
     * Replaced by SkuDetailsListener on each successful product query and searched by
     * googlePlayPayForProduct, so a purchase can only be launched for a product in the latest
     * successful query; null until the first one succeeds.
     */
    List<SkuDetails> mLastReqSkuDetailsList = null;

    /**
     * Rebuilt by every StartGoogleBillingClient call, including reconnect retries, so each
     * operation reads the field afresh instead of keeping an old reference.
     */
    private BillingClient mGoogleBillingClient = null;
    /**
     * Listener objects are created once with the manager and reused for every request and every
     * rebuilt client.
     */
    private PurchasesUpdatedHandler mGooglePurchasesUpdatedListener = new PurchasesUpdatedHandler();
    private BillingStateListener mGoogleBillingClientStateListener = new BillingStateListener();
    private SkuDetailsListener mGoogleSkuDetailsResponseListener = new SkuDetailsListener();
    private AcknowledgeListener mGoogleAcknowledgePurchaseResponseListener = new AcknowledgeListener();
    private ConsumeListener mGoogleConsumeResponseListener = new ConsumeListener();
    private PurchaseHistoryListener mGooglePurchaseHistoryResponseListener = new PurchaseHistoryListener();

    /**
     * Set only by BillingStateListener: true after a successful setup, false after a failed setup
     * or a disconnect; every operation checks it along with isReady before calling the client.
     */
    public boolean mIsGoogleBillingClientAvailable = false;

    /**
     * Counts disconnect events and is never reset here, so the three-retry limit covers the whole
     * lifetime of the instance, not one run of consecutive failures.
     */
    public int mRetryCount = 0;

    /**
     * 指定目标对象的深复制
     */
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException
    {
        // Null or empty input returns a new empty list without serialising anything.
        if (src == null || src.size() == 0)
        {
            return new ArrayList<T>();
        }

        // Round-trips the list through Java serialization so the result shares no element objects
        // with src; any element that is not Serializable makes writeObject throw
        // NotSerializableException, an IOException.
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);

        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        @SuppressWarnings("unchecked")
        List<T> dest = (List<T>) in.readObject();
        return dest;
    }

    /**
     * Sends product-query results to script; runOnGLThread queues the evaluation on the Cocos2d-x
     * GL thread, so UI-thread and billing callbacks can call this directly. Codes used: 0 success
     * with Base64 JSON data, -1 failure with empty data.
     */
    public void jniNativeOnGooglePlayRequestProduct(final int code, final String str, final String data)
    {
        AppActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run()
            {
                Cocos2dxJavascriptJavaBridge.evalString("androidNativeOnRequestProduct("+code+", \""+str+"\", \""+data+"\"" +");");
            }
        });
    }

    /**
     * Sends payment results to script. Codes used here: 0 for a newly completed purchase, 10000
     * for an owned purchase found by googlePlayGetPurchase, -1 for launch errors, cancellation or
     * failed lookups, -2 for other purchase errors; extdata is the purchase's developer payload or
     * empty.
     */
    public void jniNativeOnGooglePlayPayResult(final int code, final String str, final String data, final String extdata)
    {
        AppActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run()
            {
                Cocos2dxJavascriptJavaBridge.evalString("androidNativeOnPayResult("+code+", \""+str+"\", \""+data+"\", \""+extdata+"\");");
            }
        });
    }

    public void jniNativeOnGooglePlayValidateOrderResult(final int code, final String str, final String data, final String extdata)
    {
        AppActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run()
            {
            }
        });
    }

    /**
     * jni request product
     * @param productIds
     */
    public static void jniRequestProduct(final String productIds)
    {
        Log.i("hgkidlerecycle", "Java jniRequestProduct "+productIds);
        // The returned int of googlePlayRequestProduct is dropped, so script learns of success or
        // failure only through the androidNativeOnRequestProduct callback.
        AppActivity.getInstance().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                GoogleBillingMgr.getInstance().googlePlayRequestProduct(productIds);
            }

        });
    }

    /**
     * jni pay for product
     * @param productIds
     */
    public static void jniPayForProduct(final String productIds, final String extdata)
    {
        Log.i("hgkidlerecycle", "Java jniPayForProduct "+productIds+" "+extdata);
        // Despite the name, productIds must be a JSON object string holding a productId field,
        // because googlePlayPayForProduct parses it that way.
        AppActivity.getInstance().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                GoogleBillingMgr.getInstance().googlePlayPayForProduct(productIds, extdata);
            }

        });
    }

    /**
     * jni get purchase
     */
    public static void jniGetPurchase()
    {
        Log.i("hgkidlerecycle", "Java jniGetPurchase");
        // Owned purchases are reported as separate androidNativeOnPayResult calls with code 10000,
        // one per purchased product.
        AppActivity.getInstance().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                GoogleBillingMgr.getInstance().googlePlayGetPurchase();
            }

        });
    }

    /**
     * jni consume history purchase
     * @param purchase_token
     */
    public static void jniConsumePurchase(final String purchase_token)
    {
        Log.i("hgkidlerecycle", "Java jniConsumePurchase "+purchase_token);
        // The token is the one sent to script inside the Base64 JSON payload of a pay result; the
        // consume outcome is only logged and never sent back.
        AppActivity.getInstance().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                GoogleBillingMgr.getInstance().googlePlayConsumePurchase(purchase_token);
            }

        });
    }

    /**
     * jni acknowledge history purchase
     * @param purchase_token
     */
    public static void jniAcknowledgePurchase(final String purchase_token)
    {
        Log.i("hgkidlerecycle", "Java jniAcknowledgePurchase "+purchase_token);
        // Acknowledgement uses the same token as consume, and its outcome is likewise only logged.
        AppActivity.getInstance().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                GoogleBillingMgr.getInstance().googlePlayAcknowledgePurchase(purchase_token);
            }

        });
    }

    /**
     * jni restore history purchase
     */
    public static void jniRestoreHistoryPurchase()
    {
        Log.i("hgkidlerecycle", "Java jniRestoreHistoryPurchase");
        // A successful history query ends in googlePlayGetPurchase, so script receives code 10000
        // results for currently owned products, not the history records.
        AppActivity.getInstance().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                GoogleBillingMgr.getInstance().googleRestoreHistoryPurchase();
            }

        });
    }

    /**
     * jni validate order
     */
    public static void jniValidateOrder(final String game_debug, final String orderinfo)
    {
        Log.i("hgkidlerecycle", "Java jniValidteOrder");
        AppActivity.getInstance().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                GoogleBillingMgr.getInstance().googleValidateOrder(game_debug, orderinfo);
            }

        });
    }

    public void Initialize()
    {
        // If Play services are missing or outdated, asks GoogleApiAvailability to resolve it and
        // checks again; the billing client starts only when that check reports SUCCESS, otherwise
        // every later operation fails its availability check.
        int error_code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(AppActivity.getContext());
        if (error_code != ConnectionResult.SUCCESS)
        {
            // This resolution call works asynchronously, so the re-check right after it sees the
            // state at this moment, not the outcome of any user action.
            GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(AppActivity.getInstance());
            error_code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(AppActivity.getContext());
        }
        if (error_code == ConnectionResult.SUCCESS)
        {
            StartGoogleBillingClient();
        }
        else
        {
            Log.e("hgkidlerecycle", "google play service not available");
        }
    }

    public int GetRetryCount()
    {
        return mRetryCount;
    }

    public void SetRetryCount(int new_count)
    {
        mRetryCount = new_count;
    }

    public boolean GetIsGoogleBillingClientAvailable()
    {
        return mIsGoogleBillingClientAvailable;
    }

    public void SetIsGoogleBillingClientAvailable(boolean available)
    {
        mIsGoogleBillingClientAvailable = available;
    }

    public void StartGoogleBillingClient()
    {
        // Builds a fresh client that allows pending purchases and routes purchase updates to
        // PurchasesUpdatedHandler; startConnection returns at once and reports through
        // BillingStateListener, so calls made before onBillingSetupFinished fail the availability
        // check.
        mGoogleBillingClient = BillingClient.newBuilder(AppActivity.getInstance())
                .enablePendingPurchases()
                .setListener(mGooglePurchasesUpdatedListener)
                .build();
        mGoogleBillingClient.startConnection(mGoogleBillingClientStateListener);
    }

    public int googlePlayRequestProduct(final String product_ids)
    {
        Log.i("hgkidlerecycle", "googlePlayRequestProduct "+product_ids);

        // Fails when setup has not finished, the client was never built or it is not ready; here
        // script gets a -1 callback as well as the -1 return.
        if (!GetIsGoogleBillingClientAvailable() || mGoogleBillingClient == null || !mGoogleBillingClient.isReady())
        {
            Log.e("hgkidlerecycle", "googlePlayRequestProduct billing client is not available");
            jniNativeOnGooglePlayRequestProduct(-1, "requsetProduct billing client is not available", "");
            return -1;
        }

        // split sku ids
        String[] product_ids_arr = product_ids.replaceAll(" ", "").split(",");
        List<String> skuList = new ArrayList<String>();
        for (int i = 0; i < product_ids_arr.length; i++)
        {
            skuList.add(product_ids_arr[i]);
        }

        // setup query request
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        // Only the INAPP type is queried, so subscription products are not returned.
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        // Returning 0 means only that the query was started; its results arrive in
        // SkuDetailsListener.
        mGoogleBillingClient.querySkuDetailsAsync(params.build(), mGoogleSkuDetailsResponseListener);

        return 0;
    }

    public int googlePlayPayForProduct(final String product, final String extdata)
    {
        // parse to get product id
        String product_id = "";
        // The argument is a JSON object such as {"productId":"gem_100"}; a missing productId key
        // throws JSONException and is reported like malformed JSON. Parsing runs before the
        // availability check, so a bad argument reports a parse error even while disconnected.
        try
        {
            JSONObject obj = new JSONObject(product);
            product_id = obj.getString("productId");
        }
        catch(JSONException e)
        {
            Log.e("hgkidlerecycle", "googlePlayPayForProduct parse json err, "+e.getMessage());
            jniNativeOnGooglePlayPayResult(-1, "googlePlayPay parse info err", "", "");
            return -1;
        }

        Log.i("hgkidlerecycle", "googlePlayPayForProduct "+product_id);

        if (!GetIsGoogleBillingClientAvailable() || mGoogleBillingClient == null || !mGoogleBillingClient.isReady())
        {
            Log.e("hgkidlerecycle", "googlePlayPayForProduct billing client is not available");
            jniNativeOnGooglePlayPayResult(-1, "googlePlayPay system err", "", "");
            return -1;
        }

        // find sku details
        SkuDetails selected_detail = null;
        // Matches the id exactly against the cached details; the first match wins.
        if (mLastReqSkuDetailsList != null)
        {
            for (SkuDetails detail : mLastReqSkuDetailsList)
            {
                if (detail.getSku().equals(product_id))
                {
                    selected_detail = detail;
                    break;
                }
            }
        }
        // No match means the product was absent from the last successful query or no query has
        // succeeded yet.
        if (selected_detail == null)
        {
            Log.e("hgkidlerecycle", "googlePlayPayForProduct can't find sku detail");
            jniNativeOnGooglePlayPayResult(-1, "googlePlayPay can't find sku detail", "", "");
            return -1;
        }

        // set product info
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(selected_detail)
                .build();

        // launch pay flow
        BillingResult billingResult = mGoogleBillingClient.launchBillingFlow(AppActivity.getInstance(), flowParams);
        // Only an immediate launch error is reported here; the result of a launched flow arrives
        // in PurchasesUpdatedHandler. The method still returns 0 in that case, since script
        // already received the -1 callback.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK)
        {
            Log.e("hgkidlerecycle", "googlePlayPay res err "+billingResult.getResponseCode());
            jniNativeOnGooglePlayPayResult(-1, "googlePlayPay res err "+billingResult.getResponseCode(), "", "");
        }

        return 0;
    }

    public int googlePlayGetPurchase()
    {
        Log.i("hgkidlerecycle", "googlePlayGetPurchase ");

        // Unlike the product and pay methods, this returns -1 without any callback to script.
        if (!GetIsGoogleBillingClientAvailable() || mGoogleBillingClient == null || !mGoogleBillingClient.isReady())
        {
            Log.e("hgkidlerecycle", "googlePlayGetPurchase billing client is not available");
            return -1;
        }

        // queryPurchases answers synchronously from the library's cache, with no network round
        // trip.
        Purchase.PurchasesResult res_purchases = mGoogleBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        // A failed query sends one -1 callback but returns 0, so the return value only tells
        // whether the client was usable.
        if (res_purchases.getResponseCode() != BillingClient.BillingResponseCode.OK || res_purchases.getPurchasesList() == null)
        {
            // handle the purchase not get
            Log.i("hgkidlerecycle", "googlePlayGetPurchase failed");
            jniNativeOnGooglePlayPayResult(-1, "googlePlayGetPurchase return "+res_purchases.getResponseCode(), "", "");
            return 0;
        }

        // Each PURCHASED entry gets its own callback; pending purchases are skipped, so they reach
        // script only when a later update or lookup sees them PURCHASED.
        for(Purchase purchase : res_purchases.getPurchasesList())
        {
            // double check make sure it purchased
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED)
                continue;

            // Payload keys are "productid" and "token", lowercase id, unlike the "productId" key
            // in product-query results; e.g. {"productid":"gem_100","token":"..."} before Base64
            // encoding.
            Map<String, String> map = new HashMap<String, String>();
            map.put("productid", purchase.getSku());
            map.put("token", purchase.getPurchaseToken());

            JSONObject json_obj = new JSONObject(map);
            String json_string = json_obj.toString();

            // handle the purchase succ
            Log.i("hgkidlerecycle", "googlePlayGetPurchase succ "+json_string);
            // getBytes uses Android's default charset, UTF-8, before Base64 encoding.
            jniNativeOnGooglePlayPayResult(10000, "googlePlayGetPurchase succ", Base64.encodeToString(json_string.getBytes(), Base64.DEFAULT), purchase.getDeveloperPayload());
        }

        return 0;
    }

    public int googlePlayConsumePurchase(final String purchase_token)
    {
        Log.i("hgkidlerecycle", "googlePlayConsumePurchase "+purchase_token);

        // Returns -1 with no callback when unusable; on success, the outcome goes only to
        // ConsumeListener, which logs failures and sends nothing to script.
        if (!GetIsGoogleBillingClientAvailable() || mGoogleBillingClient == null || !mGoogleBillingClient.isReady())
        {
            Log.e("hgkidlerecycle", "googlePlayConsumePurchase billing client is not available");
            return -1;
        }

        // create consume param
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase_token).build();
        // launch consume flow
        mGoogleBillingClient.consumeAsync(consumeParams, mGoogleConsumeResponseListener);

        return 0;
    }

    public int googlePlayAcknowledgePurchase(final String purchase_token)
    {
        Log.i("hgkidlerecycle", "googleAcknowledgePurchase "+purchase_token);

        // Same contract as consume: -1 with no callback when unusable, otherwise the outcome is
        // only logged by AcknowledgeListener.
        if (!GetIsGoogleBillingClientAvailable() || mGoogleBillingClient == null || !mGoogleBillingClient.isReady())
        {
            Log.e("hgkidlerecycle", "googleAcknowledgePurchase billing client is not available");
            return -1;
        }

        // create ack param
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase_token)
                .build();
        // launch acknowledge flow
        mGoogleBillingClient.acknowledgePurchase(params, mGoogleAcknowledgePurchaseResponseListener);

        return 0;
    }

    public int googleRestoreHistoryPurchase()
    {
        Log.i("hgkidlerecycle", "googleRestoreHistoryPurchase ");

        // Only -1 here is silent; a started query always ends in PurchaseHistoryListener, which
        // either reports -1 or re-runs googlePlayGetPurchase.
        if (!GetIsGoogleBillingClientAvailable() || mGoogleBillingClient == null || !mGoogleBillingClient.isReady())
        {
            Log.e("hgkidlerecycle", "googleRestoreHistoryPurchase billing client is not available");
            return -1;
        }

        // Queries INAPP history only, matching the product and purchase queries.
        mGoogleBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, mGooglePurchaseHistoryResponseListener);

        return 0;
    }

    public int googleValidateOrder(final String game_debug, final String orderinfo)
    {
        return 0;
    }

    private class PurchasesUpdatedHandler implements PurchasesUpdatedListener
    {
        // watching purchase return
        public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases)
        {
            // An OK result with a list sends code 0 once per PURCHASED purchase; an OK result
            // where every purchase is pending sends nothing.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null)
            {
                for (Purchase purchase : purchases)
                {
                    // double check make sure it purchased
                    if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED)
                        continue;

                    Map<String, String> map = new HashMap<String, String>();
                    map.put("productid", purchase.getSku());
                    map.put("token", purchase.getPurchaseToken());

                    JSONObject json_obj = new JSONObject(map);
                    String json_string = json_obj.toString();

                    // handle the purchase
                    Log.i("hgkidlerecycle", "onActivityResult googlePlayPay succ "+json_string);
                    jniNativeOnGooglePlayPayResult(0, "googlePlayPay succ", Base64.encodeToString(json_string.getBytes(), Base64.DEFAULT), purchase.getDeveloperPayload());
                }
            }
            else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED)
            {
                // User cancellation is the only non-OK code mapped to -1; every other code,
                // including OK with a null list, falls to -2.
                Log.i("hgkidlerecycle", "onPurchasesUpdated googlePlayPay canceled");
                jniNativeOnGooglePlayPayResult(-1, "googlePlayPay canceled", "", "");
            }
            else
            {
                // Handle any other error messages.
                Log.i("hgkidlerecycle", "onPurchasesUpdated googlePlayPay failed");
                jniNativeOnGooglePlayPayResult(-2, "googlePlayPay failed ret "+billingResult.getResponseCode(), "", "");
            }
        }
    }

    private class BillingStateListener implements BillingClientStateListener
    {
        // Called when setup finished
        public void onBillingSetupFinished(BillingResult billingResult)
        {
            Log.i("hgkidlerecycle", "google onBillingSetupFinished code 0");
            // Only an OK setup marks the client available; any other code leaves operations
            // blocked until a later setup succeeds.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
            {
                SetIsGoogleBillingClientAvailable(true);
            }
            else
            {
                SetIsGoogleBillingClientAvailable(false);
            }
            return;
        }

        // Called when service disconnected, retries the connection up to 3 times
        public void onBillingServiceDisconnected()
        {
            // Availability is cleared first so operations during the retry delay fail their checks
            // instead of using the dropped connection.
            SetIsGoogleBillingClientAvailable(false);

            // Incremented before the test: disconnects 1, 2 and 3 schedule a reconnect, and from
            // the 4th on the manager gives up for good, since the count is never reset.
            SetRetryCount(GetRetryCount()+1);
            if (GetRetryCount() <= 3)
            {
                TimerTask task = new TimerTask(){
                    public void run()
                    {
                        StartGoogleBillingClient();
                    }
                };
                // Each retry creates a new Timer whose task runs on that Timer's own thread after
                // 5000 ms, so StartGoogleBillingClient runs there rather than on the UI thread.
                new Timer().schedule(task, 5*1000);
                Log.i("hgkidlerecycle", "google onBillingServiceDisconnected retry "+GetRetryCount());
            }
            else
            {
                Log.e("hgkidlerecycle", "google onBillingServiceDisconnected retry failed.");
            }
        }
    }

    private class SkuDetailsListener implements SkuDetailsResponseListener
    {
        // Sku details query result
        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList)
        {
            // A null list is treated as failure even with an OK code.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null)
            {
                // save to member for later purchase lookup
                mLastReqSkuDetailsList = skuDetailsList;

                // Builds one JSON object per product with keys productId, productName,
                // productPrice and productDesc; the price is Play's formatted string, currency
                // symbol included.
                JSONArray json_product = new JSONArray();
                for (SkuDetails detail : skuDetailsList)
                {
                    String product_id = detail.getSku();
                    String product_price = detail.getPrice();
                    String product_name = detail.getTitle();
                    String product_desc = detail.getDescription();
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("productId", product_id);
                    map.put("productName", product_name);
                    map.put("productPrice", product_price);
                    map.put("productDesc", product_desc);

                    json_product.put(new JSONObject(map));
                }

                String json_string = json_product.toString();
                Log.i("hgkidlerecycle", json_string);
                // The JSON array is Base64-encoded from UTF-8 bytes before being handed to script.
                jniNativeOnGooglePlayRequestProduct(0, "requestProduct succ", Base64.encodeToString(json_string.getBytes(), Base64.DEFAULT));
            }
            else
            {
                Log.e("hgkidlerecycle", "onSkuDetailsResponse err "+billingResult.getResponseCode());
                // On failure the cached list keeps the previous successful result, so purchases of
                // those products can still be launched.
                jniNativeOnGooglePlayRequestProduct(-1, "requestProduct failed "+billingResult.getResponseCode(), "");
            }
        }
    }

    private class AcknowledgeListener implements AcknowledgePurchaseResponseListener
    {
        public void onAcknowledgePurchaseResponse(BillingResult billingResult)
        {
            // Failures are only logged; script gets no acknowledgement result either way.
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK)
            {
                Log.e("hgkidlerecycle", "onAcknowledgePurchaseResponse googleAcknowledgePurchase failed ret "+billingResult.getResponseCode());
            }
        }
    }

    private class ConsumeListener implements ConsumeResponseListener
    {
        public void onConsumeResponse(BillingResult billingResult, String purchase_token)
        {
            // Failures are only logged, and the purchase_token argument is not used.
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK)
            {
                Log.e("hgkidlerecycle", "onConsumeResponse googleComsumePurchase failed ret "+billingResult.getResponseCode());
            }
        }
    }

    private class PurchaseHistoryListener implements PurchaseHistoryResponseListener
    {
        public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchases)
        {
            // A null record list counts as failure, reported to script with code -1 and the
            // billing response code in the message.
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null)
            {
                // handle the purchase not get
                Log.i("hgkidlerecycle", "googleRestoreHistoryPurchase failed");
                jniNativeOnGooglePlayPayResult(-1, "onPurchaseHistoryResponse googleRestoreHistoryPurchase return "+billingResult.getResponseCode(), "", "");
                return;
            }

            // Success re-reads owned purchases instead of forwarding history records, so consumed
            // items in the history are not reported again.
            googlePlayGetPurchase();
        }
    }
}
