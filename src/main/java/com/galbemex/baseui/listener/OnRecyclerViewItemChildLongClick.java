/*
 * Callback for a long press on a child view inside a list item, given the item's data and
 * position.
 */
package com.galbemex.baseui.listener;

import android.view.View;

public interface OnRecyclerViewItemChildLongClick<T> {
    void OnItemChildLongClick(View itemView, T bean, int position);
}
