package com.norsavik.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.huamaitel.api.HMDefines;
import com.huamaitel.api.HMJniInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The wrappers' own rules (video.md slips 21, 22): an empty bridge answer is null, an alarm stops as an alarm. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JMKJniInterfaceTest {
	private static final short PORT = 10082;

	/** Empty answers of the bridge come back as null; recordings found are copied field by field; an alarm stops as an alarm. */
	@Test
	public void emptyAnswersRecordingsAndAlarm() {
		JMKJniInterface jni = new JMKJniInterface();
		jni.init();
		// -1 gets an empty answer from the bridge, and the wrapper must turn that into null rather
		// than an empty object.
		assertNull(jni.getDeviceInfo(-1L));
		assertNull(jni.getChannelCapacity(-1L));
		long userId = jni.login("127.0.0.1", PORT, "SN-LIVE-3", "admin", "secret");
		// The handle startAlarm returns goes straight to stopAlarm; 0 means it was stopped as an
		// alarm.
		assertEquals(0, jni.stopAlarm(jni.startAlarm(userId, null)));

		HMDefines.RemoteFileInfo rec = new HMDefines.RemoteFileInfo();
		rec.startTime = "2024-05-01 10:00:00";
		rec.stopTime = "2024-05-01 10:05:30";
		rec.fileName = "rec-1";
		rec.recordType = 2;
		// Registers one recording for this serial on the camera side, so the search below has
		// exactly one match.
		HMJniInterface.addRemoteFile("SN-LIVE-3", rec);
		JMKDefines.RemoteFindFileParam param = new JMKDefines.RemoteFindFileParam();
		param.startTime = "2024-05-01 00:00";
		param.stopTime = "2024-05-01 23:59";
		param.recordType = 2;
		// The search spans the whole day of the recording with the same record type, so rec
		// matches.
		long find = jni.OpenFindRemoteFile(userId, param);
		JMKDefines.RemoteFileInfo found = jni.findRemoteNextFile(find);
		assertEquals("rec-1 2024-05-01 10:00:00 2024-05-01 10:05:30 2",
				found.fileName + " " + found.startTime + " " + found.stopTime + " " + found.recordType);
		// After the single match the next call returns null, which ends a listing.
		assertNull(jni.findRemoteNextFile(find));
		assertEquals(0, jni.CloseFindRemoteFile(find));
	}
}
