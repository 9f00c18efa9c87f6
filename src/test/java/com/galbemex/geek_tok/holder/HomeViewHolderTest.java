/*
 * Robolectric tests drive MainActivity's home screen and the AddAppActivity picker through real
 * clicks and text input. They then read back row text, dialogs, popup windows and the shared
 * GlobalAppData list. Each test first calls TestSupport.restartProcess, and overlay permission is
 * granted unless a test revokes it. Static helpers install fake launcher apps in the shadow
 * package manager, force RecyclerView layout so rows exist, and pump the main looper until queued
 * work settles. They also find popup windows through the shadow window manager;
 * FloatViewManagerServiceTest imports several of them.
 */
package com.galbemex.geek_tok.holder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbemex.geek_tok.R;
import com.galbemex.geek_tok.TestSupport;
import com.galbemex.geek_tok.activity.AddAppActivity;
import com.galbemex.geek_tok.activity.MainActivity;
import com.galbemex.geek_tok.bean.MyAppInfo;
import com.galbemex.geek_tok.constants.GlobalAppData;
import com.galbemex.geek_tok.utils.IconUtil;
import com.prirario.utils.VariableData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/** Home: swipe mode, Add apps, the app list and its popup. */
@RunWith(RobolectricTestRunner.class)
public class HomeViewHolderTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.restartProcess();
        // Granted by default so clicks go ahead; the permission test turns it off before building
        // its activity.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @Test
    public void modeRowCyclesOrderSingleRandom() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView label = main.findViewById(R.id.tv_swipe_moede);
        ImageView icon = main.findViewById(R.id.iv_app_play_mode);
        int[] labels = {R.string.single_app_swipe, R.string.random_swipe, R.string.order_swipe};
        for (int i = 0; i < 3; i++) {
            main.findViewById(R.id.ll_mode_vessel).performClick();
            // After the i-th click (counting from 0) the mode is (i + 1) % 3. Three clicks give 1,
            // 2, 0 and end at the start mode, so labels[i] pairs single with mode 1, random with 2
            // and order with 0.
            int mode = (i + 1) % 3;
            assertEquals(main.getString(labels[i]), label.getText().toString());
            // The icon is checked by the resource id its drawable was built from, against
            // IconUtil's choice for the same mode.
            assertEquals(IconUtil.getPlayModeIcon(mode), shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(mode, VariableData.sSwipeMode);
        }
    }

    @Test
    public void addAppsListsFiltersAndTogglesInstalledApps() {
        // Installed before MainActivity is built so the picker's launcher query finds all three.
        installApp("com.example.alpha", "Alpha");
        installApp("com.example.beta", "Beta");
        installApp("com.example.gamma", "Gamma");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_add_app).performClick();
        // Robolectric only records the started intent, so the test builds AddAppActivity from it
        // itself.
        Intent intent = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(AddAppActivity.class.getName(), intent.getComponent().getClassName());
        AddAppActivity add = Robolectric.buildActivity(AddAppActivity.class, intent).setup().get();
        RecyclerView list = add.findViewById(R.id.rv_install_app_list);
        // The adapter appears on a later looper turn, so the looper is pumped until it is set.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(4, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Compared as sets: only which apps are listed is asserted, not their order.
        assertEquals(new TreeSet<>(Arrays.asList("Alpha", "Beta", "Gamma")), new TreeSet<>(labels(list)));

        EditText filter = add.findViewById(R.id.ed_filter);
        filter.setText("Bet");
        // Filtering also ends on a later turn; "Bet" leaves only Beta, and clearing the field
        // brings back all three.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Beta"), labels(list));
        filter.setText("");
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        // Choosing Gamma then Alpha numbers them 1 and 2 in tap order. Unchoosing Gamma renumbers
        // Alpha to 1 and hides Gamma's number, and GlobalAppData then holds only alpha.
        row(list, "Gamma").performClick();
        row(list, "Alpha").performClick();
        assertEquals("1", number(row(list, "Gamma")));
        assertEquals("2", number(row(list, "Alpha")));
        row(list, "Gamma").performClick();
        assertEquals("1", number(row(list, "Alpha")));
        assertNull(number(row(list, "Gamma")));
        List<MyAppInfo> chosen = GlobalAppData.getInstance().getGlobalAppData();
        assertEquals("com.example.alpha", chosen.get(0).packageName);
        assertEquals(1, chosen.size());

        // The title bar's right text confirms the choice, finishing the picker with RESULT_OK.
        add.findViewById(R.id.tv_right_text).performClick();
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }

    @Test
    public void homeListsTheAppsKeptAcrossARestartAndShowsThePlaceholderWhenEmpty() throws Exception {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        // With nothing stored the placeholder shows and the count reads zero.
        assertEquals(View.VISIBLE, first.get().findViewById(R.id.ll_not_list).getVisibility());
        assertEquals("共0个", count(first.get()));

        // Times are in milliseconds; Beta's 90,000 ms shows as "1分钟" because 90,000 / 60,000
        // truncates to 1.
        GlobalAppData.getInstance().addAppData(app("com.example.alpha", "Alpha", 3 * 60_000));
        GlobalAppData.getInstance().addAppData(app("com.example.beta", "Beta", 90_000));
        // The activity is paused and stopped before the restart, so the list must survive through
        // what exists by then.
        first.pause().stop();
        TestSupport.restartProcess();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, main.findViewById(R.id.ll_not_list).getVisibility());
        assertEquals("共2个", count(main));
        RecyclerView list = main.findViewById(R.id.rv_app_list);
        // A row reads two-digit one-based position, label, then play time in whole minutes.
        assertEquals("01|Alpha|播放时间：3分钟", describe(rowAt(list, 0)));
        assertEquals("02|Beta|播放时间：1分钟", describe(rowAt(list, 1)));
    }

    @Test
    public void popupPinsSetsPlayTimeAndDeletes() {
        GlobalAppData data = GlobalAppData.getInstance();
        data.addAppData(app("com.example.alpha", "Alpha", 60_000));
        data.addAppData(app("com.example.beta", "Beta", 60_000));
        data.addAppData(app("com.example.gamma", "Gamma", 60_000));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.rv_app_list);

        // Pinning row 2 (Gamma) moves it to the top and shifts the others down: Gamma, Alpha,
        // Beta.
        openPopup(list, 2).findViewById(R.id.tv_on_top).performClick();
        assertEquals("01|Gamma|播放时间：1分钟", describe(rowAt(list, 0)));
        assertEquals("02|Alpha|播放时间：1分钟", describe(rowAt(list, 1)));

        // The play-time dialog edits the app now at position 1, Alpha.
        openPopup(list, 1).findViewById(R.id.tv_play_time).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The confirm button is found by its text in the dialog's view tree.
        View confirm = find(dialog.getWindow().getDecorView(),
                v -> v instanceof TextView && main.getString(R.string.confirm).contentEquals(((TextView) v).getText()));
        confirm.performClick();
        // With the field empty, confirming leaves the dialog open and the stored time unchanged.
        assertTrue("an empty field changes nothing", dialog.isShowing());
        assertEquals(60_000, data.getAppInfo4Position(1).playTime);
        ((EditText) find(dialog.getWindow().getDecorView(), v -> v instanceof EditText)).setText("5");
        // Entering "5" stores 5 × 60,000 = 300,000 ms and updates the row.
        confirm.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(5 * 60_000, data.getAppInfo4Position(1).playTime);
        assertEquals("02|Alpha|播放时间：5分钟", describe(rowAt(list, 1)));

        // Deleting row 0 (Gamma) leaves Alpha and Beta renumbered from 01 with a count of two, and
        // the popup window is removed.
        openPopup(list, 0).findViewById(R.id.tv_delete).performClick();
        assertEquals("共2个", count(main));
        assertEquals("01|Alpha|播放时间：5分钟", describe(rowAt(list, 0)));
        assertEquals("02|Beta|播放时间：1分钟", describe(rowAt(list, 1)));
        assertNull("popup closed", windowWith(R.id.tv_on_top));
    }

    @Test
    public void withoutOverlayPermissionAddAndStartAskForIt() {
        ShadowSettings.setCanDrawOverlays(false);
        GlobalAppData.getInstance().addAppData(app("com.example.alpha", "Alpha", 60_000));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without the permission the launch itself shows a dialog. It is dismissed and the started
        // records cleared, so later asserts see only what the clicks cause.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(main.getApplication()).clearStartedServices();
        shadowOf(main.getApplication()).clearNextStartedActivities();

        // Add apps shows the permission dialog instead of starting AddAppActivity.
        main.findViewById(R.id.ll_add_app).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main.getApplication()).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();

        // A row tap likewise asks again instead of starting the service, and the home screen stays
        // open.
        rowAt(main.findViewById(R.id.rv_app_list), 0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main.getApplication()).getNextStartedService());
        assertFalse(main.isFinishing());
    }

    /**
     * Registers the package with its label and a launcher activity named pkg + ".Main" under
     * MAIN/LAUNCHER. Launcher queries find it, and started intents name that component.
     */
    public static void installApp(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        ComponentName launcher = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
    }

    /** An installed app as Add apps stores it, with its play time. */
    public static MyAppInfo app(String pkg, String label, long playTime) {
        // Also installs the package, so the returned entry matches an installed app.
        installApp(pkg, label);
        MyAppInfo info = new MyAppInfo();
        info.packageName = pkg;
        info.label = label;
        info.playTime = playTime;
        return info;
    }

    /**
     * Polls the condition, running due main-looper tasks between checks, and fails after five
     * seconds of wall-clock time.
     */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Idles, then measures and lays out the list at 1080×1920 so the layout manager binds rows. A
     * position that gets no view in that area fails the assert.
     */
    public static View rowAt(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("row " + position, row);
        return row;
    }

    /**
     * Reads names in adapter order, laying out each position in turn.
     */
    private static List<String> labels(RecyclerView list) {
        return IntStream.range(0, list.getAdapter().getItemCount())
                .mapToObj(i -> text(rowAt(list, i), R.id.tv_app_name)).collect(Collectors.toList());
    }

    /**
     * Finds a tile by its label through its index in labels().
     */
    private static View row(RecyclerView list, String label) {
        return rowAt(list, labels(list).indexOf(label));
    }

    /** The order number on an Add apps tile, or null when it is not chosen. */
    private static String number(View tile) {
        // The check mark and the order number must be shown together or hidden together.
        TextView position = tile.findViewById(R.id.tv_position);
        boolean checked = tile.findViewById(R.id.v_check).getVisibility() == View.VISIBLE;
        assertEquals(checked, position.getVisibility() == View.VISIBLE);
        return checked ? position.getText().toString() : null;
    }

    private static String describe(View row) {
        // Joins position, name and time with "|" so a whole row is compared in one assert.
        return text(row, R.id.tv_app_list_pos) + "|" + text(row, R.id.tv_app_name) + "|" + text(row, R.id.tv_app_time);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String count(Activity activity) {
        // The count lives in the activity's window, so it is read from the decor view.
        return text(activity.getWindow().getDecorView(), R.id.tv_app_list_count);
    }

    private static View openPopup(RecyclerView list, int position) {
        // Opens the row's "more" popup, idles so it is attached, and returns the window holding
        // the pin button.
        rowAt(list, position).findViewById(R.id.tv_app_item_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View content = windowWith(R.id.tv_on_top);
        assertNotNull("popup shown", content);
        return content;
    }

    /** The shown window (popup or overlay) that holds a view with this id, or null. */
    public static View windowWith(int id) {
        // Scans every view attached to the window manager; when several hold the id, the last one
        // scanned wins.
        Object wm = RuntimeEnvironment.getApplication().getSystemService(Activity.WINDOW_SERVICE);
        View found = null;
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (window.findViewById(id) != null) {
                found = window;
            }
        }
        return found;
    }

    private static View find(View root, Predicate<View> match) {
        // Depth-first, parent before children; returns the first match or null.
        if (match.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
