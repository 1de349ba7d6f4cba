package com.bridefen.android.reader.layout;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.bridefen.android.advertise.AdFiles;
import com.bridefen.android.reader.mainfile.AbsoluteLayout;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.model.FocusElement;
import com.bridefen.android.api.AppSession;

/**
 * Base for focus destinations. attach adds nothing and returns false; subclasses set context,
 * startTime and endTime.
 */
public class FocusDestBaseLayout extends LayoutItem
{
    protected FocusElement item;
    private ImageLayer listener;
    protected Context context;
    protected long startTime;
    protected long endTime;

    public FocusDestBaseLayout(FocusElement focusToElement, ImageLayer ImageLayer)
    {
        item = focusToElement;
        listener = ImageLayer;
    }

    @Override
    public boolean attach(Context context, AbsoluteLayout layout,
            PageLayoutState state, ReaderItemInfo label)
    {
        return false;
    }

    public void notifyCompletion(boolean flag)
    {
        // The completion flag is forwarded only when an ImageLayer was supplied.
        if (listener != null)
            listener.onCompletion(flag);
    }
    
    /**
     * Reports only when the context is a Reader, the element has ad info, endTime > 0 and
     * Reader.adService exists. Duration is endTime - startTime in milliseconds, and a
     * RemoteException is printed and dropped.
     */
    public void reportFocusStats(){
        if(context instanceof Reader){
            if((item.getAdInfo() != null) && (endTime > 0)){
            	try{
            		if (this.item.getAdInfo() != null){
                            Reader reader= (Reader)context;
                            if(Reader.adService != null){
                            	Log.v("FocusDestBaselayout", AdFiles.decodeName(context,this.item.getAdInfo().getName())+"--"+startTime+"--"+(endTime - startTime)+"--"+reader.bookId+"--"+reader.currentIssue.getId());
                            	Reader.adService.reportAdEvent(AppSession.clientId, "1", AdFiles.decodeName(context,this.item.getAdInfo().getName()), startTime, endTime - startTime, reader.bookId, reader.currentIssue.getId());
                            }
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
            }
        }
    }
    
}
