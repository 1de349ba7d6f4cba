/*
 * Fetches channels, content pages, search results, comments and recommendations through ApiClient,
 * keeps them in static maps and fields on MyApplication, and writes some of them to disk through
 * SerializedFiles. Each load method turns the outcome into an int status: 200 on success, 1 when
 * an HttpException's message is "No Signal", 2 for an ApiException, the VcException's own code for
 * that exception, and otherwise -1. The paged loaders key a CachedList by channel code: the first
 * call fetches from offset 0 and creates the list, and later calls fetch further items and add
 * them to it. Callers reach a single shared instance through getInstance.
 */
package com.bridefen.android.phone.bridefen.network;

import android.content.Context;
import android.util.Log;

import com.bridefen.android.api.ApiClient;
import com.bridefen.android.error.ApiException;
import com.bridefen.android.error.HttpException;
import com.bridefen.android.error.VcException;
import com.bridefen.android.models.Book;
import com.bridefen.android.models.Channel;
import com.bridefen.android.models.ChannelList;
import com.bridefen.android.models.Comment;
import com.bridefen.android.models.CommentList;
import com.bridefen.android.models.ContentList;
import com.bridefen.android.models.Score;
import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.data.CachedList;
import com.bridefen.android.phone.bridefen.data.ChannelInfo;
import com.bridefen.android.phone.bridefen.data.ScoreRecord;
import com.bridefen.android.phone.bridefen.data.ServiceRequest;
import com.bridefen.android.phone.bridefen.ui.MyApplication;

import java.util.HashMap;
import java.util.List;

public class ContentOperation {
	/**
	 * Page size for every paged request here except loadContentRecent, which uses defaultPageSize;
	 * loadComments takes its page size from its caller.
	 */
	private int pageSize = 10;
	private int defaultPageSize = 10;

	/**
	 * Package-private so that the instance is created by ContentOperationHolder; callers outside
	 * the package go through getInstance.
	 */
	ContentOperation() {
	}
	
	/**
	 * The holder class is initialized on the first call, which creates the instance once; every
	 * call then returns that same object.
	 */
	public static ContentOperation getInstance() {
		return ContentOperationHolder.INSTANCE;
	}
	
	/**
	 * Fetches the channel list for the app's channel_code resource, records each channel's status
	 * in bookStatusMap keyed by channel code, stores the list in cacheList and persists the whole
	 * ChannelList. Returns -1 without touching the caches when the response is null or has a zero
	 * count.
	 */
	public int loadChannels(Context appContext) {
		ApiClient apiClient = ApiClient.getInstance(appContext);
		int errorCode = -1;
		try {
			ChannelList cl = apiClient.getChannels(appContext.getString(R.string.channel_code), true);
			
			if (cl != null && cl.getCount() > 0) {
				List<Channel> channelList = cl.getChannels();
				
				MyApplication.cacheList = channelList;
				
				// convert book status
				for (int index = 0; index < channelList.size(); index++) {
					Channel c = channelList.get(index);
					MyApplication.bookStatusMap.put(c.getCode(), c.getStatus());
				}
				saveChannels(cl);
				
				errorCode = 200;
			}
		} catch (HttpException e) {
			Log.e("ContentOperatiion_getChannels",e.getLocalizedMessage());
			// Only the "No Signal" message maps to 1; any other HTTP failure leaves the status at
			// -1, the same pattern every load method below follows.
			if("No Signal"
			           .equalsIgnoreCase(e.getMessage())) {
				errorCode = 1;
			}
		} catch (ApiException e) {
			Log.e("ContentOperatiion_getChannels",e.getLocalizedMessage());
			errorCode = 2;
		} catch (VcException e) {
			errorCode = e.getErrorCode();
		}
		return errorCode;
	}
	
	/**
	 * Synchronized, as are all the save methods, so writes issued through the shared instance run
	 * one at a time; the file key here is fixed rather than derived from a code.
	 */
	public synchronized void saveChannels(ChannelList cl) {
		SerializedFiles.saveObject(cl,"vc_channel");
	}
	
