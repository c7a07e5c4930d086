/*
 * Reads back what the stubs logged under a tag, in logged order. Robolectric clears ShadowLog
 * between tests, so results cover the current test only.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/** The messages that the stand-ins logged under a tag in this test. */
class Logs {
    static List<String> of(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** How many of the messages logged under tag start with prefix. */
    static int count(String tag, String prefix) {
        int n = 0;
        for (String message : of(tag)) {
            // This is a prefix match, so "doBilling" counts every billing call whatever its code
            // and price.
            if (message.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }
}
