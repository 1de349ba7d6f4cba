/*
 * Wraps a page node in a fully transparent overlay that fills Reader.currentLayout and catches
 * clicks through a ToggleClickListener that holds this object. When the context is a Reader, the
 * overlay is also registered with it as the node's view and click target. The label is copied from
 * the node, and dismiss takes the overlay off the layout again.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.bridefen.android.reader.mainfile.AbsoluteLayout;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.model.Node;

public class ClickOverlay {
	
	Reader reader;

	private String label;
	
	private AbsoluteLayout overlay;

	public ClickOverlay(Context context, AbsoluteLayout parent, PageLayoutState state, Node node) {
		reader = (Reader)context;
		this.setLabel(node.getLabel());
		overlay = new AbsoluteLayout(context);
		// Alpha 0 keeps the page underneath fully visible while the overlay still receives clicks.
		overlay.setBackgroundColor(Color.argb(0, 0, 0, 0));
		overlay.setOnClickListener(new ToggleClickListener(this));
		if(context instanceof Reader)
		{
			Reader.currentLayout.addView(overlay,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			reader.addNodeView(node,overlay);
			reader.addNodeClick(node, overlay);
		}
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Call this at most once: overlay is null afterwards, so a second call fails when it
	 * dereferences it.
	 */
	public void dismiss() {
		Reader.currentLayout.removeView(overlay);
		overlay.removeAllViews();
		overlay = null;
	}

}
