package com.galbemex.geek_tok.interfaces;

/**
 * BLE connection callbacks; success reports the device's firmware version as a string.
 */
public interface MyBleConnectCallback {
    void onConnectSuccess(String version);
    void onDisconnectDev();
}
