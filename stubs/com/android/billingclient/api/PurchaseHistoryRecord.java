// Stand-in for Google Play Billing's PurchaseHistoryRecord: a past purchase read from its JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseHistoryRecord {
    private final JSONObject json;

    public PurchaseHistoryRecord(String jsonPurchaseInfo, String signature) {
        JSONObject parsed;
        try {
            parsed = new JSONObject(jsonPurchaseInfo);
        } catch (JSONException e) {
            // Malformed JSON gives an empty record here; the library's constructor throws
            // JSONException instead.
            parsed = new JSONObject();
        }
        this.json = parsed;
    }

    public long getPurchaseTime() {
        return json.optLong("purchaseTime");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }
}
