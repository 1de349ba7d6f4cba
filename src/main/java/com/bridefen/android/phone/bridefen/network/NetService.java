/*
 * Runs queued network tasks one at a time on a background worker thread. Callers add NetMessage
 * tasks through the static enqueue. The loop started in onCreate polls the shared queue, skips
 * disabled tasks, and for each remaining task calls the matching AccountOperation or
 * ContentOperation method. It writes the outcome into the task's request object and posts that
 * object to handler. A static list of registered activities lets findActivity locate a screen by
 * class name, and showErrorToast turns status codes into short messages. onDestroy clears running,
 * so the loop stops after its current pass.
 */
package com.bridefen.android.phone.bridefen.network;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.bridefen.android.models.Book;
import com.bridefen.android.models.Channel;
import com.bridefen.android.models.ContentList;
import com.bridefen.android.models.User;
import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.data.CachedList;
import com.bridefen.android.phone.bridefen.data.ChannelInfo;
import com.bridefen.android.phone.bridefen.data.ScoreRecord;
import com.bridefen.android.phone.bridefen.data.ServiceRequest;
import com.bridefen.android.phone.bridefen.ui.LifecycleCallback;
import com.bridefen.android.phone.bridefen.ui.MyApplication;
import com.bridefen.android.phone.bridefen.ui.setting.AccountInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/** 网络服务
 *
 */
public class NetService extends Service implements Runnable {

	/**
	 * Volatile so that onDestroy's write on the main thread becomes visible to the worker loop.
	 */
	private volatile boolean running;
	/**
	 * Static, so enqueue works before the service exists. Tasks wait here until a running service
	 * polls them. ConcurrentLinkedQueue lets UI threads add while the worker polls.
	 */
	private static Queue taskQueue = new ConcurrentLinkedQueue();
	private static ArrayList activities = new ArrayList();
	/**
	 * Number of comments requested per page.
	 */
	private static final int PAGE_SIZE = 10;

	/**
	 * Every result message built in handleTask is sent through this handler from the worker
	 * thread.
	 */
	Handler handler = new NetServiceHandler(this);

	@Override
	public void onCreate() {
		// running must be true before the thread starts, or run would exit at once.
		this.running = true;
		new Thread(this).start();
		super.onCreate();
	}

	public static void enqueue(NetMessage task) {
		taskQueue.add(task);
	}

	/**
	 * Replaces, rather than adds beside, any registered activity whose class name contains this
	 * one's name. The i-- keeps the index on the element that shifted into the removed slot.
	 * Example: with [A, LoginActivity, B], registering another LoginActivity removes index 1, goes
	 * back to 1 to check B, then appends the new one.
	 */
	public static void registerActivity(Activity activity) {
		String sourceClsName = activity.getClass().getName();
		if (sourceClsName != null && activities != null) {
			for (int i = 0; i < activities.size(); i++) {
				if (((Activity) activities.get(i)).getClass().getName().indexOf(sourceClsName) > -1) {
					activities.remove(i--);
				}
			}
		}
		activities.add(activity);
	}

	/**
	 * Only marks queued tasks as disabled; run drops them when it polls them. A task already
	 * inside handleTask still finishes.
	 */
	public static void cancelAll() {
		Iterator iter = taskQueue.iterator();
		while (iter.hasNext()) {
			NetMessage task = (NetMessage) iter.next();
			task.setEnabled(false);
		}
	}

	public static void unregisterActivity(Activity activity) {
		activities.remove(activity);
	}

	@Override
	public void run() {
		// The loop sleeps for a second after every pass, even while tasks are waiting. A backlog
		// of five tasks therefore takes at least five seconds to drain.
		while (running) {
			if (!taskQueue.isEmpty()) {
				NetMessage task = (NetMessage) taskQueue.poll();
				// Disabled tasks are dequeued and discarded without sending any message.
				if (task != null && task.enabled) {
					handleTask(task);
				}
			}

			try {
				// Interruptions are ignored, so only running going false ends the loop.
				Thread.sleep(1000);
			} catch (Exception e) {
			}
		}
	}

