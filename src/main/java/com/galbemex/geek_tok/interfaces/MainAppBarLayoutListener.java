/*
 * Reports an app bar's scroll offset as a float through one callback.
 */
package com.galbemex.geek_tok.interfaces;

public interface MainAppBarLayoutListener {
    void onOffsetChanged(float offset);
}
