/*
 * Robolectric tests drive FloatViewManagerService's swipe run. A tap on a home row finishes
 * MainActivity and sends a SWIPING_COMMAND start intent, which the test delivers by calling
 * onStartCommand itself. The run goes on off the main thread, counting down each app's playTime,
 * starting its launcher activity and posting float-menu updates to the main looper. Tests watch it
 * through started-activity intents, playTime values, the float menu window and a scan of thread
 * stacks. startRunByTapping must run first, since it fills the fields the later steps use.
 */
package com.galbemex.geek_tok.service;

import static com.galbemex.geek_tok.holder.HomeViewHolderTest.app;
import static com.galbemex.geek_tok.holder.HomeViewHolderTest.rowAt;
import static com.galbemex.geek_tok.holder.HomeViewHolderTest.waitFor;
import static com.galbemex.geek_tok.holder.HomeViewHolderTest.windowWith;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbemex.geek_tok.R;
import com.galbemex.geek_tok.TestSupport;
import com.galbemex.geek_tok.activity.MainActivity;
import com.galbemex.geek_tok.bean.MyAppInfo;
import com.galbemex.geek_tok.constants.GlobalAppData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The swipe run and the float menu. Robolectric's SystemClock.sleep advances the clock at once. */
@RunWith(RobolectricTestRunner.class)
public class FloatViewManagerServiceTest {

    /**
     * Filled by startRunByTapping; command is kept so a test can start a second run.
     */
    private Application application;
    private MainActivity main;
    private ServiceController<FloatViewManagerService> service;
    private Intent command;

    @Before
    public void setUp() throws Exception {
        TestSupport.restartProcess();
        ShadowSettings.setCanDrawOverlays(true);
    }

    @Test
    public void tappingAnAppOpensTheListInTurnAndReturnsWhenTimeIsSpent() {
        // Alpha 2 s, Beta 1 s, and an entry whose package was never installed.
        MyAppInfo alpha = app("com.example.alpha", "Alpha", 2000);
        MyAppInfo beta = app("com.example.beta", "Beta", 1000);
        MyAppInfo gone = new MyAppInfo();  // uninstalled since it was chosen
        gone.packageName = "com.example.gone";
        gone.playTime = 1000;
        GlobalAppData.getInstance().addAppData(alpha);
        GlobalAppData.getInstance().addAppData(beta);
        GlobalAppData.getInstance().addAppData(gone);
        long start = SystemClock.uptimeMillis();
        // Tapping position 1 starts the run at Beta.
        startRunByTapping(1);

        // Done once the run has ended and the most recent start is the return to MainActivity.
        waitFor(() -> shadowOf(application).peekNextStartedActivity() != null && runEnded()
                && MainActivity.class.getName().equals(shadowOf(application).peekNextStartedActivity().getComponent().getClassName()));
        List<String> opened = new ArrayList<>();
        // The queue hands back the most recent intent first, so inserting each at the front
        // restores start order. Beta, Alpha, then MainActivity; the uninstalled entry opens
        // nothing.
        for (Intent i; (i = shadowOf(application).getNextStartedActivity()) != null; ) {
            opened.add(0, i.getComponent().getClassName());
        }
        assertEquals(Arrays.asList("com.example.beta.Main", "com.example.alpha.Main", MainActivity.class.getName()), opened);
        // Beta's 1 s plus Alpha's 2 s need at least 3,000 ms of clock time.
        assertTrue("one second per tick", SystemClock.uptimeMillis() - start >= 3000);
        assertEquals(0, alpha.playTime + beta.playTime);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:00", ((TextView) floatMenu().findViewById(R.id.tv_state)).getText().toString());
    }

