/*
 * View holder that finds child views by id once and keeps them in a SparseArray, so later binds of
 * a recycled holder skip findViewById.
 */
package com.galbemex.baseui.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用 ViewHolder，按 id 查找并缓存 item 中的控件
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * 查找控件，找不到时抛出异常
     */
    public <V extends View> V findView(int id) {
        V view = getViewOrNull(id);
        if (view == null) {
            throw new IllegalStateException("No view found with id " + id);
        }
        return view;
    }

    /**
     * 查找控件，找不到时返回 null
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getViewOrNull(int id) {
        // Only found views are cached, so an id that is missing is searched again on every call; a
        // wrong type V fails with ClassCastException at the caller.
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) {
                mViews.put(id, view);
            }
        }
        return (V) view;
    }
}
