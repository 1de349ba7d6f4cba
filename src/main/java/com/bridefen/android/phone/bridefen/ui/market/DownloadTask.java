/*
 * Runs one download request for a book file in the background on behalf of a DownloadController.
 * It shows a progress dialog, asks the API whether the file needs payment, and fetches its
 * download URL when it does not. The outcome becomes an integer code. On the UI thread that code
 * closes the dialog and decides the next step: record the download, open the payment chooser, or
 * show an error toast. The dialog is stored on the owner, and the owner's key listener is attached
 * to it.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.bridefen.android.api.ApiClient;
import com.bridefen.android.error.ApiException;
import com.bridefen.android.error.HttpException;
import com.bridefen.android.error.VcException;
import com.bridefen.android.models.BookFile;
import com.bridefen.android.models.DownloadResult;
import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.network.NetService;

class DownloadTask extends AsyncTask<Void, Void, Integer> {

    final DownloadController owner;

    BookFile chapter;
    DownloadResult result;
    String downloadUrl;

    public DownloadTask(DownloadController owner, BookFile chapter) {
        this.owner = owner;
        this.chapter = chapter;
    }

    @Override
    protected void onPreExecute() {
        // The last two true arguments make the dialog indeterminate and cancelable.
        owner.progressDialog = ProgressDialog.show(owner.context, null, owner.context.getString(R.string.down_connection_server), true, true);
        owner.progressDialog.setOnKeyListener(owner.keyListener);
    }

    @Override
    protected Integer doInBackground(Void... params) {
        ApiClient apiClient = ApiClient.getInstance(owner.context);

        Integer code;
        try {
            this.result = apiClient.getDownloadInfo(owner.context, chapter.getId());

            // 402 mirrors the HTTP Payment Required status. The download URL is fetched only for
            // free files.
            if (result.isPaymentRequired()) {
                code = 402; // the file should be paied to download
            } else {
                downloadUrl = apiClient.getDownloadUrl(chapter.getId());
                code = 200;
            }
        } catch (HttpException e) {
            // An HttpException whose message is "No Signal", in any letter case, maps to 2. Any
            // other HttpException maps to -1.
            if ("No Signal".equalsIgnoreCase(e.getMessage())) {
                code = 2;
            } else {
                code = -1;
            }
        } catch (ApiException e) {
            code = 3;
        } catch (VcException e) {
            // A VcException passes its own error code through, and handleResult routes it by value
            // like the others.
            code = e.getErrorCode();
        }

        return code;
    }

    @Override
    protected void onPostExecute(Integer code) {
        handleResult(code);
    }

    protected void handleResult(Integer code) {
        // The dialog may already be gone, for example if the user cancelled it.
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
        }

        switch(code) {
        case -1:
             Toast.makeText(owner.context, "code:-1;" + owner.context.getString(R.string.network_not_available),  Toast.LENGTH_SHORT).show();
             break;
        // Code 1 is closed quietly. doInBackground never returns it itself, so it can only come
        // through a VcException.
        case 1:
             break;
        case 2:
             Toast.makeText(owner.context, owner.context.getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
             break;
        case 3:
             Toast.makeText(owner.context, owner.context.getString(R.string.parse_error),  Toast.LENGTH_SHORT).show();
             break;
        case 200:
        	 // Records the file and its URL with the owner, then tells the user it was added to
        	 // the download list.
        	 owner.saveDownload(chapter, downloadUrl);
             Toast.makeText(owner.context, owner.context.getString(R.string.down_into_downlist),  Toast.LENGTH_SHORT).show();
             break;
        case 402:
             // result holds the download info fetched earlier, which drives the payment channel
             // choice.
             owner.showChannelChooser(result);
             break;
        default:
             // Any code not listed above, such as one from a VcException, is left to NetService
             // for its toast.
             NetService.showErrorToast(owner.context, code);
             break;
        }
    }
}