	/**
	 * Fetches one channel's contents by the code in param and returns them together with the
	 * status in a ServiceRequest; nothing is cached. On failure the payload stays unset and only
	 * the status is filled in.
	 */
	public ServiceRequest loadChannelList(Context appContext, ChannelInfo param) {
		ServiceRequest result = new ServiceRequest();
		int errorCode = -1;
		
		ApiClient apiClient = ApiClient.getInstance(appContext);
		try {
			ContentList cl = apiClient.getChannelContents(param.getCode(),true);
			result.setPayload(cl);
			errorCode = 200;
		} catch (HttpException e) {
			Log.e("ContentOperatiion_getChannels",e.getLocalizedMessage());
			if("No Signal".equalsIgnoreCase(e.getMessage())) {
				errorCode = 1;
			}
		} catch (ApiException e) {
			Log.e("ContentOperatiion_getChannels",e.getLocalizedMessage());
			errorCode = 2;
		} catch (VcException e) {
			errorCode = e.getErrorCode();
		}
		result.setStatus(errorCode);
		
		return result;
	}
	
	/**
	 * Loads the next page of a channel's contents into bookMap under roughCode. The offset comes
	 * from the cached list's count, so with 10 items cached the request starts at 10 and asks for
	 * pageSize more items.
	 */
	public int loadContent(Context appContext, String roughCode, boolean isRough, boolean isFree) {
		ApiClient apiClient = ApiClient.getInstance(appContext);
		int errorCode = -1;
		
		try {
			CachedList cl = MyApplication.bookMap.get(roughCode);
			if(cl != null && cl.getCount() > 0) {
				
				ContentList result = apiClient.getContents(roughCode,cl.getCount(),pageSize,isRough,isFree);		
				Log.d("tag", cl.getCount() + "");
				MyApplication.bookMap.get(roughCode).addItems(result.getItems());
			} else {
				ContentList result = null;
				
				result = apiClient.getContents(roughCode,0,pageSize,isRough,isFree);

				// A missing or empty entry is rebuilt from offset 0, replacing whatever was stored
				// under the key; count is set from the items received and total from the server's
				// figure.
				CachedList list = new CachedList();
				list.setItems(result.getItems());
				list.setTotal(result.getTotal());
				list.setCount(result.getItems().size());
				MyApplication.bookMap.put(roughCode, list);
			}
			
			errorCode = 200;
		} catch (HttpException e) {
			Log.e("ContentOperatiion_getContent",e.getLocalizedMessage());
			if("No Signal".equalsIgnoreCase(e.getMessage())) {
				errorCode = 1;
			}
		} catch (ApiException e) {
			Log.e("ContentOperatiion_getContent",e.getLocalizedMessage());
			errorCode = 2;
		} catch (VcException e) {
			errorCode = e.getErrorCode();
		}
		return errorCode;
	}
	
	/**
	 * Like loadContent, but cached in contentMap, paged by defaultPageSize, and using the caller's
	 * index as the offset for later pages instead of the cached count. Only a first load is
	 * timestamped and written to disk; appended pages stay in memory.
	 */
	public int loadContentRecent(Context appContext, String roughCode, int index,
			boolean isRough, boolean isFree) {
		ApiClient apiClient = ApiClient.getInstance(appContext);
		int errorCode = -1;
		
		try {
			CachedList cl = MyApplication.contentMap.get(roughCode);
			if(cl != null && cl.getCount() > 0) {
				cl.addItems(apiClient.getContents(roughCode,index,defaultPageSize,isRough,isFree).getItems());
			} else {
				ContentList result = null;
				
				result = apiClient.getContents(roughCode,0,defaultPageSize,isRough,isFree);
				CachedList list = new CachedList();
				list.setItems(result.getItems());
				list.setTotal(result.getTotal());
				list.setCount(result.getItems().size());
				list.updateTimestamp();
				MyApplication.contentMap.put(roughCode, list);
				saveRecentContents(list,roughCode);
			}
			
			errorCode = 200;
		} catch (HttpException e) {
			Log.e("ContentOperatiion_getContent",e.getLocalizedMessage());
			if("No Signal".equalsIgnoreCase(e.getMessage())) {
				errorCode = 1;
			}
		} catch (ApiException e) {
			Log.e("ContentOperatiion_getContent",e.getLocalizedMessage());
			errorCode = 2;
		} catch (VcException e) {
			errorCode = e.getErrorCode();
		}
		return errorCode;
	}
	
