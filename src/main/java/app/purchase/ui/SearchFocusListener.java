/*
 * Focus listener for the server search field that hides the soft keyboard when the field loses
 * focus. It uses the owning fragment's context to reach the input method service.
 */
package app.purchase.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SearchFocusListener implements View.OnFocusChangeListener {

    public final ServerSelectionFragment fragment;
    public final EditText searchEdit;

    public SearchFocusListener(ServerSelectionFragment fragment, EditText searchEdit) {
        this.fragment = fragment;
        this.searchEdit = searchEdit;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only a loss of focus acts here. Gaining focus does nothing in this listener.
        if (!hasFocus) {
            Context context = fragment.getContext();
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
    }
}
