/*
 * A do-nothing share target. The constructor still loads an app key and secret from string
 * resources, but every operation returns null or false, or returns at once without touching the
 * listener it is given, so a caller waiting on a ShareListener callback here never hears back.
 */
package com.bridefen.share;

import android.content.Context;
import android.os.Bundle;

public class PlaceholderShare extends ShareAbstract
{
    public PlaceholderShare(Context context)
    {
        super(context);
        
        // 运行时加载key
        appKey = context.getString(ResourceIds.PLACEHOLDER_APP_KEY);
        appSecret = context.getString(ResourceIds.PLACEHOLDER_APP_SECRET);
    }

    @Override
    public String getAuthUrl()
    {
        return null;
    }
    
    @Override
    public void handleRedirectUrl(String url)
    {
        return;
    }

    @Override
    public boolean restoreSession()
    {
        return false;
    }

    // 分享一段文字
    @Override
    public void updateStatus(String statusText, ShareListener callback)
    {
        return;
    }
    
    // 分享一段文字和一张图片
    @Override
    public void uploadStatus(String statusText, String imagePath, ShareListener callback)
    {
        return;
    }
    
    @Override
    public Bundle getSessionBundle()
    {
        return null;
    }

    @Override
    public boolean logout()
    {
        return false;
    }

}
