/*
 * Feeds purchase results straight into GameActivity.onActivityResult and checks from the log how
 * each is handled. The order stored under the payload order-1 is what gets delivered, so each paid
 * kind logs the order's JSON. Kind 0 is consumed before delivery; kinds 1 and 2 are not. Failed,
 * cancelled and other error results are only logged. A further case checks that subscription
 * management opens the store page.
 */
package com.draleren.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.hms.iap.IapClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class PurchaseTest extends GameTestBase {
    private static final int PURCHASE_REQUEST = 164612422;
    private static final String ORDER = "{\"roleId\":\"r-9\",\"amount\":6}";
    private GameActivity game;

    @Before
    public void startWithAStoredOrder() {
        // commit writes synchronously, so the order is in the same preferences file that
        // UtilHuawei.getOrderValueForKey reads before the game starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("huawei_orders", Context.MODE_PRIVATE)
                .edit().putString("order-1", ORDER).commit();
        game = startGame();
        // Clearing the log drops the start-up messages, so logged() sees only this test's purchase
        // handling.
        ShadowLog.clear();
    }

    private void purchaseResult(Integer returnCode, int kind, String token) {
        // The payload names the stored order, so a delivery logs ORDER; only the kind and the
        // token change from case to case.
        Intent data = new Intent().putExtra("inAppPurchaseData", "{\"kind\":" + kind + ",\"purchaseToken\":\"" + token
                + "\",\"productName\":\"gems\",\"developerPayload\":\"order-1\"}");
        // A null code leaves the returnCode extra out entirely, and that case is logged as a
        // failed payment.
        if (returnCode != null) {
            data.putExtra("returnCode", returnCode);
        }
        // Called directly, with no purchase screen ever started.
        game.onActivityResult(PURCHASE_REQUEST, Activity.RESULT_OK, data);
    }

    @Test
    public void paidConsumableIsConsumedAndDelivered() {
        // Code 0 with kind 0 goes through consumption, which succeeds with ReturnCode=0, and then
        // the order is delivered.
        purchaseResult(0, 0, "t-1");
        assertTrue(logged("consumeOwnedPurchase onSuccess ReturnCode=0"));
        assertTrue(logged("发货信息：" + ORDER));
    }

    @Test
    public void paidNonConsumablesAndSubscriptionsAreDeliveredWithoutConsuming() {
        purchaseResult(0, 1, "t-2");
        assertTrue(logged("发货信息：" + ORDER));
        ShadowLog.clear();
        purchaseResult(0, 2, "t-3");
        assertTrue(logged("发货信息：" + ORDER));
        // Neither kind 1 nor kind 2 reaches the consume step.
        assertFalse(logged("消耗商品执行消耗操作."));
    }

    @Test
    public void ownedConsumableIsConsumedOnceThenHandledAsPaid() {
        // Code 60051 first triggers a consume and is then handled as a paid result. The log also
        // shows NOT_OWNED, both as a return code and inside a status.
        purchaseResult(60051, 0, "t-4");
        assertTrue(logged("consumeOwnedPurchase onSuccess ReturnCode=0"));
        assertTrue(logged("payment success=gems"));
        assertTrue(logged("returnCode=" + IapClient.NOT_OWNED));
        assertTrue(logged("status=Status{statusCode=" + IapClient.NOT_OWNED));
    }

    @Test
    public void otherResultsAreOnlyLogged() {
        // A null intent is only logged.
        game.onActivityResult(PURCHASE_REQUEST, Activity.RESULT_OK, null);
        assertTrue(logged("handlePurchaseResult data is null"));
        purchaseResult(null, 0, "t-5");
        assertTrue(logged("payment failed."));
        purchaseResult(60000, 0, "t-6");
        assertTrue(logged("cancel payment."));
        purchaseResult(60006, 0, "t-7");
        assertTrue(logged("查询商品类型与PMS定义不符。"));
        purchaseResult(12345, 0, "t-8");
        assertTrue(logged("未知错误。"));
        // None of the failing cases reaches payment success or consumption.
        assertFalse(logged("payment success"));
        assertFalse(logged("消耗商品执行消耗操作."));
    }

    @Test
    public void subscriptionManagementOpensTheStorePage() {
        // The agent is reached through MyApp's static field, which was filled when the application
        // started.
        MyApp.mPayAgent.jumpToSubsManagementActivity(game);
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(IapClient.ACTION_STORE_PAGE, page.getAction());
        assertEquals(2, page.getIntExtra("type", 0));
    }
}
