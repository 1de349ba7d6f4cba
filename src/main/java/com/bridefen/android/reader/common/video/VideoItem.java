/*
 * A single playlist entry whose only data is a public, mutable path string.
 */
package com.bridefen.android.reader.common.video;

/**
 * One entry of the player's playlist.
 */
public class VideoItem {

    public String path;
}
