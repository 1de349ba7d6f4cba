/*
 * Delivers network results on this Handler's thread to the screen that requested them. For each
 * msg.what it finds a screen through service.findActivity, either by a fixed name or by the tag
 * carried on a ServiceRequest. It then always passes a status to service.handleResult, even when
 * no screen was found, and passes msg.obj to onEvent only if a screen exists. msg.obj must match
 * the code: an AccountInfo for registration and password change, a ServiceRequest for most others,
 * and any object for the exit code. A wrong type throws ClassCastException. Codes with no case are
 * ignored.
 */
package com.bridefen.android.phone.bridefen.network;

import android.os.Handler;
import android.os.Message;

import com.bridefen.android.phone.bridefen.data.ScoreRecord;
import com.bridefen.android.phone.bridefen.data.ServiceRequest;
import com.bridefen.android.phone.bridefen.ui.LifecycleCallback;
import com.bridefen.android.phone.bridefen.ui.setting.AccountInfo;

class NetServiceHandler extends Handler {
	final NetService service;

	NetServiceHandler(NetService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		LifecycleCallback lifeActivity = null;
		switch (msg.what) {
		case NetMessage.MSG_REGISTER_ACTIVITY:// 注册
			lifeActivity = (LifecycleCallback) service
					.findActivity("RegisterActivity");
			AccountInfo ainfo = (AccountInfo) msg.obj;
			// The result passed is the AccountInfo's type value, not a ServiceRequest status.
			service.handleResult(lifeActivity, ainfo.getType());
			if (lifeActivity != null)
				lifeActivity.onEvent(msg.obj);
			break;
		case NetMessage.MSG_CHANGE_PASSWORD:// 修改密码
			lifeActivity = (LifecycleCallback) service
					.findActivity("ChangePasswordActivity");
			AccountInfo accountInfo = (AccountInfo) msg.obj;
			service.handleResult(lifeActivity, accountInfo.getType());
			if (lifeActivity != null)
				lifeActivity.onEvent(msg.obj);
			break;
		case NetMessage.MSG_BIND_THIRD_PARTY:// 登录
			lifeActivity = (LifecycleCallback) service
					.findActivity("LoginActivity");
			// status() yields null when the payload is not a ServiceRequest, so handleResult still
			// runs with a null result.
			service.handleResult(lifeActivity, status(msg.obj));
			if (lifeActivity != null)
				lifeActivity.onEvent(msg.obj);
			break;
		case NetMessage.MSG_LOAD_CHANNEL_BOOKS:// 定购页获取个性列表
			ServiceRequest cls = (ServiceRequest) msg.obj;
			lifeActivity = (LifecycleCallback) service
					.findActivity(cls.getTag());
			service.handleResult(lifeActivity, cls.getStatus());
			if (lifeActivity != null) {
				lifeActivity.onEvent(msg.obj);
			}
			break;

		case NetMessage.MSG_PREFECTURE_LIST://专区页获取专区列表
			ServiceRequest prefecClsObj = (ServiceRequest) msg.obj;
			// Any other tag leaves lifeActivity null: handleResult is then called with null, and
			// onEvent is skipped.
			if (prefecClsObj.getTag().equals("PrefectureActivity")) {
				lifeActivity = (LifecycleCallback) service
						.findActivity("PrefectureActivity");
			}
			service.handleResult(lifeActivity, prefecClsObj.getStatus());
			if (lifeActivity != null) {
				lifeActivity.onEvent(msg.obj);
			}
			break;
		case NetMessage.MSG_LOAD_CHANNEL_CONTENTS:// 按请求标记查找页面
			ServiceRequest taggedMsg = (ServiceRequest) msg.obj;
			lifeActivity = (LifecycleCallback) service
					.findActivity(taggedMsg.getTag());
			service.handleResult(lifeActivity, taggedMsg.getStatus());
			if (lifeActivity != null) {
				lifeActivity.onEvent(msg.obj);
			}
			break;
		case NetMessage.MSG_MARKET_CUSTOM:// 获取订购页全部
			// Only these two tags select a screen; any other tag keeps lifeActivity null.
			if (((ServiceRequest) msg.obj).getTag().equals("MarketActivity")) {
				lifeActivity = (LifecycleCallback) service
						.findActivity("MarketActivity");
			} else if (((ServiceRequest) msg.obj).getTag().equals(
					"CustomActivity")) {
				lifeActivity = (LifecycleCallback) service
						.findActivity("CustomActivity");
			}

			service.handleResult(lifeActivity,
					((ServiceRequest) msg.obj).getStatus());
			if (lifeActivity != null) {
				lifeActivity.onEvent(msg.obj);
			}
			break;
		case NetMessage.MSG_CUSTOM_ACTIVITY:// 获取定订订阅
			ServiceRequest customObj = (ServiceRequest) msg.obj;
			if (customObj.getTag().equals("CustomActivity")) {
				lifeActivity = (LifecycleCallback) service
						.findActivity("CustomActivity");
			}

			service.handleResult(lifeActivity, customObj.getStatus());
			if (lifeActivity != null) {
				lifeActivity.onEvent(msg.obj);
			}
			break;
		case NetMessage.MSG_BRIDEFEN_ACTIVITY:// 退出
			lifeActivity = (LifecycleCallback) service
					.findActivity("BrideFenPhoneActivity");
			// The whole payload, not a status, is passed as the result.
			service.handleResult(lifeActivity, msg.obj);
			if (lifeActivity != null)
				lifeActivity.onEvent(msg.obj);
			break;
		case NetMessage.MSG_LOGIN_ACTIVITY:// 登录
			lifeActivity = (LifecycleCallback) service
					.findActivity("LoginActivity");
			service.handleResult(lifeActivity, status(msg.obj));
			if (lifeActivity != null)
				lifeActivity.onEvent(msg.obj);
			break;
		case NetMessage.MSG_LOAD_COMMENTS://用户自定义获取订阅列表
			ServiceRequest listMsg = (ServiceRequest) msg.obj;
			lifeActivity = (LifecycleCallback) service
					.findActivity(listMsg.getTag());
			service.handleResult(lifeActivity, listMsg.getStatus());
			if (lifeActivity != null) {
				lifeActivity.onEvent(msg.obj);
			}
			break;
		case NetMessage.MSG_RECOMMEND_ACTIVITY:// 定购频道
			ServiceRequest rActivityMsg = (ServiceRequest) msg.obj;
			lifeActivity = (LifecycleCallback) service
					.findActivity("RecommendActivity");
			service.handleResult(lifeActivity, rActivityMsg.getStatus());
			if (lifeActivity != null) {
				lifeActivity.onEvent(msg.obj);
			}
			break;
		case NetMessage.MSG_SUBMIT_COMMENT:// 定购频道
			ServiceRequest  msgCustomDetail = (ServiceRequest) msg.obj;
			// The payload must be a ScoreRecord; its count is reported instead of the request
			// status.
			ScoreRecord rec = (ScoreRecord) msgCustomDetail.getPayload();
			lifeActivity = (LifecycleCallback) service
					.findActivity(msgCustomDetail.getTag());
			service.handleResult(lifeActivity, rec.getCount());
			if (lifeActivity != null) {
				lifeActivity.onEvent(msg.obj);
			}
			break;
		case NetMessage.MSG_PREFECTURE_MARKET: // 专区(订购频道)
			ServiceRequest prefecObj = (ServiceRequest) msg.obj;
			if (prefecObj.getTag().equals("PrefectureActivity")) {
				lifeActivity = (LifecycleCallback) service
						.findActivity("PrefectureActivity");
			}

			service.handleResult(lifeActivity, prefecObj.getStatus());
			if (lifeActivity != null) {
				lifeActivity.onEvent(msg.obj);
			}

			break;
		case NetMessage.MSG_SEARCH_ALL: // 查询全部
			lifeActivity = (LifecycleCallback) service
					.findActivity("SearchAllActivity");
			ServiceRequest saMsg = (ServiceRequest) msg.obj;
			service.handleResult(lifeActivity, saMsg.getStatus());
			if (lifeActivity != null) {
				lifeActivity.onEvent(msg.obj);
			}
			break;
		case NetMessage.MSG_SEARCH_CONDITION:// 按条件查询
			lifeActivity = (LifecycleCallback) service
					.findActivity("SearchConditionActivity");
			ServiceRequest scMsg = (ServiceRequest) msg.obj;
			service.handleResult(lifeActivity, scMsg.getStatus());
			if (lifeActivity != null) {
				lifeActivity.onEvent(msg.obj);
			}
			break;
		case NetMessage.MSG_SEARCH_PREFECTURE: 
			/* 搜索专区（按地方） */
			lifeActivity = (LifecycleCallback) service
					.findActivity("SearchPrefectureActivity");
			ServiceRequest spMsg = (ServiceRequest) msg.obj;
			service.handleResult(lifeActivity, spMsg.getStatus());
			if (lifeActivity != null) {
				lifeActivity.onEvent(msg.obj);
			}

			break;
		case NetMessage.MSG_ACCOUNT_ACTIVITY:// 个人中心
			// The cast requires a ServiceRequest even though status() below also accepts other
			// objects.
			String tag = ((ServiceRequest) msg.obj).getTag();
			
			if(tag.equals("AccountActivity")){
				lifeActivity = (LifecycleCallback) service
						.findActivity("AccountActivity");
			}else if(tag.equals("ShareSettingActivity")){
				lifeActivity = (LifecycleCallback) service
						.findActivity("ShareSettingActivity");
			}
			
			service.handleResult(lifeActivity, status(msg.obj));
			if (lifeActivity != null)
				lifeActivity.onEvent(msg.obj);
			break;
		default:
			break;
		}
	}

	/** The status of a request; null when the task sent none. */
	private static Integer status(Object obj) {
		// Returns getStatus() for a ServiceRequest and null for any other object, including null.
		return obj instanceof ServiceRequest ? ((ServiceRequest) obj).getStatus() : null;
	}
}
