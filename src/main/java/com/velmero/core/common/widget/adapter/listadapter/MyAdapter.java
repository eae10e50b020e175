/*
 * Adapter whose first row is a caller-supplied header once setmHeaderView gets a non-null view,
 * while all later rows are inflated from mLayoutId and bound through convert. getItemViewType,
 * getItemCount and onBindViewHolder each shift by one while a header is set, so they must stay in
 * step.
 */
package com.velmero.core.common.widget.adapter.listadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velmero.core.common.widget.adapter.viewholder.NewViewHolder;

import java.util.List;

/**
 * Adapter over a caller's list with an optional header row at adapter position 0. convert gets the
 * position in the list (the header not counted).
 */
public abstract class MyAdapter<T> extends RecyclerView.Adapter<NewViewHolder> {

    /**
     * Different types keep the header holder and the row holders in separate pools.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 0;

    protected final Context mContext;
    protected final int mLayoutId;
    protected final List<T> mDatas;
    private View mHeaderView;

    public MyAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    public abstract void convert(NewViewHolder holder, T t, int position);

    public void setmHeaderView(View headerView) {
        mHeaderView = headerView;
        // Adding or removing the header shifts every position by one, so everything is rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return mHeaderView != null && position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public NewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The header view itself becomes the holder's root rather than being inflated, and
            // onBindViewHolder leaves it untouched.
            return new NewViewHolder(mHeaderView);
        }
        return new NewViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NewViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // With a header, adapter position 3 maps to list index 2. Without one, position and index
        // match.
        int index = mHeaderView != null ? position - 1 : position;
        convert(holder, mDatas.get(index), index);
    }

    @Override
    public int getItemCount() {
        int n = mDatas == null ? 0 : mDatas.size();
        // The header adds one row, so an empty list with a header still shows one row.
        return mHeaderView != null ? n + 1 : n;
    }
}
