// Stand-in for HUAWEI in-app purchases' purchase data, parsed from its JSON.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {
    private final JSONObject json;

    public InAppPurchaseData(String purchaseData) throws JSONException {
        json = new JSONObject(purchaseData);
    }

    public int getKind() {
        return json.optInt("kind");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken", null);
    }

    public String getProductName() {
        return json.optString("productName", null);
    }

    public String getDeveloperPayload() {
        return json.optString("developerPayload", null);
    }
}
