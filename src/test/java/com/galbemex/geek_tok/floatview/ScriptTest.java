/*
 * Robolectric tests of making, saving, editing and running custom scripts through the float menu's
 * mine screens, with ScriptRig recording the action frames and their times. A script is made by
 * typing its name and count, adding actions with the + button, dragging each action's dot to its
 * point, picking its kind, and then saving. The saved list and the float menu functions are then
 * read back from the views. The helpers wrap these steps: addAction and pick drive the dots and
 * the kind picker, more opens a row's command menu, and listed and texts collect what a
 * RecyclerView shows. Only the tests that expect actions connect the device.
 */
package com.galbemex.geek_tok.floatview;

import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbemex.geek_tok.R;
import com.galbemex.geek_tok.ScriptRig;
import com.galbemex.geek_tok.TestSupport;
import com.galbemex.geek_tok.bean.AutoActionBean;
import com.galbemex.geek_tok.utils.JsonUtils;
import com.prirario.utils.VariableData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.galbemex.geek_tok.ScriptRig.*;
import static org.junit.Assert.*;

/** Custom scripts from the float menu's "mine" entry (AddAuto111-444), and their rules. */
@RunWith(RobolectricTestRunner.class)
public class ScriptTest {
    /**
     * Unlike in BaseAutoManageTest, connectDevice is called only in the tests that need it.
     */
    private final ScriptRig rig = new ScriptRig();

    @Before
    public void setUp() throws Exception {
        TestSupport.restartProcess();
        VariableData.appPackageName = null;
    }

    @Test
    public void mineEntryCreatesSavesListsAndRunsAScript() throws Exception {
        rig.connectDevice().swipe();
        click(R.id.ll_mine_icon);
        assertEquals(Arrays.asList(), listed());

        click(R.id.ittv_add_auto);
        type(R.id.ed_auto_name, "tap and slide");
        type(R.id.ed_execute_count, "2");
        // Action 1 at (200, 300) keeps the default kind; action 2 at (600, 900) gets a slide
        // picked, and the slide becomes its row label.
        addAction(1, 200, 300);
        addAction(2, 600, 900, "模拟下滑");
        row("2:模拟下滑").findViewById(R.id.tv_action_delayed_time).performClick();
        type(R.id.et_msg, "");
        click(R.id.btn_confirm);
        assertEquals("an empty delay changes nothing", "0秒后", ((TextView) row("2:模拟下滑").findViewById(R.id.tv_action_delayed_time)).getText().toString());
        row("2:模拟下滑").findViewById(R.id.tv_action_delayed_time).performClick();
        // A delay of 1 s is then set on action 2 only.
        type(R.id.et_msg, "1");
        click(R.id.btn_confirm);
        assertEquals("1秒后", ((TextView) row("2:模拟下滑").findViewById(R.id.tv_action_delayed_time)).getText().toString());
        click(R.id.tv_add_action_save);
        assertEquals("脚本已保存", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("tap and slide"), listed());

        // Count 2 with two actions gives four frames, alternating kind 4 at (200, 300) and kind 1
        // at (600, 900); the extra 300 ms shows that no fifth frame follows.
        row("tap and slide").performClick();
        waitFor(() -> rig.actions.size() == 4);
        Thread.sleep(300);
        assertEquals(4, rig.actions.size());
        for (int i = 0; i < 4; i++) {
            assertArrayEquals(i % 2 == 0 ? f5(4, 200, 300) : f5(1, 600, 900), rig.actions.get(i));
        }
        // Only the second action has the 1 s delay, so in each of the two passes the gap before it
        // is at least 950 ms.
        assertTrue(rig.times.get(1) - rig.times.get(0) >= 950);
        assertTrue(rig.times.get(3) - rig.times.get(2) >= 950);
    }

    @Test
    public void saveRefusesABlankNameZeroCountTimerWithoutTimeAndNoAction() throws Exception {
        rig.swipe();
        click(R.id.ll_mine_icon);
        click(R.id.ittv_add_auto);
        // Each refusal keeps the form open and stores nothing. Fixing one field brings up the next
        // check, in the order name, count, timer time, actions.
        type(R.id.ed_auto_name, "  ");
        assertRefused("请输入脚本名称");
        type(R.id.ed_auto_name, "x");
        type(R.id.ed_execute_count, "0");
        assertRefused("请输入执行次数");
        type(R.id.ed_execute_count, "1");
        click(R.id.rb_timer_style);
        assertRefused("请选择定时时间");
        click(R.id.rb_jog_style);
        assertRefused("请添加动作");
    }

    @Test
    public void editSavedUnderTheSameNameReplacesItAndDeleteRemovesIt() throws Exception {
        // Script a is a timer of 60 000 ms, so the edit below must keep a value it never touches.
        AutoActionBean timed = script("a", 1, action(4, 10, 20, 0));
        timed.setExeMode(1);
        timed.setTimerExeTime(60_000);
        store(timed, script("b", 1, action(4, 30, 40, 0)));
        rig.swipe();
        click(R.id.ll_mine_icon);
        more("a", "编辑");
        assertEquals("a", ScriptRig.<TextView>find(R.id.ed_auto_name).getText().toString());
        type(R.id.ed_execute_count, "3");
        click(R.id.tv_add_action_save);
        // Saving under the same name replaces the old entry and puts it at the end, behind b.
        assertEquals(Arrays.asList("b", "a"), listed());
        // Index 1 of the stored list is the edited a, with its new count and its original action.
        AutoActionBean a = stored().get(1);
        assertEquals(3, a.getAutoCount());
        assertEquals(10, a.getActionBeanList().get(0).getX());
        assertEquals("its timer kept", 60_000, a.getTimerExeTime());

        more("b", "删除");
        assertEquals(Arrays.asList("a"), listed());
        assertEquals(1, stored().size());
    }

