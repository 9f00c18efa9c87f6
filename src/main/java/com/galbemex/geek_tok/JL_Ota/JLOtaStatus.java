/*
 * Callbacks for a firmware update: stop with a message, success, update requests, boot-device
 * connection, progress and version check.
 */
package com.galbemex.geek_tok.JL_Ota;

public interface JLOtaStatus {
    void JLOtaStop(String msg);
    void JLOtaSuccess();
    void JLOtaUpdate();
    void JLOtaUpdate(int type);
    void onConnectJLBootDevice();
    void sendJLOtaProgress(float progress); //回复ota进度
    void checkJLOta(float version);
}
