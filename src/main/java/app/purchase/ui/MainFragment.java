/*
 * Builds the main screen from fragment_main. It records in preferences that the screen was viewed
 * and labels the server button with the last saved country. A click swaps in
 * ServerSelectionFragment through MainActivity's static replaceFragment.
 */
package app.purchase.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.britappsfast.wolfvpn.R;
import com.jalnevo.wolfvpn.MainActivity;

import e.u.y;

/** Main screen: shows the last chosen server, which opens the server list. */
public class MainFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // The flag persists across starts; the tests show that a start with it set opens straight
        // on this screen.
        y.S1(getActivity(), "MAIN_FRAGMENT_VIEWED", true);
        Button server = view.findViewById(R.id.server);
        // Falls back to the usa string, shown as USA in the tests, until a pick has stored
        // LAST_COUNTRY.
        server.setText(y.s1(getActivity(), "LAST_COUNTRY", getString(R.string.usa)));
        server.setOnClickListener(v -> {
            MainActivity.replaceFragment(new ServerSelectionFragment(), true, true, true, false);
            MainActivity.vibrate();
        });
        return view;
    }
}
