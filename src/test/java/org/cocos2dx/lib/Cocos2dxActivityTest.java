/*
 * Drives one activity through create, pause, resume and the back key, and checks the lines the
 * billing and analytics stubs log at each step.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Cocos2dxActivityTest {
    @Test
    public void startJoinsBillingAndAnalyticsToTheLifecycleAndBackKeyExits() {
        // setup() runs onCreate, onStart and onResume, so both resume lines must already be
        // logged.
        ActivityController<Cocos2dxActivity> controller = Robolectric.buildActivity(Cocos2dxActivity.class).setup();
        Cocos2dxActivity activity = controller.get();
        assertSame(activity, Cocos2dxActivity.Instance);
        assertTrue(Logs.of("GameInterface").contains("initializeApp " + Cocos2dxActivity.class.getName()));
        assertTrue(Logs.of("TalkingDataGA").contains("init appId=YOUR_TALKINGDATA_APP_ID channel=0000000002"));
        assertTrue(Logs.of("GameInterface").contains("onResume"));
        assertTrue(Logs.of("TalkingDataGA").contains("onResume"));

        controller.pause();
        assertTrue(Logs.of("GameInterface").contains("onPause"));
        assertTrue(Logs.of("TalkingDataGA").contains("onPause"));

        controller.resume();
        // The billing stub's exit confirms at once, so the key press alone must leave the activity
        // finishing.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(Logs.of("GameInterface").contains("exit"));
        assertTrue(activity.isFinishing());
        // Ends the lifecycle so that onDestroy also runs within the test.
        controller.pause().stop().destroy();
    }
}
