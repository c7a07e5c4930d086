/*
 * Hands a URL to the system through Cocos2dxActivity.Instance: "tel:" URLs open the dialer and all
 * others a view intent, and the method always returns false.
 */
package org.cocos2dx.lib;

import android.content.Intent;
import android.net.Uri;

public class Cocos2dHttp 
{
    public static final String PROTOCOL_PHONE = "tel:";   
    public static boolean platformRequest(final String url)
    {
        final Uri uri = Uri.parse(url);
        String action = (url.startsWith(PROTOCOL_PHONE))? Intent.ACTION_DIAL : Intent.ACTION_VIEW;
        final Intent intent = new Intent(action, uri);
        Cocos2dxActivity.Instance.startActivity(intent);
        return false;
    }
}
