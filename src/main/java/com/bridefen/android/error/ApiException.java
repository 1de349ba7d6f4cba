/*
 * Application-level checked exception. It only passes a message and/or a cause up to VcException.
 * None of its constructors sets a code, so getErrorCode always returns -1.
 */
package com.bridefen.android.error;

/**
 * 应用级别的错误
 *  
 */
public class ApiException extends VcException {

	private static final long serialVersionUID = 3132128578218204998L;

    /** 
     *  
     * 构造函数. 
     *  
     * @param errorMsg 
     *            错误提示信息 
     */  
	public ApiException(String errorMsg) {
		super(errorMsg);
	}
   
    /** 
     *  
     * 构造函数. 
     *  
     * @param e 
     *            给定上层Exception 
     */  
	public ApiException(Exception e) {
		super(e);
	}

    /** 
     *  
     * 构造函数. 
     *  
     * @param errorMsg 
     *            错误提示信息 
     * @param e 
     *            给定上层Exception 
     */  
	public ApiException(String errorMsg, Exception e) {
		super(errorMsg, e);
	}
	
	
}
