package com.galbemex.geek_tok.interfaces;

/**
 * BLE connection callbacks; success reports the device MAC as a string.
 */
public interface MyBleConnectCallback {
    void onConnectSuccess(String mac);
    void onDisconnectDev();
}
