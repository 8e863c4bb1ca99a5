/*
 * Reacts to the screen turning off by reading shared preferences: when screen-off handling is
 * enabled it restarts or stops MainActivity's vibrator according to the stored vibrating flag,
 * otherwise it clears that flag and resets the start button's label.
 */
package rentalia.android.vibrateforever.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import rentalia.android.vibrateforever.MainActivity;
import rentalia.android.vibrateforever.R;
import rentalia.android.vibrateforever.util.Constant;

public class CustomBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null
                && intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            // Wait 50 ms, vibrate 100 ms, pause 1000 ms; repeat index 1 loops the 100/1000 pair
            // until cancelled.
            long[] pattern = {
                    50, 100, 1000
            };
            SharedPreferences spf = context.getSharedPreferences(Constant.SHARE_PRE,
                    Context.MODE_PRIVATE);
            // Missing keys default to enabled and not vibrating, so a fresh install just cancels.
            if (spf.getBoolean(Constant.RUN_SCREEN_OFF, true)) {
                if (spf.getBoolean("IS_VIBRATING", false))
                    MainActivity.v.vibrate(pattern, 1);
                else
                    MainActivity.v.cancel();
            } else {
                spf.edit().putBoolean("IS_VIBRATING", false).commit();

                MainActivity.startBtn.setText(context.getString(R.string.start_btn));
            }
        }
    }
}
