/*
 * Server list screen. onCreateView builds a RecyclerView with a CountryAdapter over
 * AppConfig.servers. It also wires the search field to SearchFocusListener and SearchTextWatcher,
 * which reach back into this fragment for its context and adapter. onClick switches between the
 * normal toolbar and the search bar, and the back button hands off to the activity's back
 * handling.
 */
package app.purchase.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.britappsfast.wolfvpn.R;

import app.config.AppConfig;

import ui.countries.CountryAdapter;

public class ServerSelectionFragment extends Fragment implements View.OnClickListener {

    /**
     * Public so SearchTextWatcher can filter it. It is created in onCreateView and replaced each
     * time the view is recreated.
     */
    public CountryAdapter adapter;
    /**
     * After a search or cancel tap, exactly one of these two bars is visible. The initial state
     * comes from the layout.
     */
    public LinearLayout toolbar, searchLay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_server_selection, container, false);
        toolbar = rootView.findViewById(R.id.toolbar);
        searchLay = rootView.findViewById(R.id.search_toolbar);

        Button backButton = rootView.findViewById(R.id.back);
        backButton.setOnClickListener(this);
        Button searchButton = rootView.findViewById(R.id.search);
        searchButton.setOnClickListener(this);
        Button cancelButton = rootView.findViewById(R.id.cancel_searching);
        cancelButton.setOnClickListener(this);

        EditText searchEdit = rootView.findViewById(R.id.search_edit_text);
        searchEdit.setOnFocusChangeListener(new SearchFocusListener(this, searchEdit));
        // The watcher reads adapter only when the text changes, which happens after adapter is
        // assigned below.
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        // Fixed size tells RecyclerView that changes to the adapter's content do not change the
        // RecyclerView's own size.
        recyclerView.setHasFixedSize(true);
        adapter = new CountryAdapter(getActivity(), AppConfig.servers);
        recyclerView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                getActivity().onBackPressed();
                break;
            case R.id.cancel_searching:
                // Cancelling brings the toolbar back but leaves the typed text and the current
                // filter in place.
                toolbar.setVisibility(View.VISIBLE);
                searchLay.setVisibility(View.GONE);
                break;
            case R.id.search:
                toolbar.setVisibility(View.GONE);
                searchLay.setVisibility(View.VISIBLE);
                break;
        }
    }
}
