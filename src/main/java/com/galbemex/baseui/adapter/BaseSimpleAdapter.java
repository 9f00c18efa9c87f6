/*
 * Single-layout adapter: every view type inflates the one layout the subclass names through
 * createBaseViewHolder.
 */
package com.galbemex.baseui.adapter;

import android.view.ViewGroup;

/**
 * 单一布局的适配器，子类只需给出 item 布局
 */
public abstract class BaseSimpleAdapter<T, VH extends BaseViewHolder> extends BaseAdapter<T, VH> {

    @Override
    protected VH onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getViewHolderLayoutResId());
    }

    /**
     * item 布局 id
     */
    protected abstract int getViewHolderLayoutResId();
}
