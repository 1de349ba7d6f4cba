/*
 * Runnable for a background thread: every 500 ms it copies the MediaPlayer position to the owner's
 * seek bar while the player is playing. It ends when the seek bar is null or has no parent, when
 * the thread is interrupted, or when the player throws IllegalStateException.
 */
package com.bridefen.android.reader.layout;

import android.media.MediaPlayer;

/**
 * Keeps a media button's seek bar at the playing position, twice a second, until the bar has
 * left the page or the player is released.
 */
class MediaProgressTask implements Runnable {
    final MediaLayout owner;
    private final MediaPlayer player;

    MediaProgressTask(MediaLayout owner, MediaPlayer player) {
        this.owner = owner;
        this.player = player;
    }

    public void run() {
        try {
            while (true) {
                // The sleep comes first, so the first update lands half a second after start.
                Thread.sleep(500);
                if (owner.seekBar == null || owner.seekBar.getParent() == null) {
                    return;
                }
                // A paused player leaves the bar where it is but keeps the loop running.
                if (player.isPlaying()) {
                    owner.seekBar.setProgress(player.getCurrentPosition());
                }
            }
        } catch (InterruptedException e) {
            // stopped
        } catch (IllegalStateException e) {
            // the player was released
        }
    }
}
