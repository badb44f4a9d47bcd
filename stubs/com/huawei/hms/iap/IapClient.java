// Stand-in for HUAWEI in-app purchases, which these machines lack; nothing is paid here. The store's
// screens aren't rebuilt: the host answers with a result Intent holding the int "returnCode" (-1,
// unpaid, when absent), "inAppPurchaseData" and "errMsg". A purchase reported paid (0) or owned
// (60051) is held as owned until consumed; consuming any other token fails with NOT_OWNED.
// startIapActivity gives ACTION_STORE_PAGE with the extra "type" for the pages 2 and 3, else fails
// with UNKNOWN_PAGE.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.entity.StartIapActivityReq;
import com.huawei.hms.iap.entity.StartIapActivityResult;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

public class IapClient {
    public static final int NOT_OWNED = 60052;
    public static final int UNKNOWN_PAGE = 60001;
    public static final String ACTION_STORE_PAGE = "com.huawei.hms.iap.STORE_PAGE";
    private static final Map<String, String> ownedPurchases = new HashMap<>();

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        PurchaseResultInfo info = new PurchaseResultInfo(data.getIntExtra("returnCode", -1),
                data.getStringExtra("inAppPurchaseData"), data.getStringExtra("errMsg"));
        if ((info.getReturnCode() == 0 || info.getReturnCode() == 60051) && info.getInAppPurchaseData() != null) {
            try {
                ownedPurchases.put(new InAppPurchaseData(info.getInAppPurchaseData()).getPurchaseToken(),
                        info.getInAppPurchaseData());
            } catch (JSONException e) {
                // purchase data that doesn't parse holds nothing
            }
        }
        return info;
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        String purchaseData = ownedPurchases.remove(req.getPurchaseToken());
        if (purchaseData == null) {
            return Task.forException(new IapApiException(new Status(NOT_OWNED, "not owned: " + req.getPurchaseToken())));
        }
        return Task.forResult(new ConsumeOwnedPurchaseResult(0, "success", purchaseData));
    }

    public Task<StartIapActivityResult> startIapActivity(StartIapActivityReq req) {
        if (req.getType() != 2 && req.getType() != 3) {
            return Task.forException(new IapApiException(new Status(UNKNOWN_PAGE, "no page of type " + req.getType())));
        }
        return Task.forResult(new StartIapActivityResult(new Intent(ACTION_STORE_PAGE).putExtra("type", req.getType())));
    }
}
