/*
 * Binds each String in the adapter's list to one tag cell of item_comment_tags. Every cell is
 * drawn with the orange outline and orange text, and there is no selection or click handling.
 */
package com.lanlatra.droid.order.comment;

import android.view.View;
import android.widget.TextView;

import com.dorvivia.library.app.App;
import com.dorvivia.library.app.adapter.BaseAbstractAdapter;
import com.lanlatra.lib.R;

public class TagsAdapter extends BaseAbstractAdapter<String> {

    /**
     * Resolved once per adapter instance from the app's resources, not once per row.
     */
    private int orangeColor = App.getInstance().getResources().getColor(R.color.color_orange);

    @Override
    protected int getLayoutId() {
        return com.truckmaster.customer.R.layout.item_comment_tags;
    }

    @Override
    protected void inflate(View convertView, final String tag, int position) {
        TextView textView = (TextView) findViewById(com.truckmaster.customer.R.id.tvOrderCommentTags);
        textView.setText(tag);
        textView.setBackgroundResource(com.truckmaster.customer.R.drawable.round_rect_orange_stroke);
        textView.setTextColor(orangeColor);
    }
}
