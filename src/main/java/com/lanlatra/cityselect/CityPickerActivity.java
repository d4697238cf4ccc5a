/*
 * onCreate wires the back button, the current-city text and an empty name list. setData fills
 * them, and it needs those views, so it must run after onCreate. Both the current-city text and a
 * list row lead to pick, which returns the name with RESULT_OK and closes. The back button
 * finishes without a result, so the caller gets RESULT_CANCELED.
 */
package com.lanlatra.cityselect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.truckmaster.customer.R;

import java.util.ArrayList;

/**
 * 城市选择：当前城市在最上面，下面是城市列表；点一个城市就把它的名字
 * 以 KEY_PICKED_CITY 交回给用 startActivityForResult 打开本页的界面。
 * 子类在拿到城市列表后调用 setData。
 */
public class CityPickerActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /** 结果 Intent 里选中的城市名称（String），如“上海市” */
    public static final String KEY_PICKED_CITY = "keyPickedCity";

    private TextView mCurrentCityView;
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_picker);
        findViewById(R.id.ivCityPickerBack).setOnClickListener(this);
        mCurrentCityView = (TextView) findViewById(R.id.tvCityPickerCurrent);
        mCurrentCityView.setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.lvCityPicker);
        // An ArrayAdapter given only a layout id needs that layout's root to be a TextView; it
        // starts empty.
        mAdapter = new ArrayAdapter<>(this, R.layout.item_city_picker);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * 显示当前城市和城市列表
     */
    protected void setData(ArrayList<City> cities, String currentCity) {
        mCurrentCityView.setText(currentCity);
        // Each call replaces the whole list; with null cities the list ends up empty while the
        // current city is still shown.
        mAdapter.clear();
        if (cities != null) {
            for (City city : cities) {
                mAdapter.add(city.getName());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivCityPickerBack) {
            finish();
        } else if (v.getId() == R.id.tvCityPickerCurrent) {
            // Empty until setData has run: nothing to pick yet.
            pick(mCurrentCityView.getText().toString());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header views are added to this list, so the position indexes the adapter directly.
        pick(mAdapter.getItem(position));
    }

    private void pick(String city) {
        if (city == null || city.length() == 0) return;
        Intent data = new Intent();
        data.putExtra(KEY_PICKED_CITY, city);
        setResult(RESULT_OK, data);
        finish();
    }
}
