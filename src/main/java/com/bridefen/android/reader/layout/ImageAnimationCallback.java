/*
 * Returns the controller window to its resting state when the animation completes. The container
 * becomes transparent, the handle shows handleClosed with the handle animation, the left panel is
 * visible again, the right panel is hidden with its tab reset, and the executor is shut down. It
 * clears the completed and tracking flags set by ColorAnimationCallback and the toggle listeners.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.bridefen.android.pad.test.AnimIds;
import com.bridefen.android.pad.test.DrawableIds;
import com.bridefen.android.reader.mainfile.AnimationCallback;

/**
 * Resets the handle image and panels and stops the executor
 */
class ImageAnimationCallback implements AnimationCallback  {
    final ControllerWindow owner;
    private final ImageView imageView;
    private final Context context;
    private final Button button;

    ImageAnimationCallback(ControllerWindow owner, ImageView imageView,
                           Context context, Button button) {
        this.owner = owner;
        this.imageView = imageView;
        this.context = context;
        this.button = button;
    }

    @Override
    public void onAnimationComplete() {
        owner.controllerContainer.setBackgroundColor(Color.TRANSPARENT);
        imageView.setImageResource(DrawableIds.handleClosed);
        Animation a = AnimationUtils.loadAnimation(context, AnimIds.handleAnimation);
        imageView.setAnimation(a);
        // While completed is set, the gallery occupies the left side, so the left layout is made
        // visible only when it was not set. The flag is then cleared unconditionally, so the next
        // ColorAnimationCallback can build the gallery again.
        if (!owner.completed) {
            owner.leftScreenLayout.setVisibility(View.VISIBLE);
        }
        owner.completed = false;
        if (owner.tracking) {
            owner.rightScreenLayout.setVisibility(View.GONE);
            owner.tracking = false;
            button.setBackgroundResource(DrawableIds.rightTabNormal);
        }
        // Shutdown lets queued tasks finish but refuses new ones; ColorAnimationCallback replaces
        // the executor before reuse.
        owner.executor.shutdown();
    }
}
