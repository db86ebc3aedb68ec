// Stand-in for the in-app billing library's purchase cache (shrunk name b), kept in memory.
package f.c.a.a.a;

import com.anjlab.android.iab.v3.PurchaseInfo;

import java.util.HashMap;
import java.util.Map;

public class b {
    public final Map<String, PurchaseInfo> b = new HashMap<>();

    /** Reloads the cache: it lives in memory, so there is nothing to read. */
    public void j() {
    }

    public void i(String productId, String purchaseData, String signature) {
        b.put(productId, new PurchaseInfo(purchaseData, signature));
    }
}
