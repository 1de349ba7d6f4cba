/*
 * Downloads a news item's content and shows it in the owner's WebView. doInBackground extracts the
 * item's zip archive into a hidden folder under the app data directory, unless an HTML file is
 * already there, and returns a status code. onPostExecute hands that code to showResult on the UI
 * thread. A progress dialog spans the work from onPreExecute to showResult. On success the HTML is
 * loaded with the bundled style.css spliced in, and on failure a toast separates a missing signal
 * from other errors.
 */
package com.bridefen.android.reader.layout;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.bridefen.android.AppConfig;
import com.bridefen.android.error.ApiException;
import com.bridefen.android.error.HttpException;
import com.bridefen.android.error.VcException;
import com.bridefen.android.api.ApiClient;
import com.bridefen.android.pad.test.StringKeys;
import com.bridefen.android.reader.mainfile.AssetLoader;
import com.bridefen.android.io.FileUtils;
import com.bridefen.android.util.ZipHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class NewsContentTask extends AsyncTask{
    /**
     * The TextLayoutItem that supplies the context, the textItem, the webView and the stylesheet
     * cached in basePath.
     */
    final TextLayoutItem owner;
    /**
     * Created in onPreExecute and set back to null once dismissed, so a second showResult call
     * does not dismiss it again.
     */
    ProgressDialog progressDialog = null;
    private boolean cancelled = false;
    @Override
    protected Object doInBackground(Object... params) {
        return loadContent();
    }
    @Override
    protected void onPostExecute(Object result) {
        // loadContent returns a boxed Integer on every path, so the cast holds. Code 0 means
        // success, 1 means no signal, and any other value is a failure.
        showResult((Integer)result);
    }
    NewsContentTask(TextLayoutItem owner){

        super();
        this.owner=owner;

    }
    @Override
    protected void onPreExecute() {
        // The dialog is indeterminate and not cancelable by the usual means; back key presses go
        // to BackKeyListener.
        progressDialog = ProgressDialog.show(owner.context, owner.context.getString(StringKeys.loadingTitle), owner.context.getString(StringKeys.loadingMessage), true, false);
        progressDialog.setOnKeyListener(new BackKeyListener(NewsContentTask.this));
    }
    /** The downloaded archive's name: the last part of the element's url. */
    private String archiveName() {
        return new File(owner.textItem.getUrl()).getName();
    }
    /**
     * Returns 0 when the content is ready, whether already extracted or freshly unzipped. It
     * returns 1 when the HTTP error message is No Signal, -1 for other HTTP errors, and 2 for API
     * errors or a failed extraction. A VcException returns its own error code.
     */
    protected Integer loadContent(String... params)
    {

        try
        {

            Integer result = 0;
            ApiClient apiClient = ApiClient.create(owner.context);
            // Extraction folder: a dot-prefixed name in the data directory. Example: a url ending
            // in news12.zip gives <dataDir>/.news12.zip.
            String tempFileName=AppConfig.getDataDir(owner.context) + "/."+archiveName();
            // A non-empty HTML name means this archive was already extracted, so the method
            // returns 0 without downloading.
            String htmlName= owner.findHtmlFile(tempFileName);
            if((htmlName != null) &&(htmlName.length()>0)){
                result=0;
                return result;
            }

            if(!new File(AppConfig.getDataDir(owner.context)).exists()){
                new File(AppConfig.getDataDir(owner.context)).mkdirs();

            }
            // The download always goes to the fixed file temp in the data directory, and any
            // leftover from an earlier run is deleted first.
            String tempFile = AppConfig.getDataDir(owner.context) + "/"+"temp";
            if(new File(tempFile).exists()){
                new File(tempFile).delete();  //删除源压缩文件
            }
            System.out.println("??"+owner.textItem.getUrl());
            // HttpException, ApiException and VcException thrown in this block are mapped to
            // result codes by the outer catches.
            apiClient.download(owner.context, owner.textItem.getUrl(), tempFile);
            ZipHelper zipHelper = new ZipHelper();
            try
            {
                if(new File(tempFile).exists()){
                    // Deletes the old extraction folder so that files from an earlier archive do
                    // not mix with the new ones.
                    FileUtils.delete(new File(tempFileName));//删除原来的文件夹
                }

                new File(tempFile).mkdirs();
                // Every entry is checked before anything is written, so one bad entry aborts the
                // whole extraction with result 2.
                checkEntries(new File(tempFile), new File(tempFileName));
                zipHelper.unzipFile(new File(tempFile), new File(tempFileName));
            } catch (Exception e)
            {
           		Log.e("TextLayoutItem", e.getLocalizedMessage());
           		result = 2;
			}
            return result;
        } catch (HttpException httpEx) {
            Log.e("TextLayoutItem", httpEx.getLocalizedMessage());
            // Only an HTTP error whose message is No Signal, in any case, gets code 1; every other
            // HTTP error returns -1.
            if("No Signal".equalsIgnoreCase(httpEx.getMessage())){
                return 1;
            }
            return -1;
        } catch (ApiException apiEx) {
            Log.e("TextLayoutItem", apiEx.getLocalizedMessage());
            return 2;
        } catch (VcException vcEx) {
            // The code is passed through unchanged, so showResult treats 0 as success and 1 as no
            // signal here as well.
            return vcEx.getErrorCode();
        }
    }
    /**
     * Rejects the archive if any entry name, once canonicalised, resolves outside destDir.
     * Example: with destDir /d/.a, entry img/x.png gives /d/.a/img/x.png and passes, while ../b
     * gives /d/b and throws. base ends with a separator, so a sibling path such as /d/.ab fails
     * the prefix test. An entry that resolves to destDir itself is allowed.
     */
    private static void checkEntries(File archive, File destDir) throws IOException
    {
        String dest = destDir.getCanonicalPath();
        String base = dest.endsWith(File.separator) ? dest : dest + File.separator;
        ZipFile zip = new ZipFile(archive);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                String path = new File(destDir, name).getCanonicalPath();
                if (!path.equals(dest) && !path.startsWith(base)) {
                    throw new IOException("Entry outside target folder: " + name);
                }
            }
        } finally {
            // Closed in finally so the archive is released even when an entry is rejected.
            zip.close();
        }
    }
    protected void showResult(Integer resultCode)
    {
        // Dismissed first on every outcome, including errors and cancellation.
        if (progressDialog != null)progressDialog.dismiss();
        progressDialog = null;

        // Content is shown only for code 0 when the task was not cancelled. A cancelled task falls
        // through to the failure toast below.
        if (( !cancelled)&&(resultCode == 0)){
            owner.webView.getSettings().setJavaScriptEnabled(true);
            owner.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            owner.webView.getSettings().setPluginsEnabled(true);
            owner.webView.requestFocus();
            owner.webView.getSettings().setSupportZoom(true);
            owner.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            // Links of the news page: videos open in the paper's player, others as the client says.
            owner.webView.setWebViewClient(new NewsContentWebViewClient(this));
            File  f=new File( AppConfig.getDataDir(owner.context) + "/."+archiveName());

            // Touching the extraction folder records when it was last shown.
            f.setLastModified(new Date().getTime());//设定文件最后一次时间
            String name=owner.findHtmlFile(AppConfig.getDataDir(owner.context) + "/."+archiveName());
            // When the bundled style.css cannot be opened, the HTML file is loaded directly
            // through its file URL.
            final InputStream io = new AssetLoader().openAsset("style.css", owner.context);
            if (io!= null)	{
                String str1=null;
                try {
                    // The whole HTML file is read into memory in 1 KB chunks. After a read error,
                    // str1 stays null and nothing is loaded into the WebView.
                    FileInputStream in =new FileInputStream(name);
                    byte[] buffer = new byte[1024];
                    ByteArrayOutputStream outputStream =new ByteArrayOutputStream();
                    while(true){
                        int numberRead = in.read(buffer);
                        if(numberRead == -1){
                            break;
                        }
                        outputStream.write(buffer, 0, numberRead);
                    }
                    str1 = outputStream.toString();

                    outputStream.close();
                    in.close();
                } catch (FileNotFoundException e1)
                {
                    e1.printStackTrace();
                } catch (IOException e1)
                {
                    e1.printStackTrace(); }
                if(str1 != null)	{
                    // The stylesheet is read only the first time per owner and cached in basePath;
                    // later calls reuse it without reading io.
                    if( owner.basePath == null){
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[1024];
                        try {
                            while (true)
                            { int read = 0;
                                read = io.read(buf);
                                if (read == -1) break;
                                out.write(buf, 0, read);
                            }
                            out.close();
                            io.close();
                        } catch (IOException e)
                        { e.printStackTrace(); }

                        owner.basePath = out.toString();}

                    StringBuffer buffer = new StringBuffer(str1);
                    // Splices the stylesheet in by replacing the text from the first "body" up to,
                    // but not including, "</STYLE>". Example: <STYLE>body{x}</STYLE> becomes
                    // <STYLE> plus the css plus </STYLE>. When either marker is missing, or
                    // "</STYLE>" comes first, the HTML is used unchanged. The match is
                    // case-sensitive.
                    int start = str1.indexOf("body"), end = str1.indexOf("</STYLE>");
                    if (start >= 0 && end >= start) buffer.replace(start, end, owner.basePath);

                    // The base URL is the HTML file's folder with a trailing slash, so relative
                    // links such as images resolve inside the extracted archive.
                    String path = "file://" + new File(name).getParent();
                    if (!path.endsWith("/")) {
                        path = path + "/"; }

                    owner.webView.loadDataWithBaseURL(path, buffer.toString(),  TextLayoutItem.mimeType, TextLayoutItem.encoding, null);
                }
            }else
            { owner.webView.loadUrl("file://" + name);

            }

            owner.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

            return;
        }
        if (resultCode == 1)
        {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(owner.context, owner.context.getString(StringKeys.noSignalMessage), 0).show();
            return;
        }

        // Every other code ends here, including -1, 2 and a cancelled success.
        Toast.makeText(owner.context, owner.context.getString(StringKeys.loadFailedMessage), 0).show();

    }
}
