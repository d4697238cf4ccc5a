/*
 * Shows a pickup or discharge bill for an order. launch puts the order id and type into extras,
 * and onCreateExecute checks them, sets the title and asks BillPresenter to load data. The
 * presenter reads the type and id back through the IBillUI getters and calls onBillDataRequested,
 * which fills in the three weight texts and a grid of square images. Tapping an image opens it in
 * BigImageActivity.
 */
package com.lanlatra.droid.pay.bill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.activity.BigImageActivity;
import com.dorvivia.library.app.App;
import com.dorvivia.library.app.adapter.BaseAbstractAdapter;
import com.dorvivia.library.app.mvp.BaseMVPActivity;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.thirdplatform.imageloader.CoreImageLoader;
import com.dorvivia.library.utils.app.DeviceUtils;
import com.dorvivia.library.utils.app.PixelUtil;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.bean.BillBean;

public class BillActivity extends BaseMVPActivity<BillPresenter> implements IBillUI {

    /**
     * Extras keys shared by launch and onCreateExecute; both sides must use the same names.
     */
    private static final String KEY_TYPE = "keyType";
    private static final String KEY_ORDER_ID = "keyOrderId";

    @InjectView(R.id.tvBillTitle)
    TextView mTitleTextView;
    @InjectView(R.id.gvBill)
    GridView mGridView;
    @InjectView(R.id.tvBillTareWeight)
    TextView mTareWeightView;
    @InjectView(R.id.tvBillGrossWeight)
    TextView mGrossWeightView;
    @InjectView(R.id.tvBillNetWeight)
    TextView mNetWeightView;

    private String mOrderId;
    private int mType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        // Missing extras or an empty order id finish the screen without any request.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finishActivity();
        } else {
            mOrderId = getIntent().getExtras().getString(KEY_ORDER_ID);
            // A missing type defaults to 1, so the screen shows the pickup title.
            mType = getIntent().getExtras().getInt(KEY_TYPE, 1);
            if (StringUtils.isNullOrEmpty(mOrderId)) {
                finishActivity();
            } else {
                // 类型1为提货单, 其它为卸货单
                if (mType == 1) {
                    mTitleTextView.setText(R.string.bill_pickup_title);
                } else {
                    mTitleTextView.setText(R.string.bill_discharge_title);
                }
                // Must come after mOrderId and mType are set, because the presenter reads them
                // through getOrderId and getBillType.
                getPresenter().requestBillData();
            }
        }
    }

    @Override
    protected BillPresenter createPresenter() {
        return new BillPresenter();
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @OnClick({R.id.ivBillBack})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBillBack:
                finishActivity();
                break;
        }
    }

    /**
     * type 1 means pickup and any other value means discharge, matching the title choice above.
     */
    public static void launch(Activity activity, String orderId, int type) {
        Intent intent = new Intent(activity, BillActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ORDER_ID, orderId);
        bundle.putInt(KEY_TYPE, type);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int getBillType() {
        return mType;
    }

    @Override
    public String getOrderId() {
        return mOrderId;
    }

    @Override
    public void onBillDataRequested(BillBean data) {
        // The same format string is applied to each weight; a null weight becomes an empty string
        // rather than the text "null".
        String format = App.getInstance().getString(R.string.bill_t);
        String tareWeight = data.getTareWeight() == null ? "" : data.getTareWeight();
        String grossWeight = data.getGrossWeight() == null ? "" : data.getGrossWeight();
        String netWeight = data.getNetWeight() == null ? "" : data.getNetWeight();

        mTareWeightView.setText(String.format(format, tareWeight));
        mGrossWeightView.setText(String.format(format, grossWeight));
        mNetWeightView.setText(String.format(format, netWeight));

        Adapter adapter = new Adapter();
        // The presenter calls this only when getPicUrls is non-null.
        adapter.resetDataList(data.getPicUrls());
        mGridView.setAdapter(adapter);
    }

    private class Adapter extends BaseAbstractAdapter<String> {
        private int imageSize;

        Adapter() {
            int screenWidth = DeviceUtils.getScreenWidth(App.getInstance().getContext());
            // 每行三张图片, 减去四处12dp的间距
            imageSize = (int) ((screenWidth - PixelUtil.dip2px(12.0f) * 4) / 3.0f);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_bill;
        }

        @Override
        protected void inflate(View convertView, final String url, int position) {
            ImageView imageView = (ImageView) findViewById(R.id.ivBillItemImage);
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            // Set on every bind so each cell is a square of imageSize.
            lp.width = imageSize;
            lp.height = imageSize;
            imageView.setLayoutParams(lp);
            CoreImageLoader.getInstance().display(imageView, url);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the full-size image for this cell's own url.
                    BigImageActivity.launch(BillActivity.this, url);
                }
            });
        }
    }
}
