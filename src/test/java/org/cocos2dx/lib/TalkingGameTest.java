/*
 * Checks the analytics events TalkingGame sends through the TalkingDataGA stub: the first-start
 * event once per install, a charge reported under one order id with the paid-user event sent once,
 * and the causes that task and gate failures report.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TalkingGameTest {
    /** A new process: TalkingGame's flags as loaded, before Load reads the app's data. */
    @Before
    public void newProcess() throws Exception {
        for (String flag : new String[] {"FirstStart", "FirstPay"}) {
            Field field = TalkingGame.class.getDeclaredField(flag);
            field.setAccessible(true);
            field.setBoolean(null, false);
        }
    }

    private static int count(String message) {
        return Logs.count("TalkingDataGA", message);
    }

    @Test
    public void firstStartIsSentOncePerInstall() throws Exception {
        Robolectric.buildActivity(Cocos2dxActivity.class).setup();
        assertEquals(1, count("onEvent 首次启动用户"));
        // The second process finds the first start in the app's saved data, so the event is not
        // sent again.
        newProcess();
        Robolectric.buildActivity(Cocos2dxActivity.class).setup();
        assertEquals(1, count("onEvent 首次启动用户"));
    }

    @Test
    public void chargeIsReportedUnderOneOrderAndFirstPayOnce() {
        Robolectric.buildActivity(Cocos2dxActivity.class).setup();
        TalkingGame.PayRequest("Pack", 6, 60);
        TalkingGame.PaySuccess("Pack", 6);
        TalkingGame.PaySuccess("Pack", 6);
        List<String> lines = Logs.of("TalkingDataGA");
        String request = lines.stream().filter(l -> l.startsWith("onChargeRequest ")).findFirst().get();
        // The order id is the second word of the request line, which holds only while ids contain
        // no spaces.
        String order = request.split(" ")[1];
        assertEquals("onChargeRequest " + order + " Pack 6 CNY 60 和游戏 SDK", request);
        assertTrue(lines.contains("onChargeSuccess " + order));
        // Each success sends its own statistics event, while the paid-user event goes out only on
        // the first.
        assertEquals(2, count("onEvent 充值统计"));
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("onEvent 充值统计") && l.contains("充值信息=Pack(6CNY)")));
        assertEquals(1, count("onEvent 付费用户"));
    }

    @Test
    public void failuresReportTheirCauses() {
        TalkingGame.TaskFail("t", 0);
        TalkingGame.TaskFail("t", 1);
        TalkingGame.TaskFail("t", 2);
        TalkingGame.GateFail("g", 0);
        TalkingGame.GateFail("g", 1);
        // Tasks map cause codes 0 and 1 to their own causes and 2 to 未知. Gates map 0 to its cause
        // and 1 to 未知. The exact list also proves nothing else was logged, since no activity is
        // built here.
        assertEquals(List.of("onFailed Task-t 用户死亡", "onFailed Task-t 用户退出", "onFailed Task-t 未知",
            "onFailed Gate-g 角色死亡", "onFailed Gate-g 未知"), Logs.of("TalkingDataGA"));
    }
}
