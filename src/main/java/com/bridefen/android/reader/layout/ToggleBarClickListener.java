/*
 * Switches the controller to its left panel. If the right panel is showing (tracking), it is
 * hidden and its tab is reset through firstButton. If the left panel is not completed, the
 * controls are built and the left layout is shown. secondButton always ends up with the selected
 * left-tab drawable, even when nothing else changed.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.bridefen.android.pad.test.DrawableIds;

/**
 * Hides the right panel and shows the left panel
 */
class ToggleBarClickListener implements View.OnClickListener {


    final ControllerWindow owner;
    private final Button firstButton;
    private final Context context;
    private final PageLayoutState target;
    private final Button secondButton;

    ToggleBarClickListener(ControllerWindow owner,
                           Button firstButton, Context context,
                           PageLayoutState target,
                           Button secondButton) {
        this.owner = owner;
        this.firstButton = firstButton;
        this.context = context;
        this.target = target;
        this.secondButton = secondButton;
    }

    @Override
    public void onClick(View v) {
        if (owner.tracking) {
            owner.rightScreenLayout.setVisibility(View.GONE);
            owner.tracking = false;
            firstButton.setBackgroundDrawable(owner.reader
                    .getResources()
                    .getDrawable(DrawableIds.rightTabNormal));
        }
        // This path leaves completed false, so a later ColorAnimationCallback can still build the
        // gallery.
        if (!owner.completed) {
            owner.setupControls(context, target);
            owner.leftScreenLayout.setVisibility(View.VISIBLE);
        }
        secondButton.setBackgroundDrawable(owner.reader.getResources().
                getDrawable(DrawableIds.leftTabSelected));
    }
}
