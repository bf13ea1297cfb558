// Stand-in for the Speex audio library (com.gauss.recorder.SpeexRecorder): writes silent frames, no microphone.
package com.gauss.recorder;

import android.os.SystemClock;

import com.gauss.writer.speex.SpeexWriter;

import java.io.FileOutputStream;
import java.io.IOException;

public class SpeexRecorder implements Runnable {
    /** One frame of FRAME_BYTES bytes stands for FRAME_MS of sound. */
    static final int FRAME_BYTES = 20;
    static final int FRAME_MS = 20;

    private final String filePath;
    private final String fileName;
    private final SpeexWriter.RecordFinishCallback callback;
    private boolean started;
    private volatile boolean recording;

    public SpeexRecorder(String filePath, String fileName, SpeexWriter.RecordFinishCallback callback) {
        this.filePath = filePath;
        this.fileName = fileName;
        this.callback = callback;
    }

    public synchronized void setRecording(boolean recording) {
        this.recording = recording;
        started |= recording;
        notifyAll();
    }

    /** Waits for the first setRecording(true), writes one frame per FRAME_MS until it is switched off. */
    @Override
    public void run() {
        try {
            synchronized (this) {
                while (!started) {
                    wait();
                }
            }
            long begin = SystemClock.elapsedRealtime();
            try (FileOutputStream out = new FileOutputStream(filePath)) {
                while (recording) {
                    out.write(new byte[FRAME_BYTES]);
                    Thread.sleep(FRAME_MS);
                }
            }
            callback.onRecordFinish(filePath, fileName, SystemClock.elapsedRealtime() - begin);
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }
}
