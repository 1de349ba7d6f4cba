/*
 * Builds a text report of an uncaught throwable once installed as an uncaught-exception handler:
 * app version, Android release, device model, message and stack frames. The report is then passed
 * to a background ErrorToastThread. If there is no throwable or no context, it falls back to the
 * default handler that existed when it was constructed. Instances come only from createHandler,
 * because the constructor is private. Separate helpers append exceptions or plain strings to a
 * shared log file on external storage, and exitApp stops the network services and kills the
 * process.
 */
package com.bridefen.android.phone.bridefen.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.bridefen.android.io.StoragePaths;
import com.bridefen.android.phone.bridefen.network.NetService;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
  * 异常处理类
  * 
  */
 public class CrashHandler extends Exception implements Thread.UncaughtExceptionHandler{
 
    private static final long serialVersionUID = -7669448035793727793L;
    
    //使用Thread默认的 UncaughtException处理，如果不让系统处理，可能程序就直接挂了
    private Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();   
 
   
    
    
     /**
      * defaultHandler is captured as each instance is created, so installing this handler as the
      * default afterwards still keeps the earlier default for fallback.
      */
     private CrashHandler( Context context ){
         this.context = context;
     }
 
     /**
      * 这个方法替代了默认的异常处理
      */
     @Override
     public void uncaughtException(Thread thread, Throwable ex) {
         // The default handler runs only when handleException declines, that is for a null
         // throwable or a null context; a handled crash is not passed on.
         if ( !handleException(ex) && defaultHandler != null ){
             defaultHandler.uncaughtException( thread, ex );
         }
     }
     /**
      * 写入文件错误log
      * exception
      */
     public void writeErrorLog(Exception ex){
         
         FileWriter fw = null;
         PrintWriter pw = null;
         try {
             String logPath = "";
             
             // Logging happens only while external storage is mounted; otherwise logPath stays
             // empty and the method returns without writing.
             if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                 String sdcardDir = StoragePaths.APP_DIR+"Log/";
                 File f = new File(sdcardDir);
                 if (!f.exists()) {
                     f.mkdirs();
                 }
                 logPath = sdcardDir + "errorlog.txt";
             }
             
             if (logPath == "") {
                 return;
             }         
 
             File file = new File(logPath);
             if (!file.exists()) {
                 file.createNewFile();
             }
             // Append mode keeps earlier entries; writeErrorLog and writeLog both write to this
             // same errorlog.txt.
             fw = new FileWriter(file, true);
             pw = new PrintWriter(fw);
 
             // Each entry starts with a dashed header holding the current local date and time,
             // followed by the full stack trace.
             pw.println("--------------------" + (new Date()).toLocaleString() + "---------------------");
             ex.printStackTrace(pw);
             
             pw.close();
             fw.close();
             
         } catch (Exception e) {
             e.printStackTrace();
         } finally {
             // Closing again here covers the case where an exception skipped the closes inside the
             // try block.
             if (pw != null) { pw.close(); }
             if (fw != null) { try {fw.close(); } catch (IOException e) { } }
         }        
     }
     
     public void writeLog(String logStr){
         
         FileWriter fw = null;
         PrintWriter pw = null;
         try {
             String logPath = "";
             
             if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                 String sdcardDir = StoragePaths.APP_DIR+"Log/";
                 File f = new File(sdcardDir);
                 if (!f.exists()) {
                     f.mkdirs();
                 }
                 logPath = sdcardDir + "errorlog.txt";
             }
             
             if (logPath == "") {
                 return;
             }         
 
             File file = new File(logPath);
             if (!file.exists()) {
                 file.createNewFile();
             }
             fw = new FileWriter(file, true);
             pw = new PrintWriter(fw);
 
             pw.println("--------------------" + (new Date()).toLocaleString() + "---------------------");
             // Writes the given text unchanged after the same dated header used for exceptions.
             pw.println(logStr);
             
             pw.close();
             fw.close();
             
         } catch (Exception e) {
             e.printStackTrace();
         } finally {
             if (pw != null) { pw.close(); }
             if (fw != null) { try {fw.close(); } catch (IOException e) { } }
         }        
     }
     
     /**
      * 自定义异常处理:收集错误信息并交给后台线程处理.
      * 
      * @param ex
      * @return true:如果处理了该异常信息;否则返回false.
      */
     private boolean handleException(Throwable ex) {
         // Returning false here makes uncaughtException defer to the default handler.
         if (ex == null || context == null) {
             return false;
         }
         
        final String crashReport = buildReport(context, ex);
         // The report is handed to a separately started thread together with this handler, so the
         // crashing thread does not process it itself.
         new ErrorToastThread(CrashHandler.this, crashReport).start();
         
         return true;
    }
     
    protected void exitApp() {
    	// Stops the service intent recorded in MyApplication, if any, then NetService by explicit
    	// intent, before killing the process and exiting the VM.
    	if (MyApplication.netServiceIntent != null) {
    		MyApplication.appContext.stopService(MyApplication.netServiceIntent);
    	}
		Intent it = new Intent(context, NetService.class);		
		MyApplication.appContext.stopService(it);		
		android.os.Process.killProcess(android.os.Process.myPid());    		
		System.exit(0);
	}
 
    private String buildReport(Context context, Throwable ex){
        PackageInfo pi = getPackageInfo2();
        StringBuffer sb = new StringBuffer();
        // Layout is Version: name(code), Android: release(model), Exception: message, then one
        // line per stack frame of this throwable only, not of its causes. With the fallback empty
        // PackageInfo, the first line reads Version: null(0).
        sb.append("Version: ").append(pi.versionName)
          .append("(").append(pi.versionCode).append(")\n");
        sb.append("Android: ").append(android.os.Build.VERSION.RELEASE)
          .append("(").append(android.os.Build.MODEL).append(")\n");  
        sb.append("Exception: ").append(ex.getMessage()).append("\n");
        StackTraceElement[] elements = ex.getStackTrace();
        for(int i = 0; i < elements.length; i++){
            sb.append(elements[i].toString()).append("\n");
        }
        return sb.toString();
    }

    /**
     * 获取当前程序的包信息.
     * 
     * @return 当前应用的包信息，获取失败时返回空的PackageInfo
     */
    public PackageInfo getPackageInfo2() {
    	PackageInfo pi = null;
		try {
	        PackageManager pm = context.getPackageManager();
	        pi = pm.getPackageInfo(context.getPackageName(),
	                0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		// Never returns null: a failed lookup yields an empty PackageInfo whose versionName is
		// null and versionCode is 0.
		return pi == null ? (new PackageInfo()) : pi;
	    }
	    
	 /**
     * 创建异常处理器
     *
     * @param context
     * @return
     */
     public static Thread.UncaughtExceptionHandler createHandler(Context context) {
         return new CrashHandler(context);        
     }

	 /**
	  * Set once by the constructor; a null value makes handleException decline every crash.
	  */
	 Context context;

	
	 
	 
     
 }
