package rentalia.android.vibrateforever;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * Starts the app as Android does, with Robolectric as the host, and saves its window as
 * target/main-screen.png and, when the rate prompt opens, that as target/rate-dialog.png.
 * Run it with: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void launch() throws Exception {
        // setup() runs create, start and resume, so if its conditions hold the prompt is already
        // open.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        save(activity.getWindow().getDecorView(), "target/main-screen.png");
        Dialog rateDialog = ShadowDialog.getLatestDialog();
        if (rateDialog != null && rateDialog.isShowing()) {
            save(rateDialog.getWindow().getDecorView(), "target/rate-dialog.png");
        }
    }

    private static void save(View window, String path) throws Exception {
        // createBitmap rejects a zero width or height, so the window must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(),
                Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must exist.
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + path);
    }
}
