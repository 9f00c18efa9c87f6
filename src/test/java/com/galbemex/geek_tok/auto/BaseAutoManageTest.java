/*
 * Robolectric tests of the float menu's script functions as a user drives them. A swipe run lists
 * the stored scripts as functions, a tap starts or stops a run, and a long press shows each
 * action's dot, which can be dragged to a new point. Each test restarts the process, clears the
 * chosen app package and builds a ScriptRig connected to the device. The checks read the action
 * frames the rig records, their times, and the countdown text of timer scripts. Actions are
 * awaited with waitFor, and a fixed sleep afterwards shows that nothing more arrives after a stop.
 */
package com.galbemex.geek_tok.auto;

import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbemex.geek_tok.R;
import com.galbemex.geek_tok.ScriptRig;
import com.galbemex.geek_tok.TestSupport;
import com.galbemex.geek_tok.bean.AutoActionBean;
import com.galbemex.geek_tok.ble.BleManager;
import com.prirario.utils.VariableData;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static com.galbemex.geek_tok.ScriptRig.*;
import static org.junit.Assert.*;

/** The float menu's functions (the app's scripts), and the rules of a script run. */
@RunWith(RobolectricTestRunner.class)
public class BaseAutoManageTest {
    /**
     * Built anew in each setUp, after the restart, and connected before any test step runs.
     */
    private ScriptRig rig;

    @Before
    public void setUp() throws Exception {
        TestSupport.restartProcess();
        // Cleared before each test so no run starts with an app package left from another test.
        VariableData.appPackageName = null;
        rig = new ScriptRig().connectDevice();
    }

    @Test
    @Config(qualifiers = "xxhdpi")  // a phone's density: the dot's two lines fit in 30dp
    public void floatFunctionTapRunsAndStopsItLongPressAndDragKeepANewPlace() throws Exception {
        // One stored script named like, with a single action at point (300, 500); the swipe run
        // then lists it as the menu's only function.
        store(script("like", 3, action(4, 300, 500, 1)));
        rig.swipe();
        assertEquals(1, ScriptRig.<RecyclerView>find(R.id.rv_function_vessel).getChildCount());
        assertEquals("like", ((TextView) function(0).findViewById(R.id.tv_auto_live)).getText().toString());

        // The first tap starts the run and its action at (300, 500) is sent; the second tap stops
        // it, and the 1.5 s sleep shows that no further action is sent.
        function(0).performClick();
        waitFor(() -> rig.actions.size() == 1);
        assertArrayEquals(f5(4, 300, 500), rig.actions.get(0));
        function(0).performClick();
        Thread.sleep(1500);
        assertEquals(1, rig.actions.size());

        // A long press shows the dot for action 1. The window places it by its top-left corner, so
        // at.x is 300 minus half the dot's width, which puts its centre on the action's point.
        function(0).performLongClick();
        View dot = dot(1);
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) dot.getLayoutParams();
        int dotW = AutoSizeUtils.dp2px(app(), 30);
        assertEquals("a 30dp round dot", Arrays.asList(dotW, dotW), Arrays.asList(dot.getWidth(), dot.getHeight()));
        assertEquals("centred on its point", Arrays.asList(300, 500), Arrays.asList(at.x + dot.getWidth() / 2, at.y + dot.getHeight() / 2));
        // Dragged from its centre to (420, 700); the second long press then hides the dots and
        // keeps the new point.
        drag(dot, 300, 500, 420, 700);
        function(0).performLongClick();
        assertNull(dot(1));
        rig.swipe();  // the next run reads the scripts again
        // The new run sends the dragged point, not the one first stored.
        function(0).performClick();
        waitFor(() -> rig.actions.size() == 2);
        assertArrayEquals(f5(4, 420, 700), rig.actions.get(1));
        function(0).performClick();
    }

    @Test
    public void timerScriptCountsDownBeforeItsActions() throws Exception {
        // Exec mode 1 with a timer time of 2000 ms makes the script count down before acting, as
        // the checks below show.
        AutoActionBean timer = script("timer", 1, action(2, 50, 60, 0));
        timer.setExeMode(1);
        timer.setTimerExeTime(2000);
        long start = System.nanoTime() / 1_000_000;
        // Run directly through BleManager rather than from the menu, so no swipe run is needed.
        BleManager.getInstance().execCustomAuto(timer);
        // The countdown shows 00:02 and then 00:01, and no action is sent while it runs.
        waitFor(() -> "00:02".equals(countdown()));
        waitFor(() -> "00:01".equals(countdown()));
        assertTrue(rig.actions.isEmpty());
        waitFor(() -> rig.actions.size() == 1);
        // Once the action arrives, the countdown view is gone. The action's time, in milliseconds
        // like start, is at least 1950 ms later, leaving 50 ms of slack under the 2000 ms timer.
        assertNull(countdown());
        assertTrue(rig.times.get(0) - start >= 1950);
        assertArrayEquals(f5(2, 50, 60), rig.actions.get(0));
    }

    @Test
    public void oneRunAtATimeAndStoppingEndsItAndItsCountdown() throws Exception {
        // Function 0 is the loop script and function 1 is a timer of 1000 ms, in the order they
        // are stored.
        AutoActionBean timer = script("timer", 1, action(4, 50, 60, 0));
        timer.setExeMode(1);
        timer.setTimerExeTime(1000);
        store(script("loop", 9, action(3, 70, 80, 1)), timer);
        rig.swipe();

        function(0).performClick();
        waitFor(() -> rig.actions.size() == 1);
        function(1).performClick();  // the timer replaces the loop
        waitFor(() -> countdown() != null);
        function(1).performClick();  // and is stopped
        // Stopping ends the countdown at once, and the sleep past the 1000 ms timer shows that its
        // action never fires.
        assertNull(countdown());
        Thread.sleep(1500);
        assertNull(countdown());
        assertEquals(1, rig.actions.size());

        // A fresh loop run is also ended by going back to the app's own screen: after the sleep
        // only its one action has been added.
        function(0).performClick();
        waitFor(() -> rig.actions.size() == 2);
        click(R.id.tv_back);  // back to my app ends it too
        Thread.sleep(1500);
        assertEquals(2, rig.actions.size());
    }

    /**
     * Text of the timer view, or null when no such view is found; the tests read null as the
     * countdown having ended.
     */
    private static String countdown() {
        TextView timer = find(R.id.tv_timer);
        return timer == null ? null : timer.getText().toString();
    }
}
