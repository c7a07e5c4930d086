/*
 * Plain JUnit on userDate's static arrays: how game values are packed into the save arrays, and
 * the state after a reset.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class userDateTest {
    @Test
    public void valuesArePackedIntoTheirSlots() {
        userDate data = new userDate();
        userDate.money = 7;
        userDate.LevelStars[53] = 3;
        userDate.IsLevelScript[54] = true;
        data.setIntGameData();
        data.setBoolGameData();
        // The expected slots are money at int slot 1, LevelStars[53] at int slot 219, and
        // IsLevelScript[54] at bool slot 132.
        assertEquals(7, userDate.saveIntData[1]);
        assertEquals(3, userDate.saveIntData[219]);
        assertTrue(userDate.saveBoolData[132]);
    }

    @Test
    public void resetOpensTheFirstRoleAndLevelOnly() {
        userDate data = new userDate();
        userDate.isBuyRole[2] = true;
        userDate.IsLevelOpen[9] = true;
        data.resetUserData();
        // A reset leaves only role 0 bought and only level 0 open, whatever was set before.
        assertArrayEquals(new boolean[] {true, false, false}, userDate.isBuyRole);
        assertTrue(userDate.IsLevelOpen[0]);
        for (int i = 1; i < userDate.IsLevelOpen.length; i++) {
            assertFalse(userDate.IsLevelOpen[i]);
        }
    }
}
