/*
 * A plain View that adds no drawing or behaviour of its own and has only the context constructor.
 */
package com.bridefen.android.reader.common.video;

import android.content.Context;
import android.view.View;

/**
 * The volume control view of the full-screen player.
 */
public class SoundView extends View {

    public SoundView(Context context) {
        super(context);
    }
}
