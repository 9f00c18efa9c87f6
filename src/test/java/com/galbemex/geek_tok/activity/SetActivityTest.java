/*
 * Robolectric tests of SetActivity's four settings lists: mode, slide time, like frequency and
 * like chance. They cover values shown from the device's F1 frame, custom values added through the
 * input dialog, refused duplicates and chances over 100, and deletion of custom values only. They
 * also cover saving to the device, with custom lists kept after a restart. Helpers lay each
 * RecyclerView out at 1080 px to reach its rows, and drive the dialog by walking its view tree.
 */
package com.galbemex.geek_tok.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbemex.geek_tok.R;
import com.galbemex.geek_tok.TestSupport;
import com.galbemex.geek_tok.ble.TestDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {
    /**
     * Ids of the four RecyclerViews. In the three value lists, the helpers treat the last item as
     * the add tile.
     */
    private static final int MODES = R.id.rv_sliding_mode, SLIDES = R.id.rv_sliding_screen_time,
            FREQUENCIES = R.id.rv_like_chance, CHANCES = R.id.rv_sliding_random_likes;
    private Application app;
    private SetActivity set;

    @Before
    public void setUp() throws Exception {
        TestSupport.restartProcess();
        app = RuntimeEnvironment.getApplication();
        // Granting overlay drawing keeps Home from showing its permission dialog when openFromHome
        // builds it.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @Test
    public void settingsShowTheDeviceValuesTakeCustomValuesAndSaveToTheDevice() throws Exception {
        // The device connects and sends its F1 settings before the screen opens, so the screen
        // starts from those values.
        TestDevice device = new TestDevice("AA:BB:CC:DD:EE:11", true).connect();
        device.send("A5 09 F1 04 0A 19 05 32 00"); // like mode, 10-25 s, every 5 s, 50 %
        openFromHome();
        assertEquals(Arrays.asList("点赞"), checked(MODES));
        assertEquals(Arrays.asList("5秒/次"), checked(FREQUENCIES));
        assertEquals(Arrays.asList("50%概率"), checked(CHANCES));
        assertLikePanels(View.VISIBLE);

        item(MODES, 0).performClick();
        assertLikePanels(View.GONE);
        item(MODES, 5).performClick();
        assertLikePanels(View.VISIBLE);

        // A slide range takes two dialogs, the first value being the lower bound and the second
        // the upper, which gives the label "7-9". The 200 ms idle lets the second dialog appear
        // before it is filled.
        addTile(SLIDES).performClick();
        enter("7");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        enter("9");
        addTile(FREQUENCIES).performClick();
        enter("3");
        addTile(CHANCES).performClick();
        enter("70");
        // Custom values follow the defaults in the order they were added, so "7-9" comes fifth
        // after the four defaults.
        assertEquals(Arrays.asList("5-16", "10-25", "15-35", "50-120", "7-9"), texts(SLIDES));
        assertEquals(Arrays.asList("1秒/次", "5秒/次", "8秒/次", "3秒/次"), texts(FREQUENCIES));
        assertEquals(Arrays.asList("20%概率", "50%概率", "100%概率", "70%概率"), texts(CHANCES));

        item(SLIDES, 4).performClick();
        item(FREQUENCIES, 3).performClick();
        item(CHANCES, 3).performClick();
        // Cleared so only the frames sent by Save are compared.
        device.writes.clear();
        set.findViewById(R.id.tv_right_text).performClick();
        // Save sends one F1 frame carrying the picked values, then an F2 frame. For example, 7 and
        // 9 appear as 07 09, 3 as 03, and 70 as 0x46.
        assertEquals(Arrays.asList("A5 09 F1 05 07 09 03 46 00", "A5 04 F2 00"), device.writes);
        assertEquals(set.getString(R.string.dev_set_save_success), ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing());

        // Dropping the singletons before rebuilding the screen shows that the custom values come
        // back from storage, not from memory.
        TestSupport.restartProcess();
        set = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals(Arrays.asList("5-16", "10-25", "15-35", "50-120", "7-9"), texts(SLIDES));
        assertEquals(Arrays.asList("1秒/次", "5秒/次", "8秒/次", "3秒/次"), texts(FREQUENCIES));
        assertEquals(Arrays.asList("20%概率", "50%概率", "100%概率", "70%概率"), texts(CHANCES));
    }

    @Test
    public void duplicatesAndChancesOver100AreRefusedAndOnlyCustomValuesCanBeDeleted() {
        set = Robolectric.buildActivity(SetActivity.class).setup().get();
        addTile(FREQUENCIES).performClick();
        enter("5");
        assertEquals(set.getString(R.string.valeue_is_there), ShadowToast.getTextOfLatestToast());
        addTile(CHANCES).performClick();
        // 101 is over 100 and gets its own toast, separate from the duplicate toast that 50
        // triggers below.
        enter("101");
        assertEquals(set.getString(R.string.not_100), ShadowToast.getTextOfLatestToast());
        addTile(CHANCES).performClick();
        enter("50");
        assertEquals(set.getString(R.string.probability_is_there), ShadowToast.getTextOfLatestToast());
        addTile(SLIDES).performClick();
        // 10-25 duplicates a default only as a pair, so the duplicate toast comes after the second
        // value.
        enter("10");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        enter("25");
        assertEquals(set.getString(R.string.valeue_is_there), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("5-16", "10-25", "15-35", "50-120"), texts(SLIDES));
        assertEquals(Arrays.asList("1秒/次", "5秒/次", "8秒/次"), texts(FREQUENCIES));
        assertEquals(Arrays.asList("20%概率", "50%概率", "100%概率"), texts(CHANCES));

        addTile(FREQUENCIES).performClick();
        enter("3");
        addTile(CHANCES).performClick();
        enter("70");
        // A long press on a default row leaves its remove button invisible, so defaults cannot be
        // deleted.
        item(FREQUENCIES, 1).performLongClick(); // a default stays
        assertEquals(View.INVISIBLE, item(FREQUENCIES, 1).findViewById(R.id.remove).getVisibility());
        // Index 3 is the custom value added above. Its long press reveals the remove button, which
        // is then clicked.
        item(FREQUENCIES, 3).performLongClick();
        item(FREQUENCIES, 3).findViewById(R.id.remove).performClick();
        item(CHANCES, 3).performLongClick();
        item(CHANCES, 3).findViewById(R.id.remove).performClick();
        assertEquals(Arrays.asList("1秒/次", "5秒/次", "8秒/次"), texts(FREQUENCIES));
        assertEquals(Arrays.asList("20%概率", "50%概率", "100%概率"), texts(CHANCES));

        // A fresh screen must also show the lists without the refused and deleted values.
        set = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals(Arrays.asList("5-16", "10-25", "15-35", "50-120"), texts(SLIDES));
        assertEquals(Arrays.asList("1秒/次", "5秒/次", "8秒/次"), texts(FREQUENCIES));
        assertEquals(Arrays.asList("20%概率", "50%概率", "100%概率"), texts(CHANCES));
    }

    /** Taps Home's settings entry and builds the screen from the intent the app started. */
    private void openFromHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.tv_device_set).performClick();
        set = Robolectric.buildActivity(SetActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private void assertLikePanels(int visibility) {
        assertEquals(visibility, set.findViewById(R.id.vessel_like_chance).getVisibility());
        assertEquals(visibility, set.findViewById(R.id.vessel_random_likes).getVisibility());
    }

    /**
     * Measures at exactly 1080 px wide with unbounded height, then lays out at the measured
     * height, so rows lower in the list also get view holders.
     */
    private RecyclerView list(int id) {
        RecyclerView rv = set.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    private View item(int listId, int position) {
        // A position with no bound holder would throw a NullPointerException here.
        return list(listId).findViewHolderForAdapterPosition(position).itemView;
    }

    private View addTile(int listId) {
        RecyclerView rv = list(listId);
        return item(listId, rv.getAdapter().getItemCount() - 1);
    }

    /** The labels of the values, the add tile left out. */
    private List<String> texts(int listId) {
        List<String> out = new ArrayList<>();
        // The loop stops one short of the count to leave out the add tile, and list(listId) is
        // measured and laid out again on every pass.
        for (int i = 0; i < list(listId).getAdapter().getItemCount() - 1; i++) {
            out.add(((TextView) item(listId, i).findViewById(R.id.text)).getText().toString());
        }
        return out;
    }

    private List<String> checked(int listId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list(listId).getAdapter().getItemCount(); i++) {
            TextView text = item(listId, i).findViewById(R.id.text);
            // Rows without an R.id.text view are skipped, and a selected text marks a checked
            // value.
            if (text != null && text.isSelected()) {
                out.add(text.getText().toString());
            }
        }
        return out;
    }

    /** Types the value into the shown input dialog and confirms it. */
    private void enter(String value) {
        // Only the newest dialog is used, so each enter call must follow the click that opened it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        for (View v : views) {
            if (v instanceof EditText) {
                ((EditText) v).setText(value);
            }
        }
        for (View v : views) {
            // Clicks every TextView whose text equals the confirm string, which in EditDialog is
            // the confirm button.
            if (v instanceof TextView && set.getString(R.string.confirm).contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
        // EditDialog dismisses before calling its listener, so the dialog closes even when the
        // screen then refuses the value.
        assertFalse(dialog.isShowing());
    }

    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
