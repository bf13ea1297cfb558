package com.norsavik.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The live-view sequence PlayActivity runs through the camera bridge (login, device info, capacity, video). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JMKJniInterfaceTest {
	private static final short PORT = 10082;

	@Test
	public void loginThenStartVideo() {
		JMKJniInterface jni = new JMKJniInterface();
		assertEquals(0, jni.init());
		long userId = jni.login("127.0.0.1", PORT, "SN-LIVE-1", "admin", "secret");
		assertTrue(userId > 0);

		JMKDefines.DeviceInfo info = jni.getDeviceInfo(userId);
		assertEquals("SN-LIVE-1", info.sn);
		JMKDefines.ChannelCapacity[] caps = jni.getChannelCapacity(userId);
		assertEquals(info.totalChannel, caps.length);
		assertNotNull(caps[0]);

		JMKDefines.OpenVideoParam param = new JMKDefines.OpenVideoParam();
		param.channel = 0;
		param.codeStream = 1;
		param.videoType = 1;
		long videoId = jni.startVideo(userId, param, new JMKDefines.OpenVideoRes());
		assertTrue(videoId > 0);
		assertEquals(0, jni.stopVideo(videoId));
		assertEquals(0, jni.logout(userId));
	}

	@Test
	public void emptyCredentialsFail() {
		JMKJniInterface jni = new JMKJniInterface();
		jni.init();
		assertEquals(-1L, jni.login("127.0.0.1", PORT, "SN-LIVE-2", "", ""));
		assertEquals(-1L, jni.login("127.0.0.1", PORT, "", "admin", "secret"));
		assertEquals(-1L, jni.startVideo(-1L, new JMKDefines.OpenVideoParam(), new JMKDefines.OpenVideoRes()));
	}
}
