package com.bridefen.android.reader.mainfile;

/**
 * 抽象Action接口
 */

public interface Action {

	/**
	 * 执行操作
	 */
	void perform();
}
