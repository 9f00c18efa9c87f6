/*
 * Robolectric tests of MainActivity's start. With overlay permission granted, the activity
 * requests location and Bluetooth-connect permissions, shows two tab-linked pages and starts
 * FloatViewManagerService, which goes to the foreground. The About page shows the version, and its
 * rows open web pages. Without overlay permission, a dialog leads to the overlay settings screen.
 */
package com.galbemex.geek_tok.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.galbemex.geek_tok.R;
import com.galbemex.geek_tok.TestSupport;
import com.galbemex.geek_tok.service.FloatViewManagerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The start (pages, permissions, foreground service) and the About page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        // Drops the app's singletons so no state from an earlier test leaks into this one.
        TestSupport.restartProcess();
    }

    @Test
    public void startShowsPagesAsksPermissionsAndRunsTheServiceInTheForeground() {
        // Granting overlay drawing first is what keeps the permission dialog from appearing, as
        // asserted below.
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        List<String> asked = Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.containsAll(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT)));
        assertNull("no overlay dialog when granted", ShadowDialog.getLatestDialog());

        ViewPager pager = activity.findViewById(R.id.viewPager);
        ViewGroup tabs = activity.findViewById(R.id.tab_group);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(0).isSelected());
        // The click on tab 1 must move the pager, and the page listener must then move the
        // selection off tab 0.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected() && !tabs.getChildAt(0).isSelected());

        // A swipe to the right goes back to Home.
        assertTrue(pager.beginFakeDrag());
        // The drag to the right covers 80% of the page width, far enough that the pager settles
        // back on the previous page.
        pager.fakeDragBy(pager.getWidth() * 0.8f);
        pager.endFakeDrag();
        // Lets the settle scroll and the resulting page selection run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(0).isSelected());

        // Robolectric records the service start without running it. The service is therefore built
        // from that intent here, and its start command is run here too.
        Intent serviceIntent = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(FloatViewManagerService.class.getName(), serviceIntent.getComponent().getClassName());
        FloatViewManagerService service =
                Robolectric.buildService(FloatViewManagerService.class, serviceIntent).create().startCommand(0, 1).get();
        // A foreground notification that was never stopped shows the service stayed in the
        // foreground after its start command.
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertFalse(shadowOf(service).isForegroundStopped());
        assertNotNull(service.mFloatMenuManager);
    }

    @Test
    public void aboutShowsTheVersionAndItsRowsOpenPages() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = activity.findViewById(R.id.tab_group);
        tabs.getChildAt(1).performClick();

        assertEquals("v1.0.4", ((TextView) activity.findViewById(R.id.tv_app_version)).getText().toString());
        // Cleared so each row's click is checked only against the intent that click starts.
        shadowOf(activity.getApplication()).clearNextStartedActivities();
        for (int row : new int[] {R.id.ll_user_agreement, R.id.ll_privacy_agreement, R.id.ll_teach}) {
            activity.findViewById(row).performClick();
            Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
            assertNotNull("row opens a page", intent);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            // Each of the three rows must start an ACTION_VIEW intent whose address begins with
            // http.
            assertTrue(intent.getData().toString().startsWith("http"));
        }
    }

    @Test
    public void missingOverlayPermissionShowsTheDialogThatOpensItsSettings() {
        // setCanDrawOverlays(true) is not called here, so the overlay permission counts as missing
        // at start.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        shadowOf(activity.getApplication()).clearNextStartedActivities();
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets any work posted by the button click run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
        assertEquals(Uri.parse("package:" + activity.getPackageName()), intent.getData());
    }
}
