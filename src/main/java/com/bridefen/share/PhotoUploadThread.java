/*
 * Uploads one image file with a caption to Renren on its own thread through the owner's
 * renrenClient, then reports the outcome twice: to the ShareListener directly from this worker
 * thread, and as a toast posted through the owner's mainHandler. Renren errors show their own
 * message, and any other throwable is wrapped and shown as a generic error.
 */
package com.bridefen.share;

import com.renren.api.connect.android.exception.RenrenException;
import com.renren.api.connect.android.photos.PhotoUploadRequestParam;
import com.renren.api.connect.android.photos.PhotoUploadResponseBean;

import java.io.File;

class PhotoUploadThread extends Thread
{
    final RenrenShare owner;
    private final String filePath;
    private final ShareListener callback;
    private final String caption;
    
    PhotoUploadThread(RenrenShare outer, String caption, String filePath, ShareListener callback)
    {
        super();
        this.owner = outer;
        this.caption = caption;
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    public void run() 
    {
        PhotoUploadRequestParam request = new PhotoUploadRequestParam();
        request.setCaption(caption);
        request.setFile(new File(filePath));
        try {
            
            // The network call blocks, and because it sits in run() only this worker thread waits
            // on it.
            PhotoUploadResponseBean bean = owner.renrenClient.publishPhoto(request);
            callback.onSuccess(bean.toString());
            owner.mainHandler.post(new ToastRunnable(owner, ResourceIds.SHARE_SUCCESS));
            
        } catch (RenrenException e) {
            callback.onFailure(e);
            owner.mainHandler.post(new ToastRunnable(owner, e.getMessage()));
            e.printStackTrace();
        } catch (Throwable e) {
            // Wrapping lets an Error or unchecked throwable reach onFailure, which is handed an
            // Exception.
            callback.onFailure(new Exception(e));
            owner.mainHandler.post(new ToastRunnable(owner, ResourceIds.UNKNOWN_ERROR));
            e.printStackTrace();
        }
    }
}
