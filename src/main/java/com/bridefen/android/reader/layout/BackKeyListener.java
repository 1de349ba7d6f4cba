/*
 * Cancels the owning NewsContentTask when Back is released on its progress dialog. The dialog is
 * dismissed if present, the owner's reference to it is cleared, and then cancel(true) is called on
 * the task.
 */
package com.bridefen.android.reader.layout;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener  implements DialogInterface.OnKeyListener
{
	 final NewsContentTask owner;
	 BackKeyListener(final NewsContentTask owner)
	 {
		 this.owner = owner;
	 }
	
		@Override
	    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	        boolean handled = true;
	        // Only the release of Back is handled. The key-down and every other key return false
	        // and are left to the dialog.
	        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
	        	
	        		if(this.owner.progressDialog!=null)
	        		{
	            		this.owner.progressDialog.dismiss()  ;	
	        		}
	        	this.owner.progressDialog = null;
	        	this.owner.cancel(true);
	        }
	        else
	        	handled = false;
	        return handled;
	    }

	

};
