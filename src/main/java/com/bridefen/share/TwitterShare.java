/*
 * Shares text, images and a link card through the WeChat app by handing SendMessageToWX requests
 * to an IWXAPI registered with the app id from resources. Each send first looks for an installed
 * WeChat with a major version above 3, reporting onFailure and a toast without it. It then builds
 * a message with a time-stamped transaction id and passes it to sendAndReport. A refused send
 * there throws into the method's catch block.
 */
package com.bridefen.share;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.List;

/**
 * <p>
 * Shares content through WeChat.
 * </p>
 * 
 */
public class TwitterShare extends ShareAbstract {

	private static final String WECHAT_PACKAGE = "com.tencent.mm";
	/**
	 * Edge in pixels of the square thumbnail; images of any aspect are scaled to 150 by 150.
	 */
	private static final int THUMB_SIZE = 150;
	// IWXAPI是第三方app和微信通信的openapi接口
	private IWXAPI api;

	public TwitterShare(Context context) {
		super(context);
		// The app id must be read first, because the same value both creates and registers the
		// API.
		token = context.getString(ResourceIds.WECHAT_APP_ID);
		api = WXAPIFactory.createWXAPI(context, token);
		api.registerApp(token);
	}

	@Override
	public String getAuthUrl() {
		return null;
	}

	@Override
	public void handleRedirectUrl(String url) {
	}

	@Override
	public boolean restoreSession() {
		// Always true, so this sharer never reports needing authorization.
		return true;
	}

	/**
	 * Stops at the first package whose name matches ignoring case; false when none matches or its
	 * version fails isVersionSupported.
	 */
	private boolean isWeChatInstalled() {
		boolean installed = false;

		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packInfo = packages.get(i);
			String packageName = packInfo.packageName;// 包名
			if (packageName.equalsIgnoreCase(WECHAT_PACKAGE)) {
				String versionName = packInfo.versionName;
				installed = isVersionSupported(versionName);
				break;
			}
		}

		return installed;
	}

	private boolean isVersionSupported(String versionName) {
		// Only the part before the first dot is parsed: "5.0.3" gives 5 and passes, "3.9" gives 3
		// and fails. A non-numeric major part throws NumberFormatException, which reaches the
		// callers because their install checks sit outside the try blocks.
		String[] versionStrArray = versionName.split("\\.");
		int version = 0;
		version = Integer.parseInt(versionStrArray[0]);

		return version > 3;
	}

	@Override
	public void updateStatus(String desc, final ShareListener listener) {
		// A request handed to WeChat is reported as a success, a refused one as a failure.
		if (!isWeChatInstalled()) {// no wechat client or low version
			listener.onFailure(new Exception("weixin not installed"));
			mainHandler.post(new ToastRunnable(this, ResourceIds.WECHAT_NOT_INSTALLED));
		} else {
			try {
				WXTextObject textObj = new WXTextObject();
				textObj.text = desc;

				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = textObj;
				msg.description = desc;

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The id is "text" followed by the current time in milliseconds.
				req.transaction = buildTransaction("text");
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneSession;
				// 调用api接口发送数据到微信
				sendAndReport(req, listener);
			} catch (Exception e) {
				listener.onFailure(e);
				mainHandler.post(new ToastRunnable(this, ResourceIds.SHARE_FAILED));
			}
		}
	}
	
	public void sendImage(String fileName, final ShareListener listener){
		if (!isWeChatInstalled()) {// no wechat client or low version
			listener.onFailure(new Exception("weixin not installed"));
			mainHandler.post(new ToastRunnable(this, ResourceIds.WECHAT_NOT_INSTALLED));
		} else {
			try {
				//initialize a WXImageObject based on image file
				WXImageObject imgObj = new WXImageObject();
				imgObj.setImagePath(fileName);
				
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = imgObj;
				
				// The full image is decoded only to make the thumbnail and is recycled right after
				// scaling; a file that cannot be decoded ends in the catch block.
				Bitmap bmp = BitmapFactory.decodeFile(fileName);
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
				bmp.recycle();
				msg.thumbData = TextLengthCounter.bitmapToBytes(thumbBmp, true);

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("img");
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneSession;
				// 调用api接口发送数据到微信
				sendAndReport(req, listener);
			} catch (Exception e) {
				listener.onFailure(e);
				mainHandler.post(new ToastRunnable(this, ResourceIds.SHARE_FAILED));
			}
		}
	}

	@Override
	public void uploadStatus(String desc, String fileName, final ShareListener listener) {
		if (!isWeChatInstalled()) {// no wechat client or low version
			listener.onFailure(new Exception("weixin not installed"));
			mainHandler.post(new ToastRunnable(this, ResourceIds.WECHAT_NOT_INSTALLED));
		} else {
			try {
				WXWebpageObject webpage = new WXWebpageObject();
				// The card always links to this fixed address and title; the image file serves
				// only as the thumbnail.
				webpage.webpageUrl = "www.foliant.example";
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = "Foliant";
				msg.description = desc;

				Bitmap bmp = BitmapFactory.decodeFile(fileName);
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
				bmp.recycle();
				msg.thumbData = TextLengthCounter.bitmapToBytes(thumbBmp, true);

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("image");
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneSession;
				sendAndReport(req, listener);

			} catch (Exception e) {
				listener.onFailure(e);
				mainHandler.post(new ToastRunnable(this, ResourceIds.SHARE_FAILED));
			}
		}
	}

	/**
	 * Hands the request to WeChat and reports it to the listener; a request WeChat refuses
	 * throws, so the caller's catch reports the failure.
	 */
	private void sendAndReport(SendMessageToWX.Req req, ShareListener listener) throws Exception {
		if (!api.sendReq(req)) {
			throw new Exception("weixin refused the request");
		}
		// Success here only means WeChat accepted the request; the listener receives the
		// transaction id, not a reply from WeChat.
		listener.onSuccess(req.transaction);
		mainHandler.post(new ToastRunnable(this, ResourceIds.SHARE_SUCCESS));
	}

	@Override
	public Bundle getSessionBundle() {
		return null;
	}

	private String buildTransaction(final String type) {
		// The conditional spans the whole concatenation: null gives only the millisecond count,
		// "img" gives "img" followed by it.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
				+ System.currentTimeMillis();
	}

	@Override
	public boolean logout() {
		// Reports false without clearing anything.
		return false;
	}

}
