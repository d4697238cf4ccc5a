/*
 * Shows Tag objects as toggleable cells and collects the chosen ones. inflate paints each cell
 * orange when its Tag is selected and gray otherwise. A click flips that Tag's own selected flag
 * and repaints the cell in place. getSelectedTagString later reads those flags back from the list,
 * so selection lives in the Tag objects, not in the views.
 */
package com.lanlatra.droid.order.comment;

import android.view.View;
import android.widget.TextView;

import com.dorvivia.library.app.App;
import com.dorvivia.library.app.adapter.BaseAbstractAdapter;
import com.lanlatra.lib.R;

public class TagsSelectAdapter extends BaseAbstractAdapter<Tag> {

    private int orangeColor = App.getInstance().getResources().getColor(R.color.color_orange);
    private int titleColor = App.getInstance().getResources().getColor(R.color.color_text_title);

    @Override
    protected int getLayoutId() {
        return com.truckmaster.customer.R.layout.item_comment_tags;
    }

    @Override
    protected void inflate(View convertView, final Tag tag, int position) {
        final TextView textView = (TextView) findViewById(com.truckmaster.customer.R.id.tvOrderCommentTags);
        textView.setText(tag.getText());
        if (tag.isSelected()) {
            textView.setBackgroundResource(com.truckmaster.customer.R.drawable.round_rect_orange_stroke);
            textView.setTextColor(orangeColor);
        } else {
            textView.setBackgroundResource(com.truckmaster.customer.R.drawable.round_rect_gray_stroke);
            textView.setTextColor(titleColor);
        }
        // A new listener is set on every bind, so a recycled cell always toggles the Tag it
        // currently shows rather than one it showed earlier.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tag.isSelected()) {
                    tag.setSelected(false);
                    textView.setBackgroundResource(com.truckmaster.customer.R.drawable.round_rect_gray_stroke);
                    textView.setTextColor(titleColor);
                } else {
                    tag.setSelected(true);
                    textView.setBackgroundResource(com.truckmaster.customer.R.drawable.round_rect_orange_stroke);
                    textView.setTextColor(orangeColor);
                }
            }
        });
    }

    /**
     * Joins the texts of selected tags in list order with commas. For example, tags "A", "B" and
     * "C" with A and C selected give "A,C". A null or empty list, or no selection, gives "".
     */
    public String getSelectedTagString() {
        String value = "";
        if (mList != null && mList.size() != 0) {
            StringBuilder builder = new StringBuilder();
            int len = mList.size();
            for (int i = 0; i < len; i++) {
                Tag tag = mList.get(i);
                if (tag.isSelected()) {
                    if (builder.length() > 0) {
                        builder.append(",");
                    }
                    builder.append(tag.getText());
                }
            }
            value = builder.toString();
        }
        return value;
    }
}
