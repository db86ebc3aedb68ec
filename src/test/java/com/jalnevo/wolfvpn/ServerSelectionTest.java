/*
 * Follows the server list from MainFragment. Opening it shows the sample servers with free badges
 * and the current pick checked. The search icon swaps in a search toolbar whose text filters the
 * list by name, ignoring case. Tapping a row saves the country, sets AppConfig.selectedServer and
 * returns to MainFragment, which then shows the new pick.
 */
package com.jalnevo.wolfvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;
import app.purchase.ui.MainFragment;

import com.britappsfast.wolfvpn.R;

import e.u.y;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ServerSelectionTest extends AppTest {

    /** Each row as name, free badge and check, laid out as a screen would. */
    static String rows(RecyclerView list) {
        // RecyclerView only creates row views during layout, so the list is measured and laid out
        // at 480 by 2000 px, tall enough for all four rows, before its children are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.append(((TextView) row.findViewById(R.id.name)).getText())
                    .append(row.findViewById(R.id.free).getVisibility() == View.VISIBLE ? " free" : "")
                    .append(((RadioButton) row.findViewById(R.id.radio)).isChecked() ? " checked" : "").append(", ");
        }
        return rows.toString();
    }

    @Test
    public void theListSearchesAndAPickIsKeptAndShownOnMain() {
        // Marked as viewed before start, so the app opens on MainFragment instead of the intro.
        y.S1(RuntimeEnvironment.getApplication(), "MAIN_FRAGMENT_VIEWED", true);
        MainActivity activity = start();
        // USA comes from the usa string default, since no LAST_COUNTRY has been saved yet.
        assertEquals("USA", ((TextView) shown(activity).getView().findViewById(R.id.server)).getText().toString());
        click(activity, R.id.server);
        View screen = shown(activity).getView();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals("USA free checked, Germany, France free, Japan, ", rows(list));
        click(activity, R.id.search);
        assertEquals(View.GONE, screen.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.search_toolbar).getVisibility());
        ((EditText) screen.findViewById(R.id.search_edit_text)).setText("AN");
        // The filtered count is not there at once, so waitFor polls until three items remain.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Germany, France free, Japan, ", rows(list));
        // In the filtered list, child 1 is France.
        list.getChildAt(1).performClick();
        waitFor(() -> shown(activity) instanceof MainFragment);
        // The pick is stored under LAST_COUNTRY, the key MainFragment reads for its button.
        assertEquals("France", y.s1(activity, "LAST_COUNTRY", null));
        assertEquals("France", AppConfig.selectedServer.name);
        assertEquals("France", ((TextView) shown(activity).getView().findViewById(R.id.server)).getText().toString());
    }
}
