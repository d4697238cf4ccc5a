/*
 * List UI for POI search results that also supplies the city and keyword to search for.
 */
package com.lanlatra.droid.location.select.fragment;

import com.dorvivia.library.app.mvp.list.IListUI;

public interface ILocationSelectResultUI extends IListUI<Poi> {
    String getCity();

    String getKey();
}