	private void handleTask(NetMessage task) {
		// msg.what mirrors the task type so the handler can tell results apart. msg.obj stays null
		// when a branch sets nothing.
		Message msg = handler.obtainMessage();
		msg.what = task.getWhat();
		Object result = null;
		switch (task.getWhat()) {
			case NetMessage.MSG_BRIDEFEN_ACTIVITY: // auto login
				AccountOperation operation = AccountOperation.getInstance();
				User user = MyApplication.currentUser;
				// Auto login uses MyApplication.currentUser and posts the logon result itself, not
				// a ServiceRequest.
				result = operation.logon(MyApplication.appContext, user);
				msg.obj = result;
				break;
			case NetMessage.MSG_LOGIN_ACTIVITY: // login
				ServiceRequest serviceRequest = (ServiceRequest) task.getPayload();
				User userLogin = (User) serviceRequest.getPayload();

				// Both login name and password must be non-null and non-empty. Otherwise no login
				// is attempted and the message goes out with a null obj.
				if (userLogin != null && userLogin.getLoginName() != null && !"".equals(userLogin.getLoginName()) && userLogin.getPassword() != null && !"".equals(userLogin.getPassword())) {
					serviceRequest.setStatus(AccountOperation.getInstance().loginWithPassword(MyApplication.appContext, userLogin.getLoginName(), userLogin.getPassword()));
					msg.obj = serviceRequest;
				}
				break;

			case NetMessage.MSG_BIND_THIRD_PARTY: // bind third-party account
				ServiceRequest requestThirdPartyBind = (ServiceRequest) task.getPayload();
				User userThirdPartyBind = (User) requestThirdPartyBind.getPayload();

				if (userThirdPartyBind != null) {
					requestThirdPartyBind.setStatus(AccountOperation.getInstance().bindThirdParty(MyApplication.appContext, userThirdPartyBind.getUid(), userThirdPartyBind.getThirdPartyName(), userThirdPartyBind.getThirdPartyType()));
					msg.obj = requestThirdPartyBind;
				}
				break;
			case NetMessage.MSG_CHANGE_PASSWORD: // change password
				AccountOperation accountoperation = AccountOperation.getInstance();
				AccountInfo account = (AccountInfo) task.getPayload();
				int type = accountoperation.changePassword(MyApplication.appContext, account.getName(), account.getNickname());
				// Status 401 is remapped to 10000 so showErrorToast shows the change-password
				// error instead of the not-registered message used for 401.
				account.setType(type == 401 ? 10000 : type);
				msg.obj = account;
				break;
			case NetMessage.MSG_REGISTER_ACTIVITY: // register
				AccountOperation accountoper = AccountOperation.getInstance();
				AccountInfo acc = (AccountInfo) task.getPayload();
				// The register result code travels back in the AccountInfo's type field, not in a
				// ServiceRequest.
				int registerCode = accountoper.registerAccount(MyApplication.appContext, acc.getEmail(), acc.getPhone(), acc.getAvatarUrl());
				acc.setType(registerCode);
				msg.obj = acc;
				break;
			case NetMessage.MSG_MARKET_CUSTOM: // load channels
				ContentOperation opr = ContentOperation.getInstance();
				ServiceRequest request = (ServiceRequest) task.getPayload();
				Object channelResult = opr.loadChannels(MyApplication.appContext);
				// loadChannels must return an Integer status, because the cast fails on anything
				// else.
				request.setStatus((Integer) channelResult);
				msg.obj = request;
				break;
			case NetMessage.MSG_LOAD_CHANNEL_BOOKS: // load recent books
				ContentOperation contentOpr = ContentOperation.getInstance();
				ServiceRequest requestRecent = (ServiceRequest) task.getPayload();
				String keyRecent = (String) requestRecent.getPayload();
				// The start offset equals the number of books already cached under the key.
				// Example: with 20 cached books, the next page starts at 20; with no cached list
				// it starts at 0.
				CachedList clRecent = (CachedList) MyApplication.bookMap.get(keyRecent);
				int iStartRecent = 0;
				if (null != clRecent) {
					iStartRecent = clRecent.getCount() > 0 ? clRecent.getCount() : 0;
				}
				Object objBook = contentOpr.loadContentPageCached(MyApplication.appContext, keyRecent, iStartRecent, true, false, "t");
				requestRecent.setStatus((Integer) objBook);
				msg.obj = requestRecent;
				break;
			case NetMessage.MSG_LOAD_COMMENTS: // load comments
				ContentOperation contentOprComment = ContentOperation.getInstance();
				ServiceRequest requestComment = (ServiceRequest) task.getPayload();
				Book book2 = (Book) requestComment.getPayload();
				int value2;
				// "commonts" loads the first page from offset 0. "more" uses the size of
				// MyApplication.loginResult's list as the offset. Any other type sets status -1
				// without a network call.
				if (requestComment.getType().equals("commonts")) {
					value2 = contentOprComment.loadComments(MyApplication.appContext, book2.getId(), 0, PAGE_SIZE, 8);
				} else if (requestComment.getType().equals("more")) {
					// Each page asks for PAGE_SIZE (10) comments.
					value2 = contentOprComment.loadComments(MyApplication.appContext, book2.getId(), MyApplication.loginResult.getList().size(), PAGE_SIZE, 8);
				} else {
					value2 = -1;
				}
				requestComment.setStatus(value2);
				msg.obj = requestComment;
				break;
			case NetMessage.MSG_ACCOUNT_ACTIVITY: // logout
				ServiceRequest requestLogout = (ServiceRequest) task.getPayload();
				Object objLogout = AccountOperation.getInstance().logoutCurrentUser();
				requestLogout.setStatus((Integer) objLogout);
				msg.obj = requestLogout;
				break;
			case NetMessage.MSG_SUBMIT_COMMENT: // submit comment
				ContentOperation submitResult = ContentOperation.getInstance();
				ServiceRequest key = (ServiceRequest) task.getPayload();
				ScoreRecord score = (ScoreRecord) key.getPayload();
				ScoreRecord records = submitResult.submitComment(MyApplication.appContext, score);
				// Both the status and the payload are replaced by the record that submitComment
				// returned, so the caller receives the server's record, not the one it sent.
				key.setStatus(records.getCount());
				key.setPayload(records);
				msg.obj = key;
				break;
			case NetMessage.MSG_RECOMMEND_ACTIVITY: // load recommended channels
				ContentOperation contentRecommend = ContentOperation.getInstance();
				ServiceRequest serviceRequestRecommend = (ServiceRequest) task.getPayload();
				Object channelRecommend = contentRecommend.loadRecommendChannels(MyApplication.appContext);
				serviceRequestRecommend.setStatus((Integer) channelRecommend);
				msg.obj = serviceRequestRecommend;
				break;
			case NetMessage.MSG_PREFECTURE_LIST: // load original content
				ContentOperation contentRecommendOri = ContentOperation.getInstance();
				ServiceRequest serviceRecommendOri = (ServiceRequest) task.getPayload();
				String key0 = (String) serviceRecommendOri.getPayload();
				int pageNo = 0;
				// Despite its name, pageNo is the count of items already cached in contentMap
				// under key0, used as an item offset. It is 0 when no entry exists.
				if (MyApplication.contentMap != null && MyApplication.contentMap.get(key0) != null) {
					pageNo = ((CachedList) MyApplication.contentMap.get(key0)).getCount();
				}

				Object chapterResult0 = contentRecommendOri.loadContentRecent(MyApplication.appContext, key0, pageNo, true, false);
				serviceRecommendOri.setStatus((Integer) chapterResult0);
				msg.obj = serviceRecommendOri;
				break;
			case NetMessage.MSG_PREFECTURE_MARKET: // load channels by category
				ContentOperation contentOperation = ContentOperation.getInstance();
				ServiceRequest requestCtegory = (ServiceRequest) task.getPayload();
				String country = (String) requestCtegory.getPayload();
				Object channelCategory = contentOperation.loadFilteredChannels(MyApplication.appContext, country);
				requestCtegory.setStatus((Integer) channelCategory);
				msg.obj = requestCtegory;
				break;
			case NetMessage.MSG_CUSTOM_ACTIVITY: // load custom channel
				ContentOperation contentOperationCustom = ContentOperation.getInstance();
				ServiceRequest requestData = (ServiceRequest) task.getPayload();

				// Only "custom_channel" triggers a load. Every other type is answered with status
				// 200 and the payload unchanged.
				if (requestData.getType().equals("custom_channel")) {
					ChannelInfo channelInfo = (ChannelInfo) requestData.getPayload();
					ServiceRequest requestDataResult = contentOperationCustom.loadChannelList(MyApplication.appContext, channelInfo);

					// Name and icon are copied only when the channel's contents came back. The status
					// is copied whenever any result exists.
					if (requestDataResult != null && requestDataResult.getPayload() != null) {
						channelInfo.setName(((ContentList) requestDataResult.getPayload()).getName());
						channelInfo.setIcon(((ContentList) requestDataResult.getPayload()).getIcon());
						requestData.setPayload(channelInfo);
					}
					if (requestDataResult != null) {
						requestData.setStatus(requestDataResult.getStatus());
					}
				} else {
					requestData.setStatus(200);
				}
				msg.obj = requestData;
				break;
			case NetMessage.MSG_LOAD_CHANNEL_CONTENTS: // load channel contents
				ContentOperation chapterOperation = ContentOperation.getInstance();
				ServiceRequest requestChapterData = (ServiceRequest) task.getPayload();
				Channel channel = (Channel) requestChapterData.getPayload();

				// Chapter lists are cached by channel id, so paging resumes from the number of
				// items already held for that channel.
				CachedList chapterList = (CachedList) MyApplication.chapterMap.get(channel.getId());
				int iChStart = 0;
				if (null != chapterList) {
					iChStart = chapterList.getCount() > 0 ? chapterList.getCount() : 0;
				}

				Object chapterResult = chapterOperation.loadRecommendContents(MyApplication.appContext, channel.getId(), iChStart, true, false, "t");

				requestChapterData.setStatus((Integer) chapterResult);
				msg.obj = requestChapterData;
				break;
			case NetMessage.MSG_SEARCH_ALL: // search all
				ContentOperation searchOperation = ContentOperation.getInstance();
				ServiceRequest requestSearchData = (ServiceRequest) task.getPayload();
				String searchKeyword = (String) requestSearchData.getPayload();
				Object searchResult = searchOperation.loadSearchAll(MyApplication.appContext, searchKeyword, true, false);
				requestSearchData.setStatus((Integer) searchResult);
				msg.obj = requestSearchData;
				break;
			case NetMessage.MSG_SEARCH_CONDITION: // book search
				ContentOperation booksearchOperation = ContentOperation.getInstance();
				ServiceRequest bookrequestSearchData = (ServiceRequest) task.getPayload();
				String key1 = (String) bookrequestSearchData.getPayload();
				// The payload must contain "·": the channel before it, the keyword after it. Without
				// "·", index 1 does not exist and the lookup throws.
				String bookkeyword1[] = key1.split("·");
				Object bookSearchResult = booksearchOperation.loadSearchCondition(MyApplication.appContext, bookkeyword1[0], bookkeyword1[1], true, false);
				bookrequestSearchData.setStatus((Integer) bookSearchResult);
				msg.obj = bookrequestSearchData;
				break;
			case NetMessage.MSG_SEARCH_PREFECTURE: // search by condition
				ContentOperation SearchConditionOperation = ContentOperation.getInstance();
				ServiceRequest requestSearchConditionData = (ServiceRequest) task.getPayload();
				String keyword = (String) requestSearchConditionData.getPayload();
				// Uses the same channel·keyword payload form as the book search above, and the
				// same two-element requirement.
				String[] keywords = keyword.split("·");
				Object SearchConditionResult = SearchConditionOperation.loadSearchCondition(MyApplication.appContext, keywords[0], keywords[1], true, false);
				requestSearchConditionData.setStatus((Integer) SearchConditionResult);
				msg.obj = requestSearchConditionData;
				break;
			default:
				break;
		}
		// The message is always sent, including for unknown task types, which arrive with a null
		// obj.
		handler.sendMessage(msg);
	}

