/*
 * Holds the single ContentOperation, created once when this class initializes.
 */
package com.bridefen.android.phone.bridefen.network;

class ContentOperationHolder {

	// holder class
	private ContentOperationHolder() {
	}
	
	static final ContentOperation INSTANCE = new ContentOperation();
}
