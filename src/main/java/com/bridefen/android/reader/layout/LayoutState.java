package com.bridefen.android.reader.layout;

import com.bridefen.android.reader.model.AudioElement;

/**
 * Holds one private audio element field, initially null, with no accessors.
 */
public class LayoutState {

  private AudioElement state = null;

 
}