	/**
	 * A status of 200 is only logged. Any other non-null value is shown through showErrorToast. A
	 * value that is not an Integer throws inside the try and is silently dropped.
	 */
	void handleResult(LifecycleCallback lifecycleCallback, Object object) {
		try {
			if (object != null && object.equals(200)) {
				Log.d("The network connection status code :", object + "");
			} else if (object != null) {
				NetService.showErrorToast(MyApplication.appContext, (Integer) object);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Matches when the class name contains "." followed by the given name, so a simple name like
	 * "LoginActivity" matches "com.x.ui.LoginActivity". The first match in registration order is
	 * returned; null means none matched.
	 */
	Activity findActivity(String activityClsName) {
		if (activities.isEmpty()) {
			return null;
		} else {
			Iterator iter = activities.iterator();
			String name;
			while (iter.hasNext()) {
				Activity activity = (Activity) iter.next();
				if (activity != null) {
					name = activity.getClass().getName();
					if (name.indexOf("." + activityClsName) > 0) {
						return activity;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Maps a status code to a short toast. Codes 3 to 6 show nothing. Both -1 and any unlisted
	 * code fall back to the generic sorry message.
	 */
	public static void showErrorToast(Context context, int status) {
		switch (status) {
			case -1:
				Toast.makeText(context, context.getString(R.string.net_info_sorry), Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(context, context.getString(R.string.parse_error), Toast.LENGTH_SHORT).show();
				break;
			case 405:
				Toast.makeText(context, context.getString(R.string.net_info_illegal_access_405), Toast.LENGTH_SHORT).show();
				break;
			case 410:
				Toast.makeText(context, context.getString(R.string.net_info_no_username_410), Toast.LENGTH_SHORT).show();
				break;
			case 412:
				Toast.makeText(context, context.getString(R.string.net_info_password_userID_error_412), Toast.LENGTH_SHORT).show();
				break;
			case 403:
				Toast.makeText(context, context.getString(R.string.net_info_no_userID_403), Toast.LENGTH_SHORT).show();
				break;
			case 404:
				Toast.makeText(context, context.getString(R.string.net_info_no_content_404), Toast.LENGTH_SHORT).show();
				break;
			case 401:
				Toast.makeText(context, context.getString(R.string.net_info_no_registration_401), Toast.LENGTH_SHORT).show();
				break;
			case 402:
				Toast.makeText(context, context.getString(R.string.net_info_no_order_402), Toast.LENGTH_SHORT).show();
				break;
			case 411:
				Toast.makeText(context, context.getString(R.string.net_info_userpassword_error_411), Toast.LENGTH_SHORT).show();
				break;
			case 418:
				Toast.makeText(context, context.getString(R.string.net_info_x_bridefen_agent_418), Toast.LENGTH_SHORT).show();
				break;
			case 419:
				Toast.makeText(context, context.getString(R.string.net_info_max_download_419), Toast.LENGTH_SHORT).show();
				break;
			case 420:
				Toast.makeText(context, context.getString(R.string.net_info_r_login_420), Toast.LENGTH_SHORT).show();
				break;
			case 421:
				Toast.makeText(context, context.getString(R.string.net_info_fast_421), Toast.LENGTH_SHORT).show();
				break;
			case 413:
				Toast.makeText(context, context.getString(R.string.net_info_have_user_413), Toast.LENGTH_SHORT).show();
				break;
			case 416:
				Toast.makeText(context, context.getString(R.string.net_info_range_error_416), Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(context, context.getString(R.string.net_info_not_available_1), Toast.LENGTH_SHORT).show();
				break;
			case 3:
				break;
			case 4:
				break;
			case 5:
				break;
			case 6:
				break;
			case 10000:
				Toast.makeText(context, context.getString(R.string.net_info_chenge_password_error_10000), Toast.LENGTH_SHORT).show();
				break;
			case 422:
				Toast.makeText(context, context.getString(R.string.net_info_pwd_input_error_422), Toast.LENGTH_SHORT).show();
				break;
			case 423:
				Toast.makeText(context, context.getString(R.string.net_info_pwd_input_null_423), Toast.LENGTH_SHORT).show();
				break;
			case 424:
				Toast.makeText(context, context.getString(R.string.net_info_no_thirdbind_424), Toast.LENGTH_SHORT).show();
				break;
			case 500:
				Toast.makeText(context, context.getString(R.string.net_info_server_error_500), Toast.LENGTH_SHORT).show();
				break;
			case 503:
				Toast.makeText(context, context.getString(R.string.net_info_forbidden_503), Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(context, context.getString(R.string.net_info_sorry), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service only works when started.
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the worker after its current task and one-second sleep finish. Tasks still queued
		// stay in the static queue.
		this.running = false;
	}

}
