/*
 * Fills one message row with its title, time, optional content, an unread red dot and an optional
 * activity picture. Rows are reused, so every view is set in both branches of each check. That
 * way, a row that once showed content or a picture hides it again for a message that has none.
 */
package com.lanlatra.droid.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvivia.library.app.App;
import com.dorvivia.library.app.adapter.BaseAbstractAdapter;
import com.dorvivia.library.thirdplatform.imageloader.CoreImageLoader;
import com.dorvivia.library.utils.app.DeviceUtils;
import com.dorvivia.library.utils.app.PixelUtil;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.bean.MessageBean;

/**
 * MessageAdapter
 * [消息中心适配器]
 */
public class MessageAdapter extends BaseAbstractAdapter<MessageBean> {

    /**
     * Width-to-height ratio used for the activity picture.
     */
    private static final float HEIGHT_RATIO = 2.5f;

    @Override
    protected int getLayoutId() {
        return R.layout.item_message;
    }

    @Override
    protected void inflate(View convertView, MessageBean message, int position) {
        TextView titleTextView = (TextView) findViewById(R.id.tvMessageItemTitle);
        TextView timeTextView = (TextView) findViewById(R.id.tvMessageItemTime);
        TextView contentTextView = (TextView) findViewById(R.id.tvMessageItemContent);
        ImageView imageView = (ImageView) findViewById(R.id.ivMessageItemImage);
        ImageView redPointView = (ImageView) findViewById(R.id.ivMessageItemRedPoint);

        // isStatus true means the message is read and hides the dot; MessageActivity sets it when
        // a read event arrives.
        if (message.isStatus()) {
            redPointView.setVisibility(View.GONE);
        } else {
            redPointView.setVisibility(View.VISIBLE);
        }
        titleTextView.setText(message.getMsgTitle());
        timeTextView.setText(message.getCreateDate());
        if (StringUtils.isNullOrEmpty(message.getMsgContent())) {
            contentTextView.setVisibility(View.GONE);
            contentTextView.setText("");
        } else {
            contentTextView.setVisibility(View.VISIBLE);
            contentTextView.setText(message.getMsgContent());
        }

        MessageBean.Extras extras = message.getExtras();

        if (extras != null && !StringUtils.isNullOrEmpty(extras.getActivityPic())) {
            // 显示图片
            imageView.setVisibility(View.VISIBLE);
            // This cast requires the picture's parent in item_message to be a LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // The width is the full screen width minus 12dp on each side, and the height is width
            // / 2.5. On a 1080px screen at density 3, 12dp is 36px, giving 1008 by 403 pixels.
            lp.width = DeviceUtils.getScreenWidth(App.getInstance().getContext()) - PixelUtil.dip2px(12) * 2;
            lp.height = (int) (lp.width / HEIGHT_RATIO);
            imageView.setLayoutParams(lp);
            CoreImageLoader.getInstance().display(imageView, extras.getActivityPic());
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
}
