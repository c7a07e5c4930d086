/*
 * Stand-in for China Mobile's game billing SDK, which no package registry serves. It is not the
 * SDK: it logs each call it gets (tag "GameInterface") and answers every billing request as not
 * paid, unless a test has called setPaid(true). Only the members that PayManager and PPAgent call.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GameInterface {
    private static final String TAG = "GameInterface";
    private static boolean paid = false;

    public interface GameExitCallback {
        void onConfirmExit();
    }

    public interface IPayCallback {
        void onResult(boolean paid);
    }

    /** For tests only: whether billing requests end as paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static void initializeApp(Activity activity) {
        Log.i(TAG, "initializeApp " + activity.getClass().getName());
    }

    public static void doBilling(Activity activity, String billingCode, int price, IPayCallback callback) {
        Log.i(TAG, "doBilling " + billingCode + " " + price + " paid=" + paid);
        callback.onResult(paid);
    }

    public static boolean isMusicEnabled() {
        Log.i(TAG, "isMusicEnabled");
        return true;
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause");
    }

    /**
     * Confirms exit at once with no dialog, unlike the SDK, whose exit asks the player before
     * calling onConfirmExit.
     */
    public static void exit(Context context, GameExitCallback callback) {
        Log.i(TAG, "exit");
        callback.onConfirmExit();
    }
}
