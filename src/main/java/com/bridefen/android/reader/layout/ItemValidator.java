/*
 * Checks an element group for a page that has neither a selected nor a deselected image name.
 */
package com.bridefen.android.reader.layout;

import android.text.TextUtils;

import com.bridefen.android.reader.model.ElementGroup;
import com.bridefen.android.reader.model.ElementGroupPage;

public class ItemValidator {
    /**
     * Scans the pages in order. The first page with a null item list stops the scan and returns
     * what was found so far. So [page without images, page with null items] gives true, while the
     * reverse order gives false.
     */
    public static boolean hasBlankItem(ElementGroup item) {
        boolean blank = false;
        for (int i=0; i<item.getPages().size(); i++) {
            if (((ElementGroupPage) item.getPages().get(i)).getItems() == null || ((ElementGroupPage) item.getPages().get(i)).getItems().size() < 0) {
                return blank;
            }
            // Empty and missing names are both blank.
            if (TextUtils.isEmpty(((ElementGroupPage) item.getPages().get(i)).getSelectedImage())
                    && TextUtils.isEmpty(((ElementGroupPage) item.getPages().get(i)).getDeselectedImage())) {
                blank = true;
            }
        }
        return blank;
    }

}
