/*
 * Callbacks to confirm a list of ActionBean actions for Auto3, or close.
 */
package com.galbemex.geek_tok.interfaces;

import com.galbemex.geek_tok.bean.ActionBean;

import java.util.List;

public interface IFloatAddAuto3Event {
    void iFloatAction3ConfirmEvent(List<ActionBean> actionBeans);
    void onClose();
}
