/*
 * Base RecyclerView adapter that owns the data list and re-binds item, long-press and child-click
 * listeners on every bind. Subclasses supply the view holder and convert. Listeners look up the
 * bean through the holder's current adapter position, so they stay correct after items move. None
 * of the data mutators call notify methods, so the caller signals the RecyclerView after changing
 * data.
 */
package com.galbemex.baseui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbemex.baseui.listener.OnRecyclerViewItemChildClick;
import com.galbemex.baseui.listener.OnRecyclerViewItemClick;
import com.galbemex.baseui.listener.OnRecyclerViewItemLongClick;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * RecyclerView 基础适配器：持有数据列表，绑定 item 点击、长按和子控件点击
 */
public abstract class BaseAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * It may be the caller's own list when given to the constructor, so outside changes to that
     * list show here too.
     */
    protected List<T> mDatas;

    /**
     * 需要响应点击的子控件 id，重复添加只保留一个
     */
    private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();

    private OnRecyclerViewItemClick<T> mOnItemClick;
    private OnRecyclerViewItemLongClick<T> mOnItemLongClick;
    private OnRecyclerViewItemChildClick<T> mOnItemChildClick;

    public BaseAdapter() {
        mDatas = new ArrayList<>();
    }

    public BaseAdapter(List<T> datas) {
        // The list is kept by reference, not copied; a null list gives a count of 0.
        mDatas = datas;
    }

    /**
     * 创建 ViewHolder
     */
    protected abstract VH onCreateDefViewHolder(ViewGroup parent, int viewType);

    /**
     * 绑定一条数据
     */
    protected abstract void convert(VH holder, T bean, int position);

    /**
     * 加载布局并创建 ViewHolder，布局不添加到 parent
     */
    @SuppressWarnings("unchecked")
    protected VH createBaseViewHolder(ViewGroup parent, int layoutId) {
        // Passing parent with attachToRoot false gives the item the parent's layout params without
        // adding it, which RecyclerView requires.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return (VH) new BaseViewHolder(view);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateDefViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Listeners are set on every bind, so ids added with addChildClickViewIds reach a recycled
        // holder the next time it is bound.
        bindListeners(holder);
        convert(holder, mDatas.get(position), position);
    }

    /**
     * 点击时按 holder 当前的位置取数据，列表变动后也能拿到正确的 bean
     */
    private void bindListeners(VH holder) {
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // The position can be NO_POSITION (-1) while an item is being removed, and
            // isValidPosition rejects it so no bean is read out of range.
            if (mOnItemClick != null && isValidPosition(position)) {
                mOnItemClick.onItemClick(v, mDatas.get(position), position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (mOnItemLongClick != null && isValidPosition(position)) {
                mOnItemLongClick.OnItemLongClick(v, mDatas.get(position), position);
                // Returning true consumes the long press only when a listener handled it;
                // otherwise the event falls through.
                return true;
            }
            return false;
        });
        for (int id : childClickViewIds) {
            View child = holder.getViewOrNull(id);
            // Ids not in this item's layout are skipped, so one adapter can register ids that only
            // some layouts contain.
            if (child == null) {
                continue;
            }
            child.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (mOnItemChildClick != null && isValidPosition(position)) {
                    mOnItemChildClick.OnItemChildClick(v, mDatas.get(position), position);
                }
            });
        }
    }

    private boolean isValidPosition(int position) {
        return mDatas != null && position >= 0 && position < mDatas.size();
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * 注册需要响应点击的子控件
     */
    public void addChildClickViewIds(int... viewIds) {
        for (int viewId : viewIds) {
            childClickViewIds.add(viewId);
        }
    }

    /**
     * 用传入列表的副本替换当前数据，传入 null 时清空
     */
    public void addAll(List<T> datas) {
        mDatas = datas == null ? new ArrayList<>() : new ArrayList<>(datas);
    }

    public List<T> getData() {
        // The live list is returned, so changes by the caller go straight into the adapter.
        return mDatas;
    }

    /**
     * 清空数据
     */
    public void clear() {
        mDatas = new ArrayList<>();
    }

    /**
     * 删除指定位置的数据，越界时不做处理
     */
    public void removeDataPosition(int position) {
        if (isValidPosition(position)) {
            // Only the data is removed; the caller must notify the RecyclerView.
            mDatas.remove(position);
        }
    }

    public void setOnRecyclerViewItemClick(OnRecyclerViewItemClick<T> onItemClick) {
        mOnItemClick = onItemClick;
    }

    public void setOnRecyclerViewItemLongClick(OnRecyclerViewItemLongClick<T> onItemLongClick) {
        mOnItemLongClick = onItemLongClick;
    }

    public void setOnRecyclerViewItemChildClick(OnRecyclerViewItemChildClick<T> onItemChildClick) {
        mOnItemChildClick = onItemChildClick;
    }
}
