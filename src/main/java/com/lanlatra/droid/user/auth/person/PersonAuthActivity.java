/*
 * Runs personal identity verification with a single PersonModule built on the screen's root layout
 * and passes it to PersonAuthPresenter on commit. Because there is only one module, image results
 * and saved state always go to it, and onModuleChange ignores its argument. After a successful
 * commit, type 1 continues to DepositActivity before this screen closes; other types just close.
 */
package com.lanlatra.droid.user.auth.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.app.mvp.BaseMVPActivity;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.toast.ToastUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.pay.deposit.DepositActivity;
import com.lanlatra.droid.user.auth.BaseModule;
import com.lanlatra.droid.user.auth.PersonModule;

/**
 * 个人实名认证：身份证正反面（识别后核对）、姓名、身份证号等，提交后等待审核。
 * 注册后进入（type 1）的用户提交后去缴纳保证金；从个人资料、审核失败消息进入（type 3）的提交后返回。
 */
public class PersonAuthActivity extends BaseMVPActivity<PersonAuthPresenter> implements IPersonAuthUI,
        BaseModule.Callback {

    private static final String KEY_TYPE = "keyType";
    /**
     * 注册成功后进入
     */
    public static final int TYPE_REGISTER = 1;

    @InjectView(R.id.llPersonAuthRoot)
    ViewGroup mRootView;

    private PersonModule mPersonModule;
    private int mType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_auth;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        // A missing type extra counts as entry after registration, which leads to the deposit
        // step.
        mType = getIntent().getIntExtra(KEY_TYPE, TYPE_REGISTER);
        mPersonModule = new PersonModule(this, mRootView, this);
        // The saved bundle lets the module restore what it wrote in onSaveInstanceState.
        mPersonModule.onCreate(savedInstanceState);
    }

    @Override
    public void onModuleChange(BaseModule module) {
        // 只有一个模块，选图的结果都交给它
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the module before super, since it is the only one that
        // picks images.
        mPersonModule.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (mPersonModule != null) {
            mPersonModule.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before onCreateExecute created the module.
        if (mPersonModule != null) {
            mPersonModule.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected PersonAuthPresenter createPresenter() {
        return new PersonAuthPresenter();
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @Override
    @OnClick({R.id.ivPersonAuthBack, R.id.tvPersonAuthCommit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivPersonAuthBack:
                finishActivity();
                break;
            case R.id.tvPersonAuthCommit:
                // The commit passes the module itself to the presenter rather than values read
                // here.
                getPresenter().commitUserAuthInfo(mPersonModule);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCommitSuccess() {
        ToastUtils.toastShort(R.string.auth_commit_success);
        if (mType == TYPE_REGISTER) {
            // The deposit screen opens first, marked FROM_PERSON_AUTH, and then this screen
            // closes.
            DepositActivity.launch(this, DepositActivity.FROM_PERSON_AUTH);
        }
        finishActivity();
    }

    /**
     * @param type 1 注册后进入，3 从个人资料或审核失败消息进入
     */
    public static void launch(Activity activity, int type) {
        Intent intent = new Intent(activity, PersonAuthActivity.class);
        intent.putExtra(KEY_TYPE, type);
        activity.startActivity(intent);
    }
}
