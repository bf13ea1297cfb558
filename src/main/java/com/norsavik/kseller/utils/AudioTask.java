/*
 * Records one Speex file at a time. start asks AppConstants for a fresh timestamped .spx path and
 * runs a SpeexRecorder on a new thread, passing it the oid and finish callback given at
 * construction. stop switches recording off and drops the recorder, so the next start opens a new
 * file.
 */
package com.norsavik.kseller.utils;

import com.gauss.recorder.SpeexRecorder;
import com.gauss.writer.speex.SpeexWriter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AudioTask {
	private SpeexRecorder recorder = null;
	private String spxPath;

	private SpeexWriter.RecordFinishCallback _onFinishCB;
	private String mOid;
	public AudioTask(String oid, SpeexWriter.RecordFinishCallback cb){
		mOid = oid;
		_onFinishCB = cb;
	}
	
	public void start() {
		try {
			// Calling start again while a recorder exists does nothing.
			if (null == recorder) {
				spxPath = AppConstants.getAudioSpxPath();

				recorder = new SpeexRecorder(spxPath, mOid, _onFinishCB);

				new Thread(recorder).start();
				recorder.setRecording(true);
			}
		} catch (Exception e) {
		}
	}
	
	public void stop() {
		if (null != recorder) {
			recorder.setRecording(false);
			recorder = null;
		}
	}
	
	private String getAudioFileName() {
		final SimpleDateFormat dfDate_day = new SimpleDateFormat("yyyyMMddHHmmss");
		String date = dfDate_day.format(new Date(System.currentTimeMillis())).toString();
		return date + ".spx";
	}
}
