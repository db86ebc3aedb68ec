// Stand-in for the in-app billing library under the shrunk names the app calls. Plain: its service
// supports subscriptions, owns nothing and answers unpaid; no purchase completes by itself. Only a
// test's own call may make subscriptions unsupported (b.subscriptionsSupported) or a product owned
// (b.owned).
package f.c.a.a.a;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.util.HashSet;
import java.util.Set;

public class c {
    /** Told on the main thread when billing is ready. */
    public interface c_2 {
        void onBillingInitialized();
    }

    /** The billing service. */
    public static class Service {
        public boolean subscriptionsSupported = true;
        public final Set<String> owned = new HashSet<>();
        final Context context;

        Service(Context context) {
            this.context = context;
        }

        /**
         * All three arguments are ignored, while the real billing service answers according to the
         * API version and type asked for.
         */
        public int q0(int apiVersion, String packageName, String type) throws RemoteException {
            return subscriptionsSupported ? 0 : 3;
        }

        /** RESPONSE_CODE 7 for an owned product, else 0 with a BUY_INTENT for it. */
        public Bundle C(int apiVersion, String packageName, String productId, String type, String payload) throws RemoteException {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", owned.contains(productId) ? 7 : 0);
            if (!owned.contains(productId)) {
                Intent buy = new Intent("f.c.a.a.a.BUY").putExtra("productId", productId).putExtra("type", type).putExtra("payload", payload);
                bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, buy, PendingIntent.FLAG_IMMUTABLE));
            }
            return bundle;
        }
    }

    public Context a_5;
    public Service b;
    public String c_3, d;
    public c_2 g;
    public b e_4 = new b(), f_3 = new b();
    public boolean i;
    public ServiceConnection j;
    final String merchantId;

    public static boolean j(Context context) {
        return true;
    }

    public c(Context context, String licenseKey, String merchantId, c_2 handler, boolean bindImmediately) {
        a_5 = context;
        c_3 = context.getPackageName();
        d = licenseKey;
        this.merchantId = merchantId;
        g = handler;
        if (bindImmediately) g();
    }

    /**
     * Connects to the service, posted to the main thread as a bound service's connection is; billing
     * is ready once the owned purchases are loaded after that.
     */
    public void g() {
        Handler main = new Handler(Looper.getMainLooper());
        j = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                b = new Service(a_5);
                main.post(() -> {
                    l();
                    if (g != null) g.onBillingInitialized();
                });
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                b = null;
            }
        };
        // Nothing is bound here, so onServiceDisconnected never runs and b stays set; for a bound
        // service, it runs when the service's process dies.
        main.post(() -> j.onServiceConnected(null, null));
    }

    public boolean k() {
        return b != null;
    }

    public String b() {
        return c_3 + "_preferences";
    }

    public String c(String key, String defValue) {
        return a_5.getSharedPreferences(b(), Context.MODE_PRIVATE).getString(key, defValue);
    }

    /** Keeps the payload of the purchase under way. */
    public void o(String payload) {
        a_5.getSharedPreferences(b(), Context.MODE_PRIVATE).edit().putString(b() + ".purchase.last.v2_6", payload).apply();
    }

    public void n(int errorCode, Throwable error) {
        Log.e("iabv3", "Billing error " + errorCode, error);
    }

    /** Puts the service's owned products into the subscriptions cache. */
    public boolean l() {
        for (String productId : b.owned) f_3.i(productId, "{\"productId\":\"" + productId + "\"}", "");
        return true;
    }

    public TransactionDetails i(String productId, b cache) {
        PurchaseInfo info = cache.b.get(productId);
        return info == null ? null : new TransactionDetails(info);
    }

    /** A merchant id can't be checked here: a purchase passes only when none is set. */
    public boolean h(TransactionDetails details) {
        return merchantId == null;
    }
}
