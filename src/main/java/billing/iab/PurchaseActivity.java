/*
 * Runs a subscription purchase from a fragment activity. onCreate builds the billing object only
 * when c.j accepts this activity, then calls g on it. subscribe only stores the product id while
 * purchaseEnabled is false, and onBillingInitialized later replays that stored call. subscribe
 * launches the buy intent with request code 32459. onActivityResult matches that code, stores the
 * returned data, and on success passes IS_SUBSCRIBED and true to y.S1 and closes the listener.
 * onDestroy unbinds the connection.
 */
package billing.iab;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.referrer.ReferrerTasks;
import billing.iab.callback.PurchaseCallback;

import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;

import e.u.y;

import f.c.a.a.a.c;

import org.json.JSONObject;

public class PurchaseActivity extends FragmentActivity
		implements c.c_2 {
	public boolean purchaseEnabled = false;
	public c billing;
	public String pendingProductId;
	public PurchaseCallback purchaseListener;


	/**
	 * The listener is stored first so onBillingInitialized can reuse it when this call is
	 * deferred.
	 */
	public void subscribe(String productId, PurchaseCallback purchaseListener) {
		this.purchaseListener = purchaseListener;
		new ReferrerTasks().new EventTask(this, "try_sub").execute();

		// subscription support is queried once and then cached on the billing processor
		boolean isSub;
		if (billing.i) {
			isSub = true;
		} else {
			try {
				billing.i = billing.b.q0(5, billing.c_3, "subs") == 0;
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			isSub = billing.i;
		}

		// If the query threw RemoteException, billing.i keeps its previous value, and a false
		// value ends the flow here with a toast.
		if (!isSub) {
			Toast.makeText(this, "Subscriptions not supported on this device", Toast.LENGTH_LONG).show();
			purchaseListener.close();
			return;
		}

		if (purchaseEnabled) {
			// When billing.k() is false or productId is empty, nothing is launched, yet
			// pendingProductId is still cleared below.
			if (billing.k() && !TextUtils.isEmpty(productId) && !TextUtils.isEmpty("subs")) {
				try {
					// onActivityResult reads a value through billing.c and treats one starting
					// with "subs" as a subscription. For example, product "gold" gives the payload
					// "subs:gold".
					String purchasePayload = "subs:" + productId;
					billing.o(purchasePayload);
					Bundle bundle = billing.b.C(3, billing.c_3, productId, "subs", purchasePayload);
					if (bundle != null) {
						int response = bundle.getInt("RESPONSE_CODE");
						if (response == 0) {
							PendingIntent pendingIntent = (PendingIntent) bundle.getParcelable("BUY_INTENT");
							if (pendingIntent != null) {
								// The result comes back through onActivityResult, which handles
								// only request code 32459.
								startIntentSenderForResult(pendingIntent.getIntentSender(), 32459, new Intent(), 0, 0, 0);
							} else {
								billing.n(103, null);
							}
						} else if (response == 7) {
							// item already owned
							f.c.a.a.a.b purchasedProducts = billing.e_4;
							// j is called on each cache before its b map is read. billing.l() runs
							// only when productId is in neither map.
							purchasedProducts.j();
							if (!purchasedProducts.b.containsKey(productId)) {
								f.c.a.a.a.b purchasedSubscriptions = billing.f_3;
								purchasedSubscriptions.j();
								if (!purchasedSubscriptions.b.containsKey(productId)) {
									billing.l();
								}
							}
							TransactionDetails details = billing.i(productId, billing.e_4);
							if (!billing.h(details)) {
								Log.i("iabv3", "Invalid or tampered merchant id!");
								billing.n(104, null);
							} else if (billing.g != null) {
								if (details == null) {
									billing.i(productId, billing.f_3);
								}
							}
						} else {
							billing.n(101, null);
						}
					}
				} catch (Exception e) {
					Log.e("iabv3", "Error in purchase", e);
					billing.n(110, e);
				}
			}
			// Cleared after an attempt so a later onBillingInitialized does not replay it.
			pendingProductId = null;
		}
		else pendingProductId = productId;
	}

	/** Billing is ready: purchases are enabled and a subscribe that waited for it goes on. */
	@Override
	public void onBillingInitialized() {
		purchaseEnabled = true;
		if (pendingProductId != null)
			subscribe(pendingProductId, purchaseListener);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean handled = false;
		boolean purchased = false;
		// Any other request code, or a null data intent, leaves handled false, so the call goes on
		// to super.
		if (requestCode == 32459) {
			if (data == null) {
				Log.e("iabv3", "handleActivityResult: data is null!");
			} else {
				// A missing RESPONSE_CODE extra reads as 0, so in that case only resultCode
				// decides success.
				int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
				Log.d("iabv3", String.format("resultCode = %d, responseCode = %d", resultCode, responseCode));
				if (resultCode == Activity.RESULT_OK && responseCode == 0) {
					String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
					String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
					try {
						JSONObject purchase = new JSONObject(purchaseData);
						String purchasedId = purchase.getString("productId");
						boolean signatureValid;
						try {
							// When billing.d is empty, y.W1 is not called and signatureValid is
							// true. If y.W1 throws, signatureValid is false.
							signatureValid = TextUtils.isEmpty(billing.d)
									|| y.W1(purchasedId, billing.d, purchaseData, dataSignature);
						} catch (Exception e) {
							signatureValid = false;
						}
						if (signatureValid) {
							String lastPayload = billing.c(billing.b() + ".purchase.last.v2_6", null);
							// && binds tighter than ||, so the type is subs when the last payload
							// starts with "subs" or the JSON has autoRenewing. "subs:gold" gives
							// subs. No payload and no autoRenewing gives inapp, and the data then
							// goes to e_4 instead of f_3.
							String productType = !TextUtils.isEmpty(lastPayload) && lastPayload.startsWith("subs")
									|| purchase.has("autoRenewing") ? "subs" : "inapp";
							(productType.equals("subs") ? billing.f_3 : billing.e_4)
									.i(purchasedId, purchaseData, dataSignature);
							// purchased is set whether or not billing.g is null.
							purchased = true;
							if (billing.g != null) {
								String purchaseProductId = new PurchaseInfo(purchaseData, dataSignature).c.c;
							}
						} else {
							Log.e("iabv3", "Public key signature doesn't match!");
							billing.n(102, null);
						}
					} catch (Exception e) {
						Log.e("iabv3", "Error in handleActivityResult", e);
						billing.n(110, e);
					}
					// Runs after a valid signature, an invalid one or a parse error, but not when
					// resultCode or responseCode signals failure.
					billing.o(null);
				} else {
					billing.n(responseCode, null);
				}
				handled = true;
			}
		}
		if (!handled)
			super.onActivityResult(requestCode, resultCode, data);

		// A cancelled or failed purchase leaves purchaseListener open; only success closes it.
		if (purchased) {
			y.S1(PurchaseActivity.this, "IS_SUBSCRIBED", true);
			Toast.makeText(PurchaseActivity.this, "Subscription successful", Toast.LENGTH_LONG).show();
			new ReferrerTasks().new EventTask(PurchaseActivity.this, "success_sub").execute();
			purchaseListener.close();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When c.j(this) is false, billing stays null; onDestroy checks for that null.
		if (c.j(this)) {
			billing = new c(this, "YOUR_LICENSE_KEY", null, this, false);
			billing.g();
		}
		else Toast.makeText(this, "Please update Google Play to version 3.9.16 or newer", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onDestroy() {
		// Unbinding needs billing.k() true and j set. b is cleared even if unbindService threw.
		if (billing != null && billing.k()) {
			ServiceConnection connection = billing.j;
			if (connection != null) {
				try {
					billing.a_5.unbindService(connection);
				} catch (Exception e) {
					Log.e("iabv3", "Error in release", e);
				}
				billing.b = null;
			}
		}

		super.onDestroy();
	}
}
