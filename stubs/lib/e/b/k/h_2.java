// Stand-in: the app's base activity under its shrunk name; it hands on to the real FragmentActivity.
package e.b.k;

import androidx.fragment.app.FragmentActivity;

public class h_2 extends FragmentActivity {
}
