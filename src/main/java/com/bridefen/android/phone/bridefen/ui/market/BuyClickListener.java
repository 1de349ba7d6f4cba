package com.bridefen.android.phone.bridefen.ui.market;

import android.view.View;

import com.bridefen.android.models.BookFile;
import com.bridefen.android.phone.bridefen.ui.MyApplication;

class BuyClickListener implements View.OnClickListener {

    final DetailsActivity activity;

    BuyClickListener(DetailsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // The tag must be an Integer; a null tag throws on unboxing. Tag 1 opens the reader; any
        // other value downloads the book's first file, if it has files.
        if ((Integer)activity.downButton.getTag() == 1) {
             // 进入
             MyApplication.openReader(activity.book, activity, null);
            	
        } else if (activity.book.getFiles() != null) {
             // 下载
             BookFile bookFile = (BookFile) activity.book.getFiles().get(0);
             new DownloadController(activity,activity.book, bookFile).startDownload();
        }
    }
}
