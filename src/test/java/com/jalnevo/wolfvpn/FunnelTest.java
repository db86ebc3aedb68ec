/*
 * Checks the order of screens. A fresh start shows IntroFragment, whose Continue leads to
 * UnlockFragment. UnlockFragment's Continue then picks by AppConfig.premiumScreen: one_plane gives
 * StartPremiumFragment, three_planes gives PremiumPlanesFragment and lifetime gives MainFragment.
 * A stored IS_SUBSCRIBED skips the paywall, and once MainFragment has been seen, a new start opens
 * on it.
 */
package com.jalnevo.wolfvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.purchase.ui.MainFragment;
import app.purchase.ui.PremiumPlanesFragment;
import app.purchase.ui.StartPremiumFragment;
import app.purchase.ui.UnlockFragment;
import app.vpn.base.ui.IntroFragment;

import com.britappsfast.wolfvpn.R;

import e.u.y;

import org.junit.Test;

public class FunnelTest extends AppTest {

    @Test
    public void introLeadsToUnlockWhoseContinueRoutesByAuthType() {
        MainActivity activity = start();
        assertTrue(shown(activity) instanceof IntroFragment);
        click(activity, R.id.cont);
        assertTrue(shown(activity) instanceof UnlockFragment);
        // Each throughFunnel builds a new activity, so the three cases don't depend on one
        // another's screens.
        assertTrue(shown(throughFunnel("one_plane")) instanceof StartPremiumFragment);
        assertTrue(shown(throughFunnel("three_planes")) instanceof PremiumPlanesFragment);
        assertTrue(shown(throughFunnel("lifetime")) instanceof MainFragment);
    }

    @Test
    public void subscribersGoToMainWhichLaterStartsShow() {
        MainActivity activity = start();
        // Written through the first activity, but preferences belong to the app, so the next
        // activity reads the same value.
        y.S1(activity, "IS_SUBSCRIBED", true);
        assertTrue(shown(throughFunnel("three_planes")) instanceof MainFragment);
        assertEquals(MainFragment.class, shown(start()).getClass());
    }
}
