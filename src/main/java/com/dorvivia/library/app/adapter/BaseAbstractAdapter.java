package com.dorvivia.library.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView适配器基类
 * <p/>
 * Each row is inflated from getLayoutId and bound in inflate, where findViewById looks inside
 * the row being bound.
 */
public abstract class BaseAbstractAdapter<T> extends BaseAdapter {

    protected ArrayList<T> mList = new ArrayList<>();

    /**
     * The row being bound, valid only during inflate.
     */
    private View mConvertView;

    protected abstract int getLayoutId();

    protected abstract void inflate(View convertView, T bean, int position);

    /**
     * Finds a view of the row being bound.
     */
    protected View findViewById(int id) {
        return mConvertView.findViewById(id);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        }
        mConvertView = convertView;
        inflate(convertView, getItem(position), position);
        return convertView;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * Null for a position outside the list.
     */
    @Override
    public T getItem(int position) {
        if (position < 0 || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the whole list; null empties it. An ArrayList is kept as the adapter's own list, so
     * a caller that adds to or removes from it and calls notifyDataSetChanged() sees the rows
     * follow (PayVoucherActivity's picked images); any other list is copied.
     */
    @SuppressWarnings("unchecked")
    public void resetDataList(List<T> list) {
        if (list instanceof ArrayList) {
            mList = (ArrayList<T>) list;
        } else {
            mList = new ArrayList<>();
            if (list != null) {
                mList.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    public void appendList(List<T> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Ignores a position outside the list.
     */
    public void removeItemAt(int position) {
        if (position >= 0 && position < mList.size()) {
            mList.remove(position);
            notifyDataSetChanged();
        }
    }

    public void removeItem(T item) {
        if (mList.remove(item)) {
            notifyDataSetChanged();
        }
    }

    public ArrayList<T> getItemList() {
        return mList;
    }
}