    @Test
    public void floatMenuPausesResumesDragsAndGoesBack() throws Exception {
        // 36,000,000 ms is ten hours, so the countdown cannot finish during the test.
        MyAppInfo alpha = app("com.example.alpha", "Alpha", 36_000_000);
        GlobalAppData.getInstance().addAppData(alpha);
        startRunByTapping(0);
        View menu = floatMenu();
        TextView label = menu.findViewById(R.id.tv_pause);
        // Spun rather than idled, so the countdown starts without the menu updates being run.
        spinUntil(() -> alpha.playTime < 36_000_000);

        menu.findViewById(R.id.ll_pause).performClick();
        assertEquals(main.getString(R.string.play), label.getText().toString());
        // Real sleeps: the countdown must not move while paused.
        Thread.sleep(100);
        long paused = alpha.playTime;
        Thread.sleep(300);
        assertEquals("the countdown halts", paused, alpha.playTime);
        assertTrue(paused > 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Above 500 minutes, the display must show total minutes, not hours. For example,
        // 35,999,000 ms gives 599 minutes and 59 s, shown as "599:59".
        assertTrue("hours are not dropped", paused > 500 * 60_000);
        assertEquals(paused / 60_000 + String.format(":%02d", paused / 1000 % 60),
                ((TextView) menu.findViewById(R.id.tv_state)).getText().toString());

        // Drag the handle, one event a step.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) menu.getLayoutParams();
        // Down at x 10, then 12 moves of 30 px each end at 370, so the window follows by 360.
        View handle = menu.findViewById(R.id.iv_app_icon);
        long t = SystemClock.uptimeMillis();
        int y = params.y + 10;
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 12; i++) {
            handle.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 10 + 30 * i, y + 5, 0));
        }
        assertEquals("the menu follows the finger", 360, params.x);
        // Lifting keeps x at 360; two seconds of looper time then slide it back to 0.
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 13, MotionEvent.ACTION_UP, 370, y + 5, 0));
        assertEquals(360, params.x);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("slid back to the edge", 0, params.x);

        // Resuming restarts the countdown below the paused value; it is paused again before going
        // back.
        menu.findViewById(R.id.ll_pause).performClick();
        assertEquals(main.getString(R.string.pause), label.getText().toString());
        spinUntil(() -> alpha.playTime < paused);
        menu.findViewById(R.id.ll_pause).performClick();

        // Cleared so the back button's intent is the only one recorded.
        shadowOf(application).clearNextStartedActivities();
        menu.findViewById(R.id.tv_back).performClick();
        Intent back = shadowOf(application).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        waitFor(FloatViewManagerServiceTest::runEnded);
        // Going back ends the run early, with time still left.
        assertTrue("ended before its time ran out", alpha.playTime > 0);

        // Left paused, the next run still starts playing, and its button says so.
        shadowOf(Looper.getMainLooper()).idle();
        // A second command, with startId 3, reuses the same menu. One task is run so it shows the
        // playing state even though the last run was left paused.
        service.get().onStartCommand(command, 0, 3);
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(main.getString(R.string.pause), label.getText().toString());
        assertEquals(main.getString(R.string.pause_icon_text), ((TextView) menu.findViewById(R.id.tv_pause_icon)).getText().toString());
        // Pausing again halts this run's countdown too, across another pair of real sleeps.
        menu.findViewById(R.id.ll_pause).performClick();
        assertEquals(main.getString(R.string.play), label.getText().toString());
        Thread.sleep(100);
        long halted = alpha.playTime;
        Thread.sleep(300);
        assertEquals(halted, alpha.playTime);
        menu.findViewById(R.id.tv_back).performClick();
        waitFor(FloatViewManagerServiceTest::runEnded);
    }

    @Test
    public void withNoTimeLeftATapOnlyToasts() {
        // With zero time left, a tap must not start anything.
        GlobalAppData.getInstance().addAppData(app("com.example.alpha", "Alpha", 0));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears the service MainActivity starts at launch, so the final assert sees only what the
        // taps cause.
        shadowOf(main.getApplication()).clearStartedServices();
        RecyclerView list = main.findViewById(R.id.rv_app_list);

        rowAt(list, 0).performClick();
        assertEquals("任务已完成", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // The popup's start-play entry gives the same toast.
        rowAt(list, 0).findViewById(R.id.tv_app_item_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        windowWith(R.id.tv_start_play).findViewById(R.id.tv_start_play).performClick();
        assertEquals("任务已完成", ShadowToast.getTextOfLatestToast());

        assertNull(shadowOf(main.getApplication()).getNextStartedService());
        assertFalse(main.isFinishing());
    }

    /** Starts MainActivity and its service as the system would, then taps the app at position. */
    private void startRunByTapping(int position) {
        // MainActivity's setup starts the service. The test builds and creates it from that
        // intent, then clears the records so the tap's command is the next one.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        application = main.getApplication();
        service = Robolectric.buildService(
                FloatViewManagerService.class, shadowOf(application).getNextStartedService()).create();
        shadowOf(application).clearStartedServices();
        shadowOf(application).clearNextStartedActivities();

        // The tap finishes the home screen and sends the swipe command.
        rowAt(main.findViewById(R.id.rv_app_list), position).performClick();
        assertTrue(main.isFinishing());
        command = shadowOf(application).getNextStartedService();
        assertEquals(FloatViewManagerService.SWIPING_COMMAND, command.getStringExtra("command"));
        // Not ServiceController.startCommand: it would idle the main looper through the whole run.
        service.get().onStartCommand(command, 0, 2);
    }

    /** Runs the main looper one task at a time: the swipe loop keeps adding more. */
    private View floatMenu() {
        // At most ten tasks; waitFor's full idle would keep running the swipe loop's posts.
        for (int i = 0; i < 10 && windowWith(R.id.ll_pause) == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertNotNull("float menu shown", windowWith(R.id.ll_pause));
        return windowWith(R.id.ll_pause);
    }

    /** Waits without running the main looper's queued updates. */
    private static void spinUntil(BooleanSupplier condition) {
        // Same five-second wall-clock limit as waitFor, but yields instead of idling.
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.yield();
        }
    }

    /** True when no thread is inside the service's swipe loop. */
    private static boolean runEnded() {
        // Returns false as soon as any live thread has a frame in FloatViewManagerService.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(FloatViewManagerService.class.getName())) {
                    return false;
                }
            }
        }
        return true;
    }
}
