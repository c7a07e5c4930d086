/*
 * Stand-in for the item reports of TalkingData's game analytics SDK: it logs each call (tag
 * "TalkingDataGA"). Only the members that TalkingGame calls.
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAItem {
    public static void onPurchase(String item, int number, int price) {
        Log.i(TalkingDataGA.TAG, "onPurchase " + item + " " + number + " " + price);
    }

    public static void onUse(String item, int number) {
        Log.i(TalkingDataGA.TAG, "onUse " + item + " " + number);
    }
}
