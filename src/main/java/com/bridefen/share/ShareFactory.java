/*
 * Turns a platform number into a new share object: the numbers 1 to 7 each construct a different
 * ShareAbstract subclass with the given context, and any other number returns null. The factory
 * itself is a lazily created single instance with no state, so every createShare call yields a
 * new, independent object.
 */
package com.bridefen.share;

import android.content.Context;

/**
 * 工厂类
 *
 */
public class ShareFactory
{
    private static ShareFactory instance;
    
    // 私有构造器
    private ShareFactory() { }
    
    public static ShareFactory getInstance() {
        if (instance == null) {
            instance = new ShareFactory();
        }
        return instance;
    }
    
    public ShareAbstract createShare(Context context, int platformType)
    {
        ShareAbstract shareObj = null;
        // Callers must check for null: for example, platformType 0 or 8 matches no case and
        // returns null.
        switch (platformType) {
            case 1:
                shareObj = new WeiboShare(context);
                break;
            case 2:
                shareObj = new QqWeiboShare(context);
                break;
            case 3:
                shareObj = new RenrenShare(context);
                break;
            case 4:
                shareObj = new FacebookShare(context);
                break;
            case 5:
                shareObj = new TwitterShare(context);
                break;
            case 6:
                shareObj = new WeChatShare(context);
                break;
            case 7:
                shareObj = new PlaceholderShare(context);
                break;
        }
        return shareObj;
    }
    
}
