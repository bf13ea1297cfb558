// Stand-in for the Speex audio library (com.gauss.recorder.SpeexPlayer): plays nothing, runs for the clip's length.
package com.gauss.recorder;

import android.os.SystemClock;

import java.io.File;

public class SpeexPlayer {
    private final String path;
    private long endsAt;

    private SpeexPlayer(String path) {
        this.path = path;
    }

    public static SpeexPlayer getPlayer(String path) {
        return new SpeexPlayer(path);
    }

    /** The clip lasts FRAME_MS per FRAME_BYTES of file, as SpeexRecorder writes it. */
    public void startPlay() {
        long length = path == null ? 0 : new File(path).length();
        endsAt = SystemClock.elapsedRealtime() + length / SpeexRecorder.FRAME_BYTES * SpeexRecorder.FRAME_MS;
    }

    public void stopPlay() {
        endsAt = 0;
    }

    public boolean IsPlaying() {
        return SystemClock.elapsedRealtime() < endsAt;
    }
}
