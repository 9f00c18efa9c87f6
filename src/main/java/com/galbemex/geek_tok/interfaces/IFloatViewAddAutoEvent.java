/*
 * Two click callbacks with no arguments: add an Auto item, or cancel.
 */
package com.galbemex.geek_tok.interfaces;

public interface IFloatViewAddAutoEvent {
    void onAddAutoClick();
    void onCancelAutoClick();
}
