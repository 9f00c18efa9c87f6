package com.galbemex.geek_tok;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.galbemex.geek_tok.activity.MainActivity;
import com.galbemex.geek_tok.bean.ActionBean;
import com.galbemex.geek_tok.bean.AutoActionBean;
import com.galbemex.geek_tok.bean.MyAppInfo;
import com.galbemex.geek_tok.ble.BleManager;
import com.galbemex.geek_tok.constants.GlobalAppData;
import com.galbemex.geek_tok.floatview.FloatViewMenuManager;
import com.galbemex.geek_tok.service.FloatViewManagerService;
import com.prirario.utils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the script tests share: the stand-in device (the F5 frames it gets, with their times),
 * swipe runs of one app through the service, scripts as the app stores them, and finding and
 * touching the views of the overlay windows.
 */
public final class ScriptRig {
    public static final String PKG = "com.example.video";

    /** The F5 frames the device got, in order, and when each came (ms). */
    public final List<byte[]> actions = Collections.synchronizedList(new ArrayList<>());
    public final List<Long> times = Collections.synchronizedList(new ArrayList<>());
    private ServiceController<FloatViewManagerService> service;
    private final MyAppInfo video = new MyAppInfo();
    private int startId;

    /** The device connects as a user would (system Bluetooth settings, then the ACL broadcast). */
    public ScriptRig connectDevice() {
        BluetoothGattService own = new BluetoothGattService(BleManager.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        own.addCharacteristic(new BluetoothGattCharacteristic(BleManager.WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(BleManager.NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(BleManager.CCCD_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
        own.addCharacteristic(notify);

        BluetoothDevice device = ShadowBluetoothDevice.newInstance("11:22:33:44:55:66");
        app().sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        idle();
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        shadowOf(gatt).addDiscoverableService(own);
        shadowOf(gatt).allowCharacteristicNotification(notify);
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // The link is up; from here on the app only writes, so a recorder in front of its callback
        // sees every frame.
        BluetoothGattCallback link = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] frame = c.getValue().clone();
                if ((frame[2] & 0xFF) == BleManager.CMD_ACTION) {
                    synchronized (actions) {
                        times.add(System.nanoTime() / 1_000_000);
                        actions.add(frame);
                    }
                }
                link.onCharacteristicWrite(g, c, status);
            }
        });
        return this;
    }

    /**
     * Starts a swipe run of the one app, as Home does, and waits until it is over. Robolectric's
     * SystemClock.sleep takes no real time, so the run's seconds pass at once and it goes back to
     * MainActivity; the float menu, with the functions of the app, and VariableData.appPackageName
     * stay. A second call starts the next run in the same service.
     */
    public ScriptRig swipe() throws Exception {
        if (service == null) {
            ComponentName main = new ComponentName(PKG, PKG + ".Main");
            ShadowPackageManager pm = shadowOf(app().getPackageManager());
            pm.addActivityIfNotPresent(main);
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(main, launcher);
            video.label = "Video";
            video.packageName = PKG;
            GlobalAppData.getInstance().addAppData(video);
            ShadowSettings.setCanDrawOverlays(true);
            Intent start = new Intent(app(), FloatViewManagerService.class).putExtra("command", FloatViewManagerService.SWIPING_COMMAND);
            service = Robolectric.buildService(FloatViewManagerService.class, start).create();
        }
        video.playTime = 3000;
        service.startCommand(0, ++startId);
        boolean[] back = {false};
        waitFor(() -> {
            for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
                back[0] |= i.getComponent() != null && i.getComponent().getClassName().equals(MainActivity.class.getName());
            }
            return back[0];
        });
        return this;
    }

    public FloatViewMenuManager menu() {
        return service.get().mFloatMenuManager;
    }

    /** The F5 frame of one action: A5 09 F5 id xHi xLo yHi yLo 00. */
    public static byte[] f5(int actionId, int x, int y) {
        return new byte[]{(byte) 0xA5, 9, (byte) BleManager.CMD_ACTION, (byte) actionId, (byte) (x >> 8), (byte) x, (byte) (y >> 8), (byte) y, 0};
    }

    public static ActionBean action(int actionId, int x, int y, int delaySeconds) {
        ActionBean action = new ActionBean();
        action.setActionID(actionId);
        action.setX(x);
        action.setY(y);
        action.setDelayedTime(delaySeconds);
        return action;
    }

    /** A jog script of the app, its actions numbered from 1 as AddAuto222 numbers them. */
    public static AutoActionBean script(String name, int rounds, ActionBean... actions) {
        AutoActionBean script = new AutoActionBean();
        script.setAutoName(name);
        script.setAutoCount(rounds);
        script.setPageName(PKG);
        for (int i = 0; i < actions.length; i++) {
            actions[i].setIndex(i + 1);
        }
        script.setActionBeanList(new ArrayList<>(Arrays.asList(actions)));
        return script;
    }

    public static void store(AutoActionBean... scripts) {
        SPUtils.getInstance(app()).put(Constants.SAVE_APP_AUTO_KEY, JSONObject.toJSONString(Arrays.asList(scripts)));
    }

    public static List<AutoActionBean> stored() {
        return JSONObject.parseArray(SPUtils.getInstance(app()).getString(Constants.SAVE_APP_AUTO_KEY), AutoActionBean.class);
    }

    /** Polls background work, idling the main looper between polls. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            idle();
        }
        idle();
    }

    /** Runs the main looper's due work and the next frames (layout of changed lists). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static List<View> windows() {
        idle();
        return ((ShadowWindowManagerImpl) Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** The view with this id in the newest overlay window that has one, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(int id) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = windows.get(i).findViewById(id);
            if (v != null) {
                return (T) v;
            }
        }
        return null;
    }

    /** The shown TextView with exactly this text in the newest overlay window that has one. */
    public static TextView text(String text) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            ArrayList<View> found = new ArrayList<>();
            windows.get(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            for (View v : found) {
                if (v.isShown() && ((TextView) v).getText().toString().equals(text)) {
                    return (TextView) v;
                }
            }
        }
        throw new AssertionError("no text " + text);
    }

    /** The dot window numbered index (AddAuto333's or the float menu's), or null. */
    public static View dot(int index) {
        for (View w : windows()) {
            TextView number = w.findViewById(R.id.tv_action_index);
            if (number != null && number.getText().toString().equals("" + index)) {
                return w;
            }
        }
        return null;
    }

    /** Row i of the float menu's function list, as laid out now. */
    public static View function(int i) {
        return ((RecyclerView) find(R.id.rv_function_vessel)).getChildAt(i);
    }

    public static void type(int id, String text) {
        ((TextView) find(id)).setText(text);
    }

    public static void click(int id) {
        View v = find(id);
        assertNotNull("no view " + id, v);
        v.performClick();
        idle();
    }

    /** A finger on a dot window from (x0, y0) to (x, y): down, a dozen moves on the way, up. */
    public static void drag(View dot, int x0, int y0, int x, int y) {
        assertNotNull("no dot", dot);
        long t = SystemClock.uptimeMillis();
        dot.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 12; i++) {
            dot.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x0 + (x - x0) * i / 12, y0 + (y - y0) * i / 12, 0));
        }
        dot.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
