/*
 * Holds the shared-preferences file name, the keys stored in it, and the rating codes the rate
 * dialog sends.
 */
package rentalia.android.vibrateforever.util;

public class Constant {
    public static final String SHARE_PRE = "run_app_share_pre";
    public static final String RUN_SIMPLE = "run_simple";
    public static final String RUN_FRV = "run_forever";
    public static final String RUN_SCREEN_OFF = "run_screen_off";
    public static final String ALREADY_RATE = "already_rate";
    public static final String RATE_STATUS = "rate_status";
    public static final String PAUSE_TIME = "pause_time";
    public static final String DURATION_TIME = "duration_time";

    /**
     * Codes reach the listener as strings, so RATE_NOW arrives as "0".
     */
    public static final int RATE_NOW = 0;
    public static final int RATE_LATER = 1;
    public static final int NO_RATE = 2;
}
