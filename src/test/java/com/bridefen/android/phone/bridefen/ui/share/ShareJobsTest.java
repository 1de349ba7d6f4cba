/*
 * Drives the share flow end to end under Robolectric, one network after another. The share popup
 * is opened from a book's details screen, and a network is picked by its position in
 * MyApplication.shareTypes. For networks that need a sign-in, the provider page is handed a
 * redirect that carries a token, and then the typed text is sent. For each network, openShare,
 * signIn and send must run in that order. All three depend on the details field being set first
 * and on the group's current activity to find the screen they act on. Results are read from the
 * lists the network classes record and from Robolectric's latest toast.
 */
package com.bridefen.android.phone.bridefen.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.bridefen.android.io.StoragePaths;
import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.ui.MyApplication;
import com.bridefen.android.phone.bridefen.ui.market.DetailsActivity;
import com.bridefen.android.phone.bridefen.ui.market.MarketScreens;
import com.bridefen.android.testsupport.AppTestSupport;
import com.facebook.Request;
import com.renren.api.connect.android.Renren;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.weibo.api.TAPI;
import com.weibo.sdk.android.api.WeiboAPI;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** Sharing a book from its details screen through FrameShareActivity. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

	private MarketScreens app;
	private DetailsActivity details;

	/**
	 * The screens live in one activity group, so whichever activity its LocalActivityManager
	 * reports as current is the screen on top.
	 */
	private Activity current() {
		return app.group.getLocalActivityManager().getCurrentActivity();
	}

	/** Details → share → the network of that type in the share grid; returns the share screen. */
	private FrameShareActivity openShare(String type) {
		details.DetailsShareOnClick(details.findViewById(R.id.detail_down));
		GridView grid = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.poput_share_menu_gv);
		// The grid position is the type's index in shareTypes, so the string chosen must appear in
		// that list; a type that is missing gives -1.
		int position = MyApplication.shareTypes.indexOf(type);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		// Idling lets the started share activity come up, so that current() returns it rather than
		// the details screen.
		AppTestSupport.idle();
		return (FrameShareActivity) current();
	}

	/** Signs in on the provider's page when the share screen shows it (the page loads the redirect). */
	private void signIn(FrameShareActivity share, String redirect) {
		WebView web = (WebView) share.findViewById(R.id.share_autho_webview);
		// The sign-in panel must be showing before the redirect is fed in, which shows that this
		// network asked for authorization.
		assertEquals(View.VISIBLE, share.findViewById(R.id.share_share_autho_view).getVisibility());
		// Calling onPageStarted with the redirect URL hands the web client the token fragment, as
		// a real page load would. The share form becoming visible is the sign that sign-in
		// finished.
		shadowOf(web).getWebViewClient().onPageStarted(web, redirect, null);
		AppTestSupport.waitUntil(() -> share.findViewById(R.id.share_share_view).getVisibility() == View.VISIBLE, 10000);
	}

	/** Types the text, sends it and waits for the details screen; returns the picture path sent. */
	private String send(FrameShareActivity share, String text) {
		// The path is built before sending, while the share screen is still current and its
		// contentID extra can still be read. It is TEMP_DIR plus that id plus .jpg.
		String picture = StoragePaths.TEMP_DIR + share.getIntent().getStringExtra("contentID") + ".jpg";
		((EditText) share.findViewById(R.id.share_share_eidt)).setText(text);
		share.findViewById(R.id.head_edit).performClick();
		// Details becoming current again is how a finished send is told apart from a running one,
		// whatever the network.
		AppTestSupport.waitUntil(() -> current() == details, 15000);
		return picture;
	}

	private static String last(List<String> posted) {
		// On an empty list get(-1) throws, so a network that recorded nothing fails the check at
		// once.
		return posted.get(posted.size() - 1);
	}

	@Test
	public void eachNetworkPostsTheTextWithTheCoverAndReportsBack() {
		app = new MarketScreens();
		MarketScreens.tap((ListView) app.bookList(0, 0).findViewById(R.id.book_list), 0);
		details = app.shown(DetailsActivity.class);
		// One fragment serves every provider, and each reads the keys it needs from the same
		// redirect.
		String redirect = "#access_token=tok&expires_in=3600&uid=7&openid=o7&openkey=k7";

		FrameShareActivity sina = openShare("1");
		signIn(sina, details.getString(R.string.sinaRedirectUri) + redirect);
		// The refusal is set before this send, so the reply must surface as the weiboError20019
		// string in a toast.
		WeiboAPI.refuseWith = "{\"error_code\":20019}";
		send(sina, "same text again");
		assertEquals(details.getString(R.string.weiboError20019), ShadowToast.getTextOfLatestToast());
		// A fresh share screen is opened for the second send, and no signIn is called for it.
		String picture = send(openShare("1"), "A fine book");
		// Recorded posts read as text, " | ", then picture path. For contentID 9 that would be "A
		// fine book | " followed by TEMP_DIR, then 9.jpg.
		assertEquals("A fine book | " + picture, last(WeiboAPI.posted));

		signIn(openShare("2"), details.getString(R.string.QQ_WEIBO_REDIRECT_URI) + redirect);
		// signIn left the form showing on the current screen, so send is given current() rather
		// than a newly opened share.
		assertEquals("Tencent | " + send((FrameShareActivity) current(), "Tencent"), last(TAPI.posted));

		signIn(openShare("3"), details.getString(R.string.RENREN_REDIRECT_URI) + redirect);
		assertEquals("Renren | " + send((FrameShareActivity) current(), "Renren"), last(Renren.posted));

		ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
		// Draining the started-activity queue leaves only what the mail share starts for the read
		// below.
		while (shadowApp.getNextStartedActivity() != null) {
		}
		send(openShare("4"), "By mail");
		// The started intent is a chooser, and the send intent sits inside it under EXTRA_INTENT.
		Intent mail = shadowApp.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("By mail", mail.getStringExtra(Intent.EXTRA_TEXT));

		// Until the package below is registered with the package manager, this send ends at the
		// not-installed toast and records no request.
		send(openShare("5"), "No WeChat here");
		assertEquals(details.getString(R.string.WECHAT_NOT_INSTALLED), ShadowToast.getTextOfLatestToast());
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		weChat.versionName = "6.0.2";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
		send(openShare("5"), "WeChat");
		// Once the package is known, the same path records a request in WXAPIFactory.sent,
		// carrying the text as the message description.
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sent.get(WXAPIFactory.sent.size() - 1);
		assertEquals("WeChat", req.message.description);

		signIn(openShare("6"), "fbconnect://success" + redirect);
		assertEquals("Facebook | " + send((FrameShareActivity) current(), "Facebook"), last(Request.posted));
	}
}
