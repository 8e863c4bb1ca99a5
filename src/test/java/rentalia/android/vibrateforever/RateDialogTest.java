/*
 * Starts the activity as a first launch, with empty preferences and a network, so the rate prompt
 * shows. Each test answers it, then starts again to see whether the prompt returns. The checks
 * cover what each answer stores and whether the store page opens. A last test starts offline.
 */
package rentalia.android.vibrateforever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import rentalia.android.vibrateforever.util.Constant;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences(Constant.SHARE_PRE, Context.MODE_PRIVATE);
    }

    /** Answers the open rate prompt, then starts the app again and tells whether it asks again. */
    private boolean answerThenAskedAgain(int answerId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(answerId).performClick();
        assertFalse(dialog.isShowing());

        start();
        return ShadowDialog.getShownDialogs().size() == 2;
    }

    @Test
    public void rateNowOpensTheStorePageAndNeverAsksAgain() {
        MainActivity activity = start();
        assertFalse(answerThenAskedAgain(R.id.rate_now_tv));

        // The intent is recorded on the first activity because onSubmit ran there.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The id is the app's package name, which onSubmit appends to the market URI.
        assertEquals("market://details?id=rentalia.android.vibrateforever", store.getDataString());
        assertTrue(prefs().getBoolean(Constant.ALREADY_RATE, false));
    }

    @Test
    public void remindLaterAsksAgainAtTheNextStart() {
        MainActivity activity = start();
        assertTrue(answerThenAskedAgain(R.id.rate_later_tv));
        assertEquals(Constant.RATE_LATER, prefs().getInt(Constant.RATE_STATUS, -1));
        // Remind later only stores the status and opens nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noRateNeverAsksAgain() {
        MainActivity activity = start();
        assertFalse(answerThenAskedAgain(R.id.do_not_rate_tv));
        assertEquals(Constant.NO_RATE, prefs().getInt(Constant.RATE_STATUS, -1));
        // The stored NO_RATE status alone stops the prompt; ALREADY_RATE is never set by this
        // answer.
        assertFalse(prefs().getBoolean(Constant.ALREADY_RATE, false));
    }

    @Test
    public void offlineStartDoesNotAsk() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The test expects that with no active network, onCreate skips the prompt entirely.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }
}
