/*
 * Declares the four callbacks a sharer uses to report how an authorization attempt ended.
 */
package com.bridefen.share;

import android.os.Bundle;

/**
 * Authorization Callback listener.
 * 
 */
public interface AuthListener {
	public void onComplete(Bundle values);

	public void onError(Exception e);

	public void onCancel();
	
	public void onDismiss();
}
