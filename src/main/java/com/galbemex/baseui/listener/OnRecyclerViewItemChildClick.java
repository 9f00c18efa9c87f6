/*
 * Callback for a click on a child view inside a list item, given the item's data and position.
 */
package com.galbemex.baseui.listener;

import android.view.View;

public interface OnRecyclerViewItemChildClick<T> {
    void OnItemChildClick(View itemView, T bean, int position);
}
