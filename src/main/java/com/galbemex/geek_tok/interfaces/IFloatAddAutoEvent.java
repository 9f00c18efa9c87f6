/*
 * Callbacks to save one AutoActionBean or to cancel adding it.
 */
package com.galbemex.geek_tok.interfaces;

import com.galbemex.geek_tok.bean.AutoActionBean;

public interface IFloatAddAutoEvent {
    void IFloatAddAutoSave(AutoActionBean actionBean);
    void iFloatAddAutoCancel();
}