	/**
	 * The file key is derived from the channel code by SerializedFiles.prefectureCacheKey.
	 */
	public synchronized void saveRecentContents(CachedList cl, String key) {
		SerializedFiles.saveObject(cl,SerializedFiles.prefectureCacheKey(key));
	}
	
	/**
	 * Keeps a list in indexMap whose size matches the server total, so pages fetched out of order
	 * land in their own positions instead of being appended.
	 */
	public int loadContentPage(Context appContext, String roughCode, int index,
			boolean isRough, boolean isFree, String page) {
		ApiClient apiClient = ApiClient.getInstance(appContext);
		int errorCode = -1;
		
		try {
			CachedList cl = MyApplication.indexMap.get(roughCode);
			if(cl != null && cl.getCount() > 0) {
			
				ContentList result = apiClient.getContentPage(roughCode,index,pageSize,isRough,isFree,page);		
				Log.d("tag", cl.getCount() + "");
				for(int i=0;i<result.getCount();i++) {
					// Overwrites slots index through index plus the page count minus one; with
					// index 20 and a 10-item page, slots 20 to 29 are replaced.
					MyApplication.indexMap.get(roughCode).getItems().set(index + i,(Book) result.getItems().get(i));
				}
			} else {
				ContentList result = null;
				
				result = apiClient.getContentPage(roughCode,0,pageSize,isRough,isFree,page);
				CachedList list = new CachedList();
				list.setItems(result.getItems());
				list.setTotal(result.getTotal());
				list.setCount(result.getItems().size());
				// pad with empty slots up to the total so pages can be set by index
				for(int i=list.getCount();i<result.getTotal();i++) {
					// With a total of 35 and a first page of 10, this adds 25 nulls so the list
					// reaches 35 entries; readers of indexMap must expect null slots.
					list.addItem(null);
				}
				MyApplication.indexMap.put(roughCode, list);
			}
			
			errorCode = 200;
		} catch (HttpException e) {
			Log.e("ContentOperatiion_getContent",e.getLocalizedMessage());
			if("No Signal".equalsIgnoreCase(e.getMessage())) {
				errorCode = 1;
			}
		} catch (ApiException e) {
			Log.e("ContentOperatiion_getContent",e.getLocalizedMessage());
			errorCode = 2;
		} catch (VcException e) {
			errorCode = e.getErrorCode();
		}
		return errorCode;
	}
	
	/**
	 * Caches in bookMap like loadContent, so an entry created by either method is extended by the
	 * other, but pages through getContentPage with the caller's index and page argument. A first
	 * load is timestamped and persisted through saveContentList.
	 */
	public int loadContentPageCached(Context appContext, String roughCode, int index,
			boolean isRough, boolean isFree, String page) {
		ApiClient apiClient = ApiClient.getInstance(appContext);
		int errorCode = -1;
		
		try {
			CachedList cl = MyApplication.bookMap.get(roughCode);
			if(cl != null && cl.getCount() > 0) {
				ContentList result = apiClient.getContentPage(roughCode,index,pageSize,isRough,isFree,page);		
				MyApplication.bookMap.get(roughCode).addItems(result.getItems());
			} else {
				ContentList cl1 = null;
				
				cl1 = apiClient.getContentPage(roughCode,0,pageSize,isRough,isFree,page);
				
				CachedList cachedList = new CachedList();
				cachedList.setItems(cl1.getItems());
				cachedList.setTotal(cl1.getTotal());
				cachedList.setCount(cl1.getItems().size());
				cachedList.updateTimestamp();
				MyApplication.bookMap.put(roughCode, cachedList);
				saveContentList(cachedList,roughCode);
			}
			
			
			errorCode = 200;
		} catch (HttpException e) {
			Log.e("ContentOperatiion_getContent",e.getLocalizedMessage());
			if("No Signal".equalsIgnoreCase(e.getMessage())) {
				errorCode = 1;
			}
		} catch (ApiException e) {
			Log.e("ContentOperatiion_getContent",e.getLocalizedMessage());
			errorCode = 2;
		} catch (VcException e) {
			errorCode = e.getErrorCode();
		}
		return errorCode;
	}
	
