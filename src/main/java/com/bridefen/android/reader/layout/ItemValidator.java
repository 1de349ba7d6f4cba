package com.bridefen.android.reader.layout;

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
            if ((((AdPage) item.getPages().get(i)).getSource() == null && ((AdPage) item.getPages().get(i)).getText() == null) ||
                    (((AdPage) item.getPages().get(i)).getSource().equalsIgnoreCase("") && ((AdPage) item.getPages().get(i)).getText().equalsIgnoreCase(""))) {
                blank = true;
            }
        }
        return blank;
    }

}
