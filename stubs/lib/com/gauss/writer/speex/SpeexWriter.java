// Stand-in for the Speex audio library (com.gauss.writer.speex.SpeexWriter): only its finish callback.
package com.gauss.writer.speex;

public class SpeexWriter {

    public interface RecordFinishCallback {
        void onRecordFinish(String filePath, String fileName, long time);
    }
}
