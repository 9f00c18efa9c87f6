/*
 * Add-click callback carrying one ActionBean, plus a cancel click with no data.
 */
package com.galbemex.geek_tok.interfaces;

import com.galbemex.geek_tok.bean.ActionBean;

public interface IFloatViewSaveActionEvent {
    void onAddAutoClick(ActionBean actionBean);
    void onCancelAutoClick();
}
