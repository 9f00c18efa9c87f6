/*
 * Runs a script on a pool thread under a run id taken from a static counter, so every instance
 * shares one current run. The run posts countdown UI to the main thread through postIfAlive, waits
 * in pause and sends each action as an F5 frame while holding LOCK. stopAuto or any later
 * startAuto increments the id, and the old run then stops at its next check.
 */
package com.galbemex.geek_tok.auto;

import android.os.Handler;
import android.os.Looper;

import com.galbemex.geek_tok.bean.ActionBean;
import com.galbemex.geek_tok.bean.AutoActionBean;
import com.galbemex.geek_tok.ble.BleManager;
import com.galbemex.geek_tok.floatview.CountDownManager;
import com.galbemex.geek_tok.task.GlobalThreadPools;
import com.galbemex.geek_tok.utils.L;

import java.util.List;

/**
 * 执行脚本：定时方式（exeMode 1）先在倒计时浮窗里倒数 timerExeTime，再执行 autoCount 轮，
 * 每个动作等待其 delayedTime 秒后以 F5 帧发给设备。设备只有一个，所以同一时间只跑一个脚本：
 * 每次运行有一个编号，停止或新的运行会让旧编号失效，旧的运行不再发出任何帧。
 */
public class BaseAutoManage {
    private static final Object LOCK = new Object();
    /**
     * Only the run whose captured id equals this value may post UI or send frames.
     */
    private static int sRunId;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private static CountDownManager sCountDown;

    public void startAuto(AutoActionBean bean) {
        // The stop comes first, so its hide is posted before the new run can post a show.
        stopAuto();
        final int runId;
        synchronized (LOCK) {
            runId = ++sRunId;
        }
        GlobalThreadPools.getInstance().execute(() -> run(bean, runId));
    }

    /**
     * 结束正在进行的运行（设备只有一个，不论由哪个实例启动），在其下一步生效，并隐藏倒计时。
     */
    public void stopAuto() {
        synchronized (LOCK) {
            sRunId++;
        }
        mMainHandler.post(() -> {
            if (sCountDown != null) {
                sCountDown.hide();
            }
        });
    }

    private void run(AutoActionBean bean, int runId) {
        L.d("auto start: " + bean.getAutoName());
        if (bean.getExeMode() == 1) {
            postIfAlive(runId, () -> countDown().show());
            // Steps of 1000 ms: 3000 shows 3000, 2000 and 1000; 2500 shows 2500, 1500 and 500; 0
            // or less shows then hides at once.
            for (long left = bean.getTimerExeTime(); left > 0; left -= 1000) {
                final long time = left;
                postIfAlive(runId, () -> countDown().setTimer(time));
                if (!pause(1000, runId)) {
                    return;
                }
            }
            postIfAlive(runId, () -> countDown().hide());
        }
        List<ActionBean> actions = bean.getActionBeanList();
        if (actions != null) {
            // An autoCount of 0 or less sends nothing but still logs the end.
            for (int round = 0; round < bean.getAutoCount(); round++) {
                for (ActionBean action : actions) {
                    // Delays are in seconds; a delay of 0 still checks that the run is alive
                    // before sending.
                    if (!pause(action.getDelayedTime() * 1000L, runId)) {
                        return;
                    }
                    // The check and the send share one LOCK block, so a stop cannot slip between
                    // them; the lock order is LOCK, then BleManager.
                    synchronized (LOCK) {
                        if (runId != sRunId) {
                            return;
                        }
                        BleManager.getInstance().sendAction(action.getActionID(), action.getX(), action.getY());
                    }
                }
            }
        }
        L.d("auto end: " + bean.getAutoName());
    }

    /**
     * 按 100ms 一步睡眠，每步检查运行是否仍有效；无效时返回 false。
     */
    private boolean pause(long ms, int runId) {
        // For 250 ms it sleeps 100, 100 and then 50, and returns true at the fourth check; the run
        // id is checked before every sleep.
        for (long slept = 0; ; slept += 100) {
            synchronized (LOCK) {
                if (runId != sRunId) {
                    return false;
                }
            }
            if (slept >= ms) {
                return true;
            }
            try {
                Thread.sleep(Math.min(100, ms - slept));
            } catch (InterruptedException e) {
                // An interrupt ends the run as if it had been stopped.
                return false;
            }
        }
    }

    /**
     * 运行仍有效时才把界面操作交给主线程，已停止的运行不会再显示倒计时。
     */
    private void postIfAlive(int runId, Runnable r) {
        synchronized (LOCK) {
            if (runId == sRunId) {
                mMainHandler.post(r);
            }
        }
    }

    /**
     * 倒计时浮窗在构造时加载布局，只在主线程创建。
     */
    private CountDownManager countDown() {
        // This is only reached from runnables posted to the main handler, so the shared window is
        // built on the main thread.
        if (sCountDown == null) {
            sCountDown = new CountDownManager();
        }
        return sCountDown;
    }
}
