/*
 * Floating menu click callbacks; FloatViewManagerService implements them to pause, resume and
 * return.
 */
package com.galbemex.geek_tok.interfaces;

public interface IFloatViewMenuEvent {
    void onClickPauseOrResume();
    void onClickBackMyApp();
    void onClickMine();
}
