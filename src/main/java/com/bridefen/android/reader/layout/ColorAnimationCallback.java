/*
 * Prepares the controller window. It darkens the controller container, switches the handle to
 * handleOpened with the handle animation, and makes sure the owner's executor can accept work
 * again. It then builds one panel, chosen from the owner's flags. If active is set, it builds the
 * controls and clears active. Otherwise, when the gallery is not yet completed and a caption
 * exists, it marks it completed, builds the gallery and selects the left tab.
 * ImageAnimationCallback reverses the background, the handle image and these flags.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.bridefen.android.pad.test.AnimIds;
import com.bridefen.android.pad.test.DrawableIds;
import com.bridefen.android.reader.mainfile.Action;

import java.util.concurrent.Executors;

/**
 * Dims the gallery background and prepares the panels
 */
class ColorAnimationCallback implements Action {
    final ControllerWindow owner;
    private final ImageView imageView;
    private final Context context;
    private final PageLayoutState target;
    private final Button button;

    ColorAnimationCallback(ControllerWindow owner,
                           ImageView imageView,
                           Context context,
                           PageLayoutState target, Button button) {
        this.owner = owner;
        this.imageView = imageView;
        this.context = context;
        this.target = target;
        this.button = button;
    }

    @Override
    public void perform() {
        this.owner.controllerContainer.setBackgroundColor(Color.argb(200, 0, 0, 0));
        imageView.setImageResource(DrawableIds.handleOpened);
        Animation a = AnimationUtils.loadAnimation(context, AnimIds.handleAnimation);
        imageView.setAnimation(a);
        // ImageAnimationCallback and the stop listeners shut this executor down, and a shut-down
        // executor rejects new tasks. A fresh single-thread executor therefore replaces it before
        // any work is submitted.
        if (this.owner.executor.isShutdown()) {
            this.owner.executor = Executors.newSingleThreadExecutor();
        }
        // The branches are exclusive: a call with active set only builds the controls. The gallery
        // is built at most once until completed is cleared, which ImageAnimationCallback does.
        if (this.owner.active) {
            owner.setupControls(context, target);
            this.owner.active = false;

        } else if (!this.owner.completed && this.owner.caption != null) {
            this.owner.completed = true;
            this.owner.setupGallery(context, target);
            button.setBackgroundResource(DrawableIds.leftTabSelected);
        }
    }
}
