// Stand-in for the Tapjoy SDK (not served): a placement whose content is ready when it is made so.
package com.tapjoy;

public class TJPlacement {
    public boolean contentReady, shown;
    public Object videoListener;

    public TJPlacement(boolean contentReady) {
        this.contentReady = contentReady;
    }

    public boolean isContentReady() {
        return contentReady;
    }

    /** Marks the content shown; there is no ad to play. */
    public void showContent() {
        shown = true;
    }

    /**
     * Never called here; Tapjoy calls it as video plays.
     */
    public void setVideoListener(Object videoListener) {
        this.videoListener = videoListener;
    }
}
