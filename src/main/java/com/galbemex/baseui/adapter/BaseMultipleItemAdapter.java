/*
 * Lets each list row pick its own layout: items report a type through itemType, subclasses
 * register a layout id per type with addItemType, and view-holder creation looks that layout up by
 * type.
 */
package com.galbemex.baseui.adapter;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import java.util.List;

@SuppressWarnings("unused")
public abstract class BaseMultipleItemAdapter<T extends IMultipleItem, VH extends BaseViewHolder>
        extends BaseAdapter<T, VH> {

    /**
     * 存储item 类型与布局的集合，其中key值为ItemType类型的值，value为布局layoutId
     */
    private SparseIntArray itemTypeLayouts = new SparseIntArray();

    public BaseMultipleItemAdapter() {
    }

    /**
     * 根据接收的有序数据源创建Adapter
     *
     * @param datas
     */
    public BaseMultipleItemAdapter(List<T> datas) {
        super(datas);
    }

    @Override
    public int getItemViewType(int position) {
        if (mDatas != null) {
            IMultipleItem item = mDatas.get(position);
            if (item != null) {
                return item.itemType();
            }
        }
        // A null list or null item falls back to type 0.
        return 0;
    }

    @Override
    protected VH onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // SparseIntArray.get gives 0 for a type never registered, so register every type before
        // rows are created.
        return createBaseViewHolder(parent, itemTypeLayouts.get(viewType));
    }

    /**
     * 添加item type类型的View的布局id
     *
     * @param viewType ItemType类型对应的值
     * @param layoutResId 布局id
     */
    protected void addItemType(int viewType, int layoutResId) {
        // Registering a type again replaces its earlier layout id.
        itemTypeLayouts.put(viewType, layoutResId);
    }

}