	/**
	 * The file key is derived from the channel code by SerializedFiles.channelKey.
	 */
	public synchronized void saveContentList(CachedList cl, String key) {
		SerializedFiles.saveObject(cl,SerializedFiles.channelKey(key));
	}
	
	/**
	 * Submits a rating and title for the item at the score's index, then reloads the first 10
	 * comments into loginResult (type 81) and stores that call's status in count. Errors are
	 * reported through count as negatives, -1 for "No Signal" and -2 for an ApiException, unlike
	 * the positive codes the load methods return. The same ScoreRecord passed in is returned.
	 */
	public ScoreRecord submitComment(Context appContext, ScoreRecord score) {
		ApiClient apiClient = ApiClient.getInstance(appContext);
		try {
			// The rate is rounded up to a whole number, so 3.2 is sent as 4 and 4.0 as 4.
			Score cs = apiClient.submitScore(score.getIndex(),Integer.valueOf((int)Math.ceil(score.getRate())), score.getTitle());
			if(cs != null) {
				score.setCount(loadComments(appContext,score.getIndex(),0,10,81));
				score.setScore(cs);
			}
			
		} catch (HttpException e) {
			Log.e("ContentOperatiion_submitComment",e.getLocalizedMessage());
			if("No Signal".equalsIgnoreCase(e.getMessage())) {
				score.setCount(-1);
			}
		} catch (ApiException e) {
			Log.e("ContentOperatiion_submitComment",e.getLocalizedMessage());
			score.setCount(-2);
		} catch (VcException e) {
			score.setCount(e.getErrorCode());
		}
		return score;
	}
	
	/**
	 * Pages through all search results for a channel into downloadMap under roughCode, using the
	 * cached count as the next offset.
	 */
	public int loadSearchAll(Context appContext,String roughCode,boolean isRough, boolean isFree) {
		ApiClient apiClient = ApiClient.getInstance(appContext);
		int errorCode = -1;
		
		try {
			CachedList cl = MyApplication.downloadMap.get(roughCode);
			if(cl != null && cl.getCount() > 0) {
				
				ContentList result = apiClient.searchAll(roughCode,cl.getCount(),pageSize,isRough,isFree);		
				MyApplication.downloadMap.get(roughCode).addItems(result.getItems());
			} else {
				ContentList result = null;
				
				result = apiClient.searchAll(roughCode,0,pageSize,isRough,isFree);
			
				CachedList list = new CachedList();
				list.setItems(result.getItems());
				list.setTotal(result.getTotal());
				list.setCount(result.getItems().size());
				MyApplication.downloadMap.put(roughCode, list);
			}
			
			errorCode = 200;
		} catch (HttpException e) {
			Log.e("ContentOperatiion_getContent_searchall",e.getLocalizedMessage());
			if("No Signal".equalsIgnoreCase(e.getMessage())) {
				errorCode = 1;
			}
		} catch (ApiException e) {
			Log.e("ContentOperatiion_getContent_searchall",e.getLocalizedMessage());
			errorCode = 2;
		} catch (VcException e) {
			errorCode = e.getErrorCode();
		}
		return errorCode;
	}
	
	public int loadSearchCondition(Context appContext,String roughCode,String keyword,boolean isRough, boolean isFree) {
		ApiClient apiClient = ApiClient.getInstance(appContext);
		int errorCode = -1;
		
		try {
			// The cache key is roughCode (the channel) followed by the keyword, so each keyword in a
			// channel pages separately.
			CachedList cl = MyApplication.downloadMap.get(roughCode + keyword);
			if(cl != null && cl.getCount() > 0) {
				
				ContentList result = apiClient.searchByCondition(roughCode,cl.getCount(),pageSize,isRough,isFree,keyword);		
				MyApplication.downloadMap.get(roughCode + keyword).addItems(result.getItems());
			} else {
				ContentList result = null;
				
				result = apiClient.searchByCondition(roughCode,0,pageSize,isRough,isFree,keyword);
				
				CachedList list = new CachedList();
				list.setItems(result.getItems());
				list.setTotal(result.getTotal());
				list.setCount(result.getItems().size());
				MyApplication.downloadMap.put(roughCode + keyword, list);
			}
			
			errorCode = 200;
		} catch (HttpException e) {
			Log.e("ContentOperatiion_SearchConditionContent",e.getLocalizedMessage());
			if("No Signal".equalsIgnoreCase(e.getMessage())) {
				errorCode = 1;
			}
		} catch (ApiException e) {
			Log.e("ContentOperatiion_SearchConditionContent",e.getLocalizedMessage());
			errorCode = 2;
		} catch (VcException e) {
			errorCode = e.getErrorCode();
		}
		return errorCode;
	}
	
