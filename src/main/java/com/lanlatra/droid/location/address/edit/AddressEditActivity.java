/*
 * Lets the user change the start and end of a saved address and send the change. The bean arrives
 * as a serializable extra, and its texts and coordinates seed the fields. Each row opens the
 * location picker for that end, and the picked place comes back through onActivityResult, keyed by
 * request code. Submit hands the current values to AddressEditPresenter, which reports the outcome
 * and closes the screen on success. A coordinate of -1 marks an end as not yet chosen.
 */
package com.lanlatra.droid.location.address.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvivia.library.app.mvp.BaseMVPActivity;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.bean.AddressBean;
import com.lanlatra.droid.location.select.LocationSelectActivity;

import java.io.Serializable;

public class AddressEditActivity extends BaseMVPActivity<AddressEditPresenter> implements IAddressEditUI {

    private static final String KEY_ADDRESS = "keyAddress";

    /**
     * These request codes tell onActivityResult whether a picked place belongs to the start or the
     * end.
     */
    private static final int REQUEST_START = 1201;
    private static final int REQUEST_END = 1202;

    @InjectView(R.id.etAddressEditStart)
    TextView mStartTextView;
    @InjectView(R.id.etAddressEditEnd)
    TextView mEndTextView;

    private AddressBean mAddressBean;

    /**
     * -1 means not set. Submit refuses to send while any of the four coordinates still holds it,
     * and picker results carrying -1 are ignored.
     */
    private double mStartLatitude = -1;
    private double mStartLongitude = -1;

    private double mEndLatitude = -1;
    private double mEndLongitude = -1;

    @Override protected int getLayoutId() {
        return R.layout.activity_address_edit;
    }

    @Override protected void onCreateExecute(Bundle savedInstanceState) {
        // Without the bean there is nothing to edit, so both missing-extra branches close the
        // screen at once; a null bean takes the same path.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Serializable obj = getIntent().getExtras().getSerializable(KEY_ADDRESS);
            if (obj != null && obj instanceof AddressBean) {
                mAddressBean = (AddressBean) obj;

                // 起点
                String start = mAddressBean.getStartAddress();
                mStartTextView.setText(start);
                mStartLatitude = mAddressBean.getStartLat();
                mStartLongitude = mAddressBean.getStartLon();

                // 终点
                String end = mAddressBean.getEndAddress();
                mEndTextView.setText(end);
                mEndLatitude = mAddressBean.getEndLat();
                mEndLongitude = mAddressBean.getEndLon();
            } else {
                finishActivity();
            }
        } else {
            finishActivity();
        }
    }

    @Override protected AddressEditPresenter createPresenter() {
        return new AddressEditPresenter();
    }

    @Override protected IUI getUI() {
        return this;
    }

    @Override
    @OnClick({
            R.id.ivAddressEditBack, R.id.llAddressEditStart, R.id.llAddressEditEnd,
            R.id.tvAddressEditButton
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivAddressEditBack:
                finishActivity();
                break;
            case R.id.llAddressEditStart:
                // Opens the picker seeded with the current start coordinates and trimmed text;
                // REQUEST_START routes the result back to the start fields.
                LocationSelectActivity.launch(this, 2,
                        1, mStartLatitude,
                        mStartLongitude, mStartTextView.getText().toString().trim(), REQUEST_START);
                break;
            case R.id.llAddressEditEnd:
                LocationSelectActivity.launch(this, 2,
                        2, mEndLatitude, mEndLongitude,
                        mEndTextView.getText().toString().trim(), REQUEST_END);
                break;
            case R.id.tvAddressEditButton:
                String startAddress = mStartTextView.getText().toString().trim();
                String endAddress = mEndTextView.getText().toString().trim();
                // All six checks must pass or the tap does nothing. For example, with both texts
                // filled but mEndLatitude still -1, no request is sent and no message is shown.
                if (!StringUtils.isNullOrEmpty(startAddress) && !StringUtils.isNullOrEmpty(
                        endAddress) && mStartLatitude != -1 && mStartLongitude != -1
                        && mEndLatitude != -1 && mEndLongitude != -1) {
                    getPresenter().requestModifyAddress(mAddressBean.getId(), startAddress, mStartLatitude,
                            mStartLongitude, endAddress, mEndLatitude, mEndLongitude);
                }
                break;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks, and picks with empty text or a -1 coordinate, leave the fields
        // unchanged. The place is read from keyAddress, keyLatitude and keyLongitude.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String address = data.getStringExtra("keyAddress");
            double latitude = data.getDoubleExtra("keyLatitude", -1);
            double longitude = data.getDoubleExtra("keyLongitude", -1);
            if (!StringUtils.isNullOrEmpty(address) && latitude != -1 && longitude != -1) {
                // Any other request code is ignored here, so only the two picker launches above
                // can change the fields.
                if (requestCode == REQUEST_START) {
                    mStartTextView.setText(address);
                    mStartLatitude = latitude;
                    mStartLongitude = longitude;
                } else if (requestCode == REQUEST_END) {
                    mEndTextView.setText(address);
                    mEndLatitude = latitude;
                    mEndLongitude = longitude;
                }
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Starts the screen without asking for a result. Success is announced by the presenter's
     * EventAddress instead, and a null bean makes onCreateExecute close the screen.
     */
    public static void launch(Activity activity, AddressBean addressBean) {
        Intent intent = new Intent(activity, AddressEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_ADDRESS, addressBean);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
