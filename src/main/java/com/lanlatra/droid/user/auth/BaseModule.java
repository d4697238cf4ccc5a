/*
 * Base for a screen section hosted inside a BaseActivity. The host forwards onCreate,
 * onSaveInstanceState, onActivityResult and onDestroy to the section. onCreate binds the
 * ButterKnife fields, so subclasses must call super.onCreate before touching their views. The
 * Callback lets a section report itself to the host.
 */
package com.lanlatra.droid.user.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvivia.library.app.App;
import com.dorvivia.library.app.BaseActivity;

public class BaseModule implements View.OnClickListener {

    protected Callback mCallback;
    protected BaseActivity mActivity;
    protected ViewGroup mRootView;

    public BaseModule(BaseActivity activity, ViewGroup rootView, Callback callback) {
        this.mCallback = callback;
        this.mActivity = activity;
        this.mRootView = rootView;
    }

    public void onCreate(Bundle savedInstanceState) {
        // Views are looked up in the activity, not in mRootView, so the ids must exist in the
        // activity's layout.
        ButterKnife.inject(this, mActivity);
    }

    public void onDestroy() {

    }

    protected void setTitleText(TextView textView, int stringId) {
        // The title is built as HTML with a colored asterisk in front of the resource string,
        // which is resolved through App.
        String prefix = "<font color='#E83D4B'>*</font>";
        textView.setText(Html.fromHtml(prefix + App.getInstance().getString(stringId)));
    }

    public void onSaveInstanceState(Bundle outState) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onClick(View view) {

    }

    public interface Callback {
        void onModuleChange(BaseModule module);
    }

}
