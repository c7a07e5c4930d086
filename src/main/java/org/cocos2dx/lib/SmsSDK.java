/*
 * Runs in-game purchases through a carrier-specific path chosen by the static ProvidersType.
 * Pay(int) turns an item ID into per-carrier codes from parallel tables and hands them to a Pay_*
 * method. That method stores them in static fields, sets SDK_TYPE and starts a thread whose run()
 * dispatches on SDK_TYPE. On the YD path, SendSms_YD posts a PPAgent.pay call, and its result
 * handler updates send_OK_like and SEND_STATE and clears isbuy. Callers poll Messaging() and
 * getMessageState(). The success count is kept as one int in the "Bank" record store.
 */
package org.cocos2dx.lib;

import android.api.rms.RecordStore;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.lorlelin.jidi.listener.PPAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class SmsSDK implements Runnable
{
    private static final int Providers_FREE = -1;
    private static final int Providers_MM = 1;
    private static final int Providers_LT = 2;
    private static final int Providers_DX = 3;
    private static final int Providers_YD = 4;
    /**
     * YD_CODE and YD_MONEY are parallel by item ID: Pay(int) takes the code and SendSms_YD the
     * amount, so ID 2 gives "002" and 900.
     */
    private String[] YD_CODE = {"010", "001", "002", "003", "004", "012", "011",};
    private int[] YD_MONEY = {2900, 2000, 900, 600, 100, 2900, 2000};
    private static final int REC_NONE = 0;
    private static final int SEND_SUCCESS = 1;
    private static final int SEND_FAIL = 2;
    private static final int SEND_CANCLE = 2;
    /**
     * A Handler built with no Looper binds to the thread that first loads this class, which needs
     * a Looper, and posts from SendSms_YD run on that thread.
     */
    private static Handler handler = new Handler();
    private static final int SDK_TYPE_LT = 2;
    private static final int SDK_TYPE_YD = 3;
    private static final int SDK_TYPE_DX = 1;
    private static final int SDK_TYPE_MM = 4;
    /**
     * Holds the branch run() takes; each Pay_* method sets it just before starting the thread, and
     * 0 matches no case.
     */
    private static int SDK_TYPE = 0;
    private static String PAY_Code;
    private static String PAY_Tel;
    /**
     * LT_NAME, LT_MONEY, LT_CODE, LT_SMS and DX_code are parallel by item ID with four entries
     * each, so IDs 0 to 3 are valid on those carriers.
     */
    private static String[] LT_NAME = {"钻石大礼包", "钻石礼包", "钻石小礼包", "钻石兑换"};
    private static String PAY_Name;
    private static String[] LT_MONEY = {"29", "19", "9", "6"};
    private static String PAY_Money;
    private static String[] LT_CODE = {"140320029631", "140320029632", "140320029633", "140320029634"};
    private static String PAY_SMS;
    private static int PAY_ID = 0;
    private static String[] LT_SMS =
        {
            "904682092020140320163855142900001",
            "904682092020140320163855142900002",
            "904682092020140320163855142900003",
            "904682092020140320163855142900004"
        };
    private static String[] DX_code = {"5144463", "5144464", "5144465", "5144466"};
    private static int BUY_ID = 0;
    private static String PAY_Help;
    private static String PAY_SUCCESS_About;
    /**
     * Static and shared by every instance; it selects the branch in Pay(int) and in the
     * Init/Resume/Destroy dispatchers.
     */
    private static int ProvidersType = Providers_YD;
    private static int SEND_STATE = REC_NONE;
    /**
     * Busy flag: each Pay_* method drops the call while it is true.
     */
    private static boolean isbuy = false;
    private static int send_OK_like = 0;
    private void CheckTelNumber()
    {
        // Detection runs only while the type is unset (0).
        if(ProvidersType == 0)
        {
            ProvidersType = getMobileType(Cocos2dxActivity.Instance);
        }
    }
    // Determines the provider from the IMSI prefix, falling back to the SIM operator code
    public static int getMobileType(Context activity)
    {
    	// 0 means "not determined yet"; each check below writes only when a prefix or code
    	// matches.
    	int providerstype = 0;
        try
        {
            TelephonyManager iPhoneManager = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
            String IMSI = iPhoneManager.getSubscriberId();
            // The IMSI prefix is checked first, so an IMSI starting "46001" yields Providers_LT.
            if (IMSI.length() > 0)
            {
                if (IMSI.startsWith("46000") || IMSI.startsWith("46002"))
                {
                    providerstype = Providers_YD;
                }
                else if (IMSI.startsWith("46001"))
                {
                    providerstype = Providers_LT;
                }
                else if (IMSI.startsWith("46003"))
                {
                    providerstype = Providers_DX;
                }
            }
            String iNumeric = iPhoneManager.getSimOperator();
            // The SIM operator code is consulted only when the IMSI matched nothing.
            if (iNumeric.length() > 0 && providerstype == 0)
            {
                if (iNumeric.equals("46000") || iNumeric.equals("46002"))
                {
                    providerstype = Providers_YD;
                }
                else if (iNumeric.equals("46001"))
                {
                    providerstype = Providers_LT;
                }
                else if (iNumeric.equals("46003"))
                {
                    providerstype = Providers_MM;
                }
            }
        }
        catch(Exception e)
        {
        	// Any failure, such as a null IMSI or operator string throwing on length(), falls back
        	// to YD.
        	providerstype = Providers_YD;
        }
        // An unmatched result also becomes YD, so this method never returns 0.
        if(providerstype == 0)
        {
        	providerstype = Providers_YD;
        }
        return providerstype;
    }
    int getProviders()
    {
        return ProvidersType;
    }
    public void run()
    {
        // Runs on the worker thread started by a Pay_* method; any SDK_TYPE without a case falls
        // through and does nothing.
        switch(SDK_TYPE)
        {
            case SDK_TYPE_LT:
            {
                SendSms_LT();
                break;
            }
            case SDK_TYPE_YD:
            {
                SendSms_YD();
                break;
            }
            case SDK_TYPE_DX:
            {
                SendSms_DX();
                break;
            }
        }
    }
    private void Pay(String Tel, String code)
    {
        if (!isbuy)
        {
            // The flag is set before the thread starts, so a second request made during a payment
            // is ignored.
            isbuy = true;
            PAY_Code = code;
            PAY_Tel = Tel;
            SDK_TYPE = 0;
            new Thread(this).start();
        }
    }
    public void Pay_DX(String code)
    {
        if (!isbuy)
        {
            isbuy = true;
            PAY_Code = code;
            SDK_TYPE = SDK_TYPE_DX;
            new Thread(this).start();
        }
    }
    public void Pay_LT(String name, String money, String code, String sms)
    {
        if (!isbuy)
        {
            isbuy = true;
            PAY_Name = name;
            PAY_Money = money;
            PAY_Code = code;
            PAY_SMS = sms;
            SDK_TYPE = SDK_TYPE_LT;
            new Thread(this).start();
        }
    }
    public void Pay_YD(String code)
    {
        if (!isbuy)
        {
            isbuy = true;
            PAY_Code = code;
            SDK_TYPE = SDK_TYPE_YD;
            new Thread(this).start();
        }
    }
    public void Pay(int ID)
    {
        // BUY_ID is stored first because SendSms_YD reads it later, on another thread, to choose
        // the amount.
        BUY_ID = ID;
        switch (ProvidersType)
        {
            case Providers_LT:
            {
                // An ID outside the carrier's table throws ArrayIndexOutOfBoundsException.
                Pay_LT(LT_NAME[ID], LT_MONEY[ID], LT_CODE[ID], LT_SMS[ID]);
                break;
            }
            case Providers_DX:
            {
                Pay_DX(DX_code[ID]);
                break;
            }
            case Providers_YD:
            {
                Pay_YD(YD_CODE[ID]);
                break;
            }
            case Providers_FREE:
            {
                // The free path counts the purchase as successful at once, with no thread and no
                // change to isbuy.
                send_OK_like++;
                SEND_STATE = SEND_SUCCESS;
                break;
            }

            default:
                {
                    break;
                }
        }
    }
    public int getSendOkLike()
    {
        return send_OK_like;
    }
    public void setSendOkLike(int sublike)
    {
        // Subtracts rather than assigns: a count of 10 with sublike 3 becomes 7.
        send_OK_like -= sublike;
    }
    public boolean Messaging()
    {
        // True while a purchase is pending.
        return isbuy;
    }
    public int getMessageState()
    {
        return SEND_STATE;
    }
    public void setMessageState(int state)
    {
        SEND_STATE = state;
    }
    public void InitBankMoney()
    {
        byte[] data = null;
        RecordStore rs = null;
        int result = 0;
        try
        {
            // Opens or creates the "Bank" store and reads the int at the start of record 1.
            rs = RecordStore.openRecordStore("Bank", true);
            if (rs.getNumRecords() > 0)
            {
                data = rs.getRecord(1);
                ByteArrayInputStream bais = new ByteArrayInputStream(data);
                DataInputStream dis = new DataInputStream(bais);
                result = dis.readInt();
                bais.close();
                dis.close();
            }
            rs.closeRecordStore();
        }
        catch (Exception e)
        {
        }
        // result stays 0 when the store is empty or any step throws, and the in-memory count is
        // then replaced by 0.
        send_OK_like = result;
    }
    public void saveBankMoney(int Money)
    {
        byte[] buf = null;
        RecordStore rs = null;
        try
        {
            // DataOutputStream.writeInt encodes the amount as four big-endian bytes, matching the
            // readInt in InitBankMoney.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            dos.writeInt(Money);
            buf = baos.toByteArray();
            baos.close();
            dos.close();
        }
        catch (Exception e)
        {
        }
        // If encoding failed, buf is null, buf.length throws inside this try and nothing is
        // written.
        try
        {
            rs = RecordStore.openRecordStore("Bank", true);
            // Record 1 is overwritten when any record exists; otherwise the value is added as a
            // new record.
            if (rs.getNumRecords() > 0)
            {
                rs.setRecord(1, buf, 0, buf.length);
            }
            else
            {
                rs.addRecord(buf, 0, buf.length);
            }
            rs.closeRecordStore();
        }
        catch (Exception e)
        {
        }
    }
    public static void InitSDK()
    {
        // Providers_FREE and Providers_MM reach the default case and get no initialisation;
        // ResumeSDK and DestroySDK follow the same mapping.
        switch(ProvidersType)
        {
            case Providers_LT:
            {
                InitSDK_LT();
                break;
            }
            case Providers_YD:
            {
            	InitSDK_YD();
                break;
            }
            case Providers_DX:
            {
                InitSDK_DX();
                break;
            }
            default:
            {
            	break;
            }
        }
    }
    public static void ResumeSDK()
    {
        switch(ProvidersType)
        {
            case Providers_LT:
            {
                ResumeSDK_LT();
                break;
            }
            case Providers_YD:
            {
            	ResumeSDK_YD();
                break;
            }
            case Providers_DX:
            {
                ResumeSDK_DX();
                break;
            }
            default:
            {
            	break;
            }
        }
    }
    public static void DestroySDK()
    {
        switch(ProvidersType)
        {
            case Providers_LT:
            {
                DestroySDK_LT();
                break;
            }
            case Providers_YD:
            {
            	DestroySDK_YD();
                break;
            }
            case Providers_DX:
            {
                DestroySDK_DX();
                break;
            }
            default:
            {
            	break;
            }
        }
    }
    /**
     * The DX and LT lifecycle and send hooks, plus the YD lifecycle hooks, have empty bodies, so
     * those calls do nothing.
     */
    public static void InitSDK_DX()
    {
    }
    public static void ResumeSDK_DX()
    {
    }
    public static void DestroySDK_DX()
    {
    }
    public void SendSms_DX()
    {
    }
    public static void InitSDK_LT()
    {
    }
    public static void ResumeSDK_LT()
    {
    }
    public static void DestroySDK_LT()
    {
    }
    public void SendSms_LT()
    {
    }
    public static void InitSDK_YD()
    {
    }
    public static void ResumeSDK_YD()
    {
    }
    public static void DestroySDK_YD()
    {
	}
    
    public void SendSms_YD()
    {
    	// The PPAgent.pay call is posted to the class's Handler thread instead of being made on
    	// the worker thread that run() uses.
    	handler.post(new Runnable() 
    	{
            public void run()
            {
            	// The billing code is a fixed prefix plus PAY_Code, for example "HH00014AH002"
            	// with amount YD_MONEY[2] = 900; imgPath is null and needTip is true.
            	PPAgent.pay(Cocos2dxActivity.Instance, new Handler() 
            	{
                    public void handleMessage(Message msg) 
                    {
                        Bundle data = msg.getData();
                        if (data != null)
                        {
                        	// Result code 0 counts as success and increments the count; any other
                        	// value sets SEND_FAIL. isbuy is cleared only when a Bundle is
                        	// present.
                        	int code = data.getInt("code");
                        	if(code == 0) 
                            {
                                send_OK_like++;
                                SEND_STATE = SEND_SUCCESS;
                            }
                            else
                            {
                                SEND_STATE = SEND_FAIL;
                            }
                            isbuy = false;
                        }
                    }
                }, "HH00014AH" + PAY_Code, YD_MONEY[BUY_ID], null, true);
            }
        });
    }
}
