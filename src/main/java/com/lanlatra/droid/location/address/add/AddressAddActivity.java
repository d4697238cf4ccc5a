/*
 * Screen for entering a start and an end address and saving the pair. The start is filled either
 * by the first location event after opening or after the locate button, or by a place picked in
 * the location selector; the end only comes from the selector. Picked results return through
 * onActivityResult, where the request code tells start from end. Saving needs both addresses to be
 * non-empty and hands them with their coordinates to the presenter, which sends the request and
 * closes the screen on success.
 */
package com.lanlatra.droid.location.address.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.dorvivia.library.app.mvp.BaseMVPActivity;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.toast.ToastUtils;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.eventbus.LocationEvent;
import com.lanlatra.droid.baidu.LocationManager;
import com.lanlatra.droid.location.select.LocationSelectActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressAddActivity extends BaseMVPActivity<AddressAddPresenter> implements IAddressAddUI {
	/**
	 * Request codes for the selector, so onActivityResult knows which field a result is for.
	 */
	private static final int REQUEST_START = 1101;
	private static final int REQUEST_END = 1102;

	@InjectView(R.id.tvAddressAddStart)
	TextView mStartTextView;
	@InjectView(R.id.tvAddressAddEnd)
	TextView mEndTextView;

	/**
	 * Coordinates default to 0 until a location event or a selector result sets them.
	 */
	private String mStartAddress;
	private double mStartLongitude;
	private double mStartLatitude;

	private String mEndAddress;
	private double mEndLongitude;
	private double mEndLatitude;

	/**
	 * Cleared by the first location event and by a start picked on the map, so only a fix asked
	 * for by the locate button fills the start again.
	 */
	private boolean isFirstSetStart = true;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_address_add;
	}

	@Override
	protected void onCreateExecute(Bundle savedInstanceState) {
		// Registers for location events; onDestroy removes the registration.
		EventBus.getDefault().register(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(LocationEvent event) {
		// Events that arrive after the screen is destroyed or with no location are ignored.
		if (!isActivityDestroyed() && event != null && event.getLocation() != null) {
			// Only the first event after the flag is set changes the start, so later location
			// updates do not overwrite an address the user picked.
			if (isFirstSetStart) {
				isFirstSetStart = false;
				BDLocation location = event.getLocation();
				mStartAddress = LocationManager.getInstance().getAddressWithBDLocation(location);
				mStartLongitude = location.getLongitude();
				mStartLatitude = location.getLatitude();
				mStartTextView.setText(mStartAddress);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering first stops events from reaching views that super.onDestroy tears down.
		EventBus.getDefault().unregister(this);

		super.onDestroy();
	}

	@Override
	protected AddressAddPresenter createPresenter() {
		return new AddressAddPresenter();
	}

	@Override
	protected IUI getUI() {
		return this;
	}

	@Override
	@OnClick({ R.id.ivAddressAddBack, R.id.tvAddressAddStart, R.id.ivAddressAddLocationStart, R.id.tvAddressAddEnd, R.id.tvAddressAddButton })
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ivAddressAddBack:// 返回
				finishActivity();
				break;
			case R.id.tvAddressAddStart:// 起点
				// Passes the current start, or empty values if none is set yet, so the selector
				// can open on it.
				LocationSelectActivity.launch(this, 2, 1, mStartLatitude, mStartLongitude, mStartAddress, REQUEST_START);
				break;
			case R.id.ivAddressAddLocationStart:// 定位
				// Setting the flag again lets the next location event fill the start.
				isFirstSetStart = true;
				LocationManager.getInstance().requestLocation();
				break;
			case R.id.tvAddressAddEnd:// 终点
				LocationSelectActivity.launch(this, 2, 2, mEndLatitude, mEndLongitude, mEndAddress, REQUEST_END);
				break;
			case R.id.tvAddressAddButton:// 保存
				// Both addresses must be non-empty; coordinates are not checked, so a 0.0 from a
				// missing extra is still sent.
				if (!StringUtils.isNullOrEmpty(mStartAddress) && !StringUtils.isNullOrEmpty(mEndAddress)) {// 检查
					getPresenter().requestAddAddress(mStartAddress, mStartLatitude, mStartLongitude, mEndAddress, mEndLatitude, mEndLongitude);
				} else {
					ToastUtils.toastShort(R.string.address_add_location_empty);
				}
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A cancelled selection or a missing intent leaves every field unchanged and skips the
		// super call.
		if (resultCode == Activity.RESULT_OK && intent != null) {
			String address = intent.getStringExtra("keyAddress");
			if (requestCode == REQUEST_START) {
				// Clears the flag so a late location event cannot replace the address just picked.
				isFirstSetStart = false;
				mStartAddress = address;
				mStartTextView.setText(mStartAddress);
				// A missing extra gives 0.0.
				mStartLatitude = intent.getDoubleExtra("keyLatitude", 0f);
				mStartLongitude = intent.getDoubleExtra("keyLongitude", 0f);
			} else if (requestCode == REQUEST_END) {
				mEndAddress = address;
				mEndTextView.setText(mEndAddress);
				mEndLatitude = intent.getDoubleExtra("keyLatitude", 0f);
				mEndLongitude = intent.getDoubleExtra("keyLongitude", 0f);
			}
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}

	/**
	 * Starts the screen with no extras.
	 */
	public static void launch(Activity activity) {
		Intent intent = new Intent(activity, AddressAddActivity.class);
		activity.startActivity(intent);
	}
}
