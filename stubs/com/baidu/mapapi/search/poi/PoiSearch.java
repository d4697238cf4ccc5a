/*
 * Stand-in for the Baidu search SDK's com.baidu.mapapi.search.poi.PoiSearch (a server): a city
 * search answers, later on the main looper, with the places of com/baidu/places.json in that city
 * whose names contain the keyword, one page at a time.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.Places;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PoiSearch {

    private OnGetPoiSearchResultListener mListener;
    private boolean mDestroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    /**
     * Starts the search; false (and no answer) without an option. An empty keyword or city, or
     * a page past the last, is answered RESULT_NOT_FOUND.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null) {
            return false;
        }
        List<PoiInfo> found = new ArrayList<>();
        String keyword = option.mKeyword == null ? "" : option.mKeyword.trim().toLowerCase(Locale.ROOT);
        if (!keyword.isEmpty()) {
            for (Places.Place place : Places.all()) {
                if (Places.sameCity(place.city, option.mCity)
                        && place.name.toLowerCase(Locale.ROOT).contains(keyword)) {
                    found.add(place.toPoiInfo());
                }
            }
        }
        int capacity = Math.max(1, option.mPageCapacity);
        int from = Math.max(0, option.mPageNum) * capacity;
        final PoiResult result = new PoiResult();
        if (from >= found.size()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.mPois = new ArrayList<>(found.subList(from, Math.min(found.size(), from + capacity)));
        }
        // the listener set when the search starts gets the answer
        final OnGetPoiSearchResultListener listener = mListener;
        Places.post(new Runnable() {
            @Override
            public void run() {
                // a destroyed search answers nothing
                if (listener != null && !mDestroyed) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
    }
}
