/*
 * Binds the location select module's search result container and text field from the given source,
 * failing if either view is missing. Reset clears both references.
 */
package com.lanlatra.droid.location.select;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.truckmaster.customer.R;

public class LocationSelectModule$$ViewInjector<T extends LocationSelectModule> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.flLocationSelectResult, "field 'mSearchView'");
        target.mSearchView = view;
        view = finder.findRequiredView(source, R.id.etLocationSelect, "field 'mEditText'");
        // castView checks that the found view is an EditText before it is stored in the field.
        target.mEditText = finder.castView(view, R.id.etLocationSelect, "field 'mEditText'");
    }

    @Override public void reset(T target) {
        target.mSearchView = null;
        target.mEditText = null;
    }
}
