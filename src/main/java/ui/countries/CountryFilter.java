/*
 * Filters the adapter's server list by a case-insensitive substring of the name and hands the
 * result back to the adapter. performFiltering builds the list, and publishResults installs it as
 * filteredCountries and refreshes the view.
 */
package ui.countries;

import android.widget.Filter;

import app.model.ServerInfo;

import java.util.ArrayList;

public class CountryFilter extends Filter {

	public final CountryAdapter adapter;

	public CountryFilter(CountryAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public FilterResults performFiltering(CharSequence constraint) {
		String charString = constraint.toString();
		ArrayList<ServerInfo> filteredCountries;
		// An empty query returns adapter.countries itself. Otherwise a name matches when its
		// lowercase form contains the lowercase query, e.g. "ger" matches "Germany".
		if (charString.isEmpty()) {
			filteredCountries = adapter.countries;
		} else {
			filteredCountries = new ArrayList<>();
			for (ServerInfo country : adapter.countries) {
				if (country.name.toLowerCase().contains(charString.toLowerCase())) {
					filteredCountries.add(country);
				}
			}
		}

		FilterResults filterResults = new FilterResults();
		filterResults.values = filteredCountries;
		return filterResults;
	}

	@Override
	public void publishResults(CharSequence constraint, FilterResults results) {
		// Filter calls publishResults on the UI thread, so the adapter's list is swapped and
		// redrawn here.
		adapter.filteredCountries = (ArrayList<ServerInfo>) results.values;
		adapter.notifyDataSetChanged();
	}
}
