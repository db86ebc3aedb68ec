package app.purchase.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
 * Paywall with three plans (week, month, year). Texts and visibility come from AppConfig fields,
 * and the chosen plan's subscription id goes to MainActivity.subscribe.
 */
public class PremiumPlanesFragment extends Fragment implements View.OnClickListener {

    public LinearLayout weekButton, monthButton, yearButton;
    public TextView trialTitle;
    /**
     * 0 = week, 1 = month, 2 = year. It starts at 0, so pressing Continue without tapping a plan
     * uses the week id.
     */
    public int selectedPlan = 0;
    public String selectedSubscriptionId;
    public MainActivity activity;
    public PurchaseCallback continueAction;

    public PremiumPlanesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity; any other host throws ClassCastException here.
        activity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_premium_planes, container, false);

        weekButton = (LinearLayout) view.findViewById(R.id.week);
        weekButton.setOnClickListener(this);
        monthButton = (LinearLayout) view.findViewById(R.id.month);
        monthButton.setOnClickListener(this);
        yearButton = (LinearLayout) view.findViewById(R.id.year);
        yearButton.setOnClickListener(this);
        ImageView mClose = (ImageView) view.findViewById(R.id.close);
        mClose.setOnClickListener(this);

        // The close button fades in after 2000 ms, and only when autoConnect is set. Handler()
        // binds to the looper of the thread running onCreateView.
        if (AppConfig.autoConnect)
            new Handler().postDelayed(new FadeInRunnable(mClose), 2000);

        // Each text override applies only when its field is non-null; otherwise the layout's own
        // text stays.
        if (AppConfig.dnsServer != null)
            ((TextView) view.findViewById(R.id.title)).setText(AppConfig.dnsServer);

        if (AppConfig.route != null)
            ((TextView) view.findViewById(R.id.week_title)).setText(AppConfig.route);

        TextView weekPrice = (TextView) view.findViewById(R.id.week_price);
        if (AppConfig.mtu != null)
            weekPrice.setText(AppConfig.mtu);
        // Visibility is decided by allowLan alone, so the price stays hidden even when mtu
        // supplied a text.
        weekPrice.setVisibility(AppConfig.allowLan ? View.VISIBLE : View.GONE);

        if (AppConfig.protocol != null)
            ((TextView) view.findViewById(R.id.month_title)).setText(AppConfig.protocol);

        TextView monthPrice = (TextView) view.findViewById(R.id.month_price);
        if (AppConfig.port != null)
            monthPrice.setText(AppConfig.port);
        
        monthPrice.setVisibility(AppConfig.useUdp ? View.VISIBLE : View.GONE);

        if (AppConfig.remark != null)
            ((TextView) view.findViewById(R.id.year_title)).setText(AppConfig.remark);

        TextView yearPrice = (TextView) view.findViewById(R.id.year_price);
        TextView yearDiscount = (TextView) view.findViewById(R.id.year_discount);
        if (AppConfig.logLevel != null)
            yearPrice.setText(AppConfig.logLevel);

        yearPrice.setVisibility(AppConfig.showAds ? View.VISIBLE : View.GONE);
        yearDiscount.setVisibility(AppConfig.showAds ? View.VISIBLE : View.GONE);

        Button mContinue = (Button) view.findViewById(R.id.cont);
        mContinue.setOnClickListener(this);

        if (AppConfig.userId != null)
            mContinue.setText(AppConfig.userId);

        trialTitle = (TextView) view.findViewById(R.id.trial_title);
        if (AppConfig.appVersion != null)
            trialTitle.setText(AppConfig.appVersion);

        if (AppConfig.region != null)
            ((TextView) view.findViewById(R.id.restore)).setText(AppConfig.region);

        if (AppConfig.timezone != null)
            ((TextView) view.findViewById(R.id.desc_text)).setText(AppConfig.timezone);

        ScrollView mDescription = (ScrollView) view.findViewById(R.id.bottom_desc);
        mDescription.setVisibility(AppConfig.firstRun ? View.VISIBLE : View.GONE);

        TextView mPrivacy = (TextView) view.findViewById(R.id.privacy);
        mPrivacy.setOnClickListener(this);
        TextView mTerms = (TextView) view.findViewById(R.id.terms);
        mTerms.setOnClickListener(this);

        // Pick the subscription ids for the install campaign, falling back to the ORGANIC entry
        if (AppConfig.serverJson != null) {
            JSONObject organicObject = null;
            // The first entry whose campaignParam occurs in statusText wins and breaks the loop.
            // The ORGANIC fallback is applied only on reaching the last index with no earlier
            // match, and a later ORGANIC entry replaces an earlier one. With no match and no
            // ORGANIC entry, caCert, privateKey and tlsAuth keep their previous values.
            for (int i = 0; i < AppConfig.serverJson.length(); i++) {
                try {
                    JSONObject jsonObject = AppConfig.serverJson.getJSONObject(i);
                    if (AppConfig.statusText.contains(jsonObject.getString("campaignParam"))) {
                        AppConfig.caCert = jsonObject.getString("subscription_id_week");
                        AppConfig.privateKey = jsonObject.getString("subscription_id_month");
                        AppConfig.tlsAuth = jsonObject.getString("subscription_id_year");
                        break;
                    }

                    if (jsonObject.getString("campaignParam").equals("ORGANIC")) organicObject = jsonObject;

                    if (i == AppConfig.serverJson.length() - 1 && organicObject != null) {
                        AppConfig.caCert = organicObject.getString("subscription_id_week");
                        AppConfig.privateKey = organicObject.getString("subscription_id_month");
                        AppConfig.tlsAuth = organicObject.getString("subscription_id_year");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The same close path is handed to subscribe, so a purchase and the close button can
        // finish the same way.
        continueAction = this::handleClose;

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.week:
                weekButton.setBackgroundResource(R.drawable.selected_bg);
                monthButton.setBackgroundResource(R.drawable.not_selected_bg);
                yearButton.setBackgroundResource(R.drawable.not_selected_bg);
                // A null field leaves the previously shown plan's trial text in place.
                if (AppConfig.appVersion != null)
                    trialTitle.setText(AppConfig.appVersion);
                selectedPlan = 0;
                break;
            case R.id.month:
                weekButton.setBackgroundResource(R.drawable.not_selected_bg);
                monthButton.setBackgroundResource(R.drawable.selected_bg);
                yearButton.setBackgroundResource(R.drawable.not_selected_bg);
                if (AppConfig.deviceId != null)
                    trialTitle.setText(AppConfig.deviceId);
                selectedPlan = 1;
                break;
            case R.id.year:
                weekButton.setBackgroundResource(R.drawable.not_selected_bg);
                monthButton.setBackgroundResource(R.drawable.not_selected_bg);
                yearButton.setBackgroundResource(R.drawable.selected_bg);
                if (AppConfig.language != null)
                    trialTitle.setText(AppConfig.language);
                selectedPlan = 2;
                break;
            case R.id.cont:
                switch (selectedPlan) {
                    case 0:
                        selectedSubscriptionId = AppConfig.caCert;
                        break;
                    case 1:
                        selectedSubscriptionId = AppConfig.privateKey;
                        break;
                    case 2:
                        selectedSubscriptionId = AppConfig.tlsAuth;
                        break;
                    default:
                        // Values set in this class are always 0 to 2; any other value maps to the
                        // week id.
                        selectedSubscriptionId = AppConfig.caCert;
                        break;
                }
                activity.subscribe(selectedSubscriptionId, continueAction);
                MainActivity.vibrate();
                break;
            case R.id.close: {
                handleClose();
                break;
            }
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
     * Shows an Appodeal interstitial when y.o1 returns false for "IS_SUBSCRIBED", then leaves this
     * screen.
     */
    public final void handleClose() {
        if (!y.o1(getActivity(), "IS_SUBSCRIBED", false)) {
            Appodeal.show(getActivity(), Appodeal.INTERSTITIAL);
        }

        String name = "";
        // Reads the entry below the top one. For example, stack [UnlockFragment, this] gives count
        // 2, index 0 is "UnlockFragment", and MainFragment replaces this screen. With fewer than
        // two entries the name stays empty and the back path is taken.
        if (MainActivity.fragmentManager.getBackStackEntryCount() > 1) {
            name =  MainActivity.fragmentManager.getBackStackEntryAt(MainActivity.fragmentManager.getBackStackEntryCount() - 2).getName();
        }

        if (name.equals("UnlockFragment")) {
            MainActivity.replaceFragment(new MainFragment(), true, true, true, true);
        } else {
            getActivity().onBackPressed();
        }

    }
}
