/*
 * Ties PPAgent, TalkingGame and SmsSDK to the activity lifecycle. onCreate starts them in order,
 * along with a userDate. onResume passes the event to all three, onPause only to PPAgent and
 * TalkingGame, and onDestroy shuts down TalkingGame and SmsSDK before the activity itself. The
 * back key asks PPAgent for exit, and the activity finishes only when its callback confirms.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.cmgame.billing.api.GameInterface;

import com.lorlelin.jidi.listener.PPAgent;

/**
 * The game's activity. It joins billing, analytics, game state and the SMS purchase to the
 * Android lifecycle; the game's scenes and native part are not in this project.
 */
public class Cocos2dxActivity extends Activity
{
    /**
     * Set by each onCreate and left set by onDestroy, so it points at the latest activity created.
     */
    public static Cocos2dxActivity Instance;
    // The paid diamond packs, as SmsSDK's LT_NAME lists them.
    public static String[] payDimondName = {"钻石大礼包", "钻石礼包", "钻石小礼包", "钻石兑换"};
    private TalkingGame talkingGame;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Instance = this;
        PPAgent.init(this);
        talkingGame = new TalkingGame();
        talkingGame.init(this);
        new userDate();
        // SmsSDK is first loaded here, on the main thread, so its static Handler binds to it.
        new SmsSDK().InitBankMoney();
        SmsSDK.InitSDK();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        PPAgent.onResume(this);
        talkingGame.onResume();
        SmsSDK.ResumeSDK();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        PPAgent.onPause(this);
        talkingGame.onPause();
    }

    @Override
    protected void onDestroy()
    {
        talkingGame.onDestory();
        SmsSDK.DestroySDK();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            PPAgent.exitGame(this, new GameInterface.GameExitCallback()
            {
                public void onConfirmExit()
                {
                    finish();
                }
            });
            // Back is always consumed; the activity ends only if the exit callback runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
