package com.dorvivia.library.widget.recyclerview;

import android.support.v7.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the data rows of a RecyclerView adapter. Positions here count data rows only; the
 * subclass maps them to adapter positions.
 */
public abstract class BaseDataRecyclerAdapter<T extends Serializable> extends RecyclerView.Adapter<BaseViewHolder> {

    private final ArrayList<T> mItemList = new ArrayList<>();

    public int getRealItemCount() {
        return mItemList.size();
    }

    /**
     * Null for a position outside the data rows.
     */
    public T getRealItemAtPosition(int position) {
        if (position < 0 || position >= mItemList.size()) {
            return null;
        }
        return mItemList.get(position);
    }

    public List<T> getItemList() {
        return mItemList;
    }

    /**
     * Replaces all data rows; null empties them.
     */
    public void resetDataList(List<T> list) {
        mItemList.clear();
        if (list != null) {
            mItemList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void appendList(List<T> list) {
        if (list != null) {
            mItemList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the first row equal to item; nothing happens when there is none.
     */
    public void removeItem(T item) {
        if (mItemList.remove(item)) {
            notifyDataSetChanged();
        }
    }
}
