/*
 * Lists servers in a RecyclerView, each row with a flag, name, free badge and radio button, and
 * lets a tap choose one. The adapter keeps the full list plus a filtered view. CountryFilter
 * replaces the filtered view, and all binding and clicks index into it. A tap records the
 * position, sets AppConfig.selectedServer, passes the name to y.T1 under LAST_COUNTRY, refreshes
 * the list and calls onBackPressed.
 */
package ui.countries;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;
import app.model.ServerInfo;

import com.britappsfast.wolfvpn.R;

import e.u.y;

import java.util.ArrayList;

public class CountryAdapter extends RecyclerView.Adapter implements Filterable {

	public Activity activity;
	/**
	 * -1 means no tap yet. Binding then checks the row whose name equals the LAST_COUNTRY value
	 * from y.s1, with R.string.usa as the default.
	 */
	public int selectedPosition = -1;
	public ArrayList<ServerInfo> countries, filteredCountries;

	public CountryAdapter(Activity activity, ArrayList<ServerInfo> countries) {
		this.activity = activity;
		this.countries = countries;
		// Both fields start as the same list object, and an empty filter query hands that same
		// list back.
		this.filteredCountries = countries;
	}

	@Override
	public Filter getFilter() {

		// A new filter is built on each call. It holds this adapter so it can write its results
		// back.
		return new CountryFilter(this);
	}

	@Override
	public int getItemCount() {
		return filteredCountries.size();
	}


	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
		final CountryViewHolder holder = (CountryViewHolder) viewHolder;
		final Context context = holder.name.getContext();

		ServerInfo country = filteredCountries.get(position);

		holder.flag.setImageResource(country.flag);
		holder.name.setText(country.name);
		// INVISIBLE rather than GONE keeps the badge's space in the row layout.
		holder.free.setVisibility(country.isFree ? View.VISIBLE : View.INVISIBLE);

		if (selectedPosition != -1) {
			// selectedPosition indexes the filtered list, so the check follows the position and
			// not the country. Picking row 2 and then filtering checks whatever is now at row 2.
			holder.radioButton.setChecked(selectedPosition == position);
		} else {
			String defCountry = context.getResources().getString(R.string.usa);
			String lastCountry = y.s1(context, "LAST_COUNTRY", defCountry);
			holder.radioButton.setChecked(country.name.equals(lastCountry));
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View convertView = inflater.inflate(R.layout.item_county, parent, false);
		return new CountryViewHolder(convertView);
	}

	public class CountryViewHolder extends RecyclerView.ViewHolder {

		public ImageView flag;
		public TextView name;
		public TextView free;
		public RadioButton radioButton;

		public CountryViewHolder(final View itemView) {
			super(itemView);
			final View.OnClickListener onClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final int position = getAdapterPosition();
					// NO_POSITION means the holder has no current adapter position, so the click
					// is ignored.
					if (position == RecyclerView.NO_POSITION) return;

					selectedPosition = position;
					AppConfig.selectedServer = filteredCountries.get(position);
					y.T1(itemView.getContext(), "LAST_COUNTRY", filteredCountries.get(position).name);
					// Rebinding every row unchecks the previously chosen radio button.
					notifyDataSetChanged();
					activity.onBackPressed();
				}
			};

			itemView.setOnClickListener(onClickListener);

			flag = itemView.findViewById(R.id.flag);
			name = itemView.findViewById(R.id.name);
			free = itemView.findViewById(R.id.free);
			radioButton = itemView.findViewById(R.id.radio);

			radioButton.setOnClickListener(onClickListener);
		}
	}

}
