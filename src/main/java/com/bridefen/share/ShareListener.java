package com.bridefen.share;

/**
 * @description 分享动作的监听器.
 */
public interface ShareListener {
	/**
	 * 成功.
	 * 
	 * @param response
	 *            服务器返回的响应
	 */
	void onSuccess(String response);

	/**
	 * 处理发生了失败或异常时.
	 * 
	 * @param e
	 *            异常
	 */
	void onFailure(Exception e);

	/**
	 * 当未通过授权认证时.
	 */
	void onUnauthorized();
}
