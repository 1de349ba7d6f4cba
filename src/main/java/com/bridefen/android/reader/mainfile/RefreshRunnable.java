package com.bridefen.android.reader.mainfile;

/**
 * Runnable that refreshes the reader's book renderer when run.
 */
class RefreshRunnable implements Runnable {
    final Reader reader;

    RefreshRunnable(Reader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        this.reader.bookView.renderer.refresh();
    }
}
