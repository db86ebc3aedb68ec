/*
 * Checks the adapter's guard in show and its cleanup in destroy. With no placement, or a placement
 * that is not ready, show reports AdError.InternalError through the error callback. With a ready
 * placement it shows it and hands the activity to Tapjoy. destroy then drops the placement and
 * clears its video listener.
 */
package ads.tapjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.appodealx.sdk.AdError;
import com.tapjoy.TJPlacement;
import com.tapjoy.Tapjoy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The mediation SDK's part, as an example: it makes the adapter, hands it a placement, shows and destroys it. */
@RunWith(RobolectricTestRunner.class)
public class TapjoyFullScreenAdTest {

    @Test
    public void showsAReadyPlacementElseReportsAnInternalError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<AdError> errors = new ArrayList<>();
        // errors::add serves as the ad's error callback, so each reported error lands in the list.
        TapjoyFullScreenAd ad = new TapjoyFullScreenAd(new JSONObject(), errors::add);
        ad.show(activity);
        // A placement built with false is not ready, so this second show must fail like the first
        // one.
        ad.placement = new TJPlacement(false);
        ad.show(activity);
        assertEquals(List.of(AdError.InternalError, AdError.InternalError), errors);
        TJPlacement ready = new TJPlacement(true);
        // Any listener object will do here; it is set only so the test can see destroy clear it.
        ready.setVideoListener(errors);
        ad.placement = ready;
        ad.show(activity);
        assertTrue(ready.shown);
        // show has to pass the activity on to Tapjoy before the placement is shown.
        assertSame(activity, Tapjoy.activity);
        ad.destroy();
        assertNull(ad.placement);
        assertNull(ready.videoListener);
    }
}
