/*
 * Runs BaseListPresenter's paging rules against a real ListView screen under Robolectric.
 * PagedPresenter records each page number the base class asks for instead of sending a request.
 * Each test then answers or fails the latest request by hand. The tests read the outcome from the
 * adapter count, the footer's text and whichever empty view is visible. ListScreen gives the
 * presenter the adapter, footer manager and empty-view manager that IListUI requires, and counts
 * pull-down completions.
 */
package com.dorvivia.library.app.mvp.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvivia.library.app.LibraryConfig;
import com.dorvivia.library.app.adapter.BaseAbstractAdapter;
import com.dorvivia.library.app.emptyview.BaseCallback;
import com.dorvivia.library.app.emptyview.BaseEmptyViewManager;
import com.dorvivia.library.app.emptyview.CallbackAdapter;
import com.dorvivia.library.app.emptyview.CommonEmptyViewManager;
import com.dorvivia.library.app.mvp.BaseMVPActivity;
import com.dorvivia.library.app.mvp.IUI;
import com.lanlatra.lib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The paging rules of BaseListPresenter on a ListView screen built as the app builds its list
 * screens: a footer from FooterManager, empty views behind the list, a BaseAbstractAdapter.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseListPresenterTest {

    private ListScreen mScreen;
    private PagedPresenter mPresenter;

    @Before
    public void setUp() {
        // Set before buildActivity, so the context is in place while the screen's onCreateExecute
        // runs.
        LibraryConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // setup() runs create, start and resume, so the list, footer and empty views exist before
        // any test step.
        mScreen = Robolectric.buildActivity(ListScreen.class).setup().get();
        mPresenter = mScreen.getPresenter();
    }

    @Test
    public void pagesOnUntilAShortPage() {
        // Asks for the first page, which mRequestedPages records as 1.
        mPresenter.requestList();
        mPresenter.onPullUpRefresh(); // ignored: page 1 is still loading
        // Ten rows count as a full page, so the footer keeps offering more; answering page 1 also
        // counts as the pull-down completing.
        mPresenter.answer(10);
        assertEquals(10, mScreen.getAdapter().getCount());
        assertEquals(1, mScreen.mPullDownCompleted);
        assertEquals(text(R.string.lib_footer_loading), footerText());

        mPresenter.onPullUpRefresh();
        // Three rows is a short page, so no more data is expected and the footer switches to its
        // no-more text.
        mPresenter.answer(3);
        assertEquals(13, mScreen.getAdapter().getCount());
        assertEquals(text(R.string.lib_footer_no_more), footerText());

        mPresenter.onPullUpRefresh(); // last page reached: no request
        // Only pages 1 and 2 were asked for: both the pull during loading and the pull after the
        // last page did nothing.
        assertEquals(Arrays.asList(1, 2), mPresenter.mRequestedPages);
    }

    @Test
    public void aFailedPageIsAskedForAgain() {
        mPresenter.requestList();
        mPresenter.answer(10);
        mPresenter.onPullUpRefresh();
        // Completes page 2 as failed and keeps the no-more flag unchanged, so paging stays open.
        mPresenter.fail();
        mPresenter.onPullUpRefresh();
        // The failed page 2 is asked for again rather than page 3, and the ten rows of page 1
        // stay.
        assertEquals(Arrays.asList(1, 2, 2), mPresenter.mRequestedPages);
        assertEquals(10, mScreen.getAdapter().getCount());
    }

    @Test
    public void anEmptyListShowsTheNoDataViewOrOfflineTheNetworkErrorView() {
        mPresenter.requestList();
        // An empty first page shows the no-data view and hides the footer content.
        mPresenter.answer(0);
        assertEquals(text(R.string.lib_empty_no_data), shownEmptyText());
        assertEquals(null, footerText());

        ConnectivityManager cm = (ConnectivityManager) mScreen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a failed first page shows the network-error view instead of
        // no-data.
        shadowOf(cm).setActiveNetworkInfo(null);
        mPresenter.requestList();
        mPresenter.fail();
        assertEquals(text(R.string.lib_empty_network_error), shownEmptyText());
    }

    private String text(int resId) {
        return mScreen.getString(resId);
    }

    /**
     * The footer's text, or null while its content is hidden.
     */
    private String footerText() {
        View content = mScreen.mFooterManager.getFooterView().findViewById(R.id.lib_llListFooterContent);
        if (content.getVisibility() != View.VISIBLE) {
            return null;
        }
        return ((TextView) content.findViewById(R.id.lib_tvListFooter)).getText().toString();
    }

    private String shownEmptyText() {
        String shown = null;
        // The ListView is not a TextView, so only the empty views can match; if several were
        // visible, the last one in child order would be returned.
        for (int i = 0; i < mScreen.mListParent.getChildCount(); i++) {
            View child = mScreen.mListParent.getChildAt(i);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                shown = ((TextView) child).getText().toString();
            }
        }
        return shown;
    }

    /**
     * Minimal IListUI screen; mListParent, mFooterManager and mPullDownCompleted are
     * package-visible so the tests can read them.
     */
    public static class ListScreen extends BaseMVPActivity<PagedPresenter> implements IListUI<String> {
        ViewGroup mListParent;
        FooterManager mFooterManager;
        int mPullDownCompleted;
        private CommonEmptyViewManager mEmptyViewManager;
        private final RowAdapter mAdapter = new RowAdapter();

        @Override
        protected void onCreateExecute(Bundle savedInstanceState) {
            mListParent = new FrameLayout(this);
            ListView listView = new ListView(this);
            mListParent.addView(listView);
            setContentView(mListParent);
            mFooterManager = new FooterManager(this, listView);
            // The footer is added before setAdapter, which ListView on older Android versions
            // requires.
            listView.addFooterView(mFooterManager.getFooterView());
            listView.setAdapter(mAdapter);
            mEmptyViewManager = new CommonEmptyViewManager(new CallbackAdapter());
            // The empty views share the FrameLayout with the list and start hidden, so no empty
            // view is visible until the presenter picks one.
            mEmptyViewManager.addEmptyViewToFirst(this, mListParent);
            mEmptyViewManager.hideAllEmptyView();
        }

        @Override
        protected PagedPresenter createPresenter() {
            return new PagedPresenter();
        }

        @Override
        protected IUI getUI() {
            return this;
        }

        @Override
        public void onClick(View v) {
        }

        @Override
        public BaseAbstractAdapter<String> getAdapter() {
            return mAdapter;
        }

        @Override
        public BaseEmptyViewManager<? extends BaseCallback> getEmptyViewManager() {
            return mEmptyViewManager;
        }

        @Override
        public FooterManager getFooterManager() {
            return mFooterManager;
        }

        @Override
        public void onPullDownRefreshCompleted() {
            mPullDownCompleted++;
        }

        @Override
        public Bundle getExtras() {
            return null;
        }
    }

    /**
     * Shows each String in the platform's simple_list_item_1 row.
     */
    static class RowAdapter extends BaseAbstractAdapter<String> {
        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void inflate(View convertView, String bean, int position) {
            ((TextView) findViewById(android.R.id.text1)).setText(bean);
        }
    }

    /**
     * Sends nothing; the test answers the last request as the app's presenters answer theirs.
     */
    public static class PagedPresenter extends BaseListPresenter<ListScreen> {
        /**
         * Every page number the base class asked for, in order, including a repeat after a
         * failure.
         */
        final List<Integer> mRequestedPages = new ArrayList<>();

        @Override
        protected void requestList(int nextPageIndex, int pageSize) {
            mRequestedPages.add(nextPageIndex);
        }

        void answer(int count) {
            // Always answers the newest request; after pages [1, 2], it answers page 2.
            int page = mRequestedPages.get(mRequestedPages.size() - 1);
            ArrayList<String> rows = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                // Text such as "row 2.0" names the page and the row position.
                rows.add("row " + page + "." + i);
            }
            // Page 1 replaces the adapter's data and later pages append, so a fresh first page
            // starts the list over.
            if (page == PAGE_FIRST) {
                getUI().getAdapter().resetDataList(rows);
            } else {
                getUI().getAdapter().appendList(rows);
            }
            // Reports success with the no-more flag that isNoMoreData derives from the rows; the
            // tests expect 10 rows to give false and 3 rows to give true.
            onRefreshCompleted(page, true, isNoMoreData(rows, 0));
        }

        void fail() {
            // Fails the newest page and passes back the current mNoMoreData, so a failure never
            // changes whether more pages exist.
            onRefreshCompleted(mRequestedPages.get(mRequestedPages.size() - 1), false, mNoMoreData);
        }
    }
}
