/*
 * Static helpers: one caches a font loaded from the app's assets on first use, the other reports
 * whether the active network is both available and connected, logging the outcome.
 */
package rentalia.android.vibrateforever.util;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.util.Log;

public class Tools {

    /**
     * Loaded once and then shared; later calls ignore their context.
     */
    private static Typeface gameTypeFace;

    public static Typeface getTypeFace(Context context) {

        if (gameTypeFace == null) {
            gameTypeFace = Typeface.createFromAsset(context.getAssets(), "fonts/MarkerFelt.ttf");
        }
        return gameTypeFace;
    }

    public static boolean isInternetConnection(
            Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // With no active network the first check is null, so the result is false without calling
        // isAvailable.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            Log.d("Internet Connection  Present", "");

            return true;
        } else {
            Log.d("Internet Connection Not Present", "");
            return false;
        }
    }
}
