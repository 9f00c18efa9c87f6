/*
 * Plays the swipe device on Robolectric's Bluetooth shadows by sitting between the shadow GATT and
 * the app's callback. connect sends the ACL broadcast and then calls link. link takes the first
 * GATT the app opened on the device, swaps its callback for the recorder, offers the services and
 * reports a connected state. From then on the recorder forwards each callback to the app and logs
 * every characteristic write as hex; when holdDescriptorWrite is set, it keeps the descriptor
 * write instead of passing it on. send and the public app field let a test feed notifications or
 * any other callback straight to the app.
 */
package com.galbemex.geek_tok.ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.List;

/**
 * The swipe device stood in on Robolectric's Bluetooth shadows: its own service (write, and notify
 * with a CCCD) and a Device Information firmware revision "V1.2". It records the frames the app
 * writes, as hex, and can hold back the callback of the notification switch.
 */
public final class TestDevice {
    public final BluetoothDevice device;
    public final List<String> writes = new ArrayList<>();
    /**
     * Exists even for a device without the own service; link still allows notifications on it,
     * though it is then in no offered service.
     */
    public final BluetoothGattCharacteristic notifyChar =
            new BluetoothGattCharacteristic(BleManager.NOTIFY_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
    /**
     * Set by link and null before it, so send, and any test that reads the GATT, needs a linked
     * device.
     */
    public BluetoothGatt gatt;
    /** The app's own GATT callback. */
    public BluetoothGattCallback app;
    /**
     * When true, the app waits until the test calls app.onDescriptorWrite itself with
     * heldDescriptor.
     */
    public boolean holdDescriptorWrite;
    public BluetoothGattDescriptor heldDescriptor;
    /**
     * Offered to the shadow GATT in link, in this order: the own service if there is one, then
     * Device Information.
     */
    private final List<BluetoothGattService> services = new ArrayList<>();

    public TestDevice(String address, boolean withOwnService) {
        device = ShadowBluetoothDevice.newInstance(address);
        if (withOwnService) {
            BluetoothGattService own = new BluetoothGattService(BleManager.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            own.addCharacteristic(new BluetoothGattCharacteristic(BleManager.WRITE_UUID,
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
            // The CCCD on the notify characteristic, to which the app writes the enable value.
            notifyChar.addDescriptor(new BluetoothGattDescriptor(BleManager.CCCD_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
            own.addCharacteristic(notifyChar);
            services.add(own);
        }
        BluetoothGattService info = new BluetoothGattService(BleManager.DEVICE_INFO_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic revision = new BluetoothGattCharacteristic(BleManager.FIRMWARE_REVISION_UUID,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        // The value the app reports through onConnectSuccess, as the tests expect.
        revision.setValue("V1.2");
        info.addCharacteristic(revision);
        services.add(info);
    }

    /** The user connects the device in the system settings: the ACL broadcast, then the GATT link. */
    public TestDevice connect() {
        acl(BluetoothDevice.ACTION_ACL_CONNECTED);
        return link();
    }

    /** Answers the GATT connection the app opened. */
    public TestDevice link() {
        // The first GATT opened on this device; link must follow the app's connectGatt, or get(0)
        // throws on the empty list.
        gatt = shadowOf(device).getBluetoothGatts().get(0);
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        // The app's callback is saved before the recorder replaces it, because the recorder
        // forwards to it.
        app = shadow.getGattCallback();
        shadow.setGattCallback(recorder);
        for (BluetoothGattService s : services) {
            shadow.addDiscoverableService(s);
        }
        shadow.allowCharacteristicNotification(notifyChar);
        // Delivered to the recorder, now the shadow's callback, which passes it on to the app.
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        return this;
    }

    public void acl(String action) {
        Intent intent = new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Idling the main looper delivers the broadcast before acl returns, so a test can assert
        // right after it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device notifies the app, e.g. its answer to the F2 query. */
    public void send(String hex) {
        // Goes straight to the app's callback, past the shadow, so link must have set gatt and app
        // first.
        app.onCharacteristicChanged(gatt, notifyChar, bytes(hex));
    }

    /**
     * Parses space-separated hex pairs, so "A5 04" gives {0xA5, 0x04}; the cast turns values above
     * 7F into negative bytes.
     */
    public static byte[] bytes(String hex) {
        String[] parts = hex.split(" ");
        byte[] out = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            out[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return out;
    }

    /**
     * Inverse of bytes: upper-case two-digit pairs joined by single spaces, where b & 0xFF prints
     * negative bytes as 80 to FF.
     */
    public static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(sb.length() == 0 ? "" : " ").append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    private final BluetoothGattCallback recorder = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            if (holdDescriptorWrite) {
                heldDescriptor = d;
            } else {
                app.onDescriptorWrite(g, d, status);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            // Logged before forwarding, so if the app's callback starts the next write, the list
            // still keeps the order of the writes.
            writes.add(hex(c.getValue()));
            app.onCharacteristicWrite(g, c, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            app.onCharacteristicRead(g, c, value, status);
        }
    };
}
