/*
 * Callbacks for an Auto2 event: add a list of ActionBean dots, cancel, or save.
 */
package com.galbemex.geek_tok.interfaces;

import com.galbemex.geek_tok.bean.ActionBean;

import java.util.List;

public interface IFloatAddAuto2Event {
    void auto2AddDotAction(List<ActionBean> actionBeans);
    void Auto2EventCancel();
    void Auto2EventSave();
}
