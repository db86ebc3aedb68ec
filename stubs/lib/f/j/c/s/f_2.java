// Stand-in for the remote-config library's config (shrunk name f_2): b its executor, f_3 its fetch
// handler, a(key) the activated value.
package f.j.c.s;

import android.content.Context;

import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public class f_2 {
    public final Executor b = f.j.c.s.p.k_2.EXECUTOR;
    public final f.j.c.s.p.k_2 f_3;

    f_2(Context context) {
        f_3 = new f.j.c.s.p.k_2(context);
    }

    /** The activated value of key, empty when there is none. */
    public String a(String key) {
        try {
            return new JSONObject(f_3.h.a.getString("activated", "{}")).optString(key, "");
        } catch (JSONException e) {
            return "";
        }
    }
}
