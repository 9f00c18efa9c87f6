/*
 * Callback for a click on a whole list item, given the item's data and its position.
 */
package com.galbemex.baseui.listener;

import android.view.View;

public interface OnRecyclerViewItemClick<T> {
    void onItemClick(View itemView, T bean, int position);
}
