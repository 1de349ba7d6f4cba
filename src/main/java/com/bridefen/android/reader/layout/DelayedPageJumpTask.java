/*
 * Acts only while the owner's drawer is shown: it closes the drawer and moves the reader. It goes
 * to page 0 when the openFirstPage string resource equals "1", ignoring case. Otherwise it
 * switches to the node named by the target's title when that page exists and has a content path,
 * and falls back to page 0.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;

import com.bridefen.android.pad.test.StringKeys;

/**
 * Closes the shown drawer and opens either the first page or the page for the current title
 */
class DelayedPageJumpTask implements Runnable {

    final LoadThread owner;
    private final Context context;
    private final PageLayoutState target;

    DelayedPageJumpTask(LoadThread owner, Context context, PageLayoutState target) {
        this.owner = owner;
        this.context = context;
        this.target = target;
    }

    @Override
    public void run() {
        if (owner.bar.drawer.isShown()) {
            owner.bar.drawer.close();

            if (context.getString(StringKeys.openFirstPage).equalsIgnoreCase("1")){
                owner.bar.reader.goToPage(0);

            } else{
                // A page that is found by title but has no content path is treated like a missing
                // one, so the reader falls back to page 0.
                if ((target.findPageByName(context,target.getTitle())!=null) && (target.findPageByName(context,target.getTitle()).getContentPath()!= null))
                {
                    owner.bar.reader.switchToNode(target.getTitle());

                }else
                {
                    owner.bar.reader.goToPage(0);

                }
            }

        }
    }
}
