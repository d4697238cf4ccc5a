/*
 * Binds the verification-code module's views. It finds the get-code text view and the code input
 * by id in the given source and stores them in the target's fields. Debounced clicks on the
 * get-code view are routed to the target's onClick, and reset clears both fields.
 */
package com.lanlatra.droid.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

/**
 * ButterKnife注解器
 *
 */
public class VerifyCodeModule$$ViewInjector<T extends VerifyCodeModule> implements
        ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Fails if the id is absent from the source, so the layout must contain both ids.
        view = finder.findRequiredView(source, R.id.tvVerifyCodeGet, "field 'mVerifyGetView' and method 'onClick'");
        target.mVerifyGetView = finder.<TextView>castView(view, R.id.tvVerifyCodeGet, "field 'mVerifyGetView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.etVerifyCode, "field 'mVerifyCodeEditText'");
        target.mVerifyCodeEditText = finder.<EditText>castView(view, R.id.etVerifyCode, "field 'mVerifyCodeEditText'");
    }

    @Override
    public void reset(T target) {
        target.mVerifyGetView = null;
        target.mVerifyCodeEditText = null;
    }

}
