/*
 * Checks what happens at launch. The backend config fills AppConfig's texts, flags and server
 * list, and first_open is sent only on the first start. A slow backend neither blocks the activity
 * nor loses the config, and loadServers keeps only complete entries with known names. An install
 * referrer broadcast becomes AppConfig.campaign and goes with events. Remote config is activated
 * before the first screen, is kept for its minimum interval, and is not needed for the first
 * screen to show.
 */
package com.jalnevo.wolfvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.config.AppConfig;
import app.model.ServerInfo;
import app.vpn.base.ui.IntroFragment;

import com.britappsfast.wolfvpn.R;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class StartTest extends AppTest {

    @Test
    public void firstStartShowsIntro() {
        MainActivity activity = start();
        assertTrue(shown(activity) instanceof IntroFragment);
        // Prints the first screen's visible texts to the test output instead of asserting them.
        System.out.println("First screen, " + shown(activity).getClass().getSimpleName() + ":\n" + texts(shown(activity).getView()));
    }

    @Test
    public void startLoadsConfigAndServersAndSendsFirstOpenOnce() {
        start();
        // These values come from stubs/server/config.json.
        assertEquals("three_planes", AppConfig.premiumScreen);
        assertEquals("Unlock all servers", AppConfig.titleText);
        assertFalse(AppConfig.yearPriceVisibility);
        assertEquals("Cancel any time.", AppConfig.bottomText2);
        StringBuilder servers = new StringBuilder();
        for (ServerInfo server : AppConfig.servers) servers.append(server.name).append(server.isFree ? " free, " : ", ");
        assertEquals("USA free, Germany, France free, Japan, ", servers.toString());
        // flag holds a drawable resource id, not text.
        assertEquals(R.drawable.flag_germany, AppConfig.servers.get(1).flag);
        start();
        // The second start in the same test sends no second first_open.
        assertEquals(1, backend.events.size());
        assertEquals("first_open", backend.events.get(0)[0]);
    }

    @Test
    public void startGoesOnWhileTheBackendIsSlow() {
        CountDownLatch answered = new CountDownLatch(1);
        // Each task thread waits up to 5 s on the latch before it runs, imitating a slow backend;
        // these threads are not added to tasks, so finishTasks would not wait for them.
        ShadowPausedAsyncTask.overrideExecutor(task -> new Thread(() -> {
            try {
                answered.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            task.run();
        }).start());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup() has already returned while the config task is held, so premiumScreen is still
        // null from the reset.
        assertNull(AppConfig.premiumScreen);
        answered.countDown();
        waitFor(() -> shown(activity) instanceof IntroFragment && "three_planes".equals(AppConfig.premiumScreen));
    }

    @Test
    public void loadServersDropsUnknownNamesAndIncompleteEntries() throws Exception {
        // Atlantis is dropped as an unknown name and Japan because it has no password, while
        // Canada is kept.
        start().loadServers(new JSONArray("[{\"name\": \"Atlantis\", \"premium\": false, \"config\": \"c\", \"password\": \"p\"},"
                + "{\"name\": \"Japan\", \"premium\": false, \"config\": \"c\"},"
                + "{\"name\": \"Canada\", \"premium\": true, \"config\": \"c\", \"password\": \"p\"}]"));
        assertEquals(1, AppConfig.servers.size());
        assertEquals("Canada", AppConfig.servers.get(0).name);
        // premium true gives isFree false.
        assertFalse(AppConfig.servers.get(0).isFree);
    }

    @Test
    public void installReferrerBecomesTheCampaignAndGoesWithEvents() {
        // The Play Store's install referrer broadcast; the referrer extra is what becomes the
        // campaign.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_campaign=summer"));
        // The broadcast is delivered on the main looper, which waitFor pumps.
        waitFor(() -> AppConfig.campaign.equals("utm_campaign=summer"));
        start();
        // Element 1 of a recorded event is its referrer, here the referrer of first_open.
        assertEquals("utm_campaign=summer", backend.events.get(0)[1]);
    }

    @Test
    public void remoteConfigIsActivatedBeforeTheFirstScreen() {
        MainActivity activity = start();
        assertEquals("Welcome to Wolf VPN", AppConfig.welcome);
        // In the sample remote config, element 1 of subscriptions is the organic entry, whose
        // campaignParam is ORGANIC.
        assertEquals("ORGANIC", AppConfig.subscriptions.optJSONObject(1).optString("campaignParam"));
        assertTrue(shown(activity) instanceof IntroFragment);
    }

    @Test
    public void fetchedRemoteConfigIsKeptForTheMinimumInterval() {
        start();
        // Changed only after the first fetch, so the second start must keep the value it already
        // has.
        backend.remoteConfig = "{\"welcome\": \"Hello again\"}";
        start();
        assertEquals("Welcome to Wolf VPN", AppConfig.welcome);
    }

    @Test
    public void aStopBeforeActivationCancelsTheFirstScreen() throws Exception {
        // Created, started and stopped without ever resuming, then the looper is pumped for about
        // 1 s (50 rounds of 20 ms) so that any delayed screen would have had time to appear.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().stop().get();
        for (int i = 0; i < 50; i++, Thread.sleep(20)) shadowOf(Looper.getMainLooper()).idle();
        assertNull(shown(activity));
    }

    @Test
    public void withoutRemoteConfigTheFirstScreenStillShows() {
        // With no remote config data on the backend, the first screen must still appear, and
        // subscriptions stay null from the reset.
        backend.remoteConfig = null;
        assertTrue(shown(start()) instanceof IntroFragment);
        assertNull(AppConfig.subscriptions);
    }
}
