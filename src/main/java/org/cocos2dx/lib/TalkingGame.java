/*
 * Reports game analytics through the TalkingData game SDK. init must run first: it stores the
 * Activity in a static field that every later static call uses to get the device id, and it starts
 * the SDK with the channel and an anonymous device-keyed account. The static report methods
 * forward charges, rewards, item purchases and use, missions, levels and custom events, and each
 * returns at once when isOpen is false. Two persisted flags make the first-start and first-pay
 * events fire only once while their stored record survives: Load reads them from a record store
 * named after the package, and Save writes them back whenever one flips.
 */
package org.cocos2dx.lib;

import android.api.rms.RecordStore;
import android.app.Activity;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class TalkingGame {
    private static final String TAG_FIRSTSTARTUESER = "首次启动用户";
    private static final String TAG_PAYUESER = "付费用户";
    private static final String TAG_RMBSHOP = "充值统计";
    /**
     * Set only by init; every static method that reads the device id depends on init having run
     * first.
     */
    private static Activity context;
    private static boolean isOpen = true;
    private static String PaySDK = "和游戏 SDK";
    /**
     * Holds the id made by the latest PayRequest; PaySuccess reports success against whatever id
     * is stored here, so each success must follow its own request.
     */
    private static String PayOrderNumber = "";
    /**
     * Both flags start false, are overwritten by Load, and become true once their one-time event
     * has been sent.
     */
    private static boolean FirstStart = false;
    private static boolean FirstPay = false;

    private String appId = "YOUR_TALKINGDATA_APP_ID";
    /**
     * Stays null until LoadChannelID fills it; later calls return this cached value.
     */
    private String channelID;
    private final String CHANNEL_FILE = "mmiap.xml";

    public void  init(Activity activity) {
        if (!isOpen) return;

        context = activity;
        // The channel must be resolved before TalkingDataGA.init, because init passes it on.
        LoadChannelID();

        TalkingDataGA.init(context, appId, channelID);

        TDGAAccount account = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(context));
        account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);

        // Load must come before FirstStartUeser, so that a stored true flag stops the first-start
        // event; reversing the two calls would send that event on every launch.
        Load();    // 加载首次启动、付费用户标志
        FirstStartUeser(); // 首次启动用户
    }

    // 程序onPause()调用
    public void onPause() {
        if (!isOpen) return;
        TalkingDataGA.onPause(context);
    }

    // 程序onResume()调用
    public void onResume() {
        if (!isOpen) return;
        TalkingDataGA.onResume(context);
        // The anonymous account keyed by device id is set again on each resume, just as init sets
        // it.
        TDGAAccount account = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(context));
        account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
    }

    // 程序 onDestroy()调用
    public void onDestory(){
        if (!isOpen) return;
    }

    /****************************************以下为自定义事件方法**************************************************/
    private static void setData(String Lable, Map<String, Object> list) {
        if (!isOpen) return;
        TalkingDataGA.onEvent(Lable, list);
    }

    /*********************************** 充值统计 ***********************************************/
    // 充值请求, PayName:物品名称, RMB:花费金额（CNY）, GameMoney:元宝数
    public static void PayRequest(String PayName, int RMB, int GameMoney) {
        if (!isOpen) return;
        // The order id is the device id with the current milliseconds appended, for example "abc"
        // and 12345 give "abc12345"; a second request made before success overwrites it.
        PayOrderNumber = TalkingDataGA.getDeviceId(context) + System.currentTimeMillis();
        TDGAVirtualCurrency.onChargeRequest(PayOrderNumber, PayName, RMB, "CNY", GameMoney, PaySDK);
    }
    // 充值成功
    public static void PaySuccess(String PayName, int RMB) {
        if (!isOpen) return;
        TDGAVirtualCurrency.onChargeSuccess(PayOrderNumber);

        // 充值统计事件
        Map<String, Object> kv = new HashMap<String, Object>();
        // For PayName "Gem pack" and RMB 6, the info value is "Gem pack(6CNY)", while the total
        // key gets the number 6 so that it can be summed.
        kv.put("充值信息", PayName + "(" + RMB + "CNY)");
        kv.put("合计金额（CNY）", RMB);
        setData(TAG_RMBSHOP, kv);

        // Runs only after a successful charge, so the paying-user event counts payers and not
        // requests.
        PayUeser();
    }
    // 免费赠送, FreeName:物品名称, GameMoney:元宝数
    public static void FreePay( String FreeName, int GameMoney) {
        if (!isOpen) return;
        TDGAVirtualCurrency.onReward(GameMoney, FreeName);
    }
    // 购买游戏道具，ResName:道具名称, Number:数量, Price:价格（元宝）
    public static void BuyGameRes(String ResName, int Number, int Price) {
        if (!isOpen) return;
        TDGAItem.onPurchase(ResName, Number, Price);
    }
    // 使用（消耗）游戏道具，ResName:道具名称, Number:数量
    public static void UseGameRes(String ResName, int Number) {
        if (!isOpen) return;
        TDGAItem.onUse(ResName, Number);

        for (int i = 0; i < Cocos2dxActivity.payDimondName.length; i++) {
            String name = Cocos2dxActivity.payDimondName[i];
            if (ResName.equals(name)) {
                break;
            }
        }
    }
    /*********************************** 关卡&任务 **********************************************/
    // 任务开始
    public static void TaskBegin(String taskname) {
        if (!isOpen) return;
        // The "Task-" prefix keeps tasks apart from "Gate-" levels in the shared mission
        // statistics; begin, end and fail must build the same name, for example "boss" gives
        // "Task-boss", so the SDK can pair them.
        String name = "Task-" + taskname;
        TDGAMission.onBegin(name);
    }
    // 任务结束
    public static void TaskEnd(String taskname) {
        if (!isOpen) return;
        String name = "Task-" + taskname;
        TDGAMission.onCompleted(name);
    }
    // 任务失败, FaileType: 0 用户死亡，1 用户退出
    public static void TaskFail(String taskname, int FailType) {
        if (!isOpen) return;
        String name = "Task-" + taskname;
        String cause = "未知";
        // Any FailType other than 0 or 1 keeps the default cause.
        switch (FailType) {
            case 0:
                cause = "用户死亡";
                break;
            case 1:
                cause = "用户退出";
                break;
        }
        TDGAMission.onFailed(name, cause);
    }
    // 关卡开始
    public static void GateBegin(String gatename) {
        if(!isOpen) return;
        String name = "Gate-" + gatename;
        TDGAMission.onBegin(name);
    }
    // 关卡结束
    public static void GateEnd(String gatename) {
        if (!isOpen) return;
        String name = "Gate-" + gatename;
        TDGAMission.onCompleted(name);
    }
    // 关卡失败, FaileType: 0 角色死亡，
    public static void GateFail(String gatename, int FailType) {
        if (!isOpen) return;
        String name = "Gate-" + gatename;
        String cause = "未知";
        // Only 0 has its own cause; every other value reports the default.
        switch (FailType) {
            case 0:
                cause = "角色死亡";
                break;
        }
        TDGAMission.onFailed(name, cause);
    }
    public static void setLevel(int lv) {
        if (!isOpen) return;
        // setAccount is called again with the device id to get the account object whose level is
        // set.
        TDGAAccount account = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(context));
        account.setLevel(lv);
    }
    /*********************************** 首次启动用户 *****************************************/
    private static void FirstStartUeser() {
        // The guard makes this event fire once; the flag is then saved so later launches skip it
        // too.
        if (!FirstStart) {
            Map<String, Object> kv = new HashMap<String, Object>();
            kv.put("合计数量", 1);
            setData(TAG_FIRSTSTARTUESER, kv);
            FirstStart = true;
            // Saved right away, so that the flag lasts even if the app ends before any other save.
            Save();
        }
    }
    /*********************************** 付费用户 ********************************************/
    private static void PayUeser() {
        if (!FirstPay) {
            Map<String, Object> kv = new HashMap<String, Object>();
            kv.put("合计数量", 1);
            setData(TAG_PAYUESER, kv);
            FirstPay = true;
            Save();
        }
    }
    /**
     * 加载用户数据<br>
     * 加载：用户首次启动、用户付费标志
     *
     **/
    private void Load() {
        // Reads the flags in the same order Save writes them (FirstStart, then FirstPay). Any
        // exception is swallowed, and a flag not yet read keeps its current value, which is false
        // on a first run.
        if (!isOpen) return;

        try {
            // The store name must match the one in Save, or the flags would be written where Load
            // never looks.
            RecordStore rs = RecordStore.openRecordStore("TG" + context.getApplication().getPackageName() , true);

            // 第一条记录（Record）
            if (rs.getNumRecords() > 0) {
                byte[] data = rs.getRecord(1);

                ByteArrayInputStream bais = new ByteArrayInputStream(data);
                DataInputStream dis = new DataInputStream(bais);

                FirstStart = dis.readBoolean();
                FirstPay = dis.readBoolean();

                bais.close();
                dis.close();
            }
            rs.closeRecordStore();
        } catch (Exception ex) {

        }
    }
    /**
     * 存储用户数据，首次启动、付费标志<br>
     *
     **/
    private static void Save() {
        if (!isOpen) return;
        byte[] data = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);

            // Two booleans in a fixed order make up the whole record; Load depends on this order.
            dos.writeBoolean(FirstStart);
            dos.writeBoolean(FirstPay);

            data = baos.toByteArray();
            baos.close();
            dos.close();
        } catch (Exception e) {

        }

        try {
            RecordStore rs = RecordStore.openRecordStore("TG" + context.getApplication().getPackageName() , true);
            // 第一条记录（Record）
            if (rs.getNumRecords() > 0) {
                rs.setRecord(1, data, 0, data.length);
            } else {
                rs.addRecord(data, 0, data.length);
            }
            rs.closeRecordStore();
        } catch (Exception ex) {

        }
    }
    /*********************************** 渠道ID *****************************************/
    // 从Jar文件中获取配置文件的内容
    private String getResFileContent(String filename) {
        String fileContent = null;
        // The file is looked up through the Activity class's class loader, so it must be packaged
        // as a classpath resource in the jar.
        InputStream is = context.getClass().getClassLoader().getResourceAsStream(filename);
        if (is != null) {
            StringBuilder sb = new StringBuilder();
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            try {
                String line;
                while ((line = br.readLine()) != null) {
                    // readLine drops line breaks and the lines are joined with no separator, so
                    // "<a>\n<b>" becomes "<a><b>".
                    sb.append(line);
                }
                br.close();
            } catch (IOException e) {
                // A read error returns null, just like a missing file, and so leads to the default
                // channel.
                return fileContent;
            }
            fileContent = sb.toString();
        }

        return fileContent;
    }

    /**
     * 加载渠道ID<br>
     *
     * @return 返回读取到的渠道ID，读取失败时设置为默认值
     */
    public String LoadChannelID() {
        if (channelID != null) {
            return channelID;
        }

        String channleStr = getResFileContent(CHANNEL_FILE);
        if (channleStr == null) {
            // Used when the channel file is absent or unreadable; a parse failure below falls back
            // to the same value.
            channelID = "0000000001";
            return channelID;
        } else {
            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                XmlPullParser parser = factory.newPullParser();
                byte[] data = channleStr.getBytes();
                ByteArrayInputStream bais = new ByteArrayInputStream(data);
                parser.setInput(bais, "utf-8");
                int event = parser.getEventType();
                while (event != XmlPullParser.END_DOCUMENT) {
                    switch (event) {
                        case XmlPullParser.START_TAG:
                            String tag = parser.getName();
                            // Each channel start tag overwrites channelID, so the last one in the
                            // document wins; nextText reads its text and moves past the end tag.
                            if ("channel".equals(tag)) {
                                channelID = parser.nextText();
                            }
                            break;
                        default:
                            break;
                    }
                    event = parser.next();
                }
            } catch (XmlPullParserException | IOException e) {
                // 解析失败，使用默认渠道号
                channelID = "0000000001";
                return channelID;
            }
            return channelID;
        }
    }
    /************************************* END ***********************************************/
}
