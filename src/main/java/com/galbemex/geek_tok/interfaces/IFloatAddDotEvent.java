/*
 * Single callback that delivers a list of ActionBean objects through onAddAction.
 */
package com.galbemex.geek_tok.interfaces;

import com.galbemex.geek_tok.bean.ActionBean;

import java.util.List;

public interface IFloatAddDotEvent {
    void onAddAction(List<ActionBean> actionBeans);
}
