/*
 * Single callback that hands a KeyboardBtnBean over for property editing.
 */
package com.galbemex.geek_tok.interfaces;

import com.prirario.utils.KeyboardBtnBean;

public interface IKeyboardEvent {
    void propertyEdit(KeyboardBtnBean keyboardBtnBean);
}
