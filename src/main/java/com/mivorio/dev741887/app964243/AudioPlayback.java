/*
 * Playback states; a broadcast carries one as its enum name.
 */
package com.mivorio.dev741887.app964243;

public final class AudioPlayback {
    public enum State {
        Preparing,
        Playing,
        Paused,
        Stopped
    }
}
