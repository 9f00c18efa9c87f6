/*
 * A small stand-in for the outside library cn.com.heaton.blelibrary (BLE library), which no
 * registry here serves; written from its callers in this app, where it is only a field type.
 */
package cn.com.heaton.blelibrary.ble;

/**
 * BLE 设备（本应用只用作类型参数）
 */
public class BleDevice {
}
