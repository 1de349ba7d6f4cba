/*
 * Switches the controller to its right panel. When refreshGallery is set, it first rebuilds the
 * list view. If the left panel was completed, it is hidden and its tab is reset through
 * playButton. The right panel is then shown and tracking is set. secondButton gets the selected
 * right-tab drawable on every click.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.bridefen.android.pad.test.DrawableIds;

/**
 * Hides the left panel and shows the right panel
 */
class ToggleViewClickListener implements View.OnClickListener {

    final ControllerWindow owner;
    private final PageLayoutState target;
    private final Context context;
    private final Button playButton;
    private final Button secondButton;


    ToggleViewClickListener(ControllerWindow owner,
                            Context context,
                            PageLayoutState target,
                            Button playButton, Button secondButton) {
        this.owner = owner;
        this.context = context;
        this.target = target;
        this.playButton = playButton;
        this.secondButton = secondButton;
    }

    @Override
    public void onClick(View v) {
        if (owner.refreshGallery) {
            owner.setupListView(context, target);
        }
        if (owner.completed) {
            owner.leftScreenLayout.setVisibility(View.GONE);
            owner.completed = false;
            playButton.setBackgroundDrawable(owner.reader
                    .getResources()
                    .getDrawable(DrawableIds.leftTabNormal));
        }
        // Guarding on tracking makes repeated taps harmless; ImageAnimationCallback and
        // ToggleBarClickListener clear it.
        if (!owner.tracking) {
            owner.tracking = true;
            owner.rightScreenLayout.setVisibility(View.VISIBLE);
        }
        secondButton.setBackgroundDrawable(owner.reader
                .getResources()
                .getDrawable(DrawableIds.rightTabSelected));
    }
}
