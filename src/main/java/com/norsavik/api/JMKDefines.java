/*
 * Plain data holders for the camera SDK. Every nested class is public static, has only public
 * fields and no methods or constructors of its own, so any field left unset keeps Java's default
 * of null, 0 or false. Instances share no state; each one is a separate bag of values that is
 * copied field by field in or out.
 */
package com.norsavik.api;

//摄像头SDK数据结构的应用侧副本，JMKJniInterface逐字段与HMDefines互相转换（字段类型须与HMDefines一致）
public class JMKDefines {
	public static class LoginServerInfo {
		public String ip;
		/**
		 * A short holds at most 32767, so a port such as 50000 can only be stored here as its
		 * wrapped negative value (50000 − 65536 = −15536); reading the real number back needs port
		 * & 0xFFFF.
		 */
		public short port;
		public String user, password, model, version;
	}

	public static class UserInfo {
		public int id;
		public String name, nickName, tel, mobile, address, regDate, email;
		/**
		 * Flags here and in LiveDeviceInfo (isOnline, isShare) are ints, unlike ChannelCapacity's
		 * booleans, so both sides of the conversion keep them as ints and callers compare them
		 * with numbers.
		 */
		public int emailValid, actor;
		public String roles1, roles2, lastLoginDate;
		public int useAlarmService, useTransferService;
	}

	public static class NodeCount {
		public int onlineCount, totalCount;
	}

	public static class ChannelInfo {
		public int index;
		public String name;
	}

	public static class DeviceInfo {
		public String devName;
		public int devType;
		public String sn;
		public int totalChannel, alramInCount, alarmOutCount, sensorCount, deviceId;
	}

	public static class ChannelCapacity {
		public String channelName, videoName;
		public boolean videoSupport, audioSupport, talkSupport, ptzSupport;
		public int audioCodeType, audioSample, audioChannel;
	}

	public static class OpenVideoParam {
		public int channel, codeStream, videoType;
	}

	public static class OpenVideoRes {
		public int channel, videoEncode, imageWidth, imageHeight, fps;
		/**
		 * basetime is a long, unlike the int fields around it, so any step that narrows it to int
		 * would drop its high bits.
		 */
		public long basetime;
	}

	public static class OpenAudioParam {
		public int channel;
	}

	public static class OpenAudioRes {
		public int channel, audioEncode, sample, audioChannel;
	}

	public static class OpenTalkParam {
		public int channel, audioEncode, sample, audioChannel;
	}

	public static class LanSearchParam {
		public int lanSearchMode;
		public String ipAddress, mask, gateway;
	}

	public static class WifiConfig {
		public int networkType, authMode, encryType, keyType;
		public String wapName, wapPwd;
	}

	public static class LocalPlaybackRes {
		public int recordLength;
	}

	public static class RemoteFindFileParam {
		public String startTime, stopTime, month;
		public int searchMode, channel, recordType;
	}

	public static class RemoteFileInfo {
		public String startTime, stopTime, fileName;
		public int recordType;
	}

	public static class RemotePlaybackParm {
		public String fileName, key;
		public int channel, playbackMode, playbackTime;
		public String startTime, stopTime;
		public int frameType;
	}

	public static class RemotePlaybackRes {
		public int videoFormat, videoFps, videoWidth, videoHeight, audioFormat, audioChannel, audioSample, continuousTime;
	}

	public static class DeviceToken {
		public String serverAddr;
		public int serverPort;
		public String userName;
		public int deviceType;
		public String deviceToken;
		public int forAll, status;
		public long timestamp;
		public String startTime, endTime, key, sn;
		public int sound;
	}

	public static class APKUpgradeInfo {
		public String packageName, packageVersion;
		public int importance, packageType, forceUpdate;
		public String releaseDate, releaseNotes, license, message, downloadpath;
	}

	public static class SysNotificationInfo {
		public String title, ImageUrl, content, time;
	}

	public static class DeviceSystemInfo {
		public String sn, softVersion, hardVersion;
	}

	public static class UpgradeSystemInfo {
		public int ifUpgrade;
		public String version, releaseDate, releaseNotes;
	}

	public static class UpgradeProgress {
		public int status, progress, errorCode;
	}

	public static class ShareDeviceInfo {
		public String guid, tag, content;
	}

	public static class LiveDeviceInfo {
		public int id;
		public String sn, deviceName;
		public int channel, isOnline, isShare;
		public String uri, loginKey, snapShot, description, imageUrl;
		public int upgradeState;
	}
}
