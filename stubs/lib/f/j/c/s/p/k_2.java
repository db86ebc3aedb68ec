// Stand-in for the remote-config library's fetch handler (shrunk name k_2): it fetches the key/values
// from the replacement server at the app's backend_url setting.
package f.j.c.s.p;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

import f.j.b.d.f.s;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class k_2 {
    public static final Executor EXECUTOR = Executors.newCachedThreadPool();
    /** The default minimum fetch interval: 12 hours, in seconds. */
    public static final long j = 43200;
    public final Metadata h, f_3;
    public final Executor c = EXECUTOR;
    final Context context;

    /** The metadata preferences (a), which also keep the last fetched values (b()). */
    public static class Metadata {
        public final SharedPreferences a;

        Metadata(Context context) {
            a = context.getSharedPreferences("frc_metadata", Context.MODE_PRIVATE);
        }

        /** A task of the last fetched values, null when nothing was fetched. */
        public Task<JSONObject> b() {
            try {
                String fetched = a.getString("fetched", null);
                return s.of(fetched == null ? null : new JSONObject(fetched), null);
            } catch (JSONException e) {
                return s.of(null, e);
            }
        }
    }

    public k_2(Context context) {
        this.context = context;
        h = f_3 = new Metadata(context);
    }

    /** The cached values while younger than interval seconds, else a fetch, stored with its time. */
    public static Task<JSONObject> b(k_2 handler, long interval, Task<JSONObject> cachedTask) {
        SharedPreferences metadata = handler.h.a;
        long now = System.currentTimeMillis();
        if (cachedTask.j() && ((s<JSONObject>) cachedTask).result != null
                && now - metadata.getLong("fetch_time", 0) < interval * 1000) return cachedTask;
        try {
            Context context = handler.context;
            String url = context.getString(context.getResources().getIdentifier("backend_url", "string", context.getPackageName()));
            HttpURLConnection connection = (HttpURLConnection) new URL(url + "remote-config").openConnection();
            int timeout = (int) metadata.getLong("fetch_timeout_in_seconds", 60) * 1000;
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
                String fetched = in.useDelimiter("\\A").next();
                JSONObject values = new JSONObject(fetched);
                metadata.edit().putString("fetched", fetched).putLong("fetch_time", now).commit();
                return s.of(values, null);
            }
        } catch (Exception e) {
            return s.of(null, e);
        }
    }
}
