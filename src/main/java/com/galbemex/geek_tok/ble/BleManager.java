/*
 * Holds at most one GATT link and writes frames through a queue that allows one operation in
 * flight. Every method that touches the link takes the instance monitor, and each callback first
 * checks gatt against mGatt so callbacks from a released link are ignored. release is the one path
 * back to idle: it clears the link, the write characteristic, the version and the queue together.
 */
package com.galbemex.geek_tok.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.galbemex.geek_tok.BaseApplication;
import com.galbemex.geek_tok.auto.BaseAutoManage;
import com.galbemex.geek_tok.bean.AutoActionBean;
import com.galbemex.geek_tok.constants.GlobalDevSetBean;
import com.galbemex.geek_tok.interfaces.MyBleConnectCallback;
import com.galbemex.geek_tok.utils.L;
import com.prirario.utils.HexTools;

import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * 设备连接：用户在系统蓝牙设置里连上设备（ACL 广播）或初始化时已连上的设备，走 GATT 连接、发现服务、
 * 打开通知、读固件版本（回调 onConnectSuccess），再查询设备设置。没有本设备服务的设备会被放开。
 * 帧格式与 SetActivity 一致：A5, 总长度, 命令, 数据..., 00。GATT 同一时间只能有一个操作，
 * 操作排队，上一个的回调到了才执行下一个；没有连接时帧被丢弃。
 */
public class BleManager {
    private static final String TAG = "BleManager";
    // 设备自有服务与特征（没有文件给出，在此定义）
    public static final UUID SERVICE_UUID = UUID.fromString("0000a5f0-7c3e-4b1d-9a62-5e8d1f20c4b7");
    public static final UUID WRITE_UUID = UUID.fromString("0000a5f1-7c3e-4b1d-9a62-5e8d1f20c4b7");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000a5f2-7c3e-4b1d-9a62-5e8d1f20c4b7");
    // 标准的设备信息服务 0x180A / 固件版本 0x2A26，通知开关描述符 0x2902
    public static final UUID DEVICE_INFO_UUID = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    public static final UUID FIRMWARE_REVISION_UUID = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
    public static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * The command goes in byte 2 of a frame; onNotify only parses replies that carry CMD_SET.
     */
    public static final int CMD_SET = 0xF1, CMD_QUERY = 0xF2, CMD_START = 0xF3, CMD_STOP = 0xF4, CMD_ACTION = 0xF5;

    /**
     * Created eagerly, but nothing connects until init sets mContext.
     */
    private static final BleManager sInstance = new BleManager();

    /** 一个 GATT 操作，返回 true 表示已发出、等待其回调。 */
    private interface GattOp {
        boolean start(BluetoothGatt gatt);
    }

    private Context mContext;
    private MyBleConnectCallback mCallback;
    /**
     * This is non-null from connectGatt until release, even before the link is up, which is why
     * connect ignores other devices in that time.
     */
    private BluetoothGatt mGatt;
    /**
     * This is set only after the service check, so frames are dropped until the device is
     * confirmed.
     */
    private BluetoothGattCharacteristic mWriteChar;
    /**
     * This stays null until the version is reported; "" still counts as connected for
     * setMyBleConnectCallback.
     */
    private String mVersion;
    private final LinkedList<GattOp> mQueue = new LinkedList<>();
    /**
     * This is true while one operation awaits its callback; next starts nothing else until opDone
     * clears it.
     */
    private boolean mBusy;
    private BaseAutoManage mAutoManage;

    public static BleManager getInstance() {
        return sInstance;
    }

