/*
 * Drives the activity with clicks and typed text, as a user would. It then checks the vibrator's
 * shadow for the pattern and repeat index, and checks the button label and the stored IS_VIBRATING
 * flag. Every checkbox starts checked because the stored settings default to true, so a tick turns
 * one off. The screen tests send broadcasts to the receiver that onCreate registered.
 */
package rentalia.android.vibrateforever;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import rentalia.android.vibrateforever.util.Constant;

@RunWith(RobolectricTestRunner.class)
public class VibrateTest {
    /**
     * start() replaces this, and prefs() and the helpers always use the latest activity.
     */
    private MainActivity activity;

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private ShadowVibrator vibrator() {
        // MainActivity.v is reassigned on each start, so this always shadows the current vibrator.
        return shadowOf(MainActivity.v);
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(Constant.SHARE_PRE, Context.MODE_PRIVATE);
    }

    private void tick(int id) {
        activity.findViewById(id).performClick();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String buttonText() {
        return MainActivity.startBtn.getText().toString();
    }

    private void screenBroadcast(String action) {
        activity.sendBroadcast(new Intent(action));
        // Broadcasts are delivered through the main looper, so idling it runs the receiver before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startVibratesForeverThenStopCancels() {
        start();
        // Compares against the English text of the start_btn and stop_btn strings.
        assertEquals("Start", buttonText());

        tick(R.id.btn_start);
        assertTrue(vibrator().isVibrating());
        // With the simple and forever boxes checked by default, the fixed pattern repeats from
        // index 1.
        assertArrayEquals(new long[]{50, 100, 1000}, vibrator().getPattern());
        assertEquals(1, vibrator().getRepeat());
        assertEquals("Stop", buttonText());
        assertTrue(prefs().getBoolean("IS_VIBRATING", false));

        tick(R.id.btn_start);
        assertFalse(vibrator().isVibrating());
        assertEquals("Start", buttonText());
        assertFalse(prefs().getBoolean("IS_VIBRATING", true));
    }

    @Test
    public void patternModeUsesTypedValuesAndKeepsThemForTheNextStart() {
        start();
        // Unchecking simple makes onClick parse the two fields instead.
        tick(R.id.cb_run_simple);
        type(R.id.vib_du_edt, "200");
        type(R.id.pause_input_edt, "300");
        tick(R.id.btn_start);
        assertArrayEquals(new long[]{50, 200, 300}, vibrator().getPattern());
        assertEquals(1, vibrator().getRepeat());

        // A second start in the same test keeps the stored preferences, so the unticked box, the
        // typed values and the forever flag all come back.
        start();
        assertFalse(((CheckBox) activity.findViewById(R.id.cb_run_simple)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_run_frv)).isChecked());
        assertEquals("200", ((EditText) activity.findViewById(R.id.vib_du_edt)).getText().toString());
        assertEquals("300", ((EditText) activity.findViewById(R.id.pause_input_edt)).getText().toString());
        assertEquals("Stop", buttonText());
    }

    @Test
    public void patternModeWithAnEmptyInputShowsAnErrorAndDoesNotVibrate() {
        start();
        // The pause field stays empty, so parsing it throws and onClick returns after the toast.
        tick(R.id.cb_run_simple);
        type(R.id.vib_du_edt, "200");
        tick(R.id.btn_start);

        assertEquals(activity.getString(R.string.error_can_not_pas_int), ShadowToast.getTextOfLatestToast());
        assertFalse(vibrator().isVibrating());
        assertEquals("Start", buttonText());
    }

    @Test
    public void deviceWithoutVibratorShowsAnErrorOnly() {
        start();
        // The shadow belongs to the same vibrator instance the activity holds, so the change
        // applies to the next click.
        vibrator().setHasVibrator(false);
        tick(R.id.btn_start);

        assertEquals(activity.getString(R.string.error_device_can_not_vibration),
                ShadowToast.getTextOfLatestToast());
        assertFalse(vibrator().isVibrating());
        // Both keys stay absent because the vibrator check comes before anything is stored.
        assertFalse(prefs().contains("IS_VIBRATING"));
        assertFalse(prefs().contains(Constant.DURATION_TIME));
    }

    @Test
    public void withoutForeverThePatternPlaysOnce() {
        start();
        // Unchecking forever gives repeat -1, and the flag is never set.
        tick(R.id.cb_run_frv);
        tick(R.id.btn_start);

        assertArrayEquals(new long[]{50, 100, 1000}, vibrator().getPattern());
        assertEquals(-1, vibrator().getRepeat());
        assertEquals("Start", buttonText());
        assertFalse(prefs().getBoolean("IS_VIBRATING", false));
    }

    @Test
    public void screenOffKeepsVibratingWhileStartedAndIgnoresOtherActions() {
        start();
        tick(R.id.btn_start);
        // Cancelling directly leaves the flag true, so any vibration seen later must come from the
        // receiver.
        MainActivity.v.cancel();

        // The receiver's filter holds only ACTION_SCREEN_OFF, so this must leave the vibrator
        // idle.
        screenBroadcast(Intent.ACTION_SCREEN_ON);
        assertFalse(vibrator().isVibrating());

        screenBroadcast(Intent.ACTION_SCREEN_OFF);
        assertTrue(vibrator().isVibrating());
        assertEquals(1, vibrator().getRepeat());
        assertEquals("Stop", buttonText());
    }

    @Test
    public void screenOffWithTheSettingOffResetsTheButtonAndFlag() {
        start();
        tick(R.id.btn_start);
        // Turns the stored RUN_SCREEN_OFF setting off, since it starts as true.
        tick(R.id.cb_run_screen_off);
        assertFalse(prefs().getBoolean(Constant.RUN_SCREEN_OFF, true));

        screenBroadcast(Intent.ACTION_SCREEN_OFF);
        assertEquals("Start", buttonText());
        assertFalse(prefs().getBoolean("IS_VIBRATING", true));
    }
}
