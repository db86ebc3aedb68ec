/*
 * Single-plan paywall. onCreateView inflates the layout, applies any non-null AppConfig texts with
 * the 2 suffix, and picks subscriptionIdOnePlane for AppConfig.campaign from
 * AppConfig.subscriptions, writing it into AppConfig. Privacy and terms taps open external views.
 * dismissAndProceed may request an interstitial and then always replaces the screen with
 * MainFragment, with no back-stack check like the three-plan screen has.
 */
package app.purchase.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.appodeal.ads.Appodeal;
import com.jalnevo.wolfvpn.MainActivity;
import com.britappsfast.wolfvpn.R;

import app.config.AppConfig;

import billing.iab.callback.PurchaseCallback;

import e.u.y;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single-plan paywall. Start subscribes with AppConfig.subscriptionIdOnePlane, and both the close
 * button and the callback handed to subscribe lead to dismissAndProceed.
 */
public class StartPremiumFragment extends Fragment implements View.OnClickListener {

    public StartPremiumFragment() {
        // Required empty public constructor
    }

    /**
     * Set by onAttach. The cast there means the host must be a MainActivity.
     */
    public MainActivity activity;

    /**
     * Null until onCreateView runs, then a method reference to dismissAndProceed.
     */
    public PurchaseCallback continueAction;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MainActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_start_premium, container, false);

        ImageView mClose = view.findViewById(R.id.close);
        mClose.setOnClickListener(this);

        // Unlike the three-plan screen, the close button always fades in after 2000 ms, with no
        // closeVisibility check.
        new Handler().postDelayed(new FadeInRunnable(mClose), 2000);

        Button startButton = view.findViewById(R.id.start);
        // Attaches the pulse animation from R.anim.pulse_button to the Start button.
        startButton.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.pulse_button));
        startButton.setOnClickListener(this);

        TextView mPrivacy = view.findViewById(R.id.privacy);
        mPrivacy.setOnClickListener(this);
        TextView mTerms = view.findViewById(R.id.terms);
        mTerms.setOnClickListener(this);

        // Each override applies only when its field is non-null. Otherwise the text from the
        // layout remains.
        if (AppConfig.titleText2 != null)
            ((TextView) view.findViewById(R.id.title)).setText(AppConfig.titleText2);

        if (AppConfig.mainText2 != null)
            ((TextView) view.findViewById(R.id.description)).setText(AppConfig.mainText2);

        if (AppConfig.buttonText2 != null)
            startButton.setText(AppConfig.buttonText2);

        if (AppConfig.underButton2Text != null)
            ((TextView) view.findViewById(R.id.trial_title)).setText(AppConfig.underButton2Text);

        if (AppConfig.bottomText2 != null)
            ((TextView) view.findViewById(R.id.desc_text)).setText(AppConfig.bottomText2);

        // Pick the subscription id for the install campaign, falling back to the ORGANIC entry
        if (AppConfig.subscriptions != null) {
            JSONObject organicObject = null;
            // Same selection as the three-plan screen, but only subscription_id_one_plane goes
            // into subscriptionIdOnePlane. The first match breaks the loop, ORGANIC applies only at
            // the last index, and with neither, subscriptionIdOnePlane keeps its previous value.
            for (int i = 0; i < AppConfig.subscriptions.length(); i++) {
                try {
                    JSONObject jsonObject = AppConfig.subscriptions.getJSONObject(i);
                    // This is a substring match. For example, a campaign of "promo_spring" matches
                    // an entry whose campaignParam is "promo", so an earlier, broader param
                    // shadows later entries.
                    if (AppConfig.campaign.contains(jsonObject.getString("campaignParam"))) {
                        AppConfig.subscriptionIdOnePlane = jsonObject.getString("subscription_id_one_plane");
                        break;
                    }

                    if (jsonObject.getString("campaignParam").equals("ORGANIC")) organicObject = jsonObject;

                    // Example: with entries [A, ORGANIC] and a campaign matching neither, i=1
                    // records ORGANIC and, because it is the last index, copies its
                    // subscription_id_one_plane.
                    if (i == AppConfig.subscriptions.length() - 1 && organicObject != null) {
                        AppConfig.subscriptionIdOnePlane = organicObject.getString("subscription_id_one_plane");
                    }
                } catch (JSONException e) {
                    // A JSONException, such as an entry without subscription_id_one_plane, is
                    // printed and the next entry is tried. A failure at the last index skips the
                    // fallback.
                    e.printStackTrace();
                }
            }
        }

        // The method reference binds this fragment's dismissAndProceed as the PurchaseCallback and
        // is recreated on every onCreateView.
        continueAction = this::dismissAndProceed;

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismissAndProceed();
                break;
            case R.id.start:
                // If the selection loop set nothing, subscriptionIdOnePlane holds whatever value it
                // had before.
                activity.subscribe(AppConfig.subscriptionIdOnePlane, continueAction);
                MainActivity.vibrate();
                break;
            case R.id.privacy:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://provider.example/privacy.html")));
                break;
            case R.id.terms:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://provider.example/terms.html")));
                break;
        }
    }

    /**
     * Steps run in order: the interstitial request, then the MainFragment replacement, then
     * vibrate.
     */
    public final void dismissAndProceed() {
        // The ad is requested only when y.o1 returns false for the IS_SUBSCRIBED key.
        if (!y.o1(getActivity(), "IS_SUBSCRIBED", false)) {
            Appodeal.show(getActivity(), Appodeal.INTERSTITIAL);
        }

        MainActivity.replaceFragment(new MainFragment(), true, true, true, true);
        MainActivity.vibrate();
    }
}
