/*
 * Tests how BleManager links to the swipe device over GATT and talks to it, driven through
 * TestDevice on Robolectric's Bluetooth shadows. Each test restarts the process and installs a
 * connect callback that stores the reported firmware version, or "gone" on a disconnect, in the
 * version field. The checks cover the home screen's link state, the byte layout of each frame the
 * app writes, and how notified settings are parsed into GlobalDevSetBean. They also check that
 * GATT operations wait for the previous callback, and that a device without the swipe service, or
 * a dropped link, gets nothing written.
 */
package com.galbemex.geek_tok.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.galbemex.geek_tok.R;
import com.galbemex.geek_tok.TestSupport;
import com.galbemex.geek_tok.activity.MainActivity;
import com.galbemex.geek_tok.constants.GlobalDevSetBean;
import com.galbemex.geek_tok.interfaces.MyBleConnectCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BleManagerTest {
    /**
     * The frame written once the device is linked and its version read; the tests expect it as the
     * first write, or the only one.
     */
    private static final String F2 = "A5 04 F2 00";
    private Application app;
    /**
     * Set only by the callback below: null until a connect succeeds, the firmware revision after
     * that, and "gone" after a disconnect.
     */
    private String version;

    @Before
    public void setUp() throws Exception {
        TestSupport.restartProcess();
        app = RuntimeEnvironment.getApplication();
        // Installed after the restart, so each test observes the connect and disconnect reports of
        // its own device.
        BleManager.getInstance().setMyBleConnectCallback(new MyBleConnectCallback() {
            @Override
            public void onConnectSuccess(String v) {
                version = v;
            }

            @Override
            public void onDisconnectDev() {
                version = "gone";
            }
        });
    }

    @Test
    public void homeShowsTheDeviceLinkUntilItDropsAndOpensBluetoothSettings() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView button = home.findViewById(R.id.tv_connect_button);
        View info = home.findViewById(R.id.ll_connect_dev_info_vessel);

        // A connect shows the device info with its version label and a disabled button.
        TestDevice device = new TestDevice("AA:BB:CC:DD:EE:01", true).connect();
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals("设备版本：V1.2", ((TextView) home.findViewById(R.id.tv_device_version)).getText().toString());
        assertEquals(home.getString(R.string.connected), button.getText().toString());
        assertFalse(button.isEnabled());

        // The ACL disconnect broadcast alone hides the info and re-enables the button.
        device.acl(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        assertEquals(View.GONE, info.getVisibility());
        assertEquals(home.getString(R.string.connect_devices), button.getText().toString());
        assertTrue(button.isEnabled());

        // The enabled button opens the system Bluetooth settings; NEW_TASK is checked by masking
        // because other flags may also be set.
        button.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, started.getAction());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void framesFollowTheDeviceLayout() {
        TestDevice device = new TestDevice("AA:BB:CC:DD:EE:02", true).connect();
        BleManager ble = BleManager.getInstance();
        // devStart and devStop write the F3 and F4 frames. sendAction writes the kind, then x and
        // y as two big-endian bytes each, so kind 4 at (0x0123, 0x0456) gives 04 01 23 04 56.
        // Values outside 0 to 0xFFFF are clamped, so -5 gives 00 00 and 70000 gives FF FF.
        ble.devStart();
        ble.devStop();
        ble.sendAction(4, 0x0123, 0x0456);
        ble.sendAction(1, -5, 70000);
        // setDevSet writes the given bytes as one frame, unchanged.
        ble.setDevSet(TestDevice.bytes("A5 09 F1 05 0A 19 08 32 00"));
        // Every frame starts with A5, and its second byte equals its length in bytes (04 or 09).
        // The F2 written on connect comes first, and the call order is kept.
        assertEquals(Arrays.asList(F2, "A5 04 F3 00", "A5 04 F4 00",
                "A5 09 F5 04 01 23 04 56 00", "A5 09 F5 01 00 00 FF FF 00",
                "A5 09 F1 05 0A 19 08 32 00"), device.writes);
    }

    @Test
    public void theAnswerToTheQueryBecomesTheCurrentSettings() {
        TestDevice device = new TestDevice("AA:BB:CC:DD:EE:03", true).connect();
        GlobalDevSetBean set = GlobalDevSetBean.getInstance();

        // An F1 answer fills the five settings from bytes 3 to 7 in order: mode 05, slide start 0A
        // (10), slide end C8 (200), like frequency 08 and like random 32 (50).
        device.send("A5 09 F1 05 0A C8 08 32 00");
        assertEquals(Arrays.asList(5, 10, 200, 8, 50),
                Arrays.asList(set.currentMode, set.customSlidingStart, set.customSlidingEnd, set.likeFrequency, set.likeRandom));

        // not a settings answer, cut short, or from another characteristic: left alone
        device.send("A5 09 F5 01 02 03 04 05 00");
        // Only seven bytes, with length byte 07, too short to carry all five settings.
        device.send("A5 07 F1 01 02 03 04");
        // A valid F1 frame, but reported as coming from the write characteristic rather than the
        // notify one.
        device.app.onCharacteristicChanged(device.gatt, device.gatt.getService(BleManager.SERVICE_UUID)
                .getCharacteristic(BleManager.WRITE_UUID), TestDevice.bytes("A5 09 F1 01 02 03 04 05 00"));
        assertEquals(Arrays.asList(5, 10, 200, 8, 50),
                Arrays.asList(set.currentMode, set.customSlidingStart, set.customSlidingEnd, set.likeFrequency, set.likeRandom));
    }

    @Test
    public void oneGattOperationAtATimeEachAfterTheCallbackOfTheLast() {
        TestDevice device = new TestDevice("AA:BB:CC:DD:EE:04", true);
        // Holding the descriptor write leaves the app waiting after it writes the enable value to
        // the CCCD.
        device.holdDescriptorWrite = true;
        device.connect();
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, device.heldDescriptor.getValue());
        // devStart, called while waiting, is queued: no version is reported and nothing is written
        // until the held callback arrives.
        BleManager.getInstance().devStart();
        assertNull(version);
        assertEquals(Collections.emptyList(), device.writes);

        // Releasing the callback lets the queue go on: the version is read and reported, then F2
        // and the queued F3 are written in that order.
        device.app.onDescriptorWrite(device.gatt, device.heldDescriptor, BluetoothGatt.GATT_SUCCESS);
        assertEquals("V1.2", version);
        assertEquals(Arrays.asList(F2, "A5 04 F3 00"), device.writes);
    }

    @Test
    public void aDeviceWithoutTheServiceIsLetGoAndFramesWithoutALinkAreDropped() {
        // With no link at all, devStart does not throw and leaves nothing pending.
        BleManager.getInstance().devStart();

        // connected before the app started, but not the swipe device
        TestDevice other = new TestDevice("AA:BB:CC:DD:EE:05", false);
        // A device already connected over GATT before init is picked up by init and linked without
        // an ACL broadcast.
        BluetoothManager manager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        shadowOf(manager).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, other.device);
        BleManager.getInstance().init();
        other.link();
        // It lacks the swipe service, so the app closes its GATT and reports no connect.
        assertTrue(shadowOf(other.gatt).isClosed());
        assertNull(version);

        TestDevice device = new TestDevice("AA:BB:CC:DD:EE:06", true).connect();
        assertEquals("V1.2", version);
        // Only F2 is written; the devStart made before any link was not kept for later.
        assertEquals(Collections.singletonList(F2), device.writes);

        // A disconnect reports "gone" and closes the GATT, and a later devStop writes nothing
        // more.
        device.acl(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        assertEquals("gone", version);
        assertTrue(shadowOf(device.gatt).isClosed());
        BleManager.getInstance().devStop();
        assertEquals(Collections.singletonList(F2), device.writes);
    }
}
