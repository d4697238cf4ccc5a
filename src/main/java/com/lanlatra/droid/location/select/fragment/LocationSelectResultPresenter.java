/*
 * Runs paged keyword searches within a city through the map SDK's POI search and turns the results
 * into list rows for the result fragment. requestList clears the adapter and empty views before
 * the base class starts a load. Each page request reads the city and keyword from the UI, installs
 * a listener bound to that page, and starts an asynchronous in-city search. The listener passes
 * the POIs to handleResult, which converts them, replaces or appends adapter data, and reports
 * completion. The search object exists between onUICreate and onUIDestroy.
 */
package com.lanlatra.droid.location.select.fragment;

import android.os.Bundle;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dorvivia.library.app.mvp.list.BaseListPresenter;

import java.util.ArrayList;
import java.util.List;

public class LocationSelectResultPresenter extends BaseListPresenter<ILocationSelectResultUI> {
    /**
     * This is created in onUICreate, and page requests use it without a null check, so they must
     * come after that call.
     */
    private PoiSearch mPoiSearch;

    @Override
    public void onUICreate(Bundle savedInstanceState) {
        super.onUICreate(savedInstanceState);
        mPoiSearch = PoiSearch.newInstance();
    }

    @Override
    public void onUIDestroy() {
        // This releases the SDK search object; the field is null only if onUICreate never ran.
        if (mPoiSearch != null) mPoiSearch.destroy();
        super.onUIDestroy();
    }

    @Override
    protected int getPageSize() {
        return 20;
    }

    @Override
    public void requestList() {
        // Clearing first means a new keyword never shows rows from the previous search while it
        // loads.
        getUI().getAdapter().clear();
        if (getUI().getEmptyViewManager() != null) getUI().getEmptyViewManager().hideAllEmptyView();
        super.requestList();
    }

    @Override
    protected void requestList(final int page, int pageSize) {
        if (isUIDestroyed()) return;
        final String city = getUI().getCity();
        String searchKey = getUI().getKey();
        // The listener captures this page number so the result can later be applied as a reset or
        // an append.
        mPoiSearch.setOnGetPoiSearchResultListener(new ResultListener(page));
        // the POI search counts pages from 0
        int realPage = page - 1;
        // A page below 1 is sent as it is, rather than made negative: page 1 becomes 0, page 3
        // becomes 2, and page 0 stays 0.
        if (realPage < 0) realPage = page;
        mPoiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(searchKey).pageCapacity(pageSize).pageNum(realPage));
    }

    private void handleResult(final int page, List<PoiInfo> list) {
        if (isUIDestroyed()) return;
        boolean isRequestSuccess = false;
        boolean isNoMoreData = false;
        // An empty or missing list is reported as unsuccessful and as the end of data, so no
        // further pages are requested through this path.
        if (list != null && list.size() > 0) {
            isRequestSuccess = true;
            ArrayList<Poi> poiList = new ArrayList<>();
            for (PoiInfo info : list) {
                // Each SDK result is wrapped in a Poi, the row type the adapter and the click
                // handler read.
                poiList.add(new Poi(info));
            }
            if (getUI().getAdapter() != null) {
                // Page 1 replaces the rows, which matches the clear done in requestList; later
                // pages are appended.
                if (page == 1) {
                    getUI().getAdapter().resetDataList(poiList);
                } else {
                    getUI().getAdapter().appendList(poiList);
                }
            }
        } else {
            isRequestSuccess = false;
            isNoMoreData = true;
        }
        onRefreshCompleted(page, isRequestSuccess, isNoMoreData);
    }

    /**
     * Ties a search result to the page it was issued for. Only plain POI results are handled; the
     * detail and indoor callbacks do nothing.
     */
    private class ResultListener implements OnGetPoiSearchResultListener {
        private int page;

        ResultListener(int page) {
            this.page = page;
        }

        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // handleResult treats a null list the same as an empty one.
            List<PoiInfo> list = poiResult.getAllPoi();
            handleResult(page, list);
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    }
}
