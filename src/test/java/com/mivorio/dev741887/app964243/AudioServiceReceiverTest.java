/*
 * Checks the audio receiver registered at app start: sendBroadcastSync delivers each state
 * broadcast before returning, so every assert sees the receiver's effect at once.
 */
package com.mivorio.dev741887.app964243;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AudioServiceReceiverTest {
    private static void broadcast(AudioPlayback.State state) {
        // The receiver's action and extra names are blank in its source; they are used as they stand.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcastSync(new Intent("").putExtra("", state.name()));
    }

    @Test
    public void theStartedAppEndsTheWaitOnTheFirstPausedBroadcastOnly() {
        InterstitialHelperBase.awaitingAudioItem = true;
        // A Playing broadcast must leave the wait in place.
        broadcast(AudioPlayback.State.Playing);
        assertTrue(InterstitialHelperBase.awaitingAudioItem);

        broadcast(AudioPlayback.State.Paused);
        assertFalse(InterstitialHelperBase.awaitingAudioItem);

        // Once the wait is over, another Paused must leave a stored item alone; assertSame checks
        // that it is the same object.
        AudioItem captured = new AudioItem();
        InterstitialHelperBase.currentAudioItem = captured;
        broadcast(AudioPlayback.State.Paused);
        assertSame(captured, InterstitialHelperBase.currentAudioItem);
    }
}
