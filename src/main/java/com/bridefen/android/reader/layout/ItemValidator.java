package com.bridefen.android.reader.layout;

import android.text.TextUtils;

import com.bridefen.android.reader.model.AdGroup;
import com.bridefen.android.reader.model.AdPage;

/**
 * Checks ad groups for pages that have neither an image source nor text.
 */
public class ItemValidator {
    public static boolean hasBlankItem(AdGroup item) {
        boolean blank = false;
        // An empty page list gives false.
        for (int i=0; i<item.getPages().size(); i++) {
            if (((AdPage) item.getPages().get(i)).getItems() == null || ((AdPage) item.getPages().get(i)).getItems().size() < 0) {
                // Stops at the first page whose items are null and returns what was found on
                // earlier pages.
                return blank;
            }
            // Empty and missing names are both blank.
            if (TextUtils.isEmpty(((AdPage) item.getPages().get(i)).getSource())
                    && TextUtils.isEmpty(((AdPage) item.getPages().get(i)).getText())) {
                blank = true;
            }
        }
        return blank;
    }

}
