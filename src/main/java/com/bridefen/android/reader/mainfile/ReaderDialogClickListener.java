/*
 * Forwards a click on any dialog button to Reader.onDialogConfirmed when the context is a Reader;
 * otherwise the click does nothing.
 */
package com.bridefen.android.reader.mainfile;

import android.content.Context;
import android.content.DialogInterface;

class ReaderDialogClickListener implements android.content.DialogInterface.OnClickListener{
	private final Context context;
	final ReaderInitializer owner;
	ReaderDialogClickListener(ReaderInitializer reader,Context context){
		owner=reader;
		this.context=context;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (context instanceof Reader){
			((Reader)context).onDialogConfirmed();
		}
	}
}
