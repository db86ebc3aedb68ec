/*
 * Drives buying through MainActivity. Continue on the paywall launches a buy intent for the chosen
 * plan's id and sends a try_sub event. A purchase result passed to onActivityResult is checked;
 * when it is accepted, IS_SUBSCRIBED is stored, a toast appears, success_sub is sent and
 * MainFragment is shown. A refused result leaves the paywall, a device without subscription
 * support closes it, and a subscribe made before billing is ready is launched once it is.
 */
package com.jalnevo.wolfvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.purchase.ui.MainFragment;
import app.purchase.ui.PremiumPlanesFragment;

import com.britappsfast.wolfvpn.R;

import e.u.y;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowToast;

public class PurchaseTest extends AppTest {

    /** The product id of the buy intent launched last, null when none was. */
    static String boughtId(MainActivity activity) {
        // Robolectric records startIntentSenderForResult calls; none means no buy intent was
        // launched.
        if (shadowOf(activity).getLastIntentSenderRequest() == null) return null;
        RoboIntentSender sender = (RoboIntentSender) shadowOf(activity).getLastIntentSenderRequest().intentSender;
        // The sender wraps a PendingIntent whose saved Intent carries the plan's id as the
        // productId extra.
        return shadowOf(sender.getPendingIntent()).getSavedIntent().getStringExtra("productId");
    }

    static void purchaseResult(MainActivity activity, String productId) {
        // Builds the result the billing flow would return: purchase data JSON with productId and
        // autoRenewing, and a base64 signature string; the idle then runs whatever the handler
        // posted.
        activity.onActivityResult(32459, Activity.RESULT_OK, new Intent()
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\": \"" + productId + "\", \"autoRenewing\": true}")
                .putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void continueBuysTheChosenPlanAndAResultSubscribes() {
        MainActivity activity = throughFunnel("three_planes");
        click(activity, R.id.year);
        click(activity, R.id.cont);
        // The id is organic.year because the campaign is empty and year was tapped before
        // Continue.
        assertEquals("organic.year", boughtId(activity));
        // The two events are first_open from start and try_sub from Continue; they are sent from
        // task threads, so the count is polled.
        waitFor(() -> backend.events.size() == 2);
        assertEquals("try_sub", backend.events.get(1)[0]);
        activity.billing.d = "";
        // Unlike aResultUnderTheShippedKeyIsRefused, this test assigns billing.d first, and a
        // result of the same form is then accepted.
        purchaseResult(activity, "organic.year");
        assertTrue(y.o1(activity, "IS_SUBSCRIBED", false));
        assertEquals("Subscription successful", ShadowToast.getTextOfLatestToast());
        waitFor(() -> backend.events.size() == 3);
        assertEquals("success_sub", backend.events.get(2)[0]);
        assertTrue(shown(activity) instanceof MainFragment);
    }

    @Test
    public void aResultUnderTheShippedKeyIsRefused() {
        MainActivity activity = throughFunnel("three_planes");
        click(activity, R.id.cont);
        // Here billing.d is left untouched, and the result is refused: nothing is stored and the
        // paywall stays.
        purchaseResult(activity, "organic.week");
        assertFalse(y.o1(activity, "IS_SUBSCRIBED", false));
        assertTrue(shown(activity) instanceof PremiumPlanesFragment);
    }

    @Test
    public void withoutSubscriptionSupportThePaywallCloses() {
        MainActivity activity = throughFunnel("three_planes");
        // Set after start so it applies to this Continue; the toast and the missing buy intent
        // show that nothing was launched.
        activity.billing.b.subscriptionsSupported = false;
        click(activity, R.id.cont);
        assertEquals("Subscriptions not supported on this device", ShadowToast.getTextOfLatestToast());
        assertNull(boughtId(activity));
        assertTrue(shown(activity) instanceof MainFragment);
    }

    @Test
    public void aSubscribeBeforeBillingIsReadyIsLaunchedOnceItIs() {
        // create() only, with no start or resume, so the test can step the looper itself.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        while (!activity.billing.k()) shadowOf(Looper.getMainLooper()).runOneTask();
        // An empty callback, because this test only checks when the buy intent is launched.
        activity.subscribe("organic.week", () -> { });
        // Still null after subscribe returns, so the launch waits for queued main-thread work.
        assertNull(boughtId(activity));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("organic.week", boughtId(activity));
        controller.destroy();
        // k() is false again once the activity is destroyed.
        assertFalse(activity.billing.k());
    }
}
