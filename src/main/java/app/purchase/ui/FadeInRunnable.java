/*
 * Fades its view from transparent to opaque over one second when run. As a Runnable it can be
 * handed to a Handler or View.post, and it must run on the view's UI thread.
 */
package app.purchase.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public final class FadeInRunnable implements Runnable {
    public final View view;

    public FadeInRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(1000);
        view.startAnimation(fadeIn);
        // The view is made visible alongside the 0 to 1 fade, so it stays shown after the 1000 ms
        // animation ends.
        view.setVisibility(View.VISIBLE);
    }
}
