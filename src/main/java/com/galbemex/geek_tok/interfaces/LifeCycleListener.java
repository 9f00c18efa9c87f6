/*
 * Listener for seven lifecycle stages, each a callback with no arguments.
 */
package com.galbemex.geek_tok.interfaces;

public interface LifeCycleListener {
    void onCreate();
    void onStart();
    void onStop();
    void onPause();
    void onResume();
    void onReStart();
    void onDestroy();
}
