/*
 * Checks the billing manager against a BillingClient whose products and payment outcome the tests
 * set. It covers product requests, unpaid and paid purchases, owned-purchase reports,
 * acknowledgement, consumption and the errors told to the game. data decodes the base64 data
 * argument of every script call with a given prefix, and lastData takes the newest.
 */
package com.ixlenor.cd.idlerecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.android.billingclient.api.BillingClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class GoogleBillingMgrTest extends GameTest {
    @Before
    public void storeWithProducts() {
        BillingClient.putProduct("coins_100", "100 coins", "$0.99", "A bag of coins");
        BillingClient.putProduct("coins_500", "500 coins", "$3.99", "A chest of coins");
    }

    /** The data arguments, decoded from base64, of the scripts told to the game that start with prefix. */
    private static List<String> data(String prefix) {
        List<String> data = new ArrayList<>();
        for (String s : js()) {
            if (s.startsWith(prefix)) {
                // The piece after the first quote-comma-quote separator is taken as the data
                // argument.
                data.add(new String(Base64.decode(s.split("\", \"")[1], Base64.DEFAULT)));
            }
        }
        return data;
    }

    private static String lastData(String prefix) {
        List<String> data = data(prefix);
        return data.get(data.size() - 1);
    }

    private static long owned(String token) {
        // Owned purchases come back as pay-result calls with code 10000; this counts those whose
        // data holds the token.
        return data("androidNativeOnPayResult(10000,").stream().filter(d -> d.contains(token)).count();
    }

    private static String buyPaid(String sku) throws Exception {
        AndroidAgent.requestProduct(sku);
        // Making the next purchase paid lets the pay call succeed, and its data carries the
        // purchase token.
        BillingClient.setNextPurchasePaid(true);
        AndroidAgent.payForProduct("account-1", "{\"productId\":\"" + sku + "\"}");
        return new JSONObject(lastData("androidNativeOnPayResult(0,")).getString("token");
    }

    @Test
    public void requestedProductsReachTheGame() throws Exception {
        installPlayServices();
        launch();
        AndroidAgent.requestProduct("coins_100, coins_500");
        // The data is a JSON array of products in the requested order, each with productId and
        // productPrice.
        JSONArray products = new JSONArray(lastData("androidNativeOnRequestProduct(0, \"requestProduct succ\""));
        assertEquals(2, products.length());
        assertEquals("coins_100", products.getJSONObject(0).getString("productId"));
        assertEquals("$3.99", products.getJSONObject(1).getString("productPrice"));
    }

    @Test
    public void payIsUnpaidUntilATestMakesItPaid() throws Exception {
        installPlayServices();
        launch();
        AndroidAgent.requestProduct("coins_100");
        AndroidAgent.payForProduct("account-1", "{\"productId\":\"coins_100\"}");
        // By default a purchase is left unpaid, and the game is told it was canceled, with empty
        // data.
        assertTrue(js().contains("androidNativeOnPayResult(-1, \"googlePlayPay canceled\", \"\", \"\");"));

        BillingClient.setNextPurchasePaid(true);
        AndroidAgent.payForProduct("account-1", "{\"productId\":\"coins_100\"}");
        JSONObject paid = new JSONObject(lastData("androidNativeOnPayResult(0, \"googlePlayPay succ\""));
        // The paid result names the product under lower-case productid, unlike productId in the
        // request.
        assertEquals("coins_100", paid.getString("productid"));
        assertTrue(paid.getString("token").length() > 0);
    }

    @Test
    public void ownedPurchasesAreReportedRestoredAcknowledgedAndConsumed() throws Exception {
        installPlayServices();
        launch();
        String token = buyPaid("coins_500");

        GoogleBillingMgr.jniGetPurchase();
        // Getting purchases reports the owned one once, and restoring reports it again, bringing
        // the count to two.
        assertEquals(1, owned(token));
        AndroidAgent.restorePurchase();
        assertEquals(2, owned(token));

        GoogleBillingMgr.jniAcknowledgePurchase(token);
        AndroidAgent.comsumePurchase(token);
        GoogleBillingMgr.jniAcknowledgePurchase(token);
        // Only the acknowledgement after consumption logs the failure with ret 8.
        assertEquals(1, ShadowLog.getLogsForTag("hgkidlerecycle").stream()
                .filter(l -> l.msg.contains("googleAcknowledgePurchase failed ret 8")).count());
        GoogleBillingMgr.jniGetPurchase();
        // The consumed purchase is no longer reported, so the count stays at two.
        assertEquals(2, owned(token));
    }

    @Test
    public void errorPathsTellTheGame() {
        launch();
        AndroidAgent.requestProduct("coins_100");
        // Before Play services are installed the client is unavailable, and a product request
        // fails with -1.
        assertTrue(js().contains("androidNativeOnRequestProduct(-1, \"requsetProduct billing client is not available\", \"\");"));

        // The manager is cleared and re-initialised after Play services are installed, so the
        // client becomes available mid-test.
        GoogleBillingMgr.instance = null;
        installPlayServices();
        GoogleBillingMgr.getInstance().Initialize();
        AndroidAgent.payForProduct("account-1", "coins_100");
        assertTrue(js().contains("androidNativeOnPayResult(-1, \"googlePlayPay parse info err\", \"\", \"\");"));
        // jniPayForProduct takes the product info first and the account second, the reverse of
        // payForProduct. An id with no fetched detail fails the lookup.
        GoogleBillingMgr.jniPayForProduct("{\"productId\":\"unknown\"}", "account-1");
        assertTrue(js().contains("androidNativeOnPayResult(-1, \"googlePlayPay can't find sku detail\", \"\", \"\");"));
    }
}
