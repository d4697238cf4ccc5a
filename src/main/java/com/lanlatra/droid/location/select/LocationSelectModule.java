/*
 * Drives the keyword search box of the location select screen. Text changes are debounced and,
 * once the activity has a city, sent to a result fragment placed in the result container. onCreate
 * must run first, because it binds the views, registers the watcher and adds the fragment.
 * onDestroy removes the watcher and any pending search. The container's visibility marks whether
 * results are showing; back and cancel both hide it and clear the text.
 */
package com.lanlatra.droid.location.select;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.location.select.fragment.LocationSelectResultFragment;

public class LocationSelectModule implements TextWatcher {
    /**
     * The handler uses the main looper so the delayed search runs on the UI thread and can touch
     * views.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mSearchTask = new Runnable() {
        @Override
        public void run() {
            // The text is read again when the task fires, so the search uses what is typed after
            // the delay.
            if (mActivity == null || StringUtils.isNullOrEmpty(mActivity.getCity())) return;
            String key = mEditText.getText().toString().trim();
            // A task that fires after the box was emptied hides the results instead of searching.
            if (StringUtils.isNullOrEmpty(key)) {
                mSearchView.setVisibility(View.GONE);
            } else {
                mSearchView.setVisibility(View.VISIBLE);
                mFragment.searchWithCityAndKey(mActivity.getCity(), key);
            }
        }
    };

    private LocationSelectActivity mActivity;
    @InjectView(R.id.flLocationSelectResult)
    View mSearchView;
    @InjectView(R.id.etLocationSelect)
    EditText mEditText;
    private LocationSelectResultFragment mFragment;

    LocationSelectModule(LocationSelectActivity activity) {
        mActivity = activity;
    }

    public void onCreate() {
        ButterKnife.inject(this, mActivity);
        mEditText.addTextChangedListener(this);
        mFragment = new LocationSelectResultFragment();
        mFragment.setOnLocationClickListener(mActivity);
        FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.flLocationSelectResult, mFragment);
        // Allowing state loss lets the transaction commit even after state was saved, at the risk
        // of it not being restored.
        ft.commitAllowingStateLoss();
    }

    public void onDestroy() {
        mEditText.removeTextChangedListener(this);
        // Removing all callbacks stops a pending search from running after the screen is gone.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
    }

    public boolean onBackPressed() {
        if (mSearchView.getVisibility() == View.VISIBLE) {
            mSearchView.setVisibility(View.GONE);
            // Clearing the text also triggers afterTextChanged, and with empty text that path only
            // hides the container again.
            mEditText.setText(null);
            return true;
        }
        return false;
    }

    /**
     * This runs the same steps as onBackPressed. It returns true only when it hid a visible result
     * list.
     */
    public boolean cancelIfNeed() {
        if (mSearchView.getVisibility() == View.VISIBLE) {
            mSearchView.setVisibility(View.GONE);
            mEditText.setText(null);
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        // Without a city, typing neither searches nor hides the results.
        if (mActivity == null || StringUtils.isNullOrEmpty(mActivity.getCity())) return;
        if (text.length() == 0) {
            mSearchView.setVisibility(View.GONE);
        } else {
            // Removing and then reposting restarts the 500 ms wait on each keystroke. Typing "a"
            // then "b" quickly runs one search, about 500 ms after "b".
            if (mHandler != null) mHandler.removeCallbacks(mSearchTask);
            if (mHandler != null) mHandler.postDelayed(mSearchTask, 500);
        }
    }
}
