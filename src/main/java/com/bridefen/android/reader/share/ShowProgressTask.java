package com.bridefen.android.reader.share;

class ShowProgressTask implements Runnable{
	final AuthActivity owner;
	ShowProgressTask(AuthActivity owner){
		this.owner=owner;
	}
	@Override
	public void run(){
		// Posted from onLoadStart, so every page load in the login flow shows the dialog.
		owner.progressDialog.show();
	}
}
