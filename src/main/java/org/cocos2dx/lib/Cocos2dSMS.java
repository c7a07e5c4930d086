/*
 * Opens one of two fixed web addresses through Cocos2dxActivity.Instance. Each method builds a
 * view intent and always returns false.
 */
package org.cocos2dx.lib;

import android.content.Intent;
import android.net.Uri;

public class Cocos2dSMS 
{
    public static final String PROTOCOL_PHONE = "tel:";   
    public static boolean platformRequest()
    {
    	
    	final String url= "http://portal.example/";
    	
        final Uri uri = Uri.parse(url);
        // Neither fixed URL starts with "tel:", so this check always picks ACTION_VIEW here.
        String action = (url.startsWith(PROTOCOL_PHONE))? Intent.ACTION_DIAL : Intent.ACTION_VIEW;
        final Intent intent = new Intent(action, uri);
        Cocos2dxActivity.Instance.startActivity(intent);
        return false;
    }
    
    public static boolean platformRequest1()
    {
    	
    	final String url= "http://store.example/";
    	
        final Uri uri = Uri.parse(url);
        String action = (url.startsWith(PROTOCOL_PHONE))? Intent.ACTION_DIAL : Intent.ACTION_VIEW;
        final Intent intent = new Intent(action, uri);
        Cocos2dxActivity.Instance.startActivity(intent);
        return false;
    }
}
