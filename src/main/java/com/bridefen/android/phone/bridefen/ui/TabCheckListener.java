/*
 * Handles a change of the selected tab. It saves the class shown in the tab being left, switches
 * to the last class of the new tab with a slide direction, updates the current tab, flags the
 * following click to be skipped and moves the indicator.
 */
package com.bridefen.android.phone.bridefen.ui;

import android.widget.RadioGroup;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final BaseActivityGroup group;

    TabCheckListener(BaseActivityGroup group) {
        this.group = group;
    }

    @Override
    public void onCheckedChanged(RadioGroup arg0, int checkedId) {
        // Uses the old currentTabId, so it must run before currentTabId is overwritten below.
        group.lastActivityClasses.put(group.currentTabId, group.getLocalActivityManager().getCurrentActivity().getClass());
        group.setTabActivity(checkedId);
        // Compares resource IDs, so the slide direction depends on their numeric order.
        if (checkedId > group.currentTabId) {
            group.switchIntent.putExtra("animation", "left");
        } else {
            group.switchIntent.putExtra("animation", "right");
        }
        group.switchTabActivity(group.switchIntent);
        group.currentTabId = checkedId;
        group.skipNextClick = true;
        group.moveIndicator();
    }
}
