/*
 * Runs company verification with two form modules, CompanyModule and PersonModule, built on the
 * same root layout, and hands both to CompanyAuthPresenter on commit. Each module reports through
 * onModuleChange when it becomes the active one. Only that active module receives image results
 * and saves its state. After a successful commit, type 1 goes on to DepositActivity before the
 * screen closes; other types just close.
 */
package com.lanlatra.droid.user.auth.company;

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
import com.lanlatra.droid.user.auth.CompanyModule;
import com.lanlatra.droid.user.auth.PersonModule;

/**
 * 企业认证：营业执照（识别后核对）和企业信息，加上负责人的个人认证信息，一起提交后等待审核。
 * 注册后进入（type 1）的用户提交后去缴纳保证金；其它入口（type 3）提交后返回。
 */
public class CompanyAuthActivity extends BaseMVPActivity<CompanyAuthPresenter> implements ICompanyAuthUI,
        BaseModule.Callback {

    private static final String KEY_TYPE = "keyType";
    /**
     * 注册成功后进入
     */
    public static final int TYPE_REGISTER = 1;

    @InjectView(R.id.llCompanyAuthRoot)
    ViewGroup mRootView;

    private PersonModule mPersonModule;
    private CompanyModule mCompanyModule;
    /**
     * 正在选图的模块，选图的结果交给它
     */
    private BaseModule mCurrentModule;
    /**
     * Entry type read from the intent; only TYPE_REGISTER changes what onCommitSuccess does.
     */
    private int mType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_auth;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        // A missing type extra is treated as entry after registration.
        mType = getIntent().getIntExtra(KEY_TYPE, TYPE_REGISTER);
        mCompanyModule = new CompanyModule(this, mRootView, this);
        // Both modules get the same saved bundle, but only the module that was active at save time
        // will have written to it.
        mCompanyModule.onCreate(savedInstanceState);
        mPersonModule = new PersonModule(this, mRootView, this);
        mPersonModule.onCreate(savedInstanceState);
    }

    @Override
    public void onModuleChange(BaseModule module) {
        mCurrentModule = module;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentModule != null) {
            // The result goes to the module that started the image pick. If no module is active
            // yet, neither module gets it and only super sees it.
            mCurrentModule.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (mCurrentModule != null) {
            // A module that was never active has no state saved here.
            mCurrentModule.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The null checks cover a destroy that happens before onCreateExecute built the modules.
        if (mCompanyModule != null) {
            mCompanyModule.onDestroy();
        }
        if (mPersonModule != null) {
            mPersonModule.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected CompanyAuthPresenter createPresenter() {
        return new CompanyAuthPresenter();
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @Override
    @OnClick({R.id.ivCompanyAuthBack, R.id.tvCompanyAuthCommit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivCompanyAuthBack:
                finishActivity();
                break;
            case R.id.tvCompanyAuthCommit:
                // Both modules are passed so the presenter can read the person part and the
                // company part together.
                getPresenter().commitAuthInfo(mPersonModule, mCompanyModule);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCommitSuccess() {
        ToastUtils.toastShort(R.string.auth_commit_success);
        if (mType == TYPE_REGISTER) {
            // The deposit screen is started before this one finishes, so it is what the user sees
            // after the screen closes.
            DepositActivity.launch(this, DepositActivity.FROM_COMPANY_AUTH);
        }
        finishActivity();
    }

    /**
     * @param type 1 注册后进入，3 从个人资料或审核失败消息进入
     */
    public static void launch(Activity activity, int type) {
        Intent intent = new Intent(activity, CompanyAuthActivity.class);
        intent.putExtra(KEY_TYPE, type);
        activity.startActivity(intent);
    }
}
