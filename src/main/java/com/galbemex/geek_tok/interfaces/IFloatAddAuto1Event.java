/*
 * Callback contract with two actions: add an Auto1 event or cancel it.
 */
package com.galbemex.geek_tok.interfaces;

public interface IFloatAddAuto1Event {
    void addAuto1AddEvent();
    void cancelAuto1AddEvent();
}
