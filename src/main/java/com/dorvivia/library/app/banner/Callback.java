/*
 * Receives banner events: item clicks with their view and position, and selection changes.
 */
package com.dorvivia.library.app.banner;

import android.view.View;

/**
 * Banner点击回调
 */
public interface Callback {

    void onBannerItemClick(View view, Banner data, int position);

    void onBannerSelected(Banner data, int position);
}
