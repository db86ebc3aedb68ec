/*
 * Intro screen whose single Continue button routes onward. It goes to MainFragment when
 * AppConfig.premiumScreen is null or y.o1 returns true for IS_SUBSCRIBED. Otherwise it goes to the
 * paywall named by premiumScreen, or to MainFragment for an unknown name. Every branch vibrates
 * after navigating.
 */
package app.purchase.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.jalnevo.wolfvpn.MainActivity;
import com.britappsfast.wolfvpn.R;

import e.u.y;

import app.config.AppConfig;

public class UnlockFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unlock, container, false);

        Button button = view.findViewById(R.id.cont);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // non-subscribers are sent to the configured premium screen
                if (AppConfig.premiumScreen == null || y.o1(getActivity(), "IS_SUBSCRIBED", false)) {
                    MainActivity.replaceFragment(new MainFragment(), true, true, true, true);
                } else {
                    switch (AppConfig.premiumScreen) {
                        case "one_plane":
                            // Both paywalls are opened with false as the last replaceFragment
                            // argument, while every MainFragment branch passes true.
                            MainActivity.replaceFragment(new StartPremiumFragment(), true, true, true, false);
                            break;
                        case "three_planes":
                            MainActivity.replaceFragment(new PremiumPlanesFragment(), true, true, true, false);
                            break;
                        // Any premiumScreen other than "one_plane" or "three_planes" also leads to
                        // MainFragment.
                        default:
                            MainActivity.replaceFragment(new MainFragment(), true, true, true, true);
                            break;
                    }
                }
                MainActivity.vibrate();
            }
        });
        return view;
    }

}
