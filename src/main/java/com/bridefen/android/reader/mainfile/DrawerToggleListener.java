/*
 * Callback interface with one method for opening and one for closing.
 */
package com.bridefen.android.reader.mainfile;

public interface DrawerToggleListener {
    public void onOpen();

    public void onClose();
}
