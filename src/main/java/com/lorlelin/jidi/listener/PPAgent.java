package com.lorlelin.jidi.listener;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import cn.cmgame.billing.api.GameInterface;

import com.lorlelin.jidi.cSB.PayManager;

/**
 * 计费SDK的主入口,用于初始化及计费代码
 *
 */
public class PPAgent {
    /**
     * 初始化计费SDK
     * @param a
     */
    public static void init(Activity a) {
    	// Every call in this class goes to the one PayManager instance, so state set by init is
    	// what later pay, onResume and onPause calls use.
    	PayManager.getInstance().init(a);
    }

    /**
     * 请求计费点进行计费
     * @param a 上下文
     * @param handler 接收支付结果
     * @param code 计费点
     * @param count 计费数值
     */
    public static void pay(Activity a, Handler handler, String code, int count) {
    	PayManager.getInstance().pay(a, handler, code, count);
    }

    /**
     * 请求计费点进行计费
     * @param a 上下文
     * @param handler 接收支付结果
     * @param code 计费点
     * @param count 计费数值
     */
    public static void pay(Activity a,Handler handler, String code,int count,  String imgPath, boolean needTip) {
    	// Same as the short overload plus imgPath and needTip. SmsSDK calls this one with a null
    	// imgPath and needTip true.
    	PayManager.getInstance().pay(a, handler, code,count, imgPath, needTip);
    }

    /**
     * 是否开启音乐
     */
    public static boolean isMusicEnabled() {
    	return PayManager.getInstance().isMusicEnabled();
    }

    /**
     * 游戏activity resume时调用
     */
    public static void onResume(Context a) {
    	PayManager.getInstance().onResume(a);
    	
    }

    /**
     * 游戏activity pause时调用
     */
    public static void onPause(Context a) {
    	PayManager.getInstance().onPause(a);
    	
    }

    /**
     * 调用计费SDK的退出接口
     * @param context
     * @param cb
     */
    public static void exitGame(Context context, GameInterface.GameExitCallback cb) {
        GameInterface.exit(context, cb);
    }
}
