/*
 * Hosts the app's screens in one fragment container and loads start-up data. onCreate must run
 * before anything else here, because it stores the fragment manager and vibrator in static fields
 * that replaceFragment and vibrate read. It then starts a config task whose result fills AppConfig
 * fields and, through loadServers, the server list. It also builds a fetch-then-activate task
 * chain on remoteConfig, and that chain's completion listener shows the first screen: MainFragment
 * or IntroFragment, depending on the MAIN_FRAGMENT_VIEWED check. Both tasks finish independently,
 * so their order relative to each other is not fixed.
 */
package com.jalnevo.wolfvpn;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Vibrator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import billing.iab.PurchaseActivity;
import app.config.AppConfig;
import app.referrer.ReferrerTasks;
import app.model.ServerInfo;
import app.vpn.base.ui.IntroFragment;
import app.purchase.ui.MainFragment;

import com.appodeal.ads.Appodeal;
import com.britappsfast.wolfvpn.R;
import com.google.android.gms.common.api.internal.LifecycleActivity;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import e.u.y;

import f.j.b.d.f.h_2;
import f.j.b.d.f.s;
import f.j.c.c;
import f.j.c.s.d_2;
import f.j.c.s.e_2;
import f.j.c.s.f_2;
import f.j.c.s.k_2;
import f.j.c.s.n_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends PurchaseActivity {
    /**
     * Static and assigned in onCreate, so replaceFragment fails with a NullPointerException if it
     * is called before any MainActivity has been created. A newer activity instance overwrites the
     * previous one's manager.
     */
    public static FragmentManager fragmentManager;
    /**
     * Assigned in onCreate before the fetch chain is built. The completion listener reads
     * "welcome" and "subscriptions" from it only when activation succeeded. If "subscriptions" is
     * not valid JSON, the earlier AppConfig.subscriptions value is kept.
     */
    public f_2 remoteConfig;
    /**
     * May stay null if no vibrator service is returned, which is why vibrate checks it before
     * every use.
     */
    public static Vibrator vibrator;
    /**
     * Always swaps the content of R.id.frameLayout. With forward=true, the new fragment enters
     * from the right and a back press reverses it by entering from the left; forward=false mirrors
     * both pairs. The back-stack entry is named by the fragment's simple class name, so two
     * entries of the same class share one name. Because the transaction uses commit, calling this
     * after the activity's state has been saved throws IllegalStateException.
     */
    public static void replaceFragment(final Fragment fragment, final boolean animate, final boolean forward, final boolean addToBackStack, final boolean removeAll) {FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction(); if (animate) {if (forward)
            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right); else fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_left);} if (addToBackStack)fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName()); fragmentTransaction.replace(R.id.frameLayout, fragment); fragmentTransaction.commit();}
    /**
     * A 25 ms pulse, skipped silently when no vibrator was obtained.
     */
    public static void vibrate() {if (vibrator != null) vibrator.vibrate(25);}
    /**
     * Replaces AppConfig.servers with a new list, then checks every JSON entry against each
     * country, so the list follows resource order rather than JSON order. For example, countries
     * [A, B] and JSON [B, X, A] give A then B, and X is dropped. A name listed twice in the JSON
     * yields two entries. An entry missing any of the four keys is skipped by its JSONException,
     * once for each country. Indexing assumes the countries array is at least as long as the flags
     * array. The ServerInfo flag is the negation of "premium".
     */
    public final void loadServers(final JSONArray servers) {AppConfig.servers = new ArrayList<>(); String[] server_countries = getResources().getStringArray(R.array.countries); TypedArray server_flags = getResources().obtainTypedArray(R.array.countries_flags); for (int i = 0; i < server_flags.length(); i++) {for (int j = 0; j < servers.length(); j++) {try {String name = servers.getJSONObject(j).getString("name"); boolean premium = servers.getJSONObject(j).getBoolean("premium"); String config = servers.getJSONObject(j).getString("config"); String password = servers.getJSONObject(j).getString("password"); if (server_countries[i].equals(name)) {AppConfig.servers.add(new ServerInfo(server_countries[i], server_flags.getResourceId(i, 0), !premium, config, password));} } catch (JSONException e) {e.printStackTrace();}}} server_flags.recycle();}
    /**
     * FIRST_OPEN is cleared before the event task starts, so first_open is sent once while that
     * preference stays stored. The config is applied on this thread when its task completes, which
     * may be after the first fragment is shown. A missing key stops the assignments at that point,
     * leaving earlier fields updated and servers not loaded. The first fragment is shown only after
     * remote config activation completes, whether or not it succeeded.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {super.onCreate(savedInstanceState); setContentView(R.layout.activity_main); fragmentManager = getSupportFragmentManager(); vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE); if (y.o1(this, "FIRST_OPEN", true)) {y.S1(this, "FIRST_OPEN", false); new ReferrerTasks().new EventTask(this, "first_open").execute();} new ReferrerTasks().new ConfigTask(this) {@Override protected void onPostExecute(JSONObject data) {try {AppConfig.premiumScreen = data.getString("screen"); AppConfig.closeVisibility = data.getBoolean("close_visibility"); AppConfig.titleText = data.getString("title_text"); AppConfig.weekText = data.getString("week_text"); AppConfig.weekPriceText = data.getString("week_price_text"); AppConfig.weekPriceVisibility = data.getBoolean("week_price_visibility"); AppConfig.monthText = data.getString("month_text"); AppConfig.monthPriceText = data.getString("month_price_text"); AppConfig.monthPriceVisibility = data.getBoolean("month_price_visibility"); AppConfig.yearText = data.getString("year_text"); AppConfig.yearPriceText = data.getString("year_price_text"); AppConfig.yearPriceVisibility = data.getBoolean("year_price_visibility"); AppConfig.buttonText = data.getString("button_text"); AppConfig.underButtonTextWeek = data.getString("under_btn_text_week"); AppConfig.underButtonTextMonth = data.getString("under_btn_text_month"); AppConfig.underButtonTextYear = data.getString("under_btn_text_year"); AppConfig.restoreText = data.getString("restore_text"); AppConfig.bottomText = data.getString("bottom_text"); AppConfig.bottomTextVisibility = data.getBoolean("bottom_text_visibility"); AppConfig.titleText2 = data.getString("title_text2"); AppConfig.mainText2 = data.getString("main_text2"); AppConfig.buttonText2 = data.getString("button_text2"); AppConfig.underButton2Text = data.getString("under_btn2_text"); AppConfig.bottomText2 = data.getString("bottom_text2"); loadServers(data.getJSONArray("servers"));} catch (Exception e) {e.printStackTrace();}}}.execute(); c app = c.b(); app.a(); remoteConfig = app.d.a(n_2.class).c(); k_2.b configSettings = new k_2.b(); k_2 firebaseRemoteConfigSettings = new k_2(configSettings, null); Tasks.c(remoteConfig.b, new e_2(remoteConfig, firebaseRemoteConfigSettings)); f.j.c.s.p.k_2 fetchHandler = remoteConfig.f_3; long minimumFetchInterval = fetchHandler.h.a.getLong("minimum_fetch_interval_in_seconds", f.j.c.s.p.k_2.j); /* developer mode fetches without waiting for the interval */ long fetchInterval = fetchHandler.h.a.getBoolean("is_developer_mode_enabled", false) ? 0L : minimumFetchInterval; Task fetchTask = fetchHandler.f_3.b().f(fetchHandler.c, cachedTask -> f.j.c.s.p.k_2.b(fetchHandler, fetchInterval, cachedTask)); d_2 continuation = d_2.a; Task activateTask = fetchTask.k(TaskExecutors.a, continuation).k(remoteConfig.b, new f.j.c.s.b(remoteConfig)); OnCompleteListener<Boolean> listener = new OnCompleteListener<Boolean>() {@Override
    public void a(Task<Boolean> task) {if (task.j()) {AppConfig.welcome = remoteConfig.a("welcome"); try {AppConfig.subscriptions = new JSONArray(remoteConfig.a("subscriptions"));} catch (JSONException e) {e.printStackTrace();}} if (y.o1(MainActivity.this, "MAIN_FRAGMENT_VIEWED", false)) {replaceFragment(new MainFragment(), false, true, false, false);} else {replaceFragment(new IntroFragment(), false, true, false, false);}}}; s taskImpl = (s) activateTask; h_2 completeListener = new h_2<>(TaskExecutors.a, listener); taskImpl.b.b(completeListener); /* tie the listener to this activity's lifecycle */ LifecycleFragment lifecycleFragment = LifecycleCallback.c(new LifecycleActivity(this)); s.a stopCallback = lifecycleFragment.c("TaskOnStopCallback", s.a.class); if (stopCallback == null) {stopCallback = new s.a(lifecycleFragment);} synchronized (stopCallback.b) {stopCallback.b.add(new WeakReference(completeListener));} taskImpl.o(); Appodeal.initialize(this, "YOUR_APPODEAL_APP_KEY", 131, true); Appodeal.setTesting(false);}
}
