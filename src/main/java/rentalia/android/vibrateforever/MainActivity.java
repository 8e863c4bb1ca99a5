/*
 * Runs the app's one screen: stored settings fill the checkboxes and fields, and the Start/Stop
 * button toggles a vibration whose forever state is stored under IS_VIBRATING. onCreate must run
 * first, since it sets up the preferences, the vibrator and the views that onClick and onSubmit
 * use. A screen-off receiver is registered from onCreate until onDestroy, and a rate prompt
 * reports its answer through onSubmit.
 */
package rentalia.android.vibrateforever;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import rentalia.android.vibrateforever.broadcast.CustomBroadcast;
import rentalia.android.vibrateforever.customdialog.CustomRateDialog;
import rentalia.android.vibrateforever.customdialog.EventDialog;
import rentalia.android.vibrateforever.util.Constant;
import rentalia.android.vibrateforever.util.Tools;

/**
 * The main screen: the vibrate settings, the Start/Stop button, the screen-off receiver and the
 * rate prompt.
 */
public class MainActivity extends Activity implements View.OnClickListener, EventDialog {
    /**
     * Read by CustomBroadcast as well as written here.
     */
    private static final String IS_VIBRATING = "IS_VIBRATING";

    /**
     * Static, so code outside this instance, such as the tests, can reach the vibrator and button;
     * onCreate reassigns both on every start.
     */
    public static Vibrator v;
    public static Button startBtn;

    private SharedPreferences spf;
    private CheckBox runFrvCb, runSimpleCb;
    private EditText durationEdt, pauseEdt;
    private CustomBroadcast screenOffReceiver;
    private CustomRateDialog rateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        spf = getSharedPreferences(Constant.SHARE_PRE, MODE_PRIVATE);
        v = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        ((TextView) findViewById(R.id.title_app)).setTypeface(Tools.getTypeFace(this));
        // No field is kept for this box because this class never reads the setting; only its
        // stored value matters.
        bindSetting(R.id.cb_run_screen_off, Constant.RUN_SCREEN_OFF);
        runFrvCb = bindSetting(R.id.cb_run_frv, Constant.RUN_FRV);
        runSimpleCb = bindSetting(R.id.cb_run_simple, Constant.RUN_SIMPLE);
        durationEdt = findViewById(R.id.vib_du_edt);
        pauseEdt = findViewById(R.id.pause_input_edt);
        // Empty text when nothing is stored yet, which onClick's parse rejects unless the simple
        // pattern is on.
        durationEdt.setText(spf.getString(Constant.DURATION_TIME, ""));
        pauseEdt.setText(spf.getString(Constant.PAUSE_TIME, ""));

        startBtn = findViewById(R.id.btn_start);
        // The label follows the stored flag, so a restart during a forever vibration still shows
        // Stop.
        startBtn.setText(spf.getBoolean(IS_VIBRATING, false) ? R.string.stop_btn : R.string.start_btn);
        startBtn.setOnClickListener(this);

        screenOffReceiver = new CustomBroadcast();
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));

        // With no stored status, the default RATE_LATER counts as "ask again", so an online first
        // start shows the prompt; only ALREADY_RATE or a stored NO_RATE stops it.
        if (!spf.getBoolean(Constant.ALREADY_RATE, false)
                && spf.getInt(Constant.RATE_STATUS, Constant.RATE_LATER) != Constant.NO_RATE
                && Tools.isInternetConnection(this)) {
            rateDialog = new CustomRateDialog(this);
            rateDialog.setEvendialog(this);
            rateDialog.show();
        }
    }

    /**
     * Shows the stored setting (true by default) and stores each change at once.
     */
    private CheckBox bindSetting(int id, final String key) {
        CheckBox checkBox = findViewById(id);
        checkBox.setChecked(spf.getBoolean(key, true));
        // commit writes synchronously, so the new value is already stored for anything that reads
        // it right after the change.
        checkBox.setOnCheckedChangeListener((button, checked) ->
                spf.edit().putBoolean(key, checked).commit());
        return checkBox;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate so the receiver does not stay registered after
        // the activity ends.
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // The stored flag, not the button label, decides whether this click stops or starts.
        if (spf.getBoolean(IS_VIBRATING, false)) {
            v.cancel();
            spf.edit().putBoolean(IS_VIBRATING, false).commit();
            startBtn.setText(R.string.start_btn);
            return;
        }
        if (!v.hasVibrator()) {
            Toast.makeText(this, R.string.error_device_can_not_vibration, Toast.LENGTH_SHORT).show();
            return;
        }
        String duration = durationEdt.getText().toString();
        String pause = pauseEdt.getText().toString();
        // The raw text is stored before parsing, so even text that fails to parse comes back at
        // the next start.
        spf.edit().putString(Constant.DURATION_TIME, duration)
                .putString(Constant.PAUSE_TIME, pause).commit();

        // Wait 50 ms, buzz, pause; the simple pattern is the one CustomBroadcast uses.
        long[] pattern = {50, 100, 1000};
        if (!runSimpleCb.isChecked()) {
            try {
                // For example, 200 and 300 give {50, 200, 300}; an empty or non-numeric field
                // throws, and nothing vibrates.
                pattern = new long[]{50, Long.parseLong(duration), Long.parseLong(pause)};
            } catch (NumberFormatException e) {
                Toast.makeText(this, R.string.error_can_not_pas_int, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (runFrvCb.isChecked()) {
            // Repeat index 1 loops the buzz and pause.
            v.vibrate(pattern, 1);
            spf.edit().putBoolean(IS_VIBRATING, true).commit();
            startBtn.setText(R.string.stop_btn);
        } else {
            // A one-shot run leaves the flag unset, so the label stays Start and the next click
            // starts again instead of cancelling.
            v.vibrate(pattern, -1);
        }
    }

    @Override
    public void onSubmit(String result) {
        int choice = Integer.parseInt(result);
        // RATE_NOW sets ALREADY_RATE so onCreate never asks again; a stored RATE_LATER keeps the
        // prompt coming, and NO_RATE stops it.
        switch (choice) {
            case Constant.RATE_NOW:
                spf.edit().putBoolean(Constant.ALREADY_RATE, true).commit();
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getPackageName())));
                break;
            case Constant.RATE_LATER:
            case Constant.NO_RATE:
                spf.edit().putInt(Constant.RATE_STATUS, choice).commit();
                break;
            default:
                break;
        }
        // Every answer, an unknown code included, closes the prompt.
        rateDialog.dismiss();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss(int k) {
    }
}
