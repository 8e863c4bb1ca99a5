/*
 * Starts the activity under Robolectric and checks that the title uses the typeface from Tools and
 * that the static fields hold the system vibrator and the Start button.
 */
package rentalia.android.vibrateforever;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rentalia.android.vibrateforever.util.Tools;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsWithTitleFontVibratorAndStartButton() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        TextView title = activity.findViewById(R.id.title_app);
        // Checking for null first stops the next assertSame from passing on two nulls.
        assertNotNull(Tools.getTypeFace(activity));
        assertSame(Tools.getTypeFace(activity), title.getTypeface());
        assertSame(activity.getSystemService(Context.VIBRATOR_SERVICE), MainActivity.v);
        assertSame(activity.findViewById(R.id.btn_start), MainActivity.startBtn);
    }
}