	/**
	 * Fetches the channel group for code, drops NEWSAGENCY channels from it, and stores it in
	 * progressMap and on disk. Only the first result per code is kept: once an entry exists, later
	 * calls fetch and filter but leave the stored group unchanged. Returns 200 even when the
	 * response was null or empty.
	 */
	public int loadFilteredChannels(Context appContext, String code) {
		ApiClient apiClient = ApiClient.getInstance(appContext);
		int errorCode = -1;
		
		try {
			ChannelList cl = apiClient.getChannels(code,false);
			
			if (cl != null && cl.getCount() > 0) {
				List<Channel> channelList = cl.getChannels();
				
				//remove NEWSAGENCY
				for (int index = 0; index < channelList.size(); index++) {
					Channel c = channelList.get(index);
					if(c.getType().equals("NEWSAGENCY")) {
						channelList.remove(index);
						// Stepping back one re-checks the element that shifted into this position,
						// so in [A, NEWSAGENCY, NEWSAGENCY, B] both middle entries are removed.
						--index;
					}
				}
			}
			// save options
			if(MyApplication.progressMap == null)
				MyApplication.progressMap = new HashMap<String, ChannelList>();
			if(MyApplication.progressMap.get(code) == null) {
				MyApplication.progressMap.put(code, cl);
				saveChannelGroup(cl,code);
			}
			
			errorCode = 200;
			
		} catch (HttpException e) {
			Log.e("ContentOperatiion_getContent",e.getLocalizedMessage());
			if("No Signal".equalsIgnoreCase(e.getMessage())) {
				errorCode = 1;
			}
		} catch (ApiException e) {
			Log.e("ContentOperatiion_getContent",e.getLocalizedMessage());
			errorCode = 2;
		} catch (VcException e) {
			errorCode = e.getErrorCode();
		}
		return errorCode;
	}
	
	/**
	 * The file key is derived from the code by SerializedFiles.prefectureKey.
	 */
	public synchronized void saveChannelGroup(ChannelList cl, String key) {
		SerializedFiles.saveObject(cl,SerializedFiles.prefectureKey(key));
	}

	/**
	 * Returns the fetched Book, or null after any caught failure; no status code is produced, so
	 * callers see only null.
	 */
	public Book loadContentByUrl(Context appContext, String url) {
		Book b = null;
		ApiClient apiClient = ApiClient.getInstance(appContext);
		try {
			b = apiClient.getContentByUrl(url);
			
		} catch (HttpException e) {
			Log.e("ContentOperatiion_getContentByUrl",e.getLocalizedMessage());
		} catch (ApiException e) {
			Log.e("ContentOperatiion_getContentByUrl",e.getLocalizedMessage());
		} catch (VcException e) {
		}
		return b;
	}
	
		/**
		 * Fills MyApplication.loginResult with comments for the item at index. Type 81 replaces it
		 * with the fetched page when that page is not null; type 8 replaces it when startIndex is
		 * 0 and otherwise appends the fetched comments to it, so a first page must be loaded
		 * before later ones. Any other type makes no request yet returns 200.
		 */
		public int loadComments(Context appContext, int index, int startIndex, int pageSize, int type) {
		ApiClient apiClient = ApiClient.getInstance(appContext);
		int errorCode = -1;
		
		try {
			if(type == 81) {
				CommentList commentList = apiClient.getComments(index,startIndex,pageSize);
				if(commentList != null) {
		        	MyApplication.loginResult = null;
		        	MyApplication.loginResult = commentList;
		        }
			} else if(type == 8) {
				if(startIndex == 0) {
					MyApplication.loginResult = apiClient.getComments(index,startIndex,pageSize);
				} else {
					CommentList cl = apiClient.getComments(index,startIndex,pageSize);
					List<Comment> cs = cl.getComments();
					for(Comment c : cs) {
						MyApplication.loginResult.getComments().add(c);
					}
				}
			}

			
			errorCode = 200;
		} catch (HttpException e) {
			Log.e("ContentOperatiion_getComments",e.getLocalizedMessage());
			if("No Signal".equalsIgnoreCase(e.getMessage())) {
				errorCode = 1;
			}
		} catch (ApiException e) {
			Log.e("ContentOperatiion_getComments",e.getLocalizedMessage());
			errorCode = 2;
		} catch (VcException e) {
			errorCode = e.getErrorCode();
		}
		return errorCode;
	}
	
