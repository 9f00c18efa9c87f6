/*
 * Supplies the view Gloading shows for a loading status. It reuses convertView when that is
 * already a GlobalLoadingStatusView and otherwise builds one with the holder's retry task. It
 * hides the message line only when the holder's data equals the marker string.
 */
package com.galbemex.geek_tok.adapter;

import android.view.View;

import com.galbemex.baseui.Gloading;
import com.galbemex.geek_tok.views.GlobalLoadingStatusView;

public class GlobalAdapter implements Gloading.Adapter {
    /**
     * Marker compared against the holder's data to hide the status message.
     */
    private static String HIDE_LOADING_STATUS = "hide_loading_status_msg";

    @Override
    public View getView(Gloading.Holder holder, View convertView, int status) {
        GlobalLoadingStatusView loadingStatusView = null;
        if (convertView instanceof GlobalLoadingStatusView) {
            loadingStatusView = (GlobalLoadingStatusView) convertView;
        }
        if (loadingStatusView == null) {
            loadingStatusView = new GlobalLoadingStatusView(holder.getContext(), holder.getRetryTask());
        }
        loadingStatusView.setStatus(status);

        Object data = holder.getData();
        // Calling equals on the constant also handles null data, which leaves the message visible.
        loadingStatusView.setMsgViewVisibility(!HIDE_LOADING_STATUS.equals(data));
        return loadingStatusView;
    }
}
