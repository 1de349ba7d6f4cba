/*
 * Shows a page node's content in a full-screen popup on a transparent background, and a click on
 * that background dismisses it. The popup and its content are created only when the context is a
 * PaperReader. That reader draws the node and wires its clicks into a layout tagged "contentPage".
 */
package com.bridefen.android.vcpaper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.PopupWindow;

import com.bridefen.android.reader.layout.BaseLayoutView;
import com.bridefen.android.reader.layout.PageLayoutState;
import com.bridefen.android.reader.mainfile.AbsoluteLayout;
import com.bridefen.android.reader.model.Node;

public class PaperPopup extends BaseLayoutView {

    public PaperPopup(Context context, AbsoluteLayout absoluteLayout, PageLayoutState pageLayoutState, Node node) {
        super();
        AbsoluteLayout rootLayout = new AbsoluteLayout(context);
        rootLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
        rootLayout.setOnClickListener(new DismissDialogListener(
                this));

        if (context instanceof PaperReader) {
            // -1 by -1 fills the screen in both directions, and true makes the popup focusable so
            // the root's key listener (this object) gets keys. Gravity 17 centres it over the
            // given layout.
            this.popupWindow = new PopupWindow(rootLayout, -1, -1, true);
            rootLayout.setOnKeyListener(this);
            this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            this.popupWindow.showAtLocation(absoluteLayout, 17, 0, 0);
            this.popupWindow.update();

            populateContent(context, rootLayout, pageLayoutState, node);
        }
    }

    private void populateContent(Context context, AbsoluteLayout absoluteLayout2, PageLayoutState pageLayoutState, Node node) {

        if (context instanceof PaperReader) {
            PaperReader pageLayoutView = (PaperReader) context;
            contentLayout = new AbsoluteLayout(context);
            // PaperTextLayout checks this tag and adds no click overlay to items laid out here.
            contentLayout.setTag("contentPage");
            pageLayoutView.addNodeView(node, contentLayout);

            pageLayoutView.addNodeClick(node, contentLayout);

            absoluteLayout2.addView(contentLayout);
        }
    }

    AbsoluteLayout contentLayout;
}
