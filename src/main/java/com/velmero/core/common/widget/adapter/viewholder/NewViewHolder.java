/*
 * Holder that caches each view looked up by id in a SparseArray, so findViewById runs once per id
 * while the view is found. getView, setText and the root click listener build on that cache.
 */
package com.velmero.core.common.widget.adapter.viewholder;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of MyAdapter (lists with a header row): finds views by id once and keeps them.
 */
public class NewViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public NewViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View v = views.get(id);
        if (v == null) {
            v = itemView.findViewById(id);
            // A null result is stored too, but get then returns null again, so a missing id is
            // searched on every call.
            views.put(id, v);
        }
        // The cast is unchecked. Asking for the wrong type throws ClassCastException where the
        // caller assigns the result.
        return (V) v;
    }

    public void setText(int id, String text) {
        TextView tv = getView(id);
        tv.setText(text);
    }

    public void setOnRootClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }
}
