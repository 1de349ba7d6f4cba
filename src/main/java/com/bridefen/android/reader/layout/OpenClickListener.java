/*
 * Forwards each tap to the owner's preloadThumbnails, passing the context and page state captured
 * at construction, so every click uses the same target.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.view.View;

/**
* Calls {@link ControllerWindow#preloadThumbnails(android.content.Context, PageLayoutState)}
*/
class OpenClickListener implements View.OnClickListener {

    final ControllerWindow owner;
    private final Context context
            ;
    private final PageLayoutState target;

    OpenClickListener(ControllerWindow owner, Context context, PageLayoutState target) {
        this.owner = owner;
        this.context = context;
        this.target = target;
    }

    @Override
    public void onClick(View v) {

        owner.preloadThumbnails(context, target);

    }
}
