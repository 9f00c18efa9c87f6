/*
 * Callbacks for Bluetooth link events: a device connecting or disconnecting, and a change of the
 * negotiated GATT MTU.
 */
package com.galbemex.geek_tok.JL_Ota;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

public interface JLBLEStatus {
    void onDeviceDisConnected(BluetoothDevice device);  //蓝牙断开
    void onDeviceConnected(BluetoothDevice device);
    void onMtuChanged(BluetoothGatt gatt, int mtu);
}
