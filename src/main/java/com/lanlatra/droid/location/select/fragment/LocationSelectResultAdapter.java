/*
 * Fills each POI result row with the POI's name and address, using the result item layout.
 */
package com.lanlatra.droid.location.select.fragment;

import android.view.View;
import android.widget.TextView;

import com.dorvivia.library.app.adapter.BaseAbstractAdapter;
import com.truckmaster.customer.R;

public class LocationSelectResultAdapter extends BaseAbstractAdapter<Poi> {
    @Override
    protected int getLayoutId() {
        return R.layout.item_location_select_result;
    }

    @Override
    protected void inflate(View convertView, Poi item, int position) {
        TextView name = (TextView) findViewById(R.id.tvLocationSelectResultName);
        TextView address = (TextView) findViewById(R.id.tvLocationSelectResultAddress);
        // A null name or address shows as empty text in the TextView.
        name.setText(item.name);
        address.setText(item.address);
    }
}
