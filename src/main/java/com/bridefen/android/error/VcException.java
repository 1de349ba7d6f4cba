/*
 * Base checked exception that carries an optional integer code alongside the usual message and
 * cause. getErrorCode reads the code back.
 */
package com.bridefen.android.error;

public class VcException extends Exception {
	
	private static final long serialVersionUID = -2641307546496094387L;

	/**
	 * Stays -1 unless one of the two constructors that take errorCode sets it.
	 */
	private int errorCode = -1;
		
    /** 
     *  
     * 构造函数. 
     *  
     * @param e 
     *            给定上层Exception 
     */  
	public VcException(Exception e) {
		// The cause is wrapped, and Throwable sets the message to the cause's toString() when the
		// cause is non-null.
		super(e);
	}
 
    /** 
     *  
     * 构造函数.<br> 
     *   
     * @param errorMsg 
     *            给定错误信息。 
     */  
	public VcException(String errorMsg) {
		super(errorMsg);
	}
   
	public VcException(String errorMsg, int errorCode) {
		super(errorMsg);
		this.errorCode = errorCode;
	}
    /** 
     *  
     * 构造函数. 
     * 可以携带两个参数，第一个是本地的错误文本信息，第二个是从上层捕获的Exception。 
     *  
     * @param errorMsg 
     *            错误提示信息 
     * @param e 
     *            给定上层Exception 
     */  
	public VcException(String errorMsg, Exception e) {
		super(errorMsg, e);
	}
	
	public VcException(String errorMsg, Exception e, int errorCode) {
		super(errorMsg, e);
		this.errorCode = errorCode;
	}
	
	public int getErrorCode() {
		return errorCode;
	}
	
}
