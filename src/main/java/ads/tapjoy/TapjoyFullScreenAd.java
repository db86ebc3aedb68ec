/*
 * Wraps a Tapjoy placement as a full-screen ad. show displays the placement's content only when a
 * placement exists and reports content ready, and otherwise reports an internal error to the
 * listener. destroy detaches the video listener and drops the placement.
 */
package ads.tapjoy;

import android.app.Activity;

import com.appodealx.sdk.AdError;
import com.appodealx.sdk.FullScreenAdListener;
import com.appodealx.sdk.FullScreenAdObject;
import com.tapjoy.TJPlacement;
import com.tapjoy.Tapjoy;

import org.json.JSONObject;

public class TapjoyFullScreenAd extends FullScreenAdObject {

    public TJPlacement placement;
    public JSONObject config;
    public FullScreenAdListener listener;

    public TapjoyFullScreenAd(JSONObject config, FullScreenAdListener listener) {
        this.config = config;
        this.listener = listener;
    }

    @Override
    public void destroy() {
        // The null check means a second destroy call does nothing.
        if (placement != null) {
            placement.setVideoListener(null);
            placement = null;
        }
    }

    @Override
    public void show(Activity activity) {
        if (placement != null && placement.isContentReady()) {
            Tapjoy.setActivity(activity);
            placement.showContent();
        } else {
            listener.onFullScreenAdFailedToShow(AdError.InternalError);
        }
    }

}
