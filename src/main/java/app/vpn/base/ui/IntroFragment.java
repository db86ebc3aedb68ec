/*
 * The first-run screen, inflated from fragment_intro. Its cont button swaps in UnlockFragment
 * through MainActivity's static replaceFragment and vibrates as feedback. The tests show this is
 * the screen a fresh start opens on.
 */
package app.vpn.base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.britappsfast.wolfvpn.R;
import com.jalnevo.wolfvpn.MainActivity;

import app.purchase.ui.UnlockFragment;

/** First-run screen: Continue leads to UnlockFragment. */
public class IntroFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro, container, false);
        view.findViewById(R.id.cont).setOnClickListener(v -> {
            MainActivity.replaceFragment(new UnlockFragment(), true, true, true, false);
            MainActivity.vibrate();
        });
        return view;
    }
}
