/*
 * Holds one AccountOperation, created when this class is first loaded.
 */
package com.bridefen.android.phone.bridefen.network;

/**
 * 账户操作单例持有类
 *
 */
class ClientHolder {
	final static AccountOperation client = new AccountOperation();
	
	private ClientHolder(){
		/* cannot be instantiated */
	}
}
