/*
 * Posts one text status to Renren on a worker thread through the owner's renrenClient, following
 * the same reporting path as the photo upload. The listener is called from this thread and a toast
 * is posted to the main thread; Renren errors show their own message and other throwables a
 * generic one.
 */
package com.bridefen.share;

import com.renren.api.connect.android.exception.RenrenException;
import com.renren.api.connect.android.status.StatusSetRequestParam;
import com.renren.api.connect.android.status.StatusSetResponseBean;

class StatusPublishThread extends Thread
{
    final RenrenShare owner;
    private final String text;
    private final ShareListener callback;

    StatusPublishThread(RenrenShare outer, String statusText, ShareListener callback)
    {
        super();
        this.owner = outer;
        this.text = statusText;
        this.callback = callback;
    }

    @Override
    public void run() 
    {
        StatusSetRequestParam request = new StatusSetRequestParam(text);
        request.setStatus(text);
        try {
            
            StatusSetResponseBean statusBean = owner.renrenClient.publishStatus(
                    request);
            // The success payload is describeContents() turned into a String by concatenating it
            // with "", not the posted text or the full response.
            callback.onSuccess(statusBean.describeContents()+"");
            owner.mainHandler.post(new ToastRunnable(owner, ResourceIds.SHARE_SUCCESS));
            
        } catch (RenrenException e) {
            callback.onFailure(e);
            owner.mainHandler.post(new ToastRunnable(owner, e.getMessage()));
            e.printStackTrace();
        } catch (Throwable e) {
            callback.onFailure(new Exception(e));
            owner.mainHandler.post(new ToastRunnable(owner, ResourceIds.UNKNOWN_ERROR));
            e.printStackTrace();
        }
    }
}
