/*
 * Shows POI search results as a paged list for the location select screen and reports the chosen
 * place to a listener. Callers pass the city and keyword through searchWithCityAndKey. It stores
 * them and asks the presenter for a new load, and the presenter reads them back through getCity
 * and getKey. A pull-up at the list end asks for the next page. The presenter fills the adapter,
 * footer and empty views that this fragment exposes. A row tap joins the address and name into one
 * string and passes it with the coordinates.
 */
package com.lanlatra.droid.location.select.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mapapi.model.LatLng;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dorvivia.library.app.App;
import com.dorvivia.library.app.adapter.BaseAbstractAdapter;
import com.dorvivia.library.app.emptyview.BaseCallback;
import com.dorvivia.library.app.emptyview.BaseEmptyViewManager;
import com.dorvivia.library.app.emptyview.CallbackAdapter;
import com.dorvivia.library.app.emptyview.CommonEmptyViewManager;
import com.dorvivia.library.app.mvp.BaseMVPFragment;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.app.mvp.list.FooterManager;
import com.dorvivia.library.widget.RefreshableListView;
import com.truckmaster.customer.R;

public class LocationSelectResultFragment extends BaseMVPFragment<LocationSelectResultPresenter>
        implements ILocationSelectResultUI, RefreshableListView.OnPullUpRefreshListener, AdapterView.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    @InjectView(R.id.flLocationSelectEmptyParent)
    ViewGroup mEmptyViewParent;
    @InjectView(R.id.srlLocationSelect)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.lvLocationSelect)
    SwipeMenuListView mListView;

    private LocationSelectResultAdapter mAdapter;
    private FooterManager mFooterManager;
    private CommonEmptyViewManager mEmptyViewManager;


    /**
     * These hold the last searched city and keyword. The presenter reads them on every page
     * request, so later pages keep the same query.
     */
    private String mCity;
    private String mKey;

    /**
     * There is a single listener, replaced by each set call; with none, taps are ignored.
     */
    private OnLocationClickListener mListener;

    @Override
    protected View onCreateViewExecute(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location_select_result, container, false);
        ButterKnife.inject(this, view);
        // initView uses the injected views, so it must run after inject.
        initView();
        return view;
    }

    @Override
    public String getCity() {
        return mCity;
    }

    @Override
    public String getKey() {
        return mKey;
    }

    public void setOnLocationClickListener(OnLocationClickListener listener) {
        mListener = listener;
    }

    public interface OnLocationClickListener {
        void onLocationClickListener(String address, double latitude, double longitude);
    }

    public void searchWithCityAndKey(String city, String key) {
        mCity = city;
        mKey = key;
        // The values are stored first because the presenter pulls them through getCity and getKey
        // when it builds the search.
        getPresenter().requestList();
    }

    private void initView() {
        mFooterManager = new FooterManager(getActivity(), mListView);
        mListView.addFooterView(mFooterManager.getFooterView());
        mListView.setFooterDividersEnabled(false);
        mListView.setHeaderDividersEnabled(false);
        mListView.setOnPullUpRefreshListener(this);
        mAdapter = new LocationSelectResultAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mEmptyViewManager = new CommonEmptyViewManager(new CallbackAdapter());
        mEmptyViewManager.addEmptyViewToFirst(getActivity(), mEmptyViewParent);
        // The empty views start hidden so nothing shows before the first search.
        mEmptyViewManager.hideAllEmptyView();
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(App.getInstance().getContext(), R.color.color_red));
        mRefreshLayout.setOnRefreshListener(this);
        // The pull-down gesture is disabled, so onRefresh runs only if something enables it again.
        // New loads come from searchWithCityAndKey instead.
        mRefreshLayout.setEnabled(false);
    }

    @Override
    public BaseAbstractAdapter<Poi> getAdapter() {
        return mAdapter;
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @Override
    protected LocationSelectResultPresenter createPresenter() {
        return new LocationSelectResultPresenter();
    }

    @Override
    public void onPullDownRefreshCompleted() {
        if (mRefreshLayout != null) mRefreshLayout.setRefreshing(false);
    }

    @Override
    public FooterManager getFooterManager() {
        return mFooterManager;
    }

    @Override
    public BaseEmptyViewManager<? extends BaseCallback> getEmptyViewManager() {
        return mEmptyViewManager;
    }

    @Override
    public void onPullUpRefresh() {
        // Next-page loads are delegated to the presenter, which tracks the page number.
        if (getPresenter() != null) getPresenter().onPullUpRefresh();
    }

    @Override
    public void onRefresh() {
        if (getPresenter() != null) getPresenter().onPullDownToRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bounds check skips the footer row. Its position equals the adapter count, so with 20
        // results a tap on position 20 is ignored.
        if (mAdapter != null && position >= 0 && position < mAdapter.getCount()) {
            Poi poi = mAdapter.getItem(position);
            if (mListener != null && poi != null) {
                LatLng latLng = poi.location;
                // A POI without a location is not reported, because no coordinates could be
                // passed.
                if (latLng != null) {
                    String address = poi.address;
                    // The address comes first, then the name, with no separator: address "A" and
                    // name "B" give "AB".
                    address = address + poi.name;
                    mListener.onLocationClickListener(address, poi.location.latitude, latLng.longitude);
                }
            }
        }

    }
}
