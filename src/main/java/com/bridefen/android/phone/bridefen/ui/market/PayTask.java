/*
 * Pays for the selected book file in the background on behalf of a DownloadController. It needs a
 * logged-in account. It sends the user id, file id, book name and price, then maps the payment
 * status and any exception to an integer code. On the UI thread, success records the download with
 * the fetched key, and every other code shows a toast.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.bridefen.android.api.ApiClient;
import com.bridefen.android.error.ApiException;
import com.bridefen.android.error.HttpException;
import com.bridefen.android.error.VcException;
import com.bridefen.android.models.VcPayStatus;
import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.network.NetService;
import com.bridefen.android.phone.bridefen.ui.MyApplication;

class PayTask extends AsyncTask<Void, Void, Integer> {

    final DownloadController owner;

    PayTask(DownloadController owner) {
        this.owner = owner;
    }

    @Override
    protected void onPreExecute(){
        // 准备
        owner.progressDialog = ProgressDialog.show(owner.context, null,owner.context.getString(R.string.down_connection_server), true, true);
        owner.progressDialog.setOnKeyListener(owner.keyListener);
    }

    String text;
    @Override
    protected Integer doInBackground(Void... params) {
        ApiClient apiClient = ApiClient.getInstance(owner.context);

        Integer code;
        // A missing user, or a null or empty account, skips the request and yields -2, which shows
        // the not-logged-in toast.
        if (MyApplication.currentUser != null
                && MyApplication.currentUser.getAccount() != null
                && ! MyApplication.currentUser.getAccount().equals("")) {
            try {
                // The user id is a string parsed with Integer.parseInt. A non-numeric id leads to
                // code 4.
                VcPayStatus status = apiClient.pay(Integer.parseInt(MyApplication.currentUser.getUserId()), owner.bookInfo.getId(), owner.selectedBookName, owner.bookInfo.getPrice());
                // Status names are compared ignoring case. Any status other than Success, Failure
                // or NotEnough gives -1.
                if (status.getStatus().equalsIgnoreCase("Success")) {
                    // The paid file's content key, as DownloadTask fetches it for a free one.
                    text = apiClient.getDownloadUrl(owner.bookInfo.getId());
                    code = 1;
                } else if (status.getStatus().equalsIgnoreCase("Failure")) {
                    code = 2;
                } else if (status.getStatus().equalsIgnoreCase("NotEnough")) {
                    code = 3;
                } else {
                    code = -1;
                }
            } catch (NumberFormatException e) {
                code = 4;
            }  catch (HttpException e) {
                if ("No Signal".equalsIgnoreCase(e.getMessage())) {
                    // As in DownloadTask, only a "No Signal" HttpException counts as lost signal.
                    // Any other HttpException falls to -1.
                    code = 5;
                } else {
                    code = -1;
                }
            } catch (ApiException e) {
                code = 6;
            } catch (VcException e) {
                // A VcException's own code goes to the default branch of handleResult unless it
                // matches one of the listed codes.
                code = e.getErrorCode();
            }
        } else {
            code = -2;
        }
        return code;
    }

    @Override
    protected void onPostExecute(Integer code) {
        handleResult(code);
    }
    
    protected void handleResult(Integer result) {
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
        }

    	switch(result) {
		case 1:
		    // Success shows no toast here. The download is just recorded with the key from
		    // getDownloadUrl.
		    owner.saveDownload(owner.bookInfo,text);
			break;
		case 2:
	        Toast.makeText(owner.context,  owner.context.getString(R.string.payment_error),  Toast.LENGTH_SHORT).show();
		    break;
		case 3:
             Toast.makeText(owner.context,  owner.context.getString(R.string.money_error),  Toast.LENGTH_SHORT).show();
	        break;
		case 4:
             Toast.makeText(owner.context,  "error:NumberFormatException",  Toast.LENGTH_SHORT).show();
	        break;
		case 5:
		     Toast.makeText(owner.context,  owner.context.getString(R.string.network_not_available),  Toast.LENGTH_SHORT).show();
		     break;
		case 6: 
		     Toast.makeText(owner.context, owner.context.getString(R.string.parse_error),  Toast.LENGTH_SHORT).show();
		     break;
		case -2: 
		     Toast.makeText(owner.context, owner.context.getString(R.string.buy_nologin),  Toast.LENGTH_SHORT).show();
		     break;
	    case -1: 
		     Toast.makeText(owner.context, "code:-1;" + owner.context.getString(R.string.network_not_available),  Toast.LENGTH_SHORT).show();
		     break;
	    default:
	         NetService.showErrorToast(owner.context, result);
	         break;
    	}
    }
}
