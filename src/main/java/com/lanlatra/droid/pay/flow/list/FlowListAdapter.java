/*
 * Binds one FlowBean to a reused list row made of a status icon, a status text and seven
 * label/value rows. Each bind in inflate runs four steps: the status indicators, then which rows
 * are shown, then the row labels, then the row values. The last three steps all branch on the same
 * process type values (1 to 8), so a new type needs a matching branch in each of them to stay
 * consistent. For a type that none of the branches matches, visibility is not changed and only row
 * 1 gets a label and a value.
 */
package com.lanlatra.droid.pay.flow.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.library.app.App;
import com.dorvivia.library.app.adapter.BaseAbstractAdapter;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.bean.FlowBean;

public class FlowListAdapter extends BaseAbstractAdapter<FlowBean> {

    @Override
    protected int getLayoutId() {
        return R.layout.item_flow_list;
    }

    @Override
    protected void inflate(View convertView, FlowBean bean, int position) {
        // Status first. It depends only on the bean's flags, not on the process type.
        setStatus(bean);
        setItemVisibility(bean);
        setItemText(bean);
        setItemContentText(bean);
    }

    private void setStatus(FlowBean bean) {
        ImageView statusImageView = (ImageView) findViewById(R.id.ivFlowListItemStatus);
        TextView statusTextView = (TextView) findViewById(R.id.tvFlowListItemStatus);
        // Deposit entries get the blue icon and every other entry gets the orange one. Because an
        // icon is always set, a reused row never keeps an icon from an earlier bean.
        if (bean.isDeposit()) {// 保证金
            statusImageView.setImageResource(R.drawable.icon_flow_status_blue);
        } else {
            statusImageView.setImageResource(R.drawable.icon_flow_status_orange);
        }
        // The status text is shown only when both checks pass. For example, an entry that is in
        // examination but is not a turnout or withdrawal keeps the text GONE.
        if (bean.inExamine() && bean.isTurnoutOrWithdraw()) {
            statusTextView.setVisibility(View.VISIBLE);
        } else {
            statusTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置每条Item的显示和隐藏
     */
    public void setItemVisibility(FlowBean bean) {
        View layout01 = findViewById(R.id.llFlowListItem01);
        View layout02 = findViewById(R.id.llFlowListItem02);
        View layout03 = findViewById(R.id.llFlowListItem03);
        View layout04 = findViewById(R.id.llFlowListItem04);
        View layout05 = findViewById(R.id.llFlowListItem05);
        View layout06 = findViewById(R.id.llFlowListItem06);
        View layout07 = findViewById(R.id.llFlowListItem07);
        // Rows 6 and 7 are visible only for type 4. Types 1, 5, 6 and 8 show rows 1 to 3. Types 2,
        // 3, 4 and 7 show rows 1 to 5.
        int type = bean.getProcessType();
        if (type == 2 || type == 3) {
            layout01.setVisibility(View.VISIBLE);
            // For types 2, 3 and 4, row 2 holds the order number. It is hidden when that number is
            // null or empty, so no empty label pair appears.
            if (StringUtils.isNullOrEmpty(bean.getOrderNo())) {
                layout02.setVisibility(View.GONE);
            } else {
                layout02.setVisibility(View.VISIBLE);
            }
            layout03.setVisibility(View.VISIBLE);
            layout04.setVisibility(View.VISIBLE);
            layout05.setVisibility(View.VISIBLE);
            layout06.setVisibility(View.GONE);
            layout07.setVisibility(View.GONE);
        } else if (type == 4) {
            layout01.setVisibility(View.VISIBLE);
            if (StringUtils.isNullOrEmpty(bean.getOrderNo())) {
                layout02.setVisibility(View.GONE);
            } else {
                layout02.setVisibility(View.VISIBLE);
            }
            layout03.setVisibility(View.VISIBLE);
            layout04.setVisibility(View.VISIBLE);
            layout05.setVisibility(View.VISIBLE);
            layout06.setVisibility(View.VISIBLE);
            layout07.setVisibility(View.VISIBLE);
        } else if (type == 7) {
            layout01.setVisibility(View.VISIBLE);
            // Types 7, 1, 5, 8 and 6 show row 2 unconditionally, because there it holds a date
            // rather than an order number.
            layout02.setVisibility(View.VISIBLE);
            layout03.setVisibility(View.VISIBLE);
            layout04.setVisibility(View.VISIBLE);
            layout05.setVisibility(View.VISIBLE);
            layout06.setVisibility(View.GONE);
            layout07.setVisibility(View.GONE);
        } else if (type == 1) {
            layout01.setVisibility(View.VISIBLE);
            layout02.setVisibility(View.VISIBLE);
            layout03.setVisibility(View.VISIBLE);
            layout04.setVisibility(View.GONE);
            layout05.setVisibility(View.GONE);
            layout06.setVisibility(View.GONE);
            layout07.setVisibility(View.GONE);
        } else if (type == 5 || type == 8) {
            layout01.setVisibility(View.VISIBLE);
            layout02.setVisibility(View.VISIBLE);
            layout03.setVisibility(View.VISIBLE);
            layout04.setVisibility(View.GONE);
            layout05.setVisibility(View.GONE);
            layout06.setVisibility(View.GONE);
            layout07.setVisibility(View.GONE);
        } else if (type == 6) {
            layout01.setVisibility(View.VISIBLE);
            layout02.setVisibility(View.VISIBLE);
            layout03.setVisibility(View.VISIBLE);
            layout04.setVisibility(View.GONE);
            layout05.setVisibility(View.GONE);
            layout06.setVisibility(View.GONE);
            layout07.setVisibility(View.GONE);
        }
    }


    public void setItemText(FlowBean bean) {
        TextView text01 = (TextView) findViewById(R.id.tvFlowListItemText01);
        TextView text02 = (TextView) findViewById(R.id.tvFlowListItemText02);
        TextView text03 = (TextView) findViewById(R.id.tvFlowListItemText03);
        TextView text04 = (TextView) findViewById(R.id.tvFlowListItemText04);
        TextView text05 = (TextView) findViewById(R.id.tvFlowListItemText05);
        TextView text06 = (TextView) findViewById(R.id.tvFlowListItemText06);
        TextView text07 = (TextView) findViewById(R.id.tvFlowListItemText07);
        int type = bean.getProcessType();
        // Row 1 always labels the flow number. It is set before the branch, so even an unmatched
        // type gets it.
        text01.setText(R.string.flow_list_item_flow_id);
        if (type == 2 || type == 3) {
            text02.setText(R.string.flow_list_item_order_id);
            text03.setText(R.string.flow_list_item_apply_time);
            text04.setText(R.string.flow_list_item_turnout_count);
            text05.setText(R.string.flow_list_item_comment);
        } else if (type == 4) {
            text02.setText(R.string.flow_list_item_order_id);
            text03.setText(R.string.flow_list_item_apply_time);
            text04.setText(R.string.flow_list_item_deposit);
            text05.setText(R.string.flow_list_item_deduction);
            text06.setText(R.string.flow_list_item_turnout_real);
            text07.setText(R.string.flow_list_item_comment);
        } else if (type == 7) {
            text02.setText(R.string.flow_list_item_apply_time);
            text03.setText(R.string.flow_list_item_turnout_money);
            text04.setText(R.string.flow_list_item_turnout_time);
            text05.setText(R.string.flow_list_item_comment);
        } else if (type == 1) {
            text02.setText(R.string.flow_list_item_pay_1_time);
            text03.setText(R.string.flow_list_item_pay_1_money);
        } else if (type == 5 || type == 8) {
            text02.setText(R.string.flow_list_item_pay_time);
            text03.setText(R.string.flow_list_item_freight);
        } else if (type == 6) {
            text02.setText(R.string.flow_list_item_pay_time);
            text03.setText(R.string.flow_list_item_fee);
        }
    }

    public void setItemContentText(FlowBean bean) {
        TextView text01 = (TextView) findViewById(R.id.tvFlowListItemContent01);
        TextView text02 = (TextView) findViewById(R.id.tvFlowListItemContent02);
        TextView text03 = (TextView) findViewById(R.id.tvFlowListItemContent03);
        TextView text04 = (TextView) findViewById(R.id.tvFlowListItemContent04);
        TextView text05 = (TextView) findViewById(R.id.tvFlowListItemContent05);
        TextView text06 = (TextView) findViewById(R.id.tvFlowListItemContent06);
        TextView text07 = (TextView) findViewById(R.id.tvFlowListItemContent07);
        // Both colors are read from the application's resources on every bind.
        int colorContent = App.getInstance().getResources().getColor(com.lanlatra.lib.R.color.color_text_content);
        int colorOrange = App.getInstance().getResources().getColor(com.lanlatra.lib.R.color.color_orange);
        // All seven values are reset to the content color before any one of them is highlighted.
        // Without this reset, an orange color set for a different type would stay on the same view
        // after the row is reused.
        text01.setTextColor(colorContent);
        text02.setTextColor(colorContent);
        text03.setTextColor(colorContent);
        text04.setTextColor(colorContent);
        text05.setTextColor(colorContent);
        text06.setTextColor(colorContent);
        text07.setTextColor(colorContent);
        int type = bean.getProcessType();
        // Row 1 shows the bean's number for every type, whichever branch follows.
        text01.setText(bean.getNo());
        if (type == 2 || type == 3) {
            text02.setText(bean.getOrderNo());
            text03.setText(bean.getCreateDate());
            text04.setText(bean.getAmount());
            // The amount is always the value drawn in orange. It sits in row 4 for types 2 and 3,
            // in row 6 for type 4, and in row 3 for types 7, 1, 5, 8 and 6.
            text04.setTextColor(colorOrange);
            text05.setText(bean.getNotes());
        } else if (type == 4) {
            text02.setText(bean.getOrderNo());
            text03.setText(bean.getCreateDate());
            // For type 4, row 4 holds the order deposit, row 5 holds the deduction and row 6 holds
            // the amount, matching the labels set in setItemText.
            text04.setText(bean.getOrderDepositAmount());
            text05.setText(bean.getDeductAmount());
            text06.setText(bean.getAmount());
            text06.setTextColor(colorOrange);
            text07.setText(bean.getNotes());
        } else if (type == 7) {
            // Type 7 shows two dates: the creation date in row 2 and the paid date in row 4.
            text02.setText(bean.getCreateDate());
            text03.setText(bean.getAmount());
            text03.setTextColor(colorOrange);
            text04.setText(bean.getPaidDate());
            text05.setText(bean.getNotes());
        } else if (type == 1) {
            // Type 1 shows the creation date in row 2. Types 5, 8 and 6 show the paid date in row
            // 2 instead.
            text02.setText(bean.getCreateDate());
            text03.setText(bean.getAmount());
            text03.setTextColor(colorOrange);
        } else if (type == 5 || type == 8) {
            text02.setText(bean.getPaidDate());
            text03.setText(bean.getAmount());
            text03.setTextColor(colorOrange);
        } else if (type == 6) {
            text02.setText(bean.getPaidDate());
            text03.setText(bean.getAmount());
            text03.setTextColor(colorOrange);
        }
    }
}
