/*
 * Click handler that advances the given Reader by one page through nextPage.
 */
package com.bridefen.android.reader.mainfile;

import android.view.View;

class PageButtonListener implements View.OnClickListener {
    final Reader reader;

    PageButtonListener(Reader reader) {
        this.reader = reader;
    }

    @Override
    public void onClick(View view) {
        this.reader.nextPage();
    }
}