		/**
		 * Fetches the "recommend" channel list only when recentList is null or empty; otherwise it
		 * returns 200 at once, so this method never refreshes a list already held.
		 */
		public int loadRecommendChannels(Context appContext) {
			int errorCode = -1;
			ApiClient apiClient = ApiClient.getInstance(appContext);
			try {
				ChannelList cl;
				if(MyApplication.recentList == null || MyApplication.recentList.size() <= 0) {
					cl = apiClient.getChannels("recommend",true);
					
					MyApplication.recentList = cl.getChannels();
					saveRecommendChannels(cl);
				}
					
				errorCode = 200;
			} catch (HttpException e) {
				Log.e("ContentOperatiion_getRecommendChannels",e.getLocalizedMessage());
				if("No Signal".equalsIgnoreCase(e.getMessage())) {
					errorCode = 1;
				}
			} catch (ApiException e) {
				Log.e("ContentOperatiion_getRecommendChannels",e.getLocalizedMessage());
				errorCode = 2;
			} catch (VcException e) {
				errorCode = e.getErrorCode();
			}
			return errorCode;
		}
		
		/**
		 * Fixed file key, separate from the one saveChannels writes.
		 */
		public synchronized void saveRecommendChannels(ChannelList cl) {
			SerializedFiles.saveObject(cl,"vc_channel_recommend");
		}
		
		/**
		 * Same caching pattern as loadContentPageCached, but against chapterMap and
		 * getRecommendContents, with a first load persisted through saveRecommendContents.
		 */
		public int loadRecommendContents(Context appContext, String roughCode, int index,
				boolean isRough, boolean isFree, String page) {
			ApiClient apiClient = ApiClient.getInstance(appContext);
			int errorCode = -1;
			
			try {
				CachedList cl = MyApplication.chapterMap.get(roughCode);
				if(cl != null && cl.getCount() > 0) {
					ContentList result = apiClient.getRecommendContents(roughCode,index,pageSize,isRough,isFree,page);		
					MyApplication.chapterMap.get(roughCode).addItems(result.getItems());
				} else {
					ContentList cl1 = null;
					
					cl1 = apiClient.getRecommendContents(roughCode,0,pageSize,isRough,isFree,page);
					
					CachedList cachedList = new CachedList();
					cachedList.setItems(cl1.getItems());
					cachedList.setTotal(cl1.getTotal());
					cachedList.setCount(cl1.getItems().size());
					cachedList.updateTimestamp();
					MyApplication.chapterMap.put(roughCode, cachedList);
					saveRecommendContents(cachedList,roughCode);
				}
				
				
				errorCode = 200;
			} catch (HttpException e) {
				Log.e("ContentOperatiion_getRecommendContents",e.getLocalizedMessage());
				if("No Signal".equalsIgnoreCase(e.getMessage())) {
					errorCode = 1;
				}
			} catch (ApiException e) {
				Log.e("ContentOperatiion_getRecommendContents",e.getLocalizedMessage());
				errorCode = 2;
			} catch (VcException e) {
				errorCode = e.getErrorCode();
			}
			return errorCode;
		}
	
		/**
		 * The file key is derived from the channel code by SerializedFiles.recommendKey.
		 */
		public synchronized void saveRecommendContents(CachedList cl, String key) {
			SerializedFiles.saveObject(cl,SerializedFiles.recommendKey(key));
		}
}
