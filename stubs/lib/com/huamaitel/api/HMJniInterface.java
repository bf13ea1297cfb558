// Stand-in for the HuamaiTel camera SDK bridge (com.huamaitel.api.HMJniInterface): cameras, recorder and video server simulated in memory, no network.
package com.huamaitel.api;

import android.graphics.Bitmap;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class HMJniInterface {
	static final String VERSION = "2.0.0-standin";
	static final int CHANNELS = 1;
	static final int NODE_DEVICE = 1, NODE_FOLDER = 3, NODE_CHANNEL = 4;

	// All state is static: every instance is a view of the same SDK, and handles pass between instances.
	private static final Map<Long, Object> handles = new ConcurrentHashMap<>();
	private static final AtomicLong next = new AtomicLong(1);
	private static final Map<String, Device> devices = new ConcurrentHashMap<>();
	private static final Map<String, Account> accounts = new ConcurrentHashMap<>();
	private static final Map<String, HMDefines.ShareDeviceInfo> shares = new ConcurrentHashMap<>();
	private static volatile int lastError;
	private static volatile String lastErrorDes = "";
	private static volatile boolean inited;
	private static volatile RemotePlay lastRemote;

	static class Device {
		long id;
		String sn, name;
		boolean armed;
		int privacy;
		HMDefines.WifiConfig wifi = new HMDefines.WifiConfig();
		final List<HMDefines.RemoteFileInfo> files = new CopyOnWriteArrayList<>();
	}

	static class Account {
		int id;
		String user, password, nickName, mobile, email;
		boolean alarmSound = true;
		final List<Device> devices = new CopyOnWriteArrayList<>();
	}

	static class Server { Account account; }
	static class Login { Device device; }
	static class Stream { Login login; String kind; int channel; }
	static class Record { String path; long since = SystemClock.elapsedRealtime(); }
	static class Find { Iterator<HMDefines.RemoteFileInfo> it; }
	static class Tree { Node root; final List<Node> deviceNodes = new ArrayList<>(); final List<Long> ids = new ArrayList<>(); }
	static class Node { long id; int type, index; String name; Device device; Node parent; final List<Node> children = new ArrayList<>(); }
	static class LanSearch { }
	static class Push { }
	static class LiveList { List<HMDefines.ShareDeviceInfo> items; }

	/** A playing recording: position in ms advances with the clock unless paused. */
	static class Play {
		long length, base, since = SystemClock.elapsedRealtime();
		boolean paused;
		int rate = 1;

		long pos() {
			return Math.min(length, base + (paused ? 0 : (SystemClock.elapsedRealtime() - since) * rate));
		}

		int pause() {
			if (paused) return fail("not playing");
			base = pos();
			paused = true;
			return 0;
		}

		int resume() {
			if (!paused) return fail("not paused");
			since = SystemClock.elapsedRealtime();
			paused = false;
			return 0;
		}

		void seek(long ms) {
			base = Math.max(0, Math.min(length, ms));
			since = SystemClock.elapsedRealtime();
		}
	}

	static class RemotePlay extends Play { long offset; }

	/** Puts a recording on the device with this SN, for remote search and playback. */
	public static void addRemoteFile(String sn, HMDefines.RemoteFileInfo file) {
		device(sn).files.add(file);
	}

	private static int fail(String des) {
		lastError = -1;
		lastErrorDes = des;
		return -1;
	}

	private static long put(Object o) {
		long h = next.getAndIncrement();
		handles.put(h, o);
		return h;
	}

	private static <T> T get(long h, Class<T> c) {
		Object o = handles.get(h);
		return o != null && o.getClass() == c ? c.cast(o) : null;
	}

	private static int close(long h, Class<?> c) {
		return get(h, c) != null && handles.remove(h) != null ? 0 : fail("invalid handle");
	}

	private static boolean empty(String s) {
		return s == null || s.length() == 0;
	}

	private static synchronized Device device(String sn) {
		Device d = devices.get(sn);
		if (d == null) {
			d = new Device();
			d.sn = sn;
			d.name = sn;
			d.id = put(d);
			devices.put(sn, d);
		}
		return d;
	}

	/** The device behind a login, stream, tree node or device id handle. */
	private static Device device(long h) {
		Object o = handles.get(h);
		if (o instanceof Login) return ((Login) o).device;
		if (o instanceof Stream) return ((Stream) o).login.device;
		if (o instanceof Node) return ((Node) o).device;
		return o instanceof Device ? (Device) o : null;
	}

	private static Account account(long serverId) {
		Server s = get(serverId, Server.class);
		return s == null ? null : s.account;
	}

	private static long time(String s) {
		for (String p : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
			try {
				return new SimpleDateFormat(p, Locale.US).parse(s).getTime();
			} catch (Exception e) {
				// try the next pattern
			}
		}
		return -1;
	}

	public int init() { inited = true; return 0; }
	public int uninit() { if (!inited) return fail("not initialised"); inited = false; return 0; }
	public String getSDKVersion() { return VERSION; }
	public int getLastSDKError() { return lastError; }
	public String getLastErrorDes(long serverId) { return lastErrorDes; }

	// ---- management server: accounts, device tree ----

	public long connectServer(HMDefines.LoginServerInfo info, StringBuilder sessionToken) {
		if (info == null || empty(info.user) || empty(info.password)) {
			sessionToken.append("empty user or password");
			return fail("empty user or password");
		}
		synchronized (accounts) {
			Account a = accounts.get(info.user);
			// An unknown user gets a new account at login, so the first login with any non-empty
			// name and password succeeds; only a later wrong password fails.
			if (a == null) {
				a = newAccount(info.user, info.password);
			} else if (!a.password.equals(info.password)) {
				sessionToken.append("wrong password");
				return fail("wrong password");
			}
			Server s = new Server();
			s.account = a;
			return put(s);
		}
	}

	private static Account newAccount(String user, String pw) {
		Account a = new Account();
		a.id = accounts.size() + 1;
		a.user = user;
		a.password = pw;
		a.nickName = user;
		accounts.put(user, a);
		return a;
	}

	public long loginWithStat(long loginServId, String username, String password) {
		if (account(loginServId) == null) return fail("invalid handle");
		HMDefines.LoginServerInfo info = new HMDefines.LoginServerInfo();
		info.user = username;
		info.password = password;
		return connectServer(info, new StringBuilder());
	}

	public int disconnectServer(long serverId) { return close(serverId, Server.class); }
	/**
	 * A fixed 365 for any valid server handle.
	 */
	public int getLeftTime(long serverId) { return account(serverId) == null ? fail("invalid handle") : 365; }
	public int getDeviceList(long serverId) { return account(serverId) == null ? fail("invalid handle") : 0; }
	public int getTransferInfo(long serverId) { return account(serverId) == null ? fail("invalid handle") : 0; }

	public HMDefines.UserInfo getUserInfo(long serverId) {
		Account a = account(serverId);
		if (a == null) return null;
		HMDefines.UserInfo u = new HMDefines.UserInfo();
		u.id = a.id;
		u.name = a.user;
		u.nickName = a.nickName;
		u.mobile = a.mobile;
		u.email = a.email;
		u.emailValid = a.email == null ? 0 : 1;
		u.useAlarmService = 1;
		u.useTransferService = 1;
		return u;
	}

	public long getTree(long serverId) {
		Account a = account(serverId);
		if (a == null) return fail("invalid handle");
		Tree t = new Tree();
		t.root = node(t, null, NODE_FOLDER, a.user, null, 0);
		for (Device d : a.devices) {
			Node dn = node(t, t.root, NODE_DEVICE, d.name, d, 0);
			t.deviceNodes.add(dn);
			for (int i = 0; i < CHANNELS; i++) node(t, dn, NODE_CHANNEL, d.name + "-" + (i + 1), d, i);
		}
		long h = put(t);
		t.ids.add(h);
		return h;
	}

	private static Node node(Tree t, Node parent, int type, String name, Device d, int index) {
		Node n = new Node();
		n.type = type;
		n.name = name;
		n.device = d;
		n.index = index;
		n.parent = parent;
		if (parent != null) parent.children.add(n);
		n.id = put(n);
		t.ids.add(n.id);
		return n;
	}

	public int releaseTree(long treeId) {
		Tree t = get(treeId, Tree.class);
		if (t == null) return fail("invalid handle");
		for (Long id : t.ids) handles.remove(id);
		return 0;
	}

	public int sortTree(long treeId) {
		Tree t = get(treeId, Tree.class);
		if (t == null) return fail("invalid handle");
		Collections.sort(t.root.children, (x, y) -> x.name.compareTo(y.name));
		return 0;
	}

	/** Keeps under the root only the devices whose name or SN holds txt; the tree handle may be either id. */
	public int filterTree(long serverId, long treeId, String txt) {
		Tree t = get(treeId, Tree.class);
		if (t == null) t = get(serverId, Tree.class);
		if (t == null) return fail("invalid handle");
		t.root.children.clear();
		for (Node n : t.deviceNodes) {
			if (empty(txt) || n.name.contains(txt) || n.device.sn.contains(txt)) t.root.children.add(n);
		}
		return 0;
	}

	public long getRoot(long treeId) {
		Tree t = get(treeId, Tree.class);
		return t == null ? fail("invalid handle") : t.root.id;
	}

	public long findDeviceBySn(long treeId, String sn) {
		Tree t = get(treeId, Tree.class);
		if (t != null) for (Node n : t.deviceNodes) if (n.device.sn.equals(sn)) return n.id;
		return fail("device not found");
	}

	public int getChildrenCount(long nodeId) {
		Node n = get(nodeId, Node.class);
		return n == null ? 0 : n.children.size();
	}

	public long getChildAt(long nodeId, int index) {
		Node n = get(nodeId, Node.class);
		return n == null || index < 0 || index >= n.children.size() ? fail("no such node") : n.children.get(index).id;
	}

	public long getParentId(long nodeId) {
		Node n = get(nodeId, Node.class);
		return n == null || n.parent == null ? fail("no such node") : n.parent.id;
	}

	public int getOnlineCount(long nodeId, HMDefines.NodeCount count) {
		Node n = get(nodeId, Node.class);
		if (n == null) return fail("no such node");
		count.totalCount = n.children.size();
		count.onlineCount = 0;
		for (Node c : n.children) if (isOnline(c.id)) count.onlineCount++;
		return 0;
	}

	/** Every known camera answers; a folder is online when one of its children is. */
	public boolean isOnline(long nodeId) {
		Node n = get(nodeId, Node.class);
		if (n == null) return false;
		if (n.device != null) return true;
		for (Node c : n.children) if (isOnline(c.id)) return true;
		return false;
	}

	public int updateDevice(long serverId, long nodeId) {
		Node n = get(nodeId, Node.class);
		if (account(serverId) == null || n == null || n.device == null) return fail("invalid handle");
		n.name = n.type == NODE_CHANNEL ? n.device.name + "-" + (n.index + 1) : n.device.name;
		return 0;
	}

	public int getNodeType(long nodeId) {
		Node n = get(nodeId, Node.class);
		return n == null ? fail("no such node") : n.type;
	}

	public String getNodeName(long nodeId) {
		Node n = get(nodeId, Node.class);
		return n == null ? null : n.name;
	}

	public String getNodeGUID(long nodeId) {
		Device d = device(nodeId);
		return d == null ? null : d.sn;
	}

	public String getNodeUrl(long nodeId) {
		Node n = get(nodeId, Node.class);
		return n == null || n.device == null ? null : "hm://" + n.device.sn + "/" + n.index;
	}

	public HMDefines.ChannelInfo getChannelInfo(long nodeId) {
		Node n = get(nodeId, Node.class);
		if (n == null || n.type != NODE_CHANNEL) return null;
		HMDefines.ChannelInfo c = new HMDefines.ChannelInfo();
		c.index = n.index;
		c.name = n.name;
		return c;
	}

	public int getDeviceId(long nodeId) {
		Device d = device(nodeId);
		return d == null ? fail("no such device") : (int) d.id;
	}

	public String getDeviceSn(long nodeId) {
		Device d = device(nodeId);
		return d == null ? null : d.sn;
	}

	public String getCurrVersion(long nodeId) { return device(nodeId) == null ? null : VERSION; }
	public String getSnapshotUrl(long nodeId) { return device(nodeId) == null ? null : ""; }
	public int isUpgrade(long nodeId) { return device(nodeId) == null ? fail("no such device") : 0; }
	/**
	 * A fixed 100 for any known device.
	 */
	public int getDevicePower(long id) { return device(id) == null ? fail("no such device") : 100; }

	public int modifyDeviceName(long serverId, long nodeId, String nodename) {
		Device d = device(nodeId);
		if (account(serverId) == null || d == null || empty(nodename)) return fail("invalid argument");
		d.name = nodename;
		return 0;
	}

	/** Returns the bound device's id. */
	public int bindDevice(long serverId, String sn, String code) {
		Account a = account(serverId);
		if (a == null || empty(sn) || empty(code)) return fail("invalid argument");
		Device d = device(sn);
		if (!a.devices.contains(d)) a.devices.add(d);
		return (int) d.id;
	}

	public int unbindDevice(long serverId, long deviceID) {
		Account a = account(serverId);
		Device d = device(deviceID);
		return a != null && a.devices.remove(d) ? 0 : fail("device not bound");
	}

	public int getShareDeviceStatus(long nodeId) {
		Device d = device(nodeId);
		return d == null ? fail("no such device") : shares.containsKey(d.sn) ? 1 : 0;
	}

	public String getShareDeviceDescription(long nodeId) {
		Device d = device(nodeId);
		HMDefines.ShareDeviceInfo s = d == null ? null : shares.get(d.sn);
		return s == null ? null : s.content;
	}

	public int getAllDeviceCount(long treeId) {
		Tree t = get(treeId, Tree.class);
		return t == null ? fail("invalid handle") : t.deviceNodes.size();
	}

	public long getAllDeviceAt(long treeId, int index) {
		Tree t = get(treeId, Tree.class);
		return t == null || index < 0 || index >= t.deviceNodes.size() ? fail("no such node") : t.deviceNodes.get(index).id;
	}

	// ---- accounts ----

	public boolean isUserExist(String serverIp, short serverPort, String user) { return user != null && accounts.containsKey(user); }

	public boolean isNickNameExist(String serverIp, short serverPort, String nickname) {
		for (Account a : accounts.values()) if (a.nickName.equals(nickname)) return true;
		return false;
	}

	private static Account register(String user, String pw, String check) {
		synchronized (accounts) {
			if (empty(user) || empty(pw) || empty(check) || accounts.containsKey(user)) return null;
			return newAccount(user, pw);
		}
	}

	public int registerByMobile(String serverIp, short serverPort, String user, String pw, String mobile, String code) {
		// The code is only checked for being non-empty; nothing verifies it against a sent
		// captcha.
		Account a = register(user, pw, empty(code) ? null : mobile);
		if (a == null) return fail("cannot register");
		a.mobile = mobile;
		return 0;
	}

	public int registerByEmail(String serverIp, short serverPort, String user, String pw, String email) {
		Account a = register(user, pw, email);
		if (a == null) return fail("cannot register");
		a.email = email;
		return 0;
	}

	public int registerByMobileOnly(String serverIp, short serverPort, String nickName, String user, String pw, String regCode) {
		Account a = register(user, pw, empty(regCode) ? null : nickName);
		if (a == null) return fail("cannot register");
		a.nickName = nickName;
		a.mobile = user;
		return 0;
	}

	public int requestCaptcha(String serverIp, short serverPort, String mobile, String pw) {
		return empty(mobile) || empty(pw) ? fail("invalid argument") : 0;
	}

	public int requestAuthCaptcha(String serverIp, short serverPort, String user, String mobile) {
		return empty(user) || empty(mobile) ? fail("invalid argument") : 0;
	}

	public int resetPasswordByEmail(String serverIp, short serverPort, String user, String pw) {
		return user != null && accounts.containsKey(user) ? 0 : fail("no such user");
	}

	public int resetPasswordByMobile(String serverIp, short serverPort, String user, String password, String mobile, String code) {
		Account a = user == null ? null : accounts.get(user);
		if (a == null || empty(password) || empty(code)) return fail("cannot reset");
		a.password = password;
		return 0;
	}

	public int modifyPassword(long serverId, String oldPass, String newPass) {
		Account a = account(serverId);
		if (a == null || !a.password.equals(oldPass) || empty(newPass)) return fail("wrong password");
		a.password = newPass;
		return 0;
	}

	public int upgradeUserName(long handle, String oldUser, String newUser) {
		Account a = account(handle);
		synchronized (accounts) {
			if (a == null || !a.user.equals(oldUser) || empty(newUser) || accounts.containsKey(newUser)) return fail("cannot rename");
			accounts.remove(oldUser);
			a.user = newUser;
			accounts.put(newUser, a);
		}
		return 0;
	}

	// ---- devices: login, video, audio, talk, alarm ----

	/** Logs in to the camera with this SN (callers pass SN, account, password); -1 when one is empty. */
	public long login(String serverIp, short serverPort, String sn, String account, String password) {
		if (empty(sn) || empty(account) || empty(password)) return fail("empty credentials");
		Login l = new Login();
		l.device = device(sn);
		return put(l);
	}

	public long loginEx(long nodeId, int protocolId) {
		Device d = device(nodeId);
		if (d == null) return fail("no such device");
		Login l = new Login();
		l.device = d;
		return put(l);
	}

	public int logout(long userId) {
		Login l = get(userId, Login.class);
		if (l == null) return fail("invalid handle");
		handles.values().removeIf(o -> o instanceof Stream && ((Stream) o).login == l);
		handles.remove(userId);
		return 0;
	}

	public int getConnectMode(long userId) { return get(userId, Login.class) == null ? fail("invalid handle") : 0; }
	/**
	 * The callback is ignored, so network events never reach the caller.
	 */
	public int setNetworkCallback(long userId, HMCallback.NetworkCallback callback) { return get(userId, Login.class) == null ? fail("invalid handle") : 0; }

	public HMDefines.DeviceInfo getDeviceInfo(long userId) {
		Login l = get(userId, Login.class);
		if (l == null) return null;
		HMDefines.DeviceInfo i = new HMDefines.DeviceInfo();
		i.devName = l.device.name;
		i.devType = NODE_DEVICE;
		i.sn = l.device.sn;
		i.totalChannel = CHANNELS;
		i.alramInCount = 1;
		i.alarmOutCount = 1;
		i.deviceId = (int) l.device.id;
		return i;
	}

	public HMDefines.ChannelCapacity[] getChannelCapacity(long userId) {
		Login l = get(userId, Login.class);
		if (l == null) return null;
		HMDefines.ChannelCapacity[] cs = new HMDefines.ChannelCapacity[CHANNELS];
		for (int i = 0; i < CHANNELS; i++) {
			HMDefines.ChannelCapacity c = cs[i] = new HMDefines.ChannelCapacity();
			c.channelName = l.device.name + "-" + (i + 1);
			c.videoName = "H.264";
			c.videoSupport = c.audioSupport = c.talkSupport = true;
			c.audioCodeType = 1;
			c.audioSample = 8000;
			c.audioChannel = 1;
		}
		return cs;
	}

	/** Commands in the device's or server's own protocol are not simulated. */
	public int sendCmd2PU(long serverId, int deviceID, String command, StringBuilder retBuf) { return fail("command not supported"); }
	public int sendCmd2Server(long serverId, String MainCmd, String SubCmd, StringBuilder retBuf) { return fail("command not supported"); }

	private static long open(long userId, String kind, int channel) {
		Login l = get(userId, Login.class);
		if (l == null) return fail("invalid handle");
		if (channel < 0 || channel >= CHANNELS) return fail("no such channel");
		Stream s = new Stream();
		s.login = l;
		s.kind = kind;
		s.channel = channel;
		return put(s);
	}

	private static int closeStream(long id, String kind) {
		Stream s = get(id, Stream.class);
		return s != null && s.kind.equals(kind) ? close(id, Stream.class) : fail("invalid handle");
	}

	public long startVideo(long userId, HMDefines.OpenVideoParam param, HMDefines.OpenVideoRes res) {
		long h = open(userId, "video", param.channel);
		if (h != -1) {
			res.channel = param.channel;
			res.videoEncode = 1;
			res.imageWidth = param.codeStream == 1 ? 1280 : 640;
			res.imageHeight = param.codeStream == 1 ? 720 : 360;
			res.fps = 25;
			res.basetime = System.currentTimeMillis();
		}
		return h;
	}

	public int stopVideo(long videoId) { return closeStream(videoId, "video"); }

	public int forceIFrame(long videoId) {
		Stream s = get(videoId, Stream.class);
		return s != null && s.kind.equals("video") ? 0 : fail("invalid handle");
	}

	public long switchHDSD(long userId, long videoId, HMDefines.OpenVideoParam param, HMDefines.OpenVideoRes res) {
		if (closeStream(videoId, "video") != 0) return -1;
		return startVideo(userId, param, res);
	}

	public long startAudio(long userId, HMDefines.OpenAudioParam param, HMDefines.OpenAudioRes res) {
		long h = open(userId, "audio", param.channel);
		if (h != -1) {
			res.channel = param.channel;
			res.audioEncode = 1;
			res.sample = 8000;
			res.audioChannel = 1;
		}
		return h;
	}

	public int stopAudio(long audioId) { return closeStream(audioId, "audio"); }
	public long startTalk(long userId, HMDefines.OpenTalkParam param) { return open(userId, "talk", param.channel); }
	public int stopTalk(long talkId) { return closeStream(talkId, "talk"); }
	public long startAlarm(long userId, HMCallback.AlarmCallback callback) { return open(userId, "alarm", 0); }
	public int stopAlarm(long alarmId) { return closeStream(alarmId, "alarm"); }

	private static int arm(long userId, boolean on) {
		Login l = get(userId, Login.class);
		if (l == null) return fail("invalid handle");
		l.device.armed = on;
		return 0;
	}

	public int arming(long userId, int id, String privent) { return arm(userId, true); }
	public int disarming(long userId, int id, String privent) { return arm(userId, false); }

	public boolean getArmingState(long userId) {
		Login l = get(userId, Login.class);
		return l != null && l.device.armed;
	}

	public int ptzControl(long channelId, int param, int data, int flay) { return device(channelId) == null ? fail("invalid handle") : 0; }

	/** A still of the device's picture: a small PNG in a colour of its own. */
	public byte[] localCapture(long channelId) {
		Device d = device(channelId);
		if (d == null || get(channelId, Node.class) != null) return null;
		Bitmap b = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xff000000 | d.sn.hashCode());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	// ---- local recording and playback: a stand-in recording file holds its length in ms ----

	public long startLocalRecord(long channelId, String fileNme) {
		if (device(channelId) == null || empty(fileNme)) return fail("invalid argument");
		try {
			new FileWriter(fileNme).close();
		} catch (IOException e) {
			return fail("cannot write " + fileNme);
		}
		Record r = new Record();
		r.path = fileNme;
		return put(r);
	}

	public int getLocalRecordTime(long recordId) {
		Record r = get(recordId, Record.class);
		return r == null ? fail("invalid handle") : (int) ((SystemClock.elapsedRealtime() - r.since) / 1000);
	}

	public int stopLocalRecord(long recordId) {
		Record r = get(recordId, Record.class);
		if (r == null) return fail("invalid handle");
		handles.remove(recordId);
		try (FileWriter w = new FileWriter(r.path)) {
			w.write(String.valueOf(SystemClock.elapsedRealtime() - r.since));
		} catch (IOException e) {
			return fail("cannot write " + r.path);
		}
		return 0;
	}

	public long startLocalPlayback(String fileName, HMDefines.LocalPlaybackRes res) {
		long length;
		try {
			length = Long.parseLong(new String(java.nio.file.Files.readAllBytes(new File(fileName).toPath()), "UTF-8").trim());
		} catch (Exception e) {
			return fail("not a recording: " + fileName);
		}
		Play p = new Play();
		p.length = length;
		res.recordLength = (int) length;
		return put(p);
	}

	public int stopLocalPlayback(long id) { return close(id, Play.class); }

	public int pauseLocalPlayback(long id) {
		Play p = get(id, Play.class);
		return p == null ? fail("invalid handle") : p.pause();
	}

	public int resumeLocalPlayback(long id) {
		Play p = get(id, Play.class);
		return p == null ? fail("invalid handle") : p.resume();
	}

	public int getLocalPlaybackRate(long id) {
		Play p = get(id, Play.class);
		return p == null ? fail("invalid handle") : p.rate;
	}

	public int setLocalPlaybackRate(long id, int rate) {
		Play p = get(id, Play.class);
		if (p == null || rate <= 0) return fail("invalid argument");
		p.seek(p.pos());
		p.rate = rate;
		return 0;
	}

	/** Position in percent of the recording. */
	public int getLocalPlaybackpostion(long id) {
		Play p = get(id, Play.class);
		if (p == null) return fail("invalid handle");
		return p.length == 0 ? 100 : (int) (p.pos() * 100 / p.length);
	}

	public int setLocalPlaybackpostion(long id, double progress) {
		Play p = get(id, Play.class);
		if (p == null) return fail("invalid handle");
		p.seek((long) (p.length * progress / 100));
		return 0;
	}

	// ---- recordings on the device: search and remote playback ----

	/** Finds the device's recordings that overlap [startTime, stopTime] and have one of the asked type bits (0 = any). */
	public long OpenFindRemoteFile(long serverId, HMDefines.RemoteFindFileParam param) {
		Login l = get(serverId, Login.class);
		if (l == null) return fail("invalid handle");
		long from = time(param.startTime), to = time(param.stopTime);
		if (from == -1 || to == -1) return fail("bad time range");
		List<HMDefines.RemoteFileInfo> found = new ArrayList<>();
		for (HMDefines.RemoteFileInfo f : l.device.files) {
			boolean type = param.recordType == 0 || (param.recordType & f.recordType) != 0;
			if (type && time(f.startTime) <= to && time(f.stopTime) >= from) found.add(f);
		}
		Find find = new Find();
		find.it = found.iterator();
		return put(find);
	}

	/** The next file found, or null at the end. */
	public HMDefines.RemoteFileInfo findRemoteNextFile(long handle) {
		Find find = get(handle, Find.class);
		if (find == null || !find.it.hasNext()) return null;
		HMDefines.RemoteFileInfo f = find.it.next(), copy = new HMDefines.RemoteFileInfo();
		copy.startTime = f.startTime;
		copy.stopTime = f.stopTime;
		copy.fileName = f.fileName;
		copy.recordType = f.recordType;
		return copy;
	}

	public int CloseFindRemoteFile(long handle) { return close(handle, Find.class); }

	/** Plays a recording of the logged-in device from parm.playbackTime seconds; res.continuousTime is its length in s. */
	public long startRemotePlayback(long servid, HMDefines.RemotePlaybackParm parm, HMDefines.RemotePlaybackRes res) {
		Login l = get(servid, Login.class);
		if (l == null) return fail("invalid handle");
		for (HMDefines.RemoteFileInfo f : l.device.files) {
			if (f.fileName != null && f.fileName.equals(parm.fileName)) {
				long length = time(f.stopTime) - time(f.startTime);
				RemotePlay p = new RemotePlay();
				p.offset = Math.max(0, Math.min(length, parm.playbackTime * 1000L));
				p.length = length - p.offset;
				res.continuousTime = (int) (length / 1000);
				res.videoFormat = 1;
				res.videoFps = 25;
				res.videoWidth = 1280;
				res.videoHeight = 720;
				res.audioFormat = 1;
				res.audioChannel = 1;
				res.audioSample = 8000;
				lastRemote = p;
				return put(p);
			}
		}
		return fail("no such file");
	}

	public int stopRemotePlayback(long id) {
		RemotePlay p = get(id, RemotePlay.class);
		if (p != null && p == lastRemote) lastRemote = null;
		return close(id, RemotePlay.class);
	}

	public int pauseRemotePlayback(long id) {
		RemotePlay p = get(id, RemotePlay.class);
		return p == null ? fail("invalid handle") : p.pause();
	}

	public int resumeRemotePlayback(long id) {
		RemotePlay p = get(id, RemotePlay.class);
		return p == null ? fail("invalid handle") : p.resume();
	}

	/** One frame forward while paused. */
	public int stepRemotePlayback(long id) {
		RemotePlay p = get(id, RemotePlay.class);
		if (p == null || !p.paused) return fail("not paused");
		p.base = Math.min(p.length, p.base + 40);
		return 0;
	}

	/** ms played since the latest remote playback (re)started. */
	public long getRemoteCurrentTime() {
		RemotePlay p = lastRemote;
		return p == null ? 0 : p.pos();
	}

	/** ms into the recording where the latest remote playback started. */
	public long getRemoteStartPlayTime() {
		RemotePlay p = lastRemote;
		return p == null ? 0 : p.offset;
	}

	// ---- LAN search, Wi-Fi, binding ----

	public long openLanSearch(HMDefines.LanSearchParam param, HMCallback.LanSearchCallback callback) {
		return param == null ? fail("invalid argument") : put(new LanSearch());
	}

	/**
	 * The callback given to openLanSearch is never called, so a LAN search finds no device here.
	 */
	public int runLanSearch(long callbackId) { return get(callbackId, LanSearch.class) == null ? fail("invalid handle") : 0; }
	public int closeLanSearch(long callbackId) { return close(callbackId, LanSearch.class); }

	private static HMDefines.WifiConfig copy(HMDefines.WifiConfig c) {
		HMDefines.WifiConfig w = new HMDefines.WifiConfig();
		w.networkType = c.networkType;
		w.authMode = c.authMode;
		w.encryType = c.encryType;
		w.keyType = c.keyType;
		w.wapName = c.wapName;
		w.wapPwd = c.wapPwd;
		return w;
	}

	public HMDefines.WifiConfig getWifiConfig(long handle) {
		Login l = get(handle, Login.class);
		return l == null ? null : copy(l.device.wifi);
	}

	public int setWifiConfig(long handle, HMDefines.WifiConfig wifiConfig) {
		Login l = get(handle, Login.class);
		if (l == null || wifiConfig == null) return fail("invalid argument");
		l.device.wifi = copy(wifiConfig);
		return 0;
	}

	/**
	 * Neither way of binding reaches a camera; a device joins an account only through bindDevice.
	 */
	public int startBindByAudio(String path) { return empty(path) ? fail("invalid argument") : 0; }
	public int startBindByWifi(String ssid) { return empty(ssid) ? fail("invalid argument") : 0; }
	public int stopBindByAudio() { return 0; }
	public int stopBindByWifi() { return 0; }

	// ---- push, privacy, upgrades ----

	public int saveToken(long serverId, HMDefines.DeviceToken token) { return account(serverId) == null || token == null ? fail("invalid argument") : 0; }

	public long startPush(String serverIp, short serverPort, String pushKey) { return empty(pushKey) ? fail("empty key") : put(new Push()); }
	public int stopPush(long pushId) { return close(pushId, Push.class); }
	/**
	 * The callback is dropped, so no push message ever arrives.
	 */
	public int setPushDataCallback(long pushId, HMCallback.PushCallback callback) { return get(pushId, Push.class) == null ? fail("invalid handle") : 0; }

	public int setDevicePrivacy(long id, int isPrivacy) {
		Device d = device(id);
		if (d == null) return fail("no such device");
		d.privacy = isPrivacy;
		return 0;
	}

	/** Callers pass the device SN as url. */
	public int setServerPrivacy(long serverId, String url, int port) {
		Device d = url == null ? null : devices.get(url);
		if (account(serverId) == null || d == null) return fail("no such device");
		d.privacy = port;
		return 0;
	}

	public int getServerPrivacy(long id) {
		Device d = device(id);
		return d == null ? fail("no such device") : d.privacy;
	}

	/** The stand-in offers no newer package than the one asked about. */
	public HMDefines.APKUpgradeInfo getAPKUpgradeInfo(String addr, short port, String version) {
		if (empty(addr)) return null;
		HMDefines.APKUpgradeInfo i = new HMDefines.APKUpgradeInfo();
		i.packageVersion = version;
		i.message = "up to date";
		return i;
	}

	public HMDefines.DeviceSystemInfo getDeviceSystemInfo(long id) {
		Device d = device(id);
		if (d == null) return null;
		HMDefines.DeviceSystemInfo i = new HMDefines.DeviceSystemInfo();
		i.sn = d.sn;
		i.softVersion = VERSION;
		i.hardVersion = VERSION;
		return i;
	}

	/** Firmware is always current here. */
	public HMDefines.UpgradeSystemInfo getUpgradeSystemInfo(long id) {
		if (device(id) == null) return null;
		HMDefines.UpgradeSystemInfo i = new HMDefines.UpgradeSystemInfo();
		i.version = VERSION;
		return i;
	}

	/**
	 * Always fails: unknown devices with "no such device", known ones with "already up to date".
	 */
	public int startUpgradeDevice(long id) { return fail(device(id) == null ? "no such device" : "already up to date"); }
	public int stopUpgradeDevice(long id) { return device(id) == null ? fail("no such device") : 0; }

	public HMDefines.UpgradeProgress getUpgradeProgress(long id) {
		return device(id) == null ? null : new HMDefines.UpgradeProgress();
	}

	// ---- alarm history and notices: nothing here raises alarms or notices, so the lists are empty ----

	public int getAlarmHistoryList(long handle, String startTime, String endTime, int size) { return account(handle) == null ? fail("invalid handle") : 0; }
	public int getAlarmHistoryCount(long handle) { return account(handle) == null ? fail("invalid handle") : 0; }
	public HMDefines.AlarmHistoryInfo getAlarmHistoryAt(long serverId, int index) { return null; }
	public int getAlarmHistoryUnreadCount(long serverId) { return account(serverId) == null ? fail("invalid handle") : 0; }
	public int markAllAlarmHistoryRead(long serverId) { return account(serverId) == null ? fail("invalid handle") : 0; }
	public int markAlarmHistoryRead(long serverId, String id) { return fail("no such alarm"); }
	public int deleteAlarmMessage(long serverId, String id) { return fail("no such alarm"); }
	public int getSysNotifyList(long serverId, String startTime, String endTime) { return account(serverId) == null ? fail("invalid handle") : 0; }
	public int getSysNotifyCount(long serverId) { return account(serverId) == null ? fail("invalid handle") : 0; }
	public HMDefines.SysNotificationInfo getSysNotifyAt(long serverId, int index) { return null; }

	public boolean setAlarmSoundEnable(long serverId, boolean alarmBool) {
		Account a = account(serverId);
		if (a == null) return false;
		a.alarmSound = alarmBool;
		return true;
	}

	public int getAlarmSoundEnable(long serverId) {
		Account a = account(serverId);
		return a == null ? fail("invalid handle") : a.alarmSound ? 1 : 0;
	}

	public int feedBack(long serverId, String title, String contentId, String contact) {
		return account(serverId) == null || empty(contentId) ? fail("invalid argument") : 0;
	}

	// ---- sharing: shares are kept by guid (the device SN) ----

	private static HMDefines.ShareDeviceInfo copy(HMDefines.ShareDeviceInfo s) {
		HMDefines.ShareDeviceInfo c = new HMDefines.ShareDeviceInfo();
		c.guid = s.guid;
		c.tag = s.tag;
		c.content = s.content;
		return c;
	}

	public int shareDevice(long serverId, HMDefines.ShareDeviceInfo info, int permission) {
		if (account(serverId) == null || empty(info.guid)) return fail("invalid argument");
		shares.put(info.guid, copy(info));
		return 0;
	}

	public int updateShareDeviceInfo(long serverId, HMDefines.ShareDeviceInfo info, int permission) {
		if (account(serverId) == null || info.guid == null || !shares.containsKey(info.guid)) return fail("not shared");
		shares.put(info.guid, copy(info));
		return 0;
	}

	public int unShareDevice(long serverId, String shareDeviceId) {
		return account(serverId) != null && shareDeviceId != null && shares.remove(shareDeviceId) != null ? 0 : fail("not shared");
	}

	/** The shared devices whose guid, tag or content holds keyword, entries startIndex..endIndex. */
	public long openLiveDeviceList(String url, int startIndex, int endIndex, String keyword, boolean isopen) {
		List<HMDefines.ShareDeviceInfo> all = new ArrayList<>();
		for (HMDefines.ShareDeviceInfo s : shares.values()) {
			if (empty(keyword) || s.guid.contains(keyword) || (s.tag != null && s.tag.contains(keyword))
					|| (s.content != null && s.content.contains(keyword))) all.add(s);
		}
		LiveList l = new LiveList();
		int from = Math.max(0, startIndex), to = Math.min(all.size(), endIndex + 1);
		l.items = from < to ? all.subList(from, to) : new ArrayList<HMDefines.ShareDeviceInfo>();
		return put(l);
	}

	public int getLiveDeviceListCount(long handle) {
		LiveList l = get(handle, LiveList.class);
		return l == null ? fail("invalid handle") : l.items.size();
	}

	public HMDefines.LiveDeviceInfo getLiveDeviceInfo(long handle, int index) {
		LiveList l = get(handle, LiveList.class);
		if (l == null || index < 0 || index >= l.items.size()) return null;
		HMDefines.ShareDeviceInfo s = l.items.get(index);
		Device d = devices.get(s.guid);
		HMDefines.LiveDeviceInfo i = new HMDefines.LiveDeviceInfo();
		i.id = d == null ? 0 : (int) d.id;
		i.sn = s.guid;
		i.deviceName = d == null ? s.tag : d.name;
		i.isOnline = d == null ? 0 : 1;
		i.isShare = 1;
		i.uri = "hm://" + s.guid + "/0";
		i.description = s.content;
		return i;
	}

	public int closeLiveDeviceList(long handle) { return close(handle, LiveList.class); }

	// ---- rendering: the stand-in decodes no video, so there is nothing to draw ----

	public void setNativeCrashCallback(HMCallback.NativeCrashCallback cb) { }
	public void gLInit() { }
	public void gLUninit() { }
	public void gLResize(int width, int height) { }
	public void gLResizeMaritx(float[] matrix) { }
	public void gLRender() { }
	public void gLClear() { }
	public void setRenderCallback(HMCallback.RenderCallback callback) { }
	public void setOSDCallback(HMCallback.OSDCallback callback) { }
}
