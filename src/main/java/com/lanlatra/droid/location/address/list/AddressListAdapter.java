/*
 * Adapter for the address list rows. It binds each pair's start and end text and, in edit mode,
 * shows per-row delete and edit actions. Edit opens AddressEditActivity for the row's bean, and a
 * successful edit reloads the list through an event. Delete calls the server directly and drops
 * the row itself on success. Callbacks check the owning activity first, so nothing runs against a
 * destroyed screen.
 */
package com.lanlatra.droid.location.address.list;

import android.view.View;
import android.widget.TextView;

import com.dorvivia.library.app.BaseActivity;
import com.dorvivia.library.app.adapter.BaseAbstractAdapter;
import com.dorvivia.library.toast.ToastUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.AddressBean;
import com.lanlatra.droid.bean.response.BaseResponse;
import com.lanlatra.droid.location.address.edit.AddressEditActivity;

import retrofit2.Call;

public class AddressListAdapter extends BaseAbstractAdapter<AddressBean> {

    /**
     * Changed only through setInEditMode, so every change rebinds the visible rows.
     */
    private boolean inEditMode;

    private BaseActivity mActivity;

    public AddressListAdapter(BaseActivity activity) {
        mActivity = activity;
    }

    @Override protected int getLayoutId() {
        return R.layout.item_address_list;
    }

    /**
     * Listeners are set or cleared on every bind because row views are reused. Each new listener
     * captures this row's bean, so a reused view never acts on the item it showed before. Without
     * the else branch, a recycled row could keep its delete or edit actions after edit mode is
     * turned off.
     */
    @Override protected void inflate(View convertView, final AddressBean address, int position) {
        TextView startAddressTextView = (TextView) findViewById(R.id.tvAddressListStartAddress);
        TextView endAddressTextView = (TextView) findViewById(R.id.tvAddressListEndAddress);

        View divider = findViewById(R.id.viewAddressListItemDivider);
        View managerView = findViewById(R.id.llAddressItemManager);
        View deleteView = findViewById(R.id.llAddressListItemDelete);
        View editView = findViewById(R.id.llAddressListItemEdit);

        startAddressTextView.setText(address.getStartAddress());
        endAddressTextView.setText(address.getEndAddress());
        if (inEditMode) {
            divider.setVisibility(View.VISIBLE);
            managerView.setVisibility(View.VISIBLE);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    deleteAddress(address);
                }
            });
            editView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    AddressEditActivity.launch(mActivity, address);
                }
            });
        } else {
            divider.setVisibility(View.GONE);
            managerView.setVisibility(View.GONE);
            deleteView.setOnClickListener(null);
            editView.setOnClickListener(null);
        }
    }

    /**
     * Stores the flag and rebinds the rows, so the actions show or hide at once.
     */
    public void setInEditMode(boolean inEditMode) {
        this.inEditMode = inEditMode;
        notifyDataSetChanged();
    }

    private void deleteAddress(final AddressBean address) {
        // The delete is sent as soon as the row's delete action is tapped; only the UI updates
        // afterwards depend on the activity still being alive.
        Call<BaseResponse> call = ServiceFactory.getMainService().deleteAddress(address.getId());
        call.enqueue(new HttpCallback<BaseResponse>() {
            @Override public void onResponse(BaseResponse body) {
                if (mActivity != null && !mActivity.isActivityDestroyed()) {
                    // A null body shows the generic failure toast, and a rejected request shows
                    // the server's message. Only success removes the row.
                    if (body == null) {
                        ToastUtils.toastShort(R.string.address_list_delete_failure);
                    } else if (!body.isRequestSuccess()) {
                        ToastUtils.toastShort(body.getMessage());
                    } else {
                        ToastUtils.toastShort(R.string.address_list_delete_success);
                        // The bound bean itself is passed to removeItem, so the row is dropped
                        // without asking the presenter for a reload.
                        removeItem(address);
                    }
                }
            }

            @Override public void onFailure(Throwable t) {
                if (mActivity != null && !mActivity.isActivityDestroyed()) {
                    ToastUtils.toastShort(R.string.address_list_delete_failure);
                }
            }
        });
    }

}
