/*
 * Reports how long ads were on screen to the remote ad service held in Reader.adService, sending
 * each ad's name (from AdFiles.decodeName), its start time, its duration and two session ids: the
 * one stored through setSessionId and the one passed in. A shared instance from getInstance keeps
 * lastShownTimes, which records when each ad was last reported. Page and element reports consult
 * isStillValid against that map before inserting, and they cap durations at five minutes. Count
 * reports send a swipe or flip count through insertWithStatus. A RemoteException is printed and
 * the remaining ads are still processed.
 */
package com.bridefen.android.reader.loader;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.bridefen.android.advertise.AdFiles;
import com.bridefen.android.api.AppSession;
import com.bridefen.android.reader.layout.PageFlipper;
import com.bridefen.android.reader.layout.PageSwipeItem;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.model.ElementGroup;
import com.bridefen.android.reader.model.AdInfo;
import com.bridefen.android.reader.model.ElementGroupPage;
import com.bridefen.android.reader.model.AdRecord;
import com.bridefen.android.reader.model.ImageElement;
import com.bridefen.android.reader.model.ParamMap;
import com.bridefen.android.reader.model.TextElement;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdStatsReporter {
	/**
	 * Created lazily by the first getInstance call and kept in a static field, so every caller
	 * shares lastShownTimes and the stored session id.
	 */
	private static AdStatsReporter instance = null;
	private static String TAG = "SubmitADData";
    /**
     * Maps an ad id or element ad name to the end time, in milliseconds as a decimal string, of
     * its last page or element report; video and count reports neither read nor write it.
     */
    public Hashtable<String,String> lastShownTimes = new Hashtable<String,String>();
    private String sessionId;
    public static AdStatsReporter getInstance(){
		if(instance == null){
			instance = new AdStatsReporter();
		}
		return instance;
	}
    
    /**
     * Duration is the record's stored duration if positive, otherwise the time elapsed since its
     * start: start 10000, now 13500 and no stored duration give 3500. This path skips isStillValid
     * and the five-minute cap.
     */
    public void reportVideoAd(AdRecord record,String sessionId,Context context){
    	if (record.getStartTime()>0) {
    		if(Reader.adService != null){
    			try {
    				long adDuration=0;
    				if (record.getDuration()>0) {
    					adDuration=record.getDuration();
					}else if (record.getStartTime()>0) {
						adDuration=System.currentTimeMillis()-record.getStartTime();
					}else {
						return;
					}
    				Log.v(TAG, "yin shi pin"+AdFiles.decodeName(context, record.getAdId())+"------"+record.getStartTime()+"-----"+adDuration+"－－－－"+sessionId);
    				if (adDuration<=0) {return;}
					// The stored instance session id is passed here, where the page and element
					// reports call getSessionId.
					Reader.adService.insert(AppSession.REPORT_TYPE,"1",AdFiles.decodeName(context, record.getAdId()),record.getStartTime(),adDuration,this.sessionId ,sessionId);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
    		}
		// Clearing the start time marks the record as handled, so a second call does nothing; it
		// runs even when adService is null or the insert threw.
		record.setStartTime(0L);
    	}
    }
    /**
     * Every id in the list is reported with the same start and end time.
     */
    public void reportPageAds(List<String> adIds,long startPageTime,long endPageTime,String sessionId,Context context){
		if(Reader.adService != null){
			for(String adId:adIds){
				try {
					// One ad that is too recent or has an empty time range is skipped,
					// and the later ids are still reported.
					if (isStillValid(adId, startPageTime)) {
						if (startPageTime>0&&endPageTime-startPageTime>0) {
							// The end time is recorded before the insert, so even if the insert
							// throws, a later call whose start is within a second of this end
							// skips the ad.
							lastShownTimes.put(adId, endPageTime+"");
							Log.v(TAG, "ye mian "+AdFiles.decodeName(context, adId)+"------"+startPageTime+"-----"+(endPageTime-startPageTime)+"---"+sessionId);
							// durations are capped at five minutes
							Reader.adService.insert(AppSession.REPORT_TYPE,"1",AdFiles.decodeName(context, adId),startPageTime,endPageTime-startPageTime>5*60*1000?5*60*1000:endPageTime-startPageTime,getSessionId() ,sessionId);
						}else {
							continue;
						}
					}else {
						continue;
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
    }
    /**
     * Each ParamMap pairs an ElementGroup with params mapping a page number string to a start time
     * string; one end time, taken now, is shared by all. For each page the page's own ad is
     * reported, then each text element and slot that carries an AdInfo.
     */
    public void reportElementAds(List<ParamMap> ads,String sessionId,Context context){
    	long endPageTime = System.currentTimeMillis();
    	if(Reader.adService != null){
    		if (ads.size()>0) {
    			for(ParamMap adsParamMap:ads){
	    			Iterator iter = adsParamMap.getParams().entrySet().iterator();
	    			ElementGroup group = adsParamMap.getGroup();
	    			// Assumes the group has at least one page; its number is the offset for all
	    			// keys.
	    			int flagpageId=group.getPages().get(0).getPageNumber();
	    			while (iter.hasNext()) {
		                Map.Entry entry = (Map.Entry) iter.next();
		                // keys are page numbers, offset by the group's first page
		                int pageid=new Integer((String)entry.getKey()).intValue()-flagpageId;
		                ElementGroupPage adPage = group.getPages().get(pageid);
		                AdInfo adImage=adPage.getAdInfo();
		                long startPageTime=Long.parseLong((String)entry.getValue());
		                // A start of 0 or one not before now skips the page's ad, texts and slots
		                // alike.
		                if (startPageTime>0&&endPageTime-startPageTime>0) {
		                	try {
		   				 		if(adImage != null && isStillValid(adImage.getName(), startPageTime)){
	    		                	lastShownTimes.put(adImage.getName(),endPageTime+"");
	    		                	Log.v(TAG, "yuan su zu"+AdFiles.decodeName(context, adImage.getName())+"------"+startPageTime+"-----"+(endPageTime-startPageTime)+"---"+sessionId);
	    		                	Reader.adService.insert(AppSession.REPORT_TYPE, "1",AdFiles.decodeName(context, adImage.getName()), startPageTime, endPageTime-startPageTime>5*60*1000?5*60*1000:endPageTime-startPageTime, getSessionId() ,sessionId);
	    					 	}
		   				 	} catch (RemoteException e) {
		   					 	e.printStackTrace();
		   				 	}
		                	if(adPage.getTextElements() != null && adPage.getTextElements().size() > 0){
			    				List<TextElement> adTextList = adPage.getTextElements();
			    				for(TextElement text:adTextList){
			    					if(text.getAdInfo() != null){
			    						try {
			    							// Only this text element is skipped; the loop goes on
			    							// to the next one.
			    							if (!isStillValid(text.getAdInfo().getName(), startPageTime)) {
												continue;
											}
			    							lastShownTimes.put(text.getAdInfo().getName(),endPageTime+"");
			    							Log.v(TAG, "yuan su zu"+AdFiles.decodeName(context, text.getAdInfo().getName())+"------"+startPageTime+"-----"+(endPageTime-startPageTime)+"---"+sessionId);
											Reader.adService.insert(AppSession.REPORT_TYPE,"1",AdFiles.decodeName(context, text.getAdInfo().getName()),startPageTime,endPageTime-startPageTime>5*60*1000?5*60*1000:endPageTime-startPageTime,getSessionId() ,sessionId);
										} catch (RemoteException e) {
											e.printStackTrace();
										}
			    					}
			    				}
			    			}
		                	if(adPage.getSlots() != null && adPage.getSlots().size() > 0){
			    				List<ImageElement> adSlotList = adPage.getSlots();
			    				for(ImageElement slot:adSlotList){
			    					if(slot.getAdInfo() != null){
			    						try {
			    							// Only this slot is skipped; the loop goes on to the
			    							// next one.
			    							if (!isStillValid(slot.getAdInfo().getName(), startPageTime)) {
												continue;
											}
			    							lastShownTimes.put(slot.getAdInfo().getName(),endPageTime+"");
			    							Log.v(TAG, "yuan su zu"+AdFiles.decodeName(context, slot.getAdInfo().getName())+"------"+startPageTime+"-----"+(endPageTime-startPageTime)+"---"+sessionId);
											Reader.adService.insert(AppSession.REPORT_TYPE,"1",AdFiles.decodeName(context, slot.getAdInfo().getName()),startPageTime,endPageTime-startPageTime>5*60*1000?5*60*1000:endPageTime-startPageTime,getSessionId() ,sessionId);
										} catch (RemoteException e) {
											e.printStackTrace();
										}
			    					}
			    				}
			    			}
		                }
		            }
    			}
    		}
    	}
    }
    /**
     * All swipes and flippers share one time window, capped at five minutes, and each adds its own
     * change or flip count. Neither isStillValid nor lastShownTimes is used, so repeated calls
     * report again.
     */
    public void reportCountAds(List<PageSwipeItem> swipes,List<PageFlipper> flippers,long startTime,long endTime,String sessionId,Context context){
    	if(Reader.adService != null){
    		if (startTime>0&&endTime-startTime>0) {
    			if (swipes!=null&&swipes.size()>0) {
    				for(PageSwipeItem swipe:swipes){
    					try{
        					// Assumes every swipe has a model with an AdInfo.
        					Log.v(TAG, "yuan su zu ci shu"+AdFiles.decodeName(context, swipe.getModel().getAdInfo().getName())+"------"+startTime+"-----"+(endTime-startTime)+"----"+sessionId);
        					Reader.adService.insertWithStatus(AppSession.REPORT_TYPE,"1",AdFiles.decodeName(context, swipe.getModel().getAdInfo().getName()),startTime,endTime-startTime>5*60*1000?5*60*1000:endTime-startTime,swipe.getChangeCount(),getSessionId() ,sessionId);
    					}catch(RemoteException ex){
    						ex.printStackTrace();
    					}
        			}
				}
            	if (flippers!=null&&flippers.size()>0) {
            		for(PageFlipper flipper:flippers){
                    	try{
                    		// Assumes every flipper has data with an AdInfo.
                    		Log.v(TAG, "yuan su zu ci shu"+AdFiles.decodeName(context, flipper.getData().getAdInfo().getName())+"------"+startTime+"-----"+(endTime-startTime)+"----"+sessionId);
        					Reader.adService.insertWithStatus(AppSession.REPORT_TYPE,"1",AdFiles.decodeName(context, flipper.getData().getAdInfo().getName()),startTime,endTime-startTime>5*60*1000?5*60*1000:endTime-startTime,flipper.getFlipCount(),getSessionId() ,sessionId);
                    	}catch(RemoteException ex){
                        	ex.printStackTrace();
                        }
                	}
				}
    		}
    	}
    }
    
    // an ad counts again only if more than a second passed since it was last reported
    public boolean isStillValid(String adId,long current){
    	// An ad never reported has no entry and is always valid.
    	String temp = lastShownTimes.get(adId);
		if (temp == null) {
			Log.v(TAG, "you xiao shu ju null...");
			return true;
		}
		// Stored 5000 and current 6000 differ by exactly 1000, so the ad is invalid; current 6001
		// makes it valid.
		if(current - Long.parseLong(temp)>1000){
			Log.v(TAG,"you xiao shu ju----"+current+"---"+temp);
			return true;
		}else{
			Log.v(TAG,"wu xiao !!!!!!");
			return false;
		}
	}
    
    /**
     * Parses two hex characters per byte, so "0aff" gives 10 and -1. A null or odd-length string
     * returns null, and non-hex pairs throw NumberFormatException.
     */
    public byte[] hexToBytes(String hexStr)
    {
    	byte bytes[] = null;
        if(hexStr != null){
        	int l = hexStr.length();
            if(l % 2 != 1)
            {
                bytes = new byte[l / 2];
                for(int i = 0; i != l / 2; i++)
                {
                    bytes[i] = (byte)Integer.parseInt(hexStr.substring(i * 2, i * 2 + 2), 16);
                }

            }
        }
        return bytes;
    }

	/**
	 * Null until setSessionId is called.
	 */
	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