    @Test
    public void actionsKeepTheLastKindPickedAndStayNumberedForTheFloatMenuAfterInsertAndDelete() throws Exception {
        rig.connectDevice().swipe();
        click(R.id.ll_mine_icon);
        click(R.id.ittv_add_auto);
        type(R.id.ed_auto_name, "right");
        type(R.id.ed_execute_count, "1");
        // Two slides are tapped in turn, and the last one picked sets the kind.
        addAction(1, 300, 300, "模拟上滑", "模拟右滑");
        row("1:模拟右滑").findViewById(R.id.ittv_more).performClick();
        // Inserting puts a new default action in front of row 1, so the old action is renumbered
        // 2.
        text("插入动作").performClick();
        pick(1);
        assertEquals(Arrays.asList("1:单击", "2:模拟右滑"), texts(R.id.rv_added_action_list, R.id.tv_action_name));
        row("1:单击").findViewById(R.id.ittv_more).performClick();
        // Deleting the inserted action numbers the rest from 1 again.
        text("删除").performClick();
        idle();
        assertEquals(Arrays.asList("1:模拟右滑"), texts(R.id.rv_added_action_list, R.id.tv_action_name));
        click(R.id.tv_add_action_save);

        rig.swipe();
        // In the float menu, the dot for action 1 is dragged from (300, 300) to (500, 400), and
        // the run sends kind 3 there.
        function(0).performLongClick();
        drag(dot(1), 300, 300, 500, 400);
        function(0).performLongClick();
        function(0).performClick();
        waitFor(() -> rig.actions.size() == 1);
        assertArrayEquals(f5(3, 500, 400), rig.actions.get(0));

        // Edited in "mine", it runs as saved there, not from the dots moved before.
        click(R.id.ll_mine_icon);
        more("right", "编辑");
        row("1:模拟右滑").findViewById(R.id.ittv_more).performClick();
        text("删除").performClick();
        // After the delete, the only action is a default-kind one at (100, 200).
        addAction(1, 100, 200);
        click(R.id.tv_add_action_save);
        rig.swipe();
        function(0).performClick();
        waitFor(() -> rig.actions.size() == 2);
        assertArrayEquals(f5(4, 100, 200), rig.actions.get(1));
    }

    @Test
    public void exportedScriptsShowInTheFloatMenuAndRunWhileTheirFileIsThere() throws Exception {
        rig.connectDevice().swipe();
        // Export writes the script to a file, and floatViewAddAutoFun with PKG then lists it in
        // the menu.
        File file = JsonUtils.Export(script("up", 1, action(4, 70, 80, 0)));
        rig.menu().floatViewAddAutoFun(PKG);
        TextView up = text("up");
        up.performClick();
        waitFor(() -> rig.actions.size() == 1);
        assertArrayEquals(f5(4, 70, 80), rig.actions.get(0));

        // With the file deleted, a tap on the same view sends nothing, which shows the run depends
        // on the file still being there.
        assertTrue(file.delete());
        up.performClick();
        Thread.sleep(300);
        assertEquals(1, rig.actions.size());
    }

    /** "+" adds an action: its dot is dragged to (x, y), then its kind is picked. */
    private void addAction(int index, int x, int y, String... slides) {
        click(R.id.ittv_auto_add_bt);
        // The new dot's centre is its layout origin plus half its layout size, and the drag must
        // start there to grab it.
        View dot = dot(index);
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) dot.getLayoutParams();
        drag(dot, at.x + at.width / 2, at.y + at.height / 2, x, y);
        pick(index, slides);
    }

    /** A long press on the dot opens AddAuto444: the slides are tapped in turn, then confirm. */
    private void pick(int index, String... slides) {
        dot(index).performLongClick();
        // Idling lets the picker appear before its views are looked up.
        idle();
        // The sliding option is chosen only when slides are given; otherwise the picker's default
        // kind is confirmed.
        if (slides.length > 0) {
            click(R.id.rb_sliding);
        }
        for (String slide : slides) {
            text(slide).performClick();
            idle();
        }
        click(R.id.tv_select_action_confirm);
    }

    private void assertRefused(String toast) {
        click(R.id.tv_add_action_save);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // A refused save leaves nothing stored and the save button still shown.
        assertNull(stored());
        assertTrue(find(R.id.tv_add_action_save).isShown());
    }

    /** AddAuto111's "more" on a script's row, then a command of its menu. */
    private void more(String script, String command) {
        RecyclerView list = find(R.id.rv_auto_list);
        // The row is found by the name's index in listed(), so all rows must be laid out as
        // children in list order.
        list.getChildAt(listed().indexOf(script)).findViewById(R.id.tv_app_item_more).performClick();
        text(command).performClick();
        idle();
    }

    private static View row(String text) {
        // The row is the direct parent of the view with the given text, so that text must sit
        // directly in the row's root.
        return (View) text(text).getParent();
    }

    /** The names AddAuto111's list shows. */
    private static List<String> listed() {
        return texts(R.id.rv_auto_list, R.id.tv_auto_name);
    }

    /**
     * Only laid-out children are read, so rows scrolled off screen would be missing.
     */
    private static List<String> texts(int listId, int textId) {
        RecyclerView list = find(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
