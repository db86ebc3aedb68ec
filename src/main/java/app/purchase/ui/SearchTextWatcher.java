/*
 * Text watcher for the server search field that refilters the owning fragment's country list on
 * each edit. The before and after callbacks do nothing.
 */
package app.purchase.ui;

import android.text.Editable;
import android.text.TextWatcher;

import ui.countries.CountryFilter;

public class SearchTextWatcher implements TextWatcher {

    public final ServerSelectionFragment owner;

    public SearchTextWatcher(ServerSelectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Builds a fresh CountryFilter over owner.adapter on every change, so adapter must be set
        // before the first edit.
        new CountryFilter(owner.adapter).filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
