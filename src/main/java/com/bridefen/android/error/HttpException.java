/*
 * HTTP-level checked exception built on VcException. Its constructors pass the message and cause
 * straight up and never set a code, so getErrorCode returns -1.
 */
package com.bridefen.android.error;

/**
 * HTTP级别的错误
 * 
 */
public class HttpException extends VcException {

	private static final long serialVersionUID = 7729676731472012868L;
	/**
	 * Public message texts that callers can pass as errorMsg. No constructor here applies them on
	 * its own.
	 */
	public final static String initClientError = "Fail to Init HttpClient";
	public final static String invalidMethodError = "Invalid HTTP method";
	public final static String unsupportedEncodingError = "Unsupported Encoding Exception";
	public final static String serverError = "Server Error:";
	public final static String noSignalError = "No Signal";
	public final static String socketTimeoutError = "Socket Timeout Exception";
	
	 /** 
     *  
     * 构造函数. 
     *  
     * @param errorMsg 
     *            错误提示信息 
     */  
	public HttpException(String errorMsg) {
		super(errorMsg);
	}  
    /** 
     *  
     * 构造函数. 
     *  
     * @param e 
     *            给定上层Exception 
     */  
	public HttpException(Exception e) {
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
	public HttpException(String errorMsg, Exception e) {
		super(errorMsg, e);
	}
}
