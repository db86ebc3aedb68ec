/*
 * Checks the paywalls against the sample config. Texts and visibilities follow the AppConfig
 * fields, and a tapped plan gets the selected background and changes the trial line. The privacy
 * button opens a browser intent, and subscription ids are picked by the install campaign, with
 * organic as the fallback. Closing either paywall requests an ad before MainFragment is shown.
 */
package com.jalnevo.wolfvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import app.config.AppConfig;
import app.purchase.ui.MainFragment;

import com.appodeal.ads.Appodeal;
import com.britappsfast.wolfvpn.R;

import e.u.y;

import org.junit.Test;

public class PaywallTest extends AppTest {

    /**
     * getCreatedFromResId gives the drawable resource a background came from, so selection is
     * checked by resource id rather than by pixels.
     */
    static int background(MainActivity activity, int id) {
        return shadowOf(shown(activity).getView().findViewById(id).getBackground()).getCreatedFromResId();
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) shown(activity).getView().findViewById(id)).getText().toString();
    }

    @Test
    public void threePlansShowTheConfigAndFollowTheChosenPlan() {
        MainActivity activity = throughFunnel("three_planes");
        View view = shown(activity).getView();
        assertEquals("Unlock all servers", text(activity, R.id.title));
        assertEquals("Try it free", text(activity, R.id.cont));
        // The week line shows before any tap, so week is the plan chosen by default.
        assertEquals("3 days free, then $2.99 a week", text(activity, R.id.trial_title));
        assertEquals(View.VISIBLE, view.findViewById(R.id.week_price).getVisibility());
        // The sample config sets yearPriceVisibility to false, as StartTest shows, and both year
        // views are GONE.
        assertEquals(View.GONE, view.findViewById(R.id.year_price).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.year_discount).getVisibility());
        click(activity, R.id.month);
        assertEquals(R.drawable.selected_bg, background(activity, R.id.month));
        assertEquals(R.drawable.not_selected_bg, background(activity, R.id.week));
        assertEquals("3 days free, then $6.99 a month", text(activity, R.id.trial_title));
        click(activity, R.id.privacy);
        // Robolectric records the started intent instead of launching it; its data is the policy
        // URL.
        assertEquals("https://provider.example/privacy.html", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void subscriptionIdsFollowTheCampaignElseOrganic() {
        throughFunnel("three_planes");
        // With the campaign reset to empty, the organic entry of the subscriptions list supplies
        // all three ids.
        assertEquals("organic.week organic.month organic.year", AppConfig.subscriptionIdWeek + " " + AppConfig.subscriptionIdMonth + " " + AppConfig.subscriptionIdYear);
        throughFunnel("one_plane");
        assertEquals("organic.one", AppConfig.subscriptionIdOnePlane);
        // Assigned directly, with no broadcast; the value stays for the rest of this test because
        // the reset only runs before each test.
        AppConfig.campaign = "utm_source=ads&utm_campaign=summer";
        throughFunnel("three_planes");
        assertEquals("summer.week summer.month summer.year", AppConfig.subscriptionIdWeek + " " + AppConfig.subscriptionIdMonth + " " + AppConfig.subscriptionIdYear);
        throughFunnel("one_plane");
        assertEquals("summer.one", AppConfig.subscriptionIdOnePlane);
    }

    @Test
    public void closingEitherPaywallShowsAnAdThenMain() {
        for (String premiumScreen : new String[]{"three_planes", "one_plane"}) {
            MainActivity activity = throughFunnel(premiumScreen);
            // The Appodeal class here only counts show calls, so one close must add exactly one.
            int ads = Appodeal.shown;
            click(activity, R.id.close);
            assertEquals(ads + 1, Appodeal.shown);
            assertTrue(shown(activity) instanceof MainFragment);
            // Closing just marked MainFragment as viewed, so the flag is cleared to let the next
            // throughFunnel start on the intro again.
            y.S1(activity, "MAIN_FRAGMENT_VIEWED", false);
        }
    }
}
