/*
 * The base for the app's Robolectric tests. Before each test it waits for leftover AsyncTasks,
 * routes new ones onto real threads that it tracks, loads the sample JSON into one local Backend
 * and resets the static state that outlives a test. Helpers then start MainActivity, wait for
 * tasks or conditions while pumping the paused main looper, click views in the shown fragment and
 * collect visible texts. Results that tasks post only run when a helper idles the looper, so tests
 * call finishTasks or waitFor after anything that goes to the backend.
 */
package com.jalnevo.wolfvpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.config.AppConfig;
import backend.Backend;

import com.britappsfast.wolfvpn.R;
import com.jalnevo.wolfvpn.receivers.InstallReferrer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the app as its launcher does, against the replacement backend serving its sample data. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so a single Backend on Backend.PORT serves every test in the JVM; it is created once
     * and only its data is reset.
     */
    protected static Backend backend;
    /** The threads of the app's AsyncTasks, so that a test can wait for them. */
    static final List<Thread> tasks = new CopyOnWriteArrayList<>();

    @Before
    public void serveSampleData() throws Exception {
        // Waits for tasks that a previous test left running before the executor is replaced, so
        // they can't write into the freshly reset state.
        finishTasks();
        // Every AsyncTask gets its own new thread, so network I/O really runs in the background
        // and the thread can be joined.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            Thread thread = new Thread(task);
            tasks.add(thread);
            thread.start();
        });
        if (backend == null) backend = new Backend(Backend.PORT);
        // The paths are relative to the working directory, so the tests must run from the project
        // root.
        backend.config = Files.readString(Path.of("stubs/server/config.json"));
        backend.remoteConfig = Files.readString(Path.of("stubs/server/remote-config.json"));
        // Clearing events lets tests index backend.events from 0, with first_open at index 0.
        backend.events.clear();
        AppConfig.premiumScreen = null;
        AppConfig.subscriptions = null;
        // The campaign and the receiver's referrer are cleared together, so a referrer from an
        // earlier test's broadcast is not carried over.
        AppConfig.campaign = InstallReferrer.referrer = "";
        // Android installs the manifest's providers at the app's start; Robolectric leaves it to us
        Application app = RuntimeEnvironment.getApplication();
        // Each provider named in the manifest is built and created with its own ProviderInfo, so
        // whatever it starts in onCreate is running before any activity is built.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers)
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
    }

    /** Starts MainActivity and waits for its first screen and the backend's config. */
    protected static MainActivity start() {
        // setup() runs create, start, resume and visible, so the activity's own tasks are already
        // started when it returns.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // finishTasks runs the config request and its main-thread result; waitFor then covers a
        // first screen that is only added later.
        finishTasks();
        waitFor(() -> shown(activity) != null);
        return activity;
    }

    /** Waits for the AsyncTasks started so far and runs what they left for the main thread. */
    protected static void finishTasks() {
        try {
            // join waits only for each task's background work; the results they post run at the
            // idle below.
            for (Thread thread : tasks) thread.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        tasks.clear();
        // idle runs every main-looper task that is due, including those the joined tasks posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts, and goes from the intro through UnlockFragment's Continue with premiumScreen. */
    protected static MainActivity throughFunnel(String premiumScreen) {
        MainActivity activity = start();
        // The first click leaves the intro for UnlockFragment.
        click(activity, R.id.cont);
        // Set only after start has loaded config.json, so this value overrides the backend's
        // before UnlockFragment's Continue reads it.
        AppConfig.premiumScreen = premiumScreen;
        click(activity, R.id.cont);
        return activity;
    }

    protected static Fragment shown(MainActivity activity) {
        // Null until a fragment has been added to frameLayout, which start waits past.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    /** Runs the main thread until condition holds, for 10 s at most. */
    protected static void waitFor(BooleanSupplier condition) {
        // The condition is checked again after the loop, so one that turns true on the last round
        // still passes.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** Clicks the view with id in the screen shown and lets the main thread run. */
    protected static void click(MainActivity activity, int id) {
        // Throws NullPointerException when no fragment is shown or its view has no such id.
        shown(activity).getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown views below view, in order. */
    protected static String texts(View view) {
        // Views that are INVISIBLE or GONE contribute nothing, and neither do their children.
        if (view.getVisibility() != View.VISIBLE) return "";
        // A TextView, Button and EditText included, counts as a leaf, and each of its texts is
        // followed by a newline.
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.append(texts(((ViewGroup) view).getChildAt(i)));
        return texts.toString();
    }
}
