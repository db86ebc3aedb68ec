/*
 * Talks to the backend over HttpURLConnection. request joins the backend_url string with a path,
 * and the two AsyncTasks run it off the main thread: one posts an event form, the other fetches
 * and parses the config. Both tasks keep the application context rather than the one passed in, so
 * a task that outlives its Activity does not hold that Activity. Failures are printed and
 * swallowed: EventTask just ends, and ConfigTask yields null, which whoever uses its result has to
 * handle. Both are non-static inner classes, so a task can only be created through a ReferrerTasks
 * instance.
 */
package app.referrer;

import android.content.Context;
import android.os.AsyncTask;

import com.britappsfast.wolfvpn.R;
import com.jalnevo.wolfvpn.receivers.InstallReferrer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONObject;

/** The app's backend, at the R.string.backend_url setting: its config and the app's events. */
public class ReferrerTasks {

    /** GETs path, or POSTs body to it when body is not null, and returns the answer. */
    static String request(Context context, String path, String body) throws Exception {
        // path is appended with no separator, so backend_url has to end where the path begins, for
        // example with a slash before config.
        HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(R.string.backend_url) + path).openConnection();
        // Each phase is capped at 10 s, so a dead backend ends the task with an exception instead
        // of holding its thread; StartTest shows the start carrying on meanwhile.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        if (body != null) {
            // Turning on output makes HttpURLConnection send a POST; without a body the request
            // stays a GET.
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // answer as one token, and an empty answer gives "". A status of 400 or more makes
            // getInputStream throw, and the tasks catch that.
            return in.useDelimiter("\\A").hasNext() ? in.next() : "";
        }
    }

    /** Posts the event's name with the install referrer. */
    public class EventTask extends AsyncTask<Void, Void, Void> {
        final Context context;
        final String name;

        public EventTask(Context context, String name) {
            this.context = context.getApplicationContext();
            this.name = name;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // A referrer not yet received is sent as an empty value, because URLEncoder.encode
                // throws on null.
                String referrer = InstallReferrer.referrer == null ? "" : InstallReferrer.referrer;
                // Gives a form such as name=first_open&referrer=utm_campaign%3Dsummer; encoding
                // keeps the = and & inside values from splitting the fields.
                request(context, "event", "name=" + URLEncoder.encode(name, "UTF-8") + "&referrer=" + URLEncoder.encode(referrer, "UTF-8"));
            } catch (Exception e) {
                // A failed event is only printed and is never retried.
                e.printStackTrace();
            }
            return null;
        }
    }

    /** Its result is the backend's config, or null when it can't be had. */
    public class ConfigTask extends AsyncTask<Void, Void, JSONObject> {
        final Context context;

        public ConfigTask(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            try {
                // An empty or non-object answer makes JSONObject throw, so it also ends as null.
                return new JSONObject(request(context, "config", null));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
