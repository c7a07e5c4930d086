/*
 * Checks that the platform-request helpers start activities from the running Cocos2dxActivity: the
 * two fixed pages and http links with ACTION_VIEW, and tel: numbers with ACTION_DIAL.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlatformRequestTest {
    @Test
    public void pagesOpenWithViewAndPhoneNumbersWithDial() {
        // setup() creates the activity whose started intents are read.
        Cocos2dxActivity activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();

        Cocos2dSMS.platformRequest();
        assertStarted(activity, Intent.ACTION_VIEW, "http://portal.example/");
        Cocos2dSMS.platformRequest1();
        assertStarted(activity, Intent.ACTION_VIEW, "http://store.example/");
        Cocos2dHttp.platformRequest("tel:10086");
        assertStarted(activity, Intent.ACTION_DIAL, "tel:10086");
        Cocos2dHttp.platformRequest("http://page.example/");
        assertStarted(activity, Intent.ACTION_VIEW, "http://page.example/");
    }

    private static void assertStarted(Cocos2dxActivity activity, String action, String url) {
        // Takes the oldest started intent not yet read, so each assert matches the call just
        // before it. If nothing was started the intent is null and the test fails.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        assertEquals(url, intent.getDataString());
    }
}
