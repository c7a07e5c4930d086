/*
 * Runs one purchase through GameInterface and reports the outcome to a Handler. pay either bills
 * at once, or first shows a dialog with the billing code and the price in yuan. In that dialog,
 * confirming calls doBilling and cancelling reports a failure without billing. Every outcome goes
 * out through sendResult and is queued on the caller's handler rather than returned, so it arrives
 * on that handler's looper. The other methods pass lifecycle and settings calls on to
 * GameInterface one to one.
 */
package com.lorlelin.jidi.cSB;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.cmgame.billing.api.GameInterface;

/**
 * Hands PPAgent's calls on to the billing SDK. The result of a payment reaches the caller's
 * handler as a Message whose data holds int "code": 0 when paid, non-zero otherwise.
 */
public class PayManager {
    /**
     * These are the values put under "code": only RESULT_PAID counts as paid, and a cancel and a
     * refused bill both give RESULT_FAILED.
     */
    private static final int RESULT_PAID = 0;
    private static final int RESULT_FAILED = 1;
    private static PayManager instance;

    /**
     * Made on the first call and shared after that; the class holds no other state.
     */
    public static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    public void init(Activity a) {
        GameInterface.initializeApp(a);
    }

    public void pay(Activity a, Handler handler, String code, int count) {
        pay(a, handler, code, count, null, false);
    }

    /**
     * count is the price in fen. With needTip the player confirms the price first; imgPath, when
     * not null, is the confirm dialog's icon.
     */
    public void pay(final Activity a, final Handler handler, final String code, final int count, String imgPath, boolean needTip) {
        if (!needTip) {
            doBilling(a, handler, code, count);
            return;
        }
        // The price in fen is shown as yuan: 2900 gives "29.00元" and 150 gives "1.50元".
        AlertDialog.Builder builder = new AlertDialog.Builder(a)
            .setTitle(code)
            .setMessage(String.format("%d.%02d元", count / 100, count % 100))
            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    doBilling(a, handler, code, count);
                }
            })
            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel reports a failure without ever reaching the billing SDK.
                    sendResult(handler, RESULT_FAILED);
                }
            });
        if (imgPath != null) {
            builder.setIcon(Drawable.createFromPath(imgPath));
        }
        builder.show();
    }

    private void doBilling(Activity a, final Handler handler, String code, int count) {
        GameInterface.doBilling(a, code, count, new GameInterface.IPayCallback() {
            public void onResult(boolean paid) {
                // The SDK's yes/no answer becomes the result code; nothing else from the bill is
                // passed on.
                sendResult(handler, paid ? RESULT_PAID : RESULT_FAILED);
            }
        });
    }

    private static void sendResult(Handler handler, int code) {
        // obtainMessage ties the message to this handler, so sendMessage queues it there, and the
        // handler reads the result with getData().getInt("code").
        Message msg = handler.obtainMessage();
        Bundle data = new Bundle();
        data.putInt("code", code);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    public boolean isMusicEnabled() {
        return GameInterface.isMusicEnabled();
    }

    public void onResume(Context a) {
        GameInterface.onResume(a);
    }

    public void onPause(Context a) {
        GameInterface.onPause(a);
    }
}
