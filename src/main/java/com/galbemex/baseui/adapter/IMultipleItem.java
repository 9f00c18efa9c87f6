/*
 * Lets a data item report which view type the adapter uses.
 */
package com.galbemex.baseui.adapter;

public interface IMultipleItem {
    int itemType();
}
