/*
 * Mutable holder that pairs a display label with a LayoutState target; both start as null and
 * change only through the setters.
 */
package com.bridefen.android.reader.layout;

public class ReaderItemInfo {
    private String label;
    private LayoutState target;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public LayoutState getTarget() {
        return target;
    }

    public void setTarget(LayoutState target) {
        this.target = target;
    }
}
