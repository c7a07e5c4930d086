/*
 * Tests the SMS purchase against the billing stub: the price dialog, paid, refused and cancelled
 * purchases, a second Pay made while one is in flight, the provider type read from the phone's
 * IDs, and the saved count in the "Bank" record store. A paid purchase must leave message state 1,
 * and a refused or cancelled one state 2. Messaging() tells whether a purchase is in flight.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.api.rms.RecordStore;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class SmsSDKTest {
    private final SmsSDK sdk = new SmsSDK();

    @Before
    public void start() {
        Robolectric.buildActivity(Cocos2dxActivity.class).setup();
        // Starting from 0 means a later 1 or 2 can only come from this test's purchase.
        sdk.setMessageState(0);
    }

    @After
    public void unpaid() {
        // The stub's paid flag is static and outlives a test, so it is reset to refused.
        GameInterface.setPaid(false);
    }

    /** Pays for id and runs the main looper until the price dialog shows. */
    private AlertDialog pay(int id) throws InterruptedException {
        sdk.Pay(id);
        // Allows up to 500 tries with 10 ms sleeps, about five seconds, for the dialog to reach
        // the main looper. On timeout it returns the latest dialog, which may be null.
        for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs the queued result message, so state and counts are final once press returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unpaidPurchaseFails() throws InterruptedException {
        int before = sdk.getSendOkLike();
        AlertDialog dialog = pay(0);
        // Item 0 costs 2900 fen, shown as 29.00元, and bills with code HH00014AH010.
        assertEquals("29.00元", shadowOf(dialog).getMessage().toString());
        assertTrue(sdk.Messaging());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(Logs.of("GameInterface").contains("doBilling HH00014AH010 2900 paid=false"));
        assertEquals(2, sdk.getMessageState());
        assertFalse(sdk.Messaging());
        assertEquals(before, sdk.getSendOkLike());
    }

    @Test
    public void paidPurchaseCountsOnceAndIgnoresAPayInFlight() throws InterruptedException {
        GameInterface.setPaid(true);
        int before = sdk.getSendOkLike();
        AlertDialog dialog = pay(0);
        // This Pay comes while item 0 still awaits confirmation, and it must not lead to a bill:
        // doBilling is logged once, and only with item 0's code.
        sdk.Pay(1);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, sdk.getMessageState());
        assertFalse(sdk.Messaging());
        assertEquals(before + 1, sdk.getSendOkLike());
        assertEquals(1, Logs.count("GameInterface", "doBilling"));
        assertEquals(1, Logs.count("GameInterface", "doBilling HH00014AH010 "));
    }

    @Test
    public void cancelledPurchaseFailsWithoutBilling() throws InterruptedException {
        GameInterface.setPaid(true);
        press(pay(2), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, sdk.getMessageState());
        assertFalse(sdk.Messaging());
        assertEquals(0, Logs.count("GameInterface", "doBilling"));
    }

    @Test
    public void providerComesFromImsiThenSimOperator() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowTelephonyManager telephony = shadowOf(app.getSystemService(TelephonyManager.class));
        telephony.setSimOperator("46001");
        String[][] imsiToType = {{"460001234567890", "4"}, {"460021234567890", "4"}, {"460011234567890", "2"},
            {"460031234567890", "3"}, {"310260123456789", "2"}, {null, "4"}};
        for (String[] c : imsiToType) {
            telephony.setSubscriberId(c[0]);
            // Expected: IMSI 46000 or 46002 gives 4, 46001 gives 2 and 46003 gives 3. An IMSI
            // matching none of these falls back to the SIM operator, here 46001, which gives 2. A
            // null IMSI gives 4. The IMSI is the assert message, so a failure names its case.
            assertEquals(c[0], Integer.parseInt(c[1]), SmsSDK.getMobileType(app));
        }
        telephony.setSubscriberId("310260123456789");
        telephony.setSimOperator("310260");
        assertEquals(4, SmsSDK.getMobileType(app));
    }

    @Test
    public void bankKeepsOneSavedCount() throws Exception {
        sdk.saveBankMoney(5);
        SmsSDK fresh = new SmsSDK();
        fresh.InitBankMoney();
        assertEquals(5, fresh.getSendOkLike());
        sdk.saveBankMoney(9);
        fresh.InitBankMoney();
        assertEquals(9, fresh.getSendOkLike());
        // Two saves leave one record, so saving overwrites rather than adds.
        assertEquals(1, RecordStore.openRecordStore("Bank", false).getNumRecords());
        fresh.setSendOkLike(2);
        // setSendOkLike(2) takes 9 to 7, so it subtracts its argument from the count.
        assertEquals(7, fresh.getSendOkLike());
    }
}
