/*
 * Callback for a long press on a whole list item, given the item's data and its position.
 */
package com.galbemex.baseui.listener;

import android.view.View;

public interface OnRecyclerViewItemLongClick<T> {
    void OnItemLongClick(View itemView, T bean, int position);
}
