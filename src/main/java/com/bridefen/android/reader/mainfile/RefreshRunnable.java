package com.bridefen.android.reader.mainfile;

/**
 * Runnable that rebuilds the page shown when run.
 */
class RefreshRunnable implements Runnable {
    final Reader reader;

    RefreshRunnable(Reader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        this.reader.refreshPages();
    }
}
