package com.galbemex.geek_tok;

import com.galbemex.geek_tok.ble.BleManager;
import com.galbemex.geek_tok.constants.GlobalAppData;
import com.galbemex.geek_tok.constants.GlobalDevSetBean;
import com.prirario.utils.SPUtils;
import com.prirario.utils.VariableData;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Robolectric gives each test a new application, but the app's singletons live on in the
 * sandbox: this drops them, as a process restart would.
 */
public final class TestSupport {

    public static void restartProcess() throws Exception {
        clearStatic(GlobalAppData.class, "instance");
        clearStatic(SPUtils.class, "sInstance");
        clearStatic(GlobalDevSetBean.class, "instance");
        Method release = BleManager.class.getDeclaredMethod("release");
        release.setAccessible(true);
        release.invoke(BleManager.getInstance());
        BleManager.getInstance().setMyBleConnectCallback(null);
        VariableData.sSwipeMode = Constants.PLAY_MODE_ORDER;
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
