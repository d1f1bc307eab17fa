/*
 * Base adapter for list views. getView asks ViewHolder for a row, reusing the recycled view when
 * it carries a holder, and passes that holder and the row's item to the subclass's getItemView to
 * fill.
 */
package com.android.app.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.app.lib.util.ViewHolder;

import java.util.List;

/**
 * List adapter over the caller's own list (changes to it show after notifyDataSetChanged): each
 * row is inflated from layoutId once and filled by getItemView.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> datas;
    private int layoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be built before any data arrives.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId);
        getItemView(position, holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void getItemView(int position, ViewHolder holder, T model);
}
