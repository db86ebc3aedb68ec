/*
 * Three-plan paywall screen. onCreateView inflates the layout, applies any non-null AppConfig
 * texts and visibility flags, and picks the week, month and year subscription ids for
 * AppConfig.campaign from AppConfig.subscriptions, writing them back into AppConfig. Tapping a
 * plan row records it in selectedPlan and swaps the row backgrounds. Continue maps selectedPlan to
 * one of those ids and calls activity.subscribe with continueAction. That callback and the close
 * button both end in handleClose, which may request an interstitial ad and then either opens
 * MainFragment or goes back through the back stack.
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

public class PremiumPlanesFragment extends Fragment implements View.OnClickListener {

    /**
     * The three plan rows. onClick gives the tapped row selected_bg and the other two
     * not_selected_bg, so only one row looks selected after any tap.
     */
    public LinearLayout weekButton, monthButton, yearButton;
    /**
     * Line under the Continue button. It holds the under-button text of the selected plan and
     * starts with the week text.
     */
    public TextView trialTitle;
    /**
     * 0 means week, 1 month and 2 year, as mapped in onClick. The default of 0 matches the week
     * text put into trialTitle on creation.
     */
    public int selectedPlan = 0;
    /**
     * Set only on a Continue tap, from the AppConfig id for selectedPlan, just before it is passed
     * to subscribe.
     */
    public String selectedSubscriptionId;
    public MainActivity activity;
    /**
     * Callback passed to activity.subscribe. It is null until onCreateView sets it to handleClose.
     */
    public PurchaseCallback continueAction;

    public PremiumPlanesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment can only attach to a MainActivity. Any other host throws
        // ClassCastException here.
        activity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_premium_planes, container, false);

        weekButton = view.findViewById(R.id.week);
        weekButton.setOnClickListener(this);
        monthButton = view.findViewById(R.id.month);
        monthButton.setOnClickListener(this);
        yearButton = view.findViewById(R.id.year);
        yearButton.setOnClickListener(this);
        ImageView mClose = view.findViewById(R.id.close);
        mClose.setOnClickListener(this);

        // The close button fades in after 2000 ms, and only when closeVisibility is set. Handler()
        // binds to the looper of the thread running onCreateView.
        if (AppConfig.closeVisibility)
            new Handler().postDelayed(new FadeInRunnable(mClose), 2000);

        // Each text override applies only when its AppConfig field is non-null. Otherwise the text
        // from the layout stays.
        if (AppConfig.titleText != null)
            ((TextView) view.findViewById(R.id.title)).setText(AppConfig.titleText);

        if (AppConfig.weekText != null)
            ((TextView) view.findViewById(R.id.week_title)).setText(AppConfig.weekText);

        TextView weekPrice = view.findViewById(R.id.week_price);
        if (AppConfig.weekPriceText != null)
            weekPrice.setText(AppConfig.weekPriceText);
        // Visibility is decided by weekPriceVisibility alone, so the price stays hidden even
        // when weekPriceText supplied a text.
        weekPrice.setVisibility(AppConfig.weekPriceVisibility ? View.VISIBLE : View.GONE);

        if (AppConfig.monthText != null)
            ((TextView) view.findViewById(R.id.month_title)).setText(AppConfig.monthText);

        TextView monthPrice = view.findViewById(R.id.month_price);
        if (AppConfig.monthPriceText != null)
            monthPrice.setText(AppConfig.monthPriceText);
        
        monthPrice.setVisibility(AppConfig.monthPriceVisibility ? View.VISIBLE : View.GONE);

        if (AppConfig.yearText != null)
            ((TextView) view.findViewById(R.id.year_title)).setText(AppConfig.yearText);

        TextView yearPrice = view.findViewById(R.id.year_price);
        TextView yearDiscount = view.findViewById(R.id.year_discount);
        if (AppConfig.yearPriceText != null)
            yearPrice.setText(AppConfig.yearPriceText);

        yearPrice.setVisibility(AppConfig.yearPriceVisibility ? View.VISIBLE : View.GONE);
        // The discount label follows yearPriceVisibility too, so the year price and its discount
        // are shown or hidden together.
        yearDiscount.setVisibility(AppConfig.yearPriceVisibility ? View.VISIBLE : View.GONE);

        Button mContinue = view.findViewById(R.id.cont);
        mContinue.setOnClickListener(this);

        if (AppConfig.buttonText != null)
            mContinue.setText(AppConfig.buttonText);

        trialTitle = view.findViewById(R.id.trial_title);
        if (AppConfig.underButtonTextWeek != null)
            trialTitle.setText(AppConfig.underButtonTextWeek);

        if (AppConfig.restoreText != null)
            ((TextView) view.findViewById(R.id.restore)).setText(AppConfig.restoreText);

        if (AppConfig.bottomText != null)
            ((TextView) view.findViewById(R.id.desc_text)).setText(AppConfig.bottomText);

        ScrollView mDescription = view.findViewById(R.id.bottom_desc);
        // The bottom description's scroll container is shown only when bottomTextVisibility is
        // true, whether or not bottomText was set.
        mDescription.setVisibility(AppConfig.bottomTextVisibility ? View.VISIBLE : View.GONE);

        TextView mPrivacy = view.findViewById(R.id.privacy);
        mPrivacy.setOnClickListener(this);
        TextView mTerms = view.findViewById(R.id.terms);
        mTerms.setOnClickListener(this);

        // Pick the subscription ids for the install campaign, falling back to the ORGANIC entry
        if (AppConfig.subscriptions != null) {
            JSONObject organicObject = null;
            // The first entry whose campaignParam occurs in campaign wins and breaks the loop.
            // The ORGANIC fallback is applied only on reaching the last index with no earlier
            // match, and a later ORGANIC entry replaces an earlier one. With no match and no
            // ORGANIC entry, the three subscription ids keep their previous values.
            for (int i = 0; i < AppConfig.subscriptions.length(); i++) {
                try {
                    JSONObject jsonObject = AppConfig.subscriptions.getJSONObject(i);
                    // This is a substring match. For example, a campaign of "promo_spring" matches
                    // an entry whose campaignParam is "promo", so with overlapping params the
                    // array order decides which entry wins.
                    if (AppConfig.campaign.contains(jsonObject.getString("campaignParam"))) {
                        AppConfig.subscriptionIdWeek = jsonObject.getString("subscription_id_week");
                        AppConfig.subscriptionIdMonth = jsonObject.getString("subscription_id_month");
                        AppConfig.subscriptionIdYear = jsonObject.getString("subscription_id_year");
                        break;
                    }

                    // An entry is recorded as the ORGANIC fallback only after its own substring
                    // check fails. With entries [ORGANIC, A, B] and a campaign matching neither A
                    // nor B, i=0 records ORGANIC and i=2 applies it.
                    if (jsonObject.getString("campaignParam").equals("ORGANIC")) organicObject = jsonObject;

                    if (i == AppConfig.subscriptions.length() - 1 && organicObject != null) {
                        AppConfig.subscriptionIdWeek = organicObject.getString("subscription_id_week");
                        AppConfig.subscriptionIdMonth = organicObject.getString("subscription_id_month");
                        AppConfig.subscriptionIdYear = organicObject.getString("subscription_id_year");
                    }
                } catch (JSONException e) {
                    // A JSONException, such as a missing key, is printed and the loop moves on to
                    // the next entry. If it happens at the last index, that iteration never
                    // reaches the ORGANIC fallback step.
                    e.printStackTrace();
                }
            }
        }

        // The method reference turns handleClose into the PurchaseCallback passed to subscribe on
        // each Continue tap.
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
                if (AppConfig.underButtonTextWeek != null)
                    trialTitle.setText(AppConfig.underButtonTextWeek);
                selectedPlan = 0;
                break;
            case R.id.month:
                weekButton.setBackgroundResource(R.drawable.not_selected_bg);
                monthButton.setBackgroundResource(R.drawable.selected_bg);
                yearButton.setBackgroundResource(R.drawable.not_selected_bg);
                if (AppConfig.underButtonTextMonth != null)
                    trialTitle.setText(AppConfig.underButtonTextMonth);
                selectedPlan = 1;
                break;
            case R.id.year:
                weekButton.setBackgroundResource(R.drawable.not_selected_bg);
                monthButton.setBackgroundResource(R.drawable.not_selected_bg);
                yearButton.setBackgroundResource(R.drawable.selected_bg);
                if (AppConfig.underButtonTextYear != null)
                    trialTitle.setText(AppConfig.underButtonTextYear);
                selectedPlan = 2;
                break;
            case R.id.cont:
                // Maps selectedPlan to its AppConfig id. The default branch uses the week id for
                // any value outside 0 to 2.
                switch (selectedPlan) {
                    case 0:
                        selectedSubscriptionId = AppConfig.subscriptionIdWeek;
                        break;
                    case 1:
                        selectedSubscriptionId = AppConfig.subscriptionIdMonth;
                        break;
                    case 2:
                        selectedSubscriptionId = AppConfig.subscriptionIdYear;
                        break;
                    default:
                        selectedSubscriptionId = AppConfig.subscriptionIdWeek;
                        break;
                }
                // The id is read from AppConfig at tap time, so it reflects the campaign selection
                // made in onCreateView.
                activity.subscribe(selectedSubscriptionId, continueAction);
                // vibrate runs right after the subscribe call returns.
                MainActivity.vibrate();
                break;
            case R.id.close: {
                handleClose();
                break;
            }
            case R.id.privacy:
                // The privacy and terms links open through an ACTION_VIEW intent, which the system
                // routes to an app that can handle the URI.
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
     * Shared exit for the close button and the purchase callback. The ad request always comes
     * before navigation.
     */
    public final void handleClose() {
        // The interstitial is requested only when y.o1 returns false for the IS_SUBSCRIBED key.
        if (!y.o1(getActivity(), "IS_SUBSCRIBED", false)) {
            Appodeal.show(getActivity(), Appodeal.INTERSTITIAL);
        }

        String name = "";
        // With at least two back stack entries, this reads the name of the entry just below the
        // top. With three entries, for example, it reads index 1. With zero or one entry, name
        // stays empty.
        if (MainActivity.fragmentManager.getBackStackEntryCount() > 1) {
            name =  MainActivity.fragmentManager.getBackStackEntryAt(MainActivity.fragmentManager.getBackStackEntryCount() - 2).getName();
        }

        // If the screen below is UnlockFragment, MainFragment replaces the current fragment
        // instead of popping back to it. In every other case the activity's back handling runs.
        if (name.equals("UnlockFragment")) {
            MainActivity.replaceFragment(new MainFragment(), true, true, true, true);
        } else {
            getActivity().onBackPressed();
        }

    }
}
