// Stand-in for the in-app billing library: a purchase, c.c its product id.
package com.anjlab.android.iab.v3;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseInfo {
    public final Data c;

    public PurchaseInfo(String responseData, String signature) {
        // The signature argument is ignored here, whereas the library's PurchaseInfo keeps it.
        c = new Data(responseData);
    }

    public static class Data {
        public String c;

        Data(String responseData) {
            try {
                c = new JSONObject(responseData).getString("productId");
            } catch (JSONException e) {
                c = null;
            }
        }
    }
}
