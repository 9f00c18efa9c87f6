/*
 * Boots the app under Robolectric and writes one PNG of what the user would see. The steps run in
 * order: the activity is built, the service it requested is started, queued main-thread work is
 * drained, and only then is the window drawn.
 */
package com.galbemex.geek_tok;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.galbemex.geek_tok.activity.MainActivity;
import com.galbemex.geek_tok.service.FloatViewManagerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app with Robolectric as its host (not a test): the application and MainActivity are
 * created, the service is created from the intent MainActivity started, and the screen is saved
 * as target/screens/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric records startService calls on the shadow application instead of running
        // them, so the intent is fetched here and the service is started by hand.
        Intent serviceIntent = shadowOf(activity.getApplication()).getNextStartedService();
        // startCommand(0, 1) passes flags 0 and start id 1, as for the first start of the service.
        Robolectric.buildService(FloatViewManagerService.class, serviceIntent).create().startCommand(0, 1);
        // Drains tasks posted to the main looper during creation, such as view additions and
        // dialogs, so they show up in the drawing.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and NATIVE graphics mode makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            // Alpha 0x80 is 128 of 255, a scrim of about half-opacity black behind the dialog.
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.save();
            // Centres the dialog: with a 1080x1920 decor and an 800x400 dialog, the offset is
            // (140, 760).
            canvas.translate((decor.getWidth() - dialogView.getWidth()) / 2f, (decor.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
            canvas.restore();
        }
        File out = new File("target/screens/main.png");
        // FileOutputStream fails when the directory is missing, so target/screens is created
        // first.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Saved " + out.getAbsolutePath());
    }
}