    public void init() {
        mContext = BaseApplication.sAppInstance.getApplicationContext();
        // The receiver is registered even when no adapter is found, so later ACL events still
        // arrive.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mAclReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(mAclReceiver, filter);
        }
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager == null || manager.getAdapter() == null) {
            L.e(TAG, "no bluetooth adapter");
            return;
        }
        try {
            // Only the first connected device is tried; if it lacks the service, onServices
            // releases it and the others are not tried.
            List<BluetoothDevice> devices = manager.getConnectedDevices(BluetoothProfile.GATT);
            if (!devices.isEmpty()) {
                connect(devices.get(0));
            }
        } catch (SecurityException e) {
            L.e(TAG, "no bluetooth permission: " + e.getMessage());
        }
    }

    private final BroadcastReceiver mAclReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device == null) {
                return;
            }
            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(intent.getAction())) {
                connect(device);
            } else {
                synchronized (BleManager.this) {
                    if (mGatt != null && mGatt.getDevice().getAddress().equals(device.getAddress())) {
                        onLinkLost(mGatt);
                    }
                }
            }
        }
    };

    /** 已有连接（或正在连接）时忽略新的设备。 */
    private synchronized void connect(BluetoothDevice device) {
        // A null context means init has not run.
        if (mGatt != null || mContext == null) {
            return;
        }
        try {
            L.d(TAG, "connect " + device.getAddress());
            // autoConnect false makes a direct attempt instead of waiting in the background for
            // the device.
            mGatt = device.connectGatt(mContext, false, mGattCallback);
        } catch (SecurityException e) {
            L.e(TAG, "no bluetooth permission: " + e.getMessage());
        }
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            synchronized (BleManager.this) {
                if (gatt != mGatt) {
                    return;
                }
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // If discovery cannot start, the link is dropped without onDisconnectDev,
                    // since no connection was reported yet.
                    if (!gatt.discoverServices()) {
                        release();
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    onLinkLost(gatt);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            synchronized (BleManager.this) {
                if (gatt == mGatt) {
                    onServices(gatt);
                }
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Any write completion, failed or not, frees the queue slot so later operations are
            // not blocked.
            opDone(gatt);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            opDone(gatt);
        }

        // API 33 起系统调用带 value 的重载；两种都接住
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // The older overload reads the value from the characteristic object.
            onRead(gatt, characteristic, characteristic.getValue(), status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            onRead(gatt, characteristic, value, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onNotify(characteristic, characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            onNotify(characteristic, value);
        }
    };

    /** 找到本设备服务：排队打开通知、读版本、查询设置；找不到则放开该设备。 */
    private void onServices(BluetoothGatt gatt) {
        BluetoothGattService service = gatt.getService(SERVICE_UUID);
        BluetoothGattCharacteristic write = service == null ? null : service.getCharacteristic(WRITE_UUID);
        BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(NOTIFY_UUID);
        if (write == null || notify == null) {
            L.d(TAG, "not our device, let go");
            release();
            return;
        }
        mWriteChar = write;
        // This only enables delivery on the phone; the descriptor write queued next tells the
        // device to send.
        gatt.setCharacteristicNotification(notify, true);
        enqueue(g -> {
            BluetoothGattDescriptor cccd = notify.getDescriptor(CCCD_UUID);
            if (cccd == null) {
                return false;
            }
            // Indication is used when the notify property is missing, for example when the
            // characteristic only offers PROPERTY_INDICATE.
            boolean indicate = (notify.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0;
            cccd.setValue(indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            return g.writeDescriptor(cccd);
        });
        enqueue(g -> {
            BluetoothGattService info = g.getService(DEVICE_INFO_UUID);
            BluetoothGattCharacteristic revision = info == null ? null : info.getCharacteristic(FIRMWARE_REVISION_UUID);
            if (revision == null || !g.readCharacteristic(revision)) {
                // Without a readable version, "" is reported and false frees the slot, so the
                // connection still succeeds and the query runs.
                onVersion("");
                return false;
            }
            return true;
        });
        // The query is queued after the descriptor write, so the device's reply can arrive as a
        // notification.
        getDevSet();
    }

    private void onRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
        if (FIRMWARE_REVISION_UUID.equals(characteristic.getUuid())) {
            // Trimming drops whitespace around the text the device returns.
            onVersion(value == null ? "" : new String(value, StandardCharsets.UTF_8).trim());
        }
        // Every read completion frees the queue slot, whatever characteristic it was.
        opDone(gatt);
    }

    private synchronized void onVersion(String version) {
        mVersion = version;
        L.d(TAG, "connected, version " + version);
        if (mCallback != null) {
            mCallback.onConnectSuccess(version);
        }
    }

    /** 设备对 F2 查询的回答与 F1 同格式：第 3-7 字节为当前设置。 */
    private void onNotify(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (value == null || !NOTIFY_UUID.equals(characteristic.getUuid())) {
            return;
        }
        L.d(TAG, "notify " + HexTools.Hex2String(value));
        if (value.length >= 8 && (value[0] & 0xFF) == 0xA5 && (value[2] & 0xFF) == CMD_SET) {
            GlobalDevSetBean bean = GlobalDevSetBean.getInstance();
            // & 0xFF turns the signed byte into 0..255; for example (byte) 0xC8 becomes 200, not
            // -56.
            bean.currentMode = value[3] & 0xFF;
            bean.customSlidingStart = value[4] & 0xFF;
            bean.customSlidingEnd = value[5] & 0xFF;
            bean.likeFrequency = value[6] & 0xFF;
            bean.likeRandom = value[7] & 0xFF;
        }
    }

    /** 连接断开：关闭 GATT、清空状态并通知界面。 */
    private synchronized void onLinkLost(BluetoothGatt gatt) {
        // This guard makes a second report of the same loss, from the broadcast and from the GATT
        // callback, a no-op.
        if (gatt != mGatt) {
            return;
        }
        release();
        L.d(TAG, "disconnected");
        if (mCallback != null) {
            mCallback.onDisconnectDev();
        }
    }

    private synchronized void release() {
        BluetoothGatt gatt = mGatt;
        mGatt = null;
        mWriteChar = null;
        mVersion = null;
        // Queued operations, unsent frames included, are dropped so a new link starts with an
        // empty queue.
        mQueue.clear();
        mBusy = false;
        if (gatt != null) {
            try {
                gatt.disconnect();
                gatt.close();
            } catch (SecurityException e) {
                L.e(TAG, "no bluetooth permission: " + e.getMessage());
            }
        }
    }

    private synchronized void enqueue(GattOp op) {
        mQueue.add(op);
        next();
    }

    private synchronized void opDone(BluetoothGatt gatt) {
        if (gatt == mGatt) {
            // Completions from a link other than the current one are ignored.
            mBusy = false;
            next();
        }
    }

    /** 回调可能在发出操作的调用里同步到达（next 重入），所以先置忙再发出。 */
    private synchronized void next() {
        while (!mBusy && mGatt != null && !mQueue.isEmpty()) {
            GattOp op = mQueue.poll();
            mBusy = true;
            boolean started;
            try {
                started = op.start(mGatt);
            } catch (SecurityException e) {
                L.e(TAG, "no bluetooth permission: " + e.getMessage());
                started = false;
            }
            // A failed start frees the slot and the loop goes straight to the next operation, so
            // one failure does not stall the queue.
            if (!started) {
                mBusy = false;
            }
        }
    }

    /** 发一帧：A5, 总长度, 命令, 数据..., 00；没有连接时丢弃。 */
    private synchronized void sendFrame(byte[] frame) {
        // The link is checked when the frame is queued; the captured characteristic serves the
        // operation even if mWriteChar is cleared meanwhile.
        if (mWriteChar == null) {
            L.d(TAG, "no link, drop " + HexTools.Hex2String(frame));
            return;
        }
        final BluetoothGattCharacteristic c = mWriteChar;
        enqueue(g -> {
            c.setValue(frame);
            // Write-with-response is used when the characteristic supports it; otherwise the write
            // needs no response.
            c.setWriteType((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0
                    ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            return g.writeCharacteristic(c);
        });
    }

    private static byte[] frame(int cmd, int... data) {
        // The four extra bytes are the header, the length, the command and the trailing byte,
        // which stays 0 from array creation; frame(CMD_QUERY) gives A5 04 F2 00.
        byte[] frame = new byte[data.length + 4];
        frame[0] = (byte) 0xA5;
        frame[1] = (byte) frame.length;
        frame[2] = (byte) cmd;
        for (int i = 0; i < data.length; i++) {
            frame[3 + i] = (byte) data[i];
        }
        return frame;
    }

    /** F1：SetActivity 组好的 9 字节设置帧，原样发出。 */
    public void setDevSet(byte[] devSet) {
        // The bytes are sent as given, with no check of length or header.
        sendFrame(devSet);
    }

    /** F2：查询设备设置，回答见 onNotify。 */
    public void getDevSet() {
        sendFrame(frame(CMD_QUERY));
    }

    public void devStart() {
        sendFrame(frame(CMD_START));
    }

    public void devStop() {
        sendFrame(frame(CMD_STOP));
    }

    /** F5：一个动作，actionID（上0 下1 左2 右3 单击4）与坐标（高字节在前）。 */
    public void sendAction(int actionID, int x, int y) {
        // Clamping to 16 bits keeps the coordinates in the two bytes each one gets. The (byte)
        // cast keeps the low 8 bits, so x = 1080 (0x0438) is sent as 04 38 in a 9-byte frame.
        x = Math.max(0, Math.min(0xFFFF, x));
        y = Math.max(0, Math.min(0xFFFF, y));
        sendFrame(frame(CMD_ACTION, actionID, x >> 8, x, y >> 8, y));
    }

    /** 已连接时立即回报一次，界面重新注册后也能显示连接状态。 */
    public synchronized void setMyBleConnectCallback(MyBleConnectCallback callback) {
        mCallback = callback;
        if (callback != null && mVersion != null) {
            callback.onConnectSuccess(mVersion);
        }
    }

    /** 交给 BaseAutoManage 执行；不持本类的锁调用，运行线程发帧时会先持它的锁再进本类。 */
    public void execCustomAuto(AutoActionBean bean) {
        BaseAutoManage manage;
        synchronized (this) {
            if (mAutoManage == null) {
                mAutoManage = new BaseAutoManage();
            }
            manage = mAutoManage;
        }
        // The run id in BaseAutoManage is static, so this start also stops any run already going.
        manage.startAuto(bean);
    }
}
