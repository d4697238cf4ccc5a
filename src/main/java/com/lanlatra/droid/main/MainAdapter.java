/*
 * Pages through a list of car types, inflating one page per item with its icon, a weight caption
 * and left and right arrows that hide at the list ends. The list reference is stored as given and
 * read on each call. The lookup helpers return "" or null instead of throwing when the list is
 * null or the index is out of range.
 */
package com.lanlatra.droid.main;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivia.library.app.App;
import com.dorvivia.library.thirdplatform.imageloader.CoreImageLoader;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.appconfig.CarTypeBean;

import java.util.ArrayList;

public class MainAdapter extends PagerAdapter {

    private LayoutInflater mInflater;
    private ArrayList<CarTypeBean> mCarTypeList;

    public MainAdapter(Activity activity, ArrayList<CarTypeBean> data) {
        mInflater = activity.getLayoutInflater();
        mCarTypeList = data;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mInflater.inflate(R.layout.item_main, container, false);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

        CarTypeBean bean = mCarTypeList.get(position);

        ImageView image = (ImageView) view.findViewById(R.id.ivMainItem);
        CoreImageLoader.getInstance().display(image, bean.getIcon_pic_url(), R.drawable.image_default);
        TextView text = (TextView) view.findViewById(R.id.tvMainItem);
        String format = App.getInstance().getString(R.string.main_weight);
        // The string resource is a format pattern, filled with the item's deadweight.
        text.setText(String.format(format, bean.getDeadweight()));

        ImageView arrowLeft = (ImageView) view.findViewById(R.id.ivMainItemLeft);
        ImageView arrowRight = (ImageView) view.findViewById(R.id.ivMainItemRight);

        // The arrows hide at the ends. With a single item the first branch wins, so the left arrow
        // hides and the right arrow still shows.
        if (position == 0) {
            arrowLeft.setVisibility(View.GONE);
            arrowRight.setVisibility(View.VISIBLE);
        } else if (position == getCount() - 1) {
            arrowLeft.setVisibility(View.VISIBLE);
            arrowRight.setVisibility(View.GONE);
        } else {
            arrowLeft.setVisibility(View.VISIBLE);
            arrowRight.setVisibility(View.VISIBLE);
        }

        // The view itself is the page key, which is why isViewFromObject compares by identity.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mCarTypeList == null ? 0 : mCarTypeList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return " " + mCarTypeList.get(position).getLabel() + " ";
    }

    public String getCarTypeAtPosition(int position) {
        // Example: with three items, position 3 or -1 returns "" rather than throwing.
        return mCarTypeList != null && mCarTypeList.size() > position && position >= 0 ? mCarTypeList.get(position).getValue() : "";
    }

    public CarTypeBean getCarTypeBean(int position) {
        return mCarTypeList != null && mCarTypeList.size() > position && position >= 0 ? mCarTypeList.get(position) : null;
    }
}
