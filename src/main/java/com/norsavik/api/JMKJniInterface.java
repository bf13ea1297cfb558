package com.norsavik.api;

import com.huamaitel.api.HMDefines;
import com.huamaitel.api.HMDefines.AlarmHistoryInfo;
import com.huamaitel.api.HMJniInterface;
import com.norsavik.api.JMKCallBack.AlarmCallback;
import com.norsavik.api.JMKCallBack.NativeCrashCallback;
import com.norsavik.api.JMKCallBack.NetworkCallback;
import com.norsavik.api.JMKCallBack.OSDCallback;
import com.norsavik.api.JMKCallBack.PushCallback;
import com.norsavik.api.JMKCallBack.RenderCallback;
import com.norsavik.api.JMKDefines.APKUpgradeInfo;
import com.norsavik.api.JMKDefines.ChannelCapacity;
import com.norsavik.api.JMKDefines.ChannelInfo;
import com.norsavik.api.JMKDefines.DeviceInfo;
import com.norsavik.api.JMKDefines.DeviceSystemInfo;
import com.norsavik.api.JMKDefines.DeviceToken;
import com.norsavik.api.JMKDefines.LanSearchParam;
import com.norsavik.api.JMKDefines.LiveDeviceInfo;
import com.norsavik.api.JMKDefines.LocalPlaybackRes;
import com.norsavik.api.JMKDefines.LoginServerInfo;
import com.norsavik.api.JMKDefines.NodeCount;
import com.norsavik.api.JMKDefines.OpenAudioParam;
import com.norsavik.api.JMKDefines.OpenAudioRes;
import com.norsavik.api.JMKDefines.OpenTalkParam;
import com.norsavik.api.JMKDefines.OpenVideoParam;
import com.norsavik.api.JMKDefines.OpenVideoRes;
import com.norsavik.api.JMKDefines.RemoteFileInfo;
import com.norsavik.api.JMKDefines.RemoteFindFileParam;
import com.norsavik.api.JMKDefines.RemotePlaybackParm;
import com.norsavik.api.JMKDefines.RemotePlaybackRes;
import com.norsavik.api.JMKDefines.ShareDeviceInfo;
import com.norsavik.api.JMKDefines.SysNotificationInfo;
import com.norsavik.api.JMKDefines.UpgradeProgress;
import com.norsavik.api.JMKDefines.UpgradeSystemInfo;
import com.norsavik.api.JMKDefines.UserInfo;
import com.norsavik.api.JMKDefines.WifiConfig;

//java层jni桥接类（无需修改）
public class JMKJniInterface {
	//HuamaiTel SDK的桥接对象
	HMJniInterface JmkJni;

	/**
	 * JmkJni is always null at this point, so every instance creates its own HMJniInterface. All
	 * methods below forward to that bridge object.
	 */
	public JMKJniInterface(){
		if (JmkJni == null)
		{
			// Every method below dereferences JmkJni, so this object must exist before any call is
			// made.
			JmkJni = new HMJniInterface();
		}
	};

	/**
	 * 初始化SDK核心库,仅初始化操作
	 * 在需要使用SDK之前调用，仅调用一遍就可以
	 * @return 详见{@link JMKErrorDefines}
	 */
	public int init()
	{
		// This is one-time setup of the native core library, and it must run before any other
		// call.
		return JmkJni.init();
	}

	/**
	 * 注销SDK核心库
	 * 在使用完SDK,调用一次就可以
	 * @return 详见{@link JMKErrorDefines}
	 */
	public int uninit()
	{
		// This is the counterpart of init, called once when the SDK is no longer needed.
		return JmkJni.uninit();
	}

	/**
	 * 获取SDK版本号
	 * @return
	 */
	public String getSDKVersion()
	{
		return JmkJni.getSDKVersion();
	}
	/**
	 * 获取SDK错误信息
	 * 错误码：详见{@link JMKErrorDefines}
	 * @return
	 */
	public int getLastSDKError()
	{
		return JmkJni.getLastSDKError();
	}

	/**
	 * 高清连接服务器
	 * @param infoex 登录服务器信息
	 * @param sessionToken 接收原始Session数据(如果不需要后续自定义基于该Session的通信,则为空)
	 * @return 服务器连接标识，返回值大于0标识连接成功
	 * 错误码：详见{@link JMKErrorDefines}
	 */
	public long connectServer(LoginServerInfo infoex, StringBuilder sessionToken)
	{
		// The caller's login info is copied field by field into a new HMDefines.LoginServerInfo,
		// because the bridge takes only the HM type. A null infoex throws NullPointerException
		// before any native call is made.
		HMDefines.LoginServerInfo info= new HMDefines.LoginServerInfo();
		info.ip = infoex.ip;
		info.port = infoex.port;
		info.user = infoex.user;
		info.password = infoex.password;
		info.model = infoex.model;
		info.version = infoex.version;
		// The result is passed straight through. A value above 0 is a connection handle, and any
		// other value is an error code. sessionToken goes to the bridge as given.
		return JmkJni.connectServer(info,sessionToken);
	}

	/**
	 * 断开服务器
	 * @param ServerId 服务器连接标识
	 * @return 详见{@link JMKErrorDefines}
	 */
	public int disconnectServer(long ServerId)
	{
		return JmkJni.disconnectServer(ServerId);
	}

	/**
	 * 获取过期天数
	 * @param ServerId 服务器连接标识
	 * @return
	 */
	public int getLeftTime(long ServerId)
	{
		return JmkJni.getLeftTime(ServerId);
	}

	/**
	 * 获取异常错误码描述
	 * @param ServerId 服务器连接标识
	 * @return 详见{@link JMKErrorDefines}
	 */
	public String getLastErrorDes(long ServerId)
	{
		return JmkJni.getLastErrorDes(ServerId);
	}

	/**
	 * 获取设备树
	 * @param ServerId 服务器连接标识
	 * @return 详见{@link JMKErrorDefines}
	 */
	public int getDeviceList(long ServerId)
	{
		return JmkJni.getDeviceList(ServerId);
	}

	/**
	 * 获取用户信息
	 * @param ServerId 服务器连接标识
	 * @return 用户信息
	 */
	public UserInfo getUserInfo(long ServerId)
	{
		HMDefines.UserInfo userInfo = JmkJni.getUserInfo(ServerId);
		if (userInfo == null) return null;
		// The result is a new JMK-side object, and the fields are copied one by one. A field added
		// to UserInfo stays unset until a line for it is added here.
		UserInfo ui = new UserInfo();
		ui.id = userInfo.id;
		ui.name = userInfo.name;
		ui.nickName = userInfo.nickName;
		ui.tel = userInfo.tel;
		ui.mobile = userInfo.mobile;
		ui.address = userInfo.address;
		ui.regDate = userInfo.regDate;
		ui.email = userInfo.email;
		ui.emailValid = userInfo.emailValid;
		ui.actor = userInfo.actor;
		ui.roles1 = userInfo.roles1;
		ui.roles2 = userInfo.roles2;
		ui.lastLoginDate = userInfo.lastLoginDate;
		ui.useAlarmService = userInfo.useAlarmService;
		ui.useTransferService = userInfo.useTransferService;
		return ui;
	}

	/**
	 * 获取传输服务信息
	 * @param ServerId 服务器连接标识
	 * @return 详见{@link JMKErrorDefines}
	 */
	public int getTransferInfo(long ServerId)
	{
		return JmkJni.getTransferInfo(ServerId);
	}

	/**
	 * 获取设备树对象
	 * @param ServerId 服务器连接标识
	 * @return
	 */
	public long getTree(long ServerId)
	{
		// The returned tree handle is used by getRoot, filterTree and the node queries, and is
		// released by releaseTree.
		return JmkJni.getTree(ServerId);
	}

	/**
	 * 排序设备树
	 * @param ServerId 服务器连接标识
	 * @return 详见{@link JMKErrorDefines}
	 */
	public int sortTree(long ServerId)
	{
		return JmkJni.sortTree(ServerId);
	}

	/**
	 * 设备树按关键字过滤
	 * @param ServerId 服务器连接标识
	 * @param txt 关键字（按该字段过滤）
	 * @param treeId 设备树标识
	 * @return
	 */
	public int filterTree(long ServerId,long treeId,String txt)
	{
		return JmkJni.filterTree(ServerId, treeId, txt);
	}

	/**
	 * 获取根设备或文件夹
	 * @param treeId 设备树标识
	 * @return
	 */
	public long getRoot(long treeId)
	{
		return JmkJni.getRoot(treeId);
	}

	/**
	 * 根据SN查找设备
	 * @param treeId 设备树标识
	 * @param sn
	 * @return
	 */
	public long findDeviceBySn(long treeId,String sn)
	{
		return JmkJni.findDeviceBySn(treeId, sn);
	}

	/**
	 * 获取子节点数量
	 * @param nodeId 设备树节点标识
	 * @return
	 */
	public int getChildrenCount(long nodeId)
	{
		return JmkJni.getChildrenCount(nodeId);
	}

	/**
	 * 获取总设备数与在线设备数
	 * @param ServerId 服务器连接标识
	 * @param count 结构体存储数量
	 * @return 详见{@link JMKErrorDefines}
	 */
	public int getOnlineCount(long ServerId, NodeCount count)
	{
		// A fresh HM count object is filled from the caller's count before the call. Its reference
		// is kept only inside this method.
		HMDefines.NodeCount nodeCount = new  HMDefines.NodeCount();
		nodeCount.onlineCount = count.onlineCount;
		nodeCount.totalCount = count.totalCount;
		int ret = JmkJni.getOnlineCount(ServerId, nodeCount);
		count.onlineCount = nodeCount.onlineCount;
		count.totalCount = nodeCount.totalCount;
		return ret;
	}

	/**
	 * 获取子节点
	 * @param nodeId 节点标识
	 * @param index 子节点下标 从0开始
	 * @return
	 */

	public long getChildAt(long nodeId,int index)
	{
		// index starts at 0 and must be less than getChildrenCount(nodeId).
		return JmkJni.getChildAt(nodeId, index);
	}

	/**
	 * 获取父节点
	 * @param nodeId 节点标识
	 * @return
	 */
	public long getParentId(long nodeId)
	{
		return JmkJni.getParentId(nodeId);
	}

	/**
	 * 释放设备树
	 * @param treeId 设备树标识
	 * @return 详见{@link JMKErrorDefines}
	 */
	public int releaseTree(long treeId)
	{
		return JmkJni.releaseTree(treeId);
	}

	/**
	 * 更新节点参数
	 * @param ServerId 服务器连接标识
	 * @param nodeId 设备树标识
	 * @return 详见{@link JMKErrorDefines}
	 */
	public int updateDevice(long ServerId,long nodeId)
	{
		return JmkJni.updateDevice(ServerId, nodeId);
	}

	/**
	 * 获取节点类型
	 * @param nodeId 节点标识
	 * return 节点类型
	 * 类型： {@link JmkDeviceType}
	 */
	public int getNodeType(long nodeId)
	{
		return JmkJni.getNodeType( nodeId);
	}

	/**
	 * 获取设备GUID
	 * @param nodeId 节点标识
	 * @return GUID
	 */
	public String getNodeGUID(long nodeId)
	{
		return JmkJni.getNodeGUID(nodeId);
	}

	/**
	 * 获取摄像头url
	 * @param nodeId 节点标识
	 * @return url
	 */
	public String getNodeUrl(long nodeId)
	{
		return JmkJni.getNodeUrl(nodeId);
	}

	/**
	 * 获取节点名称
	 * @param nodeId 节点标识
	 * @return name
	 */
	public String getNodeName(long nodeId)
	{
		return JmkJni.getNodeName(nodeId);
	}

	/**
	 * 升级状态
	 * @param nodeId 节点标识
	 * @return
	 */
	public int isUpgrade(long nodeId)
	{
		return JmkJni.isUpgrade(nodeId);
	}

	/**
	 * 判断在线状态
	 * @param nodeId 节点标识
	 * @return 是否在线:true 在线，false 离线
	 */
	public boolean isOnline(long nodeId)
	{
		return JmkJni.isOnline(nodeId);
	}
	
	/**
	 * 获取通道信息
	 * @param nodeId 节点标识
	 * @return
	 */
	public ChannelInfo getChannelInfo(long nodeId)
	{
		HMDefines.ChannelInfo ci = JmkJni.getChannelInfo(nodeId);
		if (ci == null) return null;
		// Only index and name are carried over into the returned object.
		ChannelInfo cx = new ChannelInfo();
		cx.index = ci.index;
		cx.name = ci.name;
		return cx;
	}

	/**
	 * 获取设备ID(连接该设备的网关链路上的最后一个设备标识)
	 * @param nodeId 节点标识
	 * @return 设备标识
	 */
	public int getDeviceId(long nodeId)
	{
		return JmkJni.getDeviceId(nodeId);
	}

	/**
	 * 获取设备SN(连接该设备的网关链路上的最后一个SN)
	 * @param nodeId 节点标识
	 * @return 设备SN
	 */
	public String getDeviceSn(long nodeId)
	{
		return JmkJni.getDeviceSn(nodeId);
	}

	/**
	 * 获取固件版本号
	 * @param nodeId 节点标识
	 * @return 固件版本号
	 */
	public String getCurrVersion(long nodeId)
	{
		return JmkJni.getCurrVersion(nodeId);
	}
	
	/**
	 * 获取设备截图地址
	 * @param nodeId 节点标识
	 * @return 设备截图地址
	 */
	public String getSnapshotUrl(long nodeId)
	{
		return JmkJni.getSnapshotUrl(nodeId);
	}
	
	/**
	 * 修改设备名称
	 * @param ServerId 服务器连接标识
	 * @param nodeId 节点标识
	 * @param nodename 修改设备为该字段标识
	 * @return 详见{@link JMKErrorDefines}
	 */
	public int modifyDeviceName(long ServerId,long nodeId,String nodename)
	{
		return JmkJni.modifyDeviceName(ServerId, nodeId, nodename);
	}

	/**
	 * 设备绑定
	 * @param ServerId 服务器连接标识
	 * @param sn SN
	 * @param code 绑定码（管理贴上扫出来的二维码）
	 * @return 绑定设备标识，返回大于0：成功绑定
	 */
	public int bindDevice(long ServerId, String sn, String code)
	{
		// A return value above 0 is the bound device id.
		return JmkJni.bindDevice(ServerId, sn, code);
	}

	/**
	 * 设备解绑
	 * @param ServerId 服务器连接标识
	 * @param deviceID 设备标识
	 * @return 详见{@link JMKErrorDefines}
	 */
	public int unbindDevice(long ServerId,long deviceID)
	{
		return JmkJni.unbindDevice(ServerId, deviceID);
	}

	/**
	 * 获取设备电量
	 * @param ServerId 服务器连接标识
	 * @return
	 */
	public int getDevicePower(long ServerId)
	{
		return JmkJni.getDevicePower(ServerId);
	}

	/**
	 * 设备分享状态
	 * @param nodeId 节点标识
	 * @return 分享状态
	 */
	public int getShareDeviceStatus(long nodeId)
	{
		return JmkJni.getShareDeviceStatus(nodeId);
	}

	/**
	 * 分享设备描述
	 * @param nodeId 节点标识
	 * @return 状态描述
	 */
	public String getShareDeviceDescription(long nodeId)
	{
		return JmkJni.getShareDeviceDescription(nodeId);
	}
	
	/*
	## 获取全部节点数量
	@param treeId：设备树ID
	@return int ： 节点数量
	*/
	public int getAllDeviceCount(long treeId)
	{
		return JmkJni.getAllDeviceCount(treeId);
	}

	/*
	## 获取全部截屏节点列表
	@param treeId：设备树ID
	@param index：表示相对于当前树的第几个节点，获取的为节点ID，需销毁
	@return 节点ID
	*/
	public long getAllDeviceAt(long treeId,int index)
	{
		// index is relative to the tree given by treeId.
		return JmkJni.getAllDeviceAt(treeId, index);
	}

	/*
	#判断用户名是否存在，先检测用户名存不存在
	@param serverIp: 管理服务器IP
	@param serverPort: 管理服务器端口
	@param user: 用户名
	@return true：存在，false:不存在
	*/
	public boolean isUserExist(String serverIp, short serverPort,String user)
	{
		return JmkJni.isUserExist(serverIp, serverPort, user);
	}

	/*
	#注册管理帐号，验证码必须提前获取到
	@param serverIp: 管理服务器IP
	@param serverPort: 管理服务器端口
	@param user: 用户名
	@param pw: 用户密码
	@param mobile: 手机号码
	@param code: 验证码
	@return 详见{@link JMKErrorDefines}
	*/
	public int registerByMobile(String serverIp, short serverPort,String user, String pw, String mobile, String code)
	{
		return JmkJni.registerByMobile(serverIp, serverPort, user, pw, mobile, code);
	}

	/*
	#通过邮箱注册管理帐号
	@param serverIp: 管理服务器IP
	@param serverPort: 管理服务器端口
	@param user: 用户名
	@param pw: 用户密码
	@param email: 注册邮箱
	@return 详见{@link JMKErrorDefines}
	*/
	public int registerByEmail(String serverIp, short serverPort,String user,String pw, String email)
	{
		return JmkJni.registerByEmail(serverIp, serverPort, user, pw, email);
	}

	/*
	#请求验证码
	@param serverIp: 管理服务器IP
	@param serverPort: 管理服务器端口
	@param mobile: 手机号码
	@param pw: 用户密码
	@return 详见{@link JMKErrorDefines}
	*/
	public int requestCaptcha(String serverIp, short serverPort,String mobile, String pw)
	{
		return JmkJni.requestCaptcha(serverIp, serverPort, mobile, pw);
	}

	/*
	#注册发送验证码，注册之前必须调用
	@param serverIp: 管理服务器IP
	@param serverPort: 管理服务器端口
	@param user: 用户名
	@param mobile: 手机号码
	@return 详见{@link JMKErrorDefines}
	*/
	public int requestAuthCaptcha(String serverIp, short serverPort,String user, String mobile)
	{
		return JmkJni.requestAuthCaptcha(serverIp, serverPort, user, mobile);
	}

	/*
	#邮箱重置密码
	@param serverIp: 管理服务器IP
	@param serverPort: 管理服务器端口
	@param user: 用户名
	@param pw: 用户密码
	@return 详见{@link JMKErrorDefines}
	*/
	public int resetPasswordByEmail(String serverIp, short serverPort,String user, String pw)
	{
		return JmkJni.resetPasswordByEmail(serverIp, serverPort, user, pw);
	}

	/*
	#手机号重置密码
	@param serverIp: 管理服务器IP
	@param serverPort: 管理服务器端口
	@param user: 用户名
	@param password: 用户密码
	@param mobile: 手机号码
	@param code: 验证码
	@return 详见{@link JMKErrorDefines}
	*/
	public int resetPasswordByMobile(String serverIp, short serverPort,String user,String password, String mobile, String code)
	{
		return JmkJni.resetPasswordByMobile(serverIp, serverPort, user, password, mobile, code);
	}

	/*
	#修改密码
	@param serverId: 服务器连接标识
	@param oldPass: 原密码
	@param newPass: 新密码
	@return 详见{@link JMKErrorDefines}
	*/
	public int modifyPassword(long serverId,String oldPass, String newPass)
	{
		return JmkJni.modifyPassword(serverId, oldPass, newPass);
	}

	/*
	#手机登录用户注册
	@param serverIp: 管理服务器IP
	@param serverPort: 管理服务器端口
	@param nickName: 昵称
	@param user: 用户名
	@param pw: 用户密码
	@param regCode: 注册码
	@return 详见{@link JMKErrorDefines}
	*/
	public int registerByMobileOnly(String serverIp, short serverPort,String nickName, String user, String pw,String regCode)
	{
		return JmkJni.registerByMobileOnly(serverIp, serverPort, nickName, user, pw, regCode);
	}

	/*
	#判断用户昵称是否存在，先检测昵称存不存在
	@param serverIp: 管理服务器IP
	@param serverPort: 管理服务器端口
	@param nickname: 昵称
	@return true：存在，false:不存在
	*/
	public boolean isNickNameExist(String serverIp, short serverPort,String nickname)
	{
		return JmkJni.isNickNameExist(serverIp, serverPort, nickname);
	}
	
	/*
	#用户登录
	@param serverIp: 管理服务器IP
	@param serverPort: 管理服务器端口
	@param username: 用户名
	@param password: 用户密码
	@param model: 登陆模式
	@return 服务器连接标识，返回值大于0表示连接成功
	错误码：详见{@link JMKErrorDefines}
	*/
	public long login(String serverIp, short serverPort,String username, String password, String model)
	{
		// A value above 0 is a server connection handle. Any other value is an error code.
		return JmkJni.login(serverIp, serverPort, username, password, model);
	}

	/*
	#网关帐号登录
	@param serverId: 服务器连接标识
	@param protocolId: 网关协议标识
	@return 服务器连接标识，返回值大于0表示连接成功
	错误码：详见{@link JMKErrorDefines}
	*/
	public long loginEx(long serverId , int protocolId)
	{
		// This logs in again over an existing connection using a gateway protocol id. A value
		// above 0 means success.
		return JmkJni.loginEx(serverId, protocolId);
	}

	/*
	#用户登出
	@param serverId: 服务器连接标识
	@return 是否登出成功
	错误码：详见{@link JMKErrorDefines}
	*/
	public int logout(long serverId)
	{
		return JmkJni.logout(serverId);
	}

	/*
	#获取链接方式
	@param serverId: 服务器连接标识
	@return 连接方式
	*/
	public int getConnectMode(long serverId)
	{
		return JmkJni.getConnectMode(serverId);
	}

	/*
	#网络变化回调函数
	@param serverId: 服务器连接标识
	@param callback 回调
	@return
	*/
	public int setNetworkCallback(long serverId , NetworkCallback callback)
	{
		return JmkJni.setNetworkCallback(serverId, callback);
	}

	/*
	#获取设备属性信息
	@param serverId: 服务器连接标识
	@return
	*/
	public DeviceInfo getDeviceInfo(long serverId)
	{
		HMDefines.DeviceInfo deviceInfo = JmkJni.getDeviceInfo(serverId);
		if (deviceInfo == null) return null;
		// The eight listed fields are copied. Any other DeviceInfo field stays at its default.
		DeviceInfo devInfo = new DeviceInfo();
		devInfo.devName = deviceInfo.devName;
		devInfo.devType = deviceInfo.devType;
		devInfo.sn = deviceInfo.sn;
		devInfo.totalChannel = deviceInfo.totalChannel;
		devInfo.alramInCount = deviceInfo.alramInCount;
		devInfo.alarmOutCount = deviceInfo.alarmOutCount;
		devInfo.sensorCount = deviceInfo.sensorCount;
		devInfo.deviceId = deviceInfo.deviceId;
		return devInfo;
	}

	/*
	#获取摄像头属性信息
	@param serverId: 服务器连接标识
	@return
	*/
	public  ChannelCapacity[] getChannelCapacity(long serverId)
	{
		// The bridge returns one entry per channel, or null.
		HMDefines.ChannelCapacity[] channelCapacity = JmkJni.getChannelCapacity(serverId);
		if (channelCapacity == null) return null;
		// The output array has the same length as the input. An empty result gives an empty array,
		// not null.
		ChannelCapacity cpArray[] = new  ChannelCapacity[channelCapacity.length];
		// Entries are copied in order, so the index i in the result names the same channel as in
		// the bridge array.
		for (int i = 0; i < channelCapacity.length; i++) {
			// Each slot needs its own new object, because a new array holds only nulls.
			cpArray[i] = new ChannelCapacity();
			cpArray[i].channelName = channelCapacity[i].channelName;
			cpArray[i].videoName = channelCapacity[i].videoName;
			cpArray[i].videoSupport = channelCapacity[i].videoSupport;
			cpArray[i].audioSupport = channelCapacity[i].audioSupport;
			cpArray[i].talkSupport = channelCapacity[i].talkSupport;
			cpArray[i].ptzSupport = channelCapacity[i].ptzSupport;
			cpArray[i].audioCodeType = channelCapacity[i].audioCodeType;
			cpArray[i].audioSample = channelCapacity[i].audioSample;
			cpArray[i].audioChannel = channelCapacity[i].audioChannel;
		}
		return cpArray;
	}

	/*
	#向PU发送命令
	@param serverId: 服务器连接标识
	@param deviceID: 设备 或者子设备ID
	@param command: 命令内容
	@param retBuf: 返回缓冲区
	@return
	*/
	public int sendCmd2PU(long serverId,int deviceID ,String command ,StringBuilder retBuf)
	{
		return JmkJni.sendCmd2PU(serverId, deviceID, command, retBuf);
	}

	/*
	#向管理服务器发送命令
	@param serverId: 服务器连接标识
	@param MainCmd: 主命令
	@param SubCmd： 子命令
	@param retBuf: 返回缓冲区
	@return
	*/
	public int sendCmd2Server(long serverId,String MainCmd,String SubCmd,StringBuilder retBuf)
	{
		return JmkJni.sendCmd2Server(serverId, MainCmd, SubCmd, retBuf);
	}

	/*
	#启动视频
	@param serverId: 服务器连接标识
	@param param: 开启视频参数
	@param res: 开启视频结果
	@return 视频标识
	*/
	public long startVideo(long serverId, OpenVideoParam param, OpenVideoRes res)
	{
		// The video request is rebuilt as an HM type with three fields: channel, codeStream and
		// videoType.
		HMDefines.OpenVideoParam openVideoParam = new HMDefines.OpenVideoParam();
		openVideoParam.channel = param.channel;
		openVideoParam.codeStream = param.codeStream;
		openVideoParam.videoType = param.videoType;
		// The result holder is built from the caller's res values before the call.
		HMDefines.OpenVideoRes openVideoRes = new HMDefines.OpenVideoRes();
		openVideoRes.channel = res.channel;
		openVideoRes.videoEncode = res.videoEncode;
		openVideoRes.imageWidth = res.imageWidth;
		openVideoRes.imageHeight = res.imageHeight;
		openVideoRes.fps = res.fps;
		openVideoRes.basetime = res.basetime;
		// The return value is a video handle. Pass it later to stopVideo and forceIFrame.
		long ret = JmkJni.startVideo(serverId, openVideoParam, openVideoRes);
		res.channel = openVideoRes.channel;
		res.videoEncode = openVideoRes.videoEncode;
		res.imageWidth = openVideoRes.imageWidth;
		res.imageHeight = openVideoRes.imageHeight;
		res.fps = openVideoRes.fps;
		res.basetime = openVideoRes.basetime;
		return ret;
	}

	/*
	#停止视频
	@param serverId： 视频标识
	@return 详见{@link JMKErrorDefines}
	*/
	public int stopVideo(long serverId)
	{
		return JmkJni.stopVideo(serverId);
	}

	/*
	#强制I帧
	@param serverId： 视频标识
	@return int 强制I帧状态
	*/
	public int forceIFrame(long serverId)
	{
		return JmkJni.forceIFrame(serverId);
	}

	/*
	#切换视频码流
	@param serverId: 服务器连接标识
	@param channelId： 视频接口通道
	@param videoParam： 视频参数
	@param videoRes: 视频结果
	@return
	*/
	public long switchHDSD(long serverId,long channelId, OpenVideoParam videoParam, OpenVideoRes videoRes)
	{
		// The request and result holders are built the same way as in startVideo.
		HMDefines.OpenVideoParam openVideoParam = new HMDefines.OpenVideoParam();
		openVideoParam.channel = videoParam.channel;
		openVideoParam.codeStream = videoParam.codeStream;
		openVideoParam.videoType = videoParam.videoType;
		HMDefines.OpenVideoRes openVideoRes = new HMDefines.OpenVideoRes();
		openVideoRes.channel = videoRes.channel;
		openVideoRes.videoEncode = videoRes.videoEncode;
		openVideoRes.imageWidth = videoRes.imageWidth;
		openVideoRes.imageHeight = videoRes.imageHeight;
		openVideoRes.fps = videoRes.fps;
		openVideoRes.basetime = videoRes.basetime;
		// channelId is passed through unchanged alongside the rebuilt structures.
		long ret = JmkJni.switchHDSD(serverId, channelId, openVideoParam, openVideoRes);
		videoRes.channel = openVideoRes.channel;
		videoRes.videoEncode = openVideoRes.videoEncode;
		videoRes.imageWidth = openVideoRes.imageWidth;
		videoRes.imageHeight = openVideoRes.imageHeight;
		videoRes.fps = openVideoRes.fps;
		videoRes.basetime = openVideoRes.basetime;
		return ret;
	}

	/*
	#启动音频
	@param serverId: 服务器连接标识
	@param param: 开启音频参数
	@param res: 开启音频结果
	@return 音频标识
	*/
	public long startAudio(long serverId, OpenAudioParam param, OpenAudioRes res)
	{
		// Only the channel is copied into the audio request.
		HMDefines.OpenAudioParam openAudioParam = new HMDefines.OpenAudioParam();
		openAudioParam.channel = param.channel;
		// The result holder is filled from the caller's res values before the call.
		HMDefines.OpenAudioRes openAudioRes = new HMDefines.OpenAudioRes();
		openAudioRes.channel = res.channel;
		openAudioRes.audioEncode = res.audioEncode;
		openAudioRes.sample = res.sample;
		openAudioRes.audioChannel = res.audioChannel;
		// The returned audio handle is the one that stopAudio takes.
		long ret = JmkJni.startAudio(serverId, openAudioParam, openAudioRes);
		res.channel = openAudioRes.channel;
		res.audioEncode = openAudioRes.audioEncode;
		res.sample = openAudioRes.sample;
		res.audioChannel = openAudioRes.audioChannel;
		return ret;
	}

	/*
	#停止音频
	@param serverId： 音频标识
	@return 详见{@link JMKErrorDefines}
	*/
	public int stopAudio(long serverId)
	{
		return JmkJni.stopAudio(serverId);
	}

	/*
	#启动对讲
	@param serverId: 服务器连接标识
	@param param: 开启对讲参数
	@return 对讲标识
	*/
	public long startTalk(long serverId, OpenTalkParam param)
	{
		// The talk parameters are copied one by one: channel, encoding, sample rate and audio
		// channel count.
		HMDefines.OpenTalkParam openTalkParam = new HMDefines.OpenTalkParam();
		openTalkParam.channel = param.channel;
		openTalkParam.audioEncode = param.audioEncode;
		openTalkParam.sample = param.sample;
		openTalkParam.audioChannel = param.audioChannel;
		// The returned talk handle is the one that stopTalk takes.
		return JmkJni.startTalk(serverId, openTalkParam);
	}

	/*
	#停止对讲
	@param serverId： 对讲标识
	@return 详见{@link JMKErrorDefines}
	*/
	public int stopTalk(long serverId)
	{
		return JmkJni.stopTalk(serverId);
	}

	/*
	#启动报警
	@param serverId: 服务器连接标识
	@param callback: 报警回调
	@return  本次报警ID
	*/
	public long startAlarm(long serverId,AlarmCallback callback)
	{
		return JmkJni.startAlarm(serverId, callback);
	}

	/*
	#停止报警
	@param alarmId: 报警ID
	@return 详见{@link JMKErrorDefines}
	*/	
	public int stopAlarm(long alarmId)
	{
		return JmkJni.stopAlarm(alarmId);
	}

	/*
	#布防
	@param serverId: 服务器连接标识
	@param id: 布防设备ID
	@param privent: 布防密码
	@return 详见{@link JMKErrorDefines}
	*/	
	public int arming(long serverId,int id,String privent)
	{
		return JmkJni.arming(serverId, id, privent);
	}

	/*
	#撤防
	@param serverId: 服务器连接标识
	@param id: 撤防设备ID
	@param privent: 撤防密码
	@return 详见{@link JMKErrorDefines}
	*/	
	public int disarming(long serverId,int id,String privent)
	{
		return JmkJni.disarming(serverId, id, privent);
	}

	/*
	#获取布防状态
	@return 是否布防
	*/
	public boolean getArmingState(long serverId)
	{
		return JmkJni.getArmingState(serverId);
	}

	/*
	#启动本地录像
	@param channelId: 视频通道标识
	@param fileNme: 录像文件名(全名)
	@return 本次录像ID
	*/
	public long startLocalRecord(long channelId,String fileNme)
	{
		// fileNme must be the full file path. The returned id is the one that stopLocalRecord and
		// getLocalRecordTime take.
		return JmkJni.startLocalRecord(channelId, fileNme);
	}

	/*
	#停止本地录像
	@param recordId: 启动录像标识
	@return 详见{@link JMKErrorDefines}
	*/
	public int stopLocalRecord(long recordId)
	{
		return JmkJni.stopLocalRecord(recordId);
	}

	/*
	#获取本地当前录像时间
	@param recordId: 启动录像标识
	@return 当前录像时间
	*/
	public int getLocalRecordTime(long recordId)
	{
		return JmkJni.getLocalRecordTime(recordId);
	}

	/*
	#本地捕获
	@param channelId: 视频通道标识
	@return 图片数据
	*/
	public byte[] localCapture(long channelId)
	{
		return JmkJni.localCapture(channelId);
	}
	
	/*
	#云台控制
	@param channelId： 视频通道ID
	@param Param： 云台控制
	@param data： 云台控制数据
	@param flay： 云台动作标志
	@return 详见{@link JMKErrorDefines}
	*/
	public int ptzControl(long channelId, int Param ,int data ,int flay)
	{
		return JmkJni.ptzControl(channelId, Param, data, flay);
	}

	/*
	#搜素局域网设备(开启后，持续搜素)
	@param param： 搜素局域网参数
	@param callback： 搜素结果回调函数
	@return 回调Id
	*/
	public long openLanSearch(LanSearchParam param ,JMKCallBack.LanSearchCallback callback)
	{
		// The search parameters are converted to the HM type. The callback goes to the bridge
		// unchanged.
		HMDefines.LanSearchParam hmLan = new HMDefines.LanSearchParam();
		hmLan.lanSearchMode = param.lanSearchMode;
		hmLan.ipAddress = param.ipAddress;
		hmLan.mask = param.mask;
		hmLan.gateway = param.gateway;
		// The returned callback id drives runLanSearch and closeLanSearch. A search stays open
		// until closeLanSearch is called.
		return JmkJni.openLanSearch(hmLan, callback);
	}

	/*
	#在打开的搜素结果中处理，运行线程继续搜索
	@param callbackId: 搜素回调ID
	@return 详见{@link JMKErrorDefines}
	*/
	public int runLanSearch(long callbackId)
	{
		return JmkJni.runLanSearch(callbackId);
	}

	/*
	#关闭设备局域网搜索
	@param callbackId: 回调id
	@return 详见{@link JMKErrorDefines}
	*/
	public int closeLanSearch(long callbackId)
	{
		return JmkJni.closeLanSearch(callbackId);
	}
	
	/*
	#获取设备wifi网络配置
	@param handle: 服务器连接标识
	@return
	*/
	public WifiConfig getWifiConfig(long handle)
	{
		HMDefines.WifiConfig conf = JmkJni.getWifiConfig(handle);
		if (conf == null) return null;
		// The six Wi-Fi fields are copied into a new JMK-side object, including wapPwd.
		WifiConfig wfConf = new WifiConfig();
		wfConf.networkType = conf.networkType;
		wfConf.authMode = conf.authMode;
		wfConf.encryType = conf.encryType;
		wfConf.keyType = conf.keyType;
		wfConf.wapName = conf.wapName;
		wfConf.wapPwd = conf.wapPwd;
		return wfConf;
	}

	/*
	#配置设备wifi网络
	@param handle: 服务器连接标识
	@param wifiConfig: Wifi配置
	@return 详见{@link JMKErrorDefines}
	*/
	public int setWifiConfig(long handle,WifiConfig wifiConfig)
	{
		// This mirrors getWifiConfig in reverse and builds the HM structure from the caller's
		// values.
		HMDefines.WifiConfig conf = new HMDefines.WifiConfig();
		conf.networkType = wifiConfig.networkType;
		conf.authMode = wifiConfig.authMode;
		conf.encryType = wifiConfig.encryType;
		conf.keyType = wifiConfig.keyType;
		conf.wapName = wifiConfig.wapName;
		conf.wapPwd = wifiConfig.wapPwd;
		return JmkJni.setWifiConfig(handle,conf);
	}

	/*
	#按文件开始本地回放
	@param fileName: 录像文件名称
	@param res: 回放录像返回结果
	@return 本地回放标识id
	*/
	public long startLocalPlayback(String fileName,LocalPlaybackRes res)
	{
		// Only recordLength is copied into the HM result holder.
		HMDefines.LocalPlaybackRes playResult = new  HMDefines.LocalPlaybackRes();
		playResult.recordLength = res.recordLength;
		// The returned playback id is the one taken by the stop, pause, resume, rate and position
		// methods below.
		long ret = JmkJni.startLocalPlayback(fileName, playResult);
		res.recordLength = playResult.recordLength;
		return ret;
	}

	/*
	#停止本地回放
	@param playbackid: 本地回放标识
	@return 详见{@link JMKErrorDefines}
	*/
	public int stopLocalPlayback(long playbackid)
	{
		return JmkJni.stopLocalPlayback(playbackid);
	}

	/*
	#暂停本地回放
	@param playbackid: 本地回放标识
	@return 详见{@link JMKErrorDefines}
	*/
	public int pauseLocalPlayback(long playbackid)
	{
		return JmkJni.pauseLocalPlayback(playbackid);
	}

	/*
	#恢复本地回放
	@param playbackid: 本地回放标识
	@return 详见{@link JMKErrorDefines}
	*/
	public int resumeLocalPlayback(long playbackid)
	{
		return JmkJni.resumeLocalPlayback(playbackid);
	}

	/*
	#获取回放播放速率
	@param playbackid: 本地回放标识
	@return 速率
	*/
	public int getLocalPlaybackRate(long playbackid)
	{
		return JmkJni.getLocalPlaybackRate(playbackid);
	}

	/*
	#设置回放播放速率
	@param playbackid: 本地回放标识
	@param rate: 回放倍速
	@return 详见{@link JMKErrorDefines}
	*/
	public int setLocalPlaybackRate(long playbackid, int rate)
	{
		 return JmkJni.setLocalPlaybackRate(playbackid, rate);
	}

	/*
	#获取录像回放位置
	@param playbackid： 本地回放标识
	@return 回放进度
	*/
	public int getLocalPlaybackpostion(long playbackid)
	{
		return JmkJni.getLocalPlaybackpostion(playbackid);
	}

	/*
	#设置录像回放位置
	@param playbackid： 本地回放标识
	@param progress: 回放进度
	@return 详见{@link JMKErrorDefines}
	*/
	public int setLocalPlaybackpostion(long playbackid,double progress)
	{
		return JmkJni.setLocalPlaybackpostion(playbackid, progress);
	}

	/*
	#开始查询远程录像文件列表
	@param serverId 服务器连接标志
	@param queryParam 查询远程录像文件参数
	@return 远程文件id，返回大于0标识正常
	*/
	public long OpenFindRemoteFile(long serverId,RemoteFindFileParam queryParam)
	{
		// All six query fields are copied: start and stop time, month, search mode, channel and
		// record type.
		HMDefines.RemoteFindFileParam rfParam = new HMDefines.RemoteFindFileParam();
		rfParam.startTime = queryParam.startTime;
		rfParam.stopTime = queryParam.stopTime;
		rfParam.month = queryParam.month;
		rfParam.searchMode = queryParam.searchMode;
		rfParam.channel = queryParam.channel;
		rfParam.recordType = queryParam.recordType;
		// A value above 0 is a search handle. Call findRemoteNextFile on it, then
		// CloseFindRemoteFile.
		return JmkJni.OpenFindRemoteFile(serverId, rfParam);
	}

	/*
	#获取下一条录像文件信息
	@param findRemoteFileHandle  远程录像文件句柄
	@return 远程录像文件信息
	#远程录像信息：
	  startTime：开始时间
	  stopTime：结束时间
	  fileName: 文件名
	  recordType: 录像类型
	*/
	public RemoteFileInfo findRemoteNextFile(long findRemoteFileHandle)
	{
		HMDefines.RemoteFileInfo hmRemoteFileInfo = JmkJni.findRemoteNextFile(findRemoteFileHandle);
		if (hmRemoteFileInfo == null) return null;
		// Each call returns a fresh object, so earlier results are not overwritten.
		RemoteFileInfo remoteF = new RemoteFileInfo();
		remoteF.startTime = hmRemoteFileInfo.startTime;
		remoteF.stopTime = hmRemoteFileInfo.stopTime;
		remoteF.fileName = hmRemoteFileInfo.fileName;
		remoteF.recordType = hmRemoteFileInfo.recordType;
		return remoteF;
	}

	/*
	#停止获取远程文件列表
	@param findRemoteFileHandle  远程录像文件句柄 
	@return 详见{@link JMKErrorDefines}
	*/
	public int CloseFindRemoteFile(long findRemoteFileHandle)
	{
		return JmkJni.CloseFindRemoteFile(findRemoteFileHandle);
	}

	/*
	#打开回放文件
	@param servid  服务器连接ID
	@param remotePlaybackParm 本地开启回放参数
	@param remotePlaybackRes 回放文件参数
	@return 回放返回ID
	*/
	public long startRemotePlayback(long servid ,RemotePlaybackParm remotePlaybackParm,RemotePlaybackRes remotePlaybackRes)
	{
		// Eight playback request fields are copied, including key and frameType.
		HMDefines.RemotePlaybackParm hmplaybackParam = new HMDefines.RemotePlaybackParm();
		hmplaybackParam.fileName = remotePlaybackParm.fileName;
		hmplaybackParam.key = remotePlaybackParm.key;
		hmplaybackParam.channel = remotePlaybackParm.channel;
		hmplaybackParam.playbackMode = remotePlaybackParm.playbackMode;
		hmplaybackParam.playbackTime = remotePlaybackParm.playbackTime;
		hmplaybackParam.startTime = remotePlaybackParm.startTime;
		hmplaybackParam.stopTime = remotePlaybackParm.stopTime;
		hmplaybackParam.frameType = remotePlaybackParm.frameType;

		// The result holder is built from the caller's remotePlaybackRes values before the call.
		HMDefines.RemotePlaybackRes hmplayBackRes = new HMDefines.RemotePlaybackRes();
		hmplayBackRes.videoFormat = remotePlaybackRes.videoFormat;
		hmplayBackRes.videoFps = remotePlaybackRes.videoFps;
		hmplayBackRes.videoWidth = remotePlaybackRes.videoWidth;
		hmplayBackRes.videoHeight = remotePlaybackRes.videoHeight;
		hmplayBackRes.audioFormat = remotePlaybackRes.audioFormat;
		hmplayBackRes.audioChannel = remotePlaybackRes.audioChannel;
		hmplayBackRes.audioSample = remotePlaybackRes.audioSample;
		hmplayBackRes.continuousTime = remotePlaybackRes.continuousTime;

		// The returned id is used by the stop, pause, resume and step playback calls.
		long ret = JmkJni.startRemotePlayback(servid,hmplaybackParam,hmplayBackRes);
		remotePlaybackRes.videoFormat = hmplayBackRes.videoFormat;
		remotePlaybackRes.videoFps = hmplayBackRes.videoFps;
		remotePlaybackRes.videoWidth = hmplayBackRes.videoWidth;
		remotePlaybackRes.videoHeight = hmplayBackRes.videoHeight;
		remotePlaybackRes.audioFormat = hmplayBackRes.audioFormat;
		remotePlaybackRes.audioChannel = hmplayBackRes.audioChannel;
		remotePlaybackRes.audioSample = hmplayBackRes.audioSample;
		remotePlaybackRes.continuousTime = hmplayBackRes.continuousTime;
		return ret;
	}

	/*
	#关闭回放文件
	@param id  回放返回句柄ID
	@return 详见{@link JMKErrorDefines}
	*/
	public int stopRemotePlayback(long id)
	{
		 return JmkJni.stopRemotePlayback(id);
	}

	/*
	#暂停回放
	@param id  回放文件ID
	@return 详见{@link JMKErrorDefines}
	*/
	public int pauseRemotePlayback(long id)
	{
		return JmkJni.pauseRemotePlayback(id);
	}

	/*
	#恢复回放
	@param id  回放文件ID
	@return 详见{@link JMKErrorDefines}
	*/
	public int resumeRemotePlayback(long id)
	{
		return JmkJni.resumeRemotePlayback(id);
	}

	/*
	#步进回放
	@param id  回放文件ID
	@return 详见{@link JMKErrorDefines}
	*/
	public int stepRemotePlayback(long id)
	{
		return JmkJni.stepRemotePlayback(id);
	}

	/*
	当前播放帧的时间戳
	@return 时间戳
	*/
	public long getRemoteCurrentTime()
	{
		return JmkJni.getRemoteCurrentTime();
	}

	/*
	开始播放后的帧的时间戳
	@return 时间戳
	*/
	public long getRemoteStartPlayTime()
	{
		return JmkJni.getRemoteStartPlayTime();
	}

	/*
	保存设备TOKEN
	@param serverId： 服务器连接ID
	@param DeviceToken： 设备Token
	@return 详见{@link JMKErrorDefines}
	*/
	public int saveToken(long serverId, DeviceToken DeviceToken)
	{
		// All thirteen token fields are copied one by one. A field left out here never reaches the
		// bridge.
		HMDefines.DeviceToken deviceToken1 = new HMDefines.DeviceToken();
		deviceToken1.serverAddr  = DeviceToken.serverAddr ;
		deviceToken1.serverPort  = DeviceToken.serverPort ;
		deviceToken1.userName  = DeviceToken.userName ;
		deviceToken1.deviceType  = DeviceToken.deviceType ;
		deviceToken1.deviceToken  = DeviceToken.deviceToken ;
		deviceToken1.forAll  = DeviceToken.forAll ;
		deviceToken1.status  = DeviceToken.status ;
		deviceToken1.timestamp  = DeviceToken.timestamp ;
		deviceToken1.startTime  = DeviceToken.startTime ;
		deviceToken1.endTime  = DeviceToken.endTime ;
		deviceToken1.key  = DeviceToken.key ;
		deviceToken1.sn  = DeviceToken.sn ;
		deviceToken1.sound  = DeviceToken.sound ;
		return JmkJni.saveToken(serverId, deviceToken1);
	}
	
	/*
	开始推送
	@param serverIp： 推送服务器IP
	@param serverPort： 推送服务器port
	@param pushKey： 推送KEY
	@return 服务ID
	*/
	public long startPush(String serverIp, short serverPort, String pushKey)
	{
		// The returned push id is used by setPushDataCallback and stopPush.
		return JmkJni.startPush(serverIp, serverPort, pushKey);
	}

	/*
	停止推送
	@param pushId： 推送服务ID
	@return 详见{@link JMKErrorDefines}
	*/
	public int stopPush(long pushId)
	{
		return JmkJni.stopPush(pushId);
	}

	/*
	设置推送数据回调
	@param pushId： 推送服务ID
	@param callback
	@return 详见{@link JMKErrorDefines}
	*/
	public int setPushDataCallback(long pushId,PushCallback callback)
	{
		return JmkJni.setPushDataCallback(pushId, callback);
	}

	/*
	设置是否私密
	@param serverId： 服务器连接标识
	@param isPrivacy 1私密，0不是私密
	@return 详见{@link JMKErrorDefines}
	*/
	public int setDevicePrivacy(long serverId,int isPrivacy)
	{
		return JmkJni.setDevicePrivacy(serverId, isPrivacy);
	}

	/*
	设置服务器是否私密
	@param serverId 服务器连接标识
	@param url 服务器地址
	@param port 服务器端口
	@return 详见{@link JMKErrorDefines}
	*/
	public  int setServerPrivacy(long serverId, String url, int port )
	{
		return JmkJni.setServerPrivacy(serverId, url, port);
	}

	/*
	获取服务器是否私密
	@param serverId 服务器连接标识
	@return 是否私密
	*/
	public int getServerPrivacy(long serverId)
	{
		return JmkJni.getServerPrivacy(serverId);
	}

	/**
	 * 文本信息获取服务信息
	 * @param addr 服务器地址
	 * @param port 服务器端口
	 * @param pw: 用户密码
	 * @return 服务信息
	 */
	public APKUpgradeInfo getAPKUpgradeInfo(String addr,short port,String pw)
	{
		HMDefines.APKUpgradeInfo hmApkUpgradeInfo = JmkJni.getAPKUpgradeInfo(addr, port, pw);
		if (hmApkUpgradeInfo == null) return null;
		// Ten upgrade fields are copied into a new JMK-side object.
		APKUpgradeInfo apkUpgradeInfo = new APKUpgradeInfo();
		apkUpgradeInfo.packageName = hmApkUpgradeInfo.packageName;
		apkUpgradeInfo.packageVersion = hmApkUpgradeInfo.packageVersion;
		apkUpgradeInfo.importance = hmApkUpgradeInfo.importance;
		apkUpgradeInfo.packageType = hmApkUpgradeInfo.packageType;
		apkUpgradeInfo.forceUpdate = hmApkUpgradeInfo.forceUpdate;
		apkUpgradeInfo.releaseDate = hmApkUpgradeInfo.releaseDate;
		apkUpgradeInfo.releaseNotes = hmApkUpgradeInfo.releaseNotes;
		apkUpgradeInfo.license = hmApkUpgradeInfo.license;
		apkUpgradeInfo.message = hmApkUpgradeInfo.message;
		apkUpgradeInfo.downloadpath = hmApkUpgradeInfo.downloadpath;
		return apkUpgradeInfo;
	}
	
	/**
	 * 修改用户名
	 * @param handle 服务器连接标识 
	 * @param oldUser 原用户名
	 * @param newUser 新用户名
	 * @return
	 */
	public  int upgradeUserName(long handle,String oldUser,String newUser)
	{ 
		return JmkJni.upgradeUserName(handle, oldUser, newUser);
	}

	/**
	 * 获取设备报警历史纪录
	 * @param handle 服务器连接标识
	 * @param startTime 开始时间
	 * @param endTime 结束时间
	 * @param size 报警历史纪录条数
	 * @return 详见{@link JMKErrorDefines}
	 */
	public int getAlarmHistoryList(long handle,String startTime,String endTime,int size)
	{
		return JmkJni.getAlarmHistoryList(handle, startTime, endTime, size);
	}

	/**
	 * 获取警报历史记录数量
	 * @param html 服务器连接标识
	 * @return 警报历史记录数量
	 */
	public int getAlarmHistoryCount(long html)
	{
		return JmkJni.getAlarmHistoryCount(html);
	}

	/**
	 * 获取设备报警历史纪录数组获取
	 * @param serverId: 服务器连接标识
	 * @param index 索引
	 * @return 报警历史信息
	 */
	public AlarmHistoryInfo getAlarmHistoryAt(long serverId,int index)
	{
		// The bridge object is returned as is. It is the HM type, not a JMK wrapper.
		return JmkJni.getAlarmHistoryAt(serverId, index);
	}

	/**
	 * 获取警报历史记录未读取数量
	 * @param serverId: 服务器连接标识
	 * @return 未读数量
	 */
	public int getAlarmHistoryUnreadCount(long serverId)
	{
		return JmkJni.getAlarmHistoryUnreadCount(serverId);
	}

	/**
	 * 标记所有警报历史记录读取接口
	 * @param serverId 服务器连接标识
	 * @return 详见{@link JMKErrorDefines}
	 */
	public int markAllAlarmHistoryRead(long serverId)
	{
		return JmkJni.markAllAlarmHistoryRead(serverId);
	}

	/**
	 * 标记警报历史记录
	 * @param serverId 服务器连接标识
	 * @param id historyID 
	 * @return 详见{@link JMKErrorDefines}
	 */
	public int markAlarmHistoryRead(long serverId,String id)
	{
		return JmkJni.markAlarmHistoryRead(serverId, id);
	}

	/**
	 * 删除警报消息
	 * @param serverId 服务器连接标识
	 * @param id 警告ID 
	 * @return 详见{@link JMKErrorDefines}
	 */
	public int deleteAlarmMessage(long serverId,String id)
	{
		return JmkJni.deleteAlarmMessage(serverId, id);
	}

	/**
	 * 获取系统通知列表
	 * @param ServerId 服务器连接标识
	 * @param startTime 开始时间
	 * @param endTime 结束时间
	 * @return 详见{@link JMKErrorDefines}
	 */
	public int getSysNotifyList(long ServerId,String startTime,String endTime)
	{
		return JmkJni.getSysNotifyList(ServerId, startTime, endTime);
	}

	/**
	 * 获取通知数量
	 * @param ServerId 服务器连接标识
	 * @return 通知数量
	 */
	public int getSysNotifyCount(long ServerId)
	{
		return JmkJni.getSysNotifyCount(ServerId);
	}

	/**
	 * 按索引获取系统通知
	 * @param ServerId 服务器连接标识
	 * @param index 索引
	 * @return 系统通知信息
	 */
	public SysNotificationInfo getSysNotifyAt(long ServerId,int index)
	{
		HMDefines.SysNotificationInfo hmNotificationInfo = JmkJni.getSysNotifyAt(ServerId, index);
		if (hmNotificationInfo == null) return null;
		// Four notification fields are copied: title, image URL, content and time.
		SysNotificationInfo nf = new SysNotificationInfo();
		nf.title = hmNotificationInfo.title;
		nf.ImageUrl = hmNotificationInfo.ImageUrl;
		nf.content = hmNotificationInfo.content;
		nf.time = hmNotificationInfo.time;
		return nf;
	}

	/**
	 * 开始通过音频匹配设备
	 * @param path 路径
	 * @return 详见{@link JMKErrorDefines}
	 */
	public int startBindByAudio(String path)
	{
		return JmkJni.startBindByAudio(path);
	}

	/**
	 * 停止通过音频匹配设备
	 * @return 详见{@link JMKErrorDefines}
	 */
	public int stopBindByAudio()
	{
		return JmkJni.stopBindByAudio();
	}

	/**
	 * 开始通过WiFi配置设备
	 * @param ssid SSID
	 * @return 详见{@link JMKErrorDefines}
	 */
	public int startBindByWifi(String ssid)
	{
		return JmkJni.startBindByWifi(ssid);
	}

	/**
	 * 停止通过WiFi配置设备
	 * @return 详见{@link JMKErrorDefines}
	 */
	public int stopBindByWifi()
	{
		return JmkJni.stopBindByWifi();
	}
	
	/**
	 * 获取系统方面的设备信息
	 * @param serverId 服务器连接标识
	 * @return 设备信息
	 */
	public DeviceSystemInfo getDeviceSystemInfo(long serverId)
	{
		// Only sn, softVersion and hardVersion are carried over.
		HMDefines.DeviceSystemInfo dSystemInfo = JmkJni.getDeviceSystemInfo(serverId);
		if (dSystemInfo == null) return null;
		DeviceSystemInfo dInfo = new DeviceSystemInfo();
		dInfo.sn = dSystemInfo.sn;
		dInfo.softVersion = dSystemInfo.softVersion;
		dInfo.hardVersion = dSystemInfo.hardVersion;
		return dInfo;
	}

	/**
	 * 获取设备升级相关信息
	 * @param serverId 服务器连接标识
	 * @return 设备升级相关信息
	 */
	public UpgradeSystemInfo getUpgradeSystemInfo(long serverId)
	{
		// Four upgrade-check fields are copied into a new object.
		HMDefines.UpgradeSystemInfo uSystemInfo = JmkJni.getUpgradeSystemInfo(serverId);
		if (uSystemInfo == null) return null;
		UpgradeSystemInfo uInfo = new UpgradeSystemInfo();
		uInfo.ifUpgrade = uSystemInfo.ifUpgrade;
		uInfo.version = uSystemInfo.version;
		uInfo.releaseDate = uSystemInfo.releaseDate;
		uInfo.releaseNotes = uSystemInfo.releaseNotes;
		return uInfo;
	}

	/**
	 * 开始设备升级
	 * @param serverId 服务器连接标识
	 * @return 详见{@link JMKErrorDefines}
	 */
	public int startUpgradeDevice(long serverId)
	{
		return JmkJni.startUpgradeDevice(serverId);
	}

	/**
	 * 获取升级状态
	 * @param serverId 服务器连接标识
	 * @return 升级状态
	 */
	public UpgradeProgress getUpgradeProgress(long serverId)
	{
		// status, progress and errorCode are copied from the bridge's snapshot at the time of the
		// call.
		HMDefines.UpgradeProgress progress = JmkJni.getUpgradeProgress(serverId);
		if (progress == null) return null;
		UpgradeProgress uProgress = new UpgradeProgress();
		uProgress.status = progress.status;
		uProgress.progress = progress.progress;
		uProgress.errorCode = progress.errorCode;
		return uProgress;
	}

	/**
	 * 停止设备升级
	 * @param serverId 服务器连接标识
	 * @return 详见{@link JMKErrorDefines}
	 */
	public int stopUpgradeDevice(long serverId)
	{
		return JmkJni.stopUpgradeDevice(serverId);
	}

	/**
	 * 启动共享设备
	 * @param serverId 服务器连接标识
	 * @param info 共享设备结构体
	 * @param permission 共享设备权限
	 * @return 详见{@link JMKErrorDefines}
	 */
	public int shareDevice(long serverId,ShareDeviceInfo info,int permission)
	{
		// guid, tag and content are copied. permission is passed as a separate argument.
		HMDefines.ShareDeviceInfo deviceinfo = new HMDefines.ShareDeviceInfo();
		deviceinfo.guid = info.guid;
		deviceinfo.tag = info.tag;
		deviceinfo.content = info.content;
		return JmkJni.shareDevice(serverId,deviceinfo,permission);
	}

	/**
	 * 不共享设备
	 * @param serverId 服务器连接标识
	 * @param shareDeviceId 共享设备ID
	 * @return 详见{@link JMKErrorDefines}
	 */
	public int unShareDevice(long serverId,String shareDeviceId)
	{
		return JmkJni.unShareDevice(serverId,shareDeviceId);
	}

	/**
	 * 更新共享设备信息
	 * @param serverId 服务器连接标识
	 * @param info 共享设备结构体
	 * @param permission 共享设备权限
	 * @return 详见{@link JMKErrorDefines}
	 */
	public int updateShareDeviceInfo(long serverId,ShareDeviceInfo info,int permission)
	{
		// This is built the same way as in shareDevice, but sent to the update call.
		HMDefines.ShareDeviceInfo deviceinfo = new HMDefines.ShareDeviceInfo();
		deviceinfo.guid = info.guid;
		deviceinfo.tag = info.tag;
		deviceinfo.content = info.content;
		return JmkJni.updateShareDeviceInfo(serverId, deviceinfo, permission);
	}

	/**
	 * 打开活动设备列表
	 * @param url 服务器地址
	 * @param startIndex 设备列表的起始索引
	 * @param endIndex 设备列表的结束索引
	 * @param keyword 过滤设备列表条件
	 * @param isopen 开关标志
	 * @return 活动设备列表指针
	 */
	public long openLiveDeviceList(String url,int startIndex, int endIndex, String keyword,boolean isopen)
	{
		// The returned handle is used by getLiveDeviceListCount and getLiveDeviceInfo, and is
		// released by closeLiveDeviceList.
		return JmkJni.openLiveDeviceList(url, startIndex, endIndex, keyword, isopen);
	}

	/**
	 * 获取活动设备数
	 * @param handle 活动设备列表指针
	 * @return 活动设备数
	 */
	public int getLiveDeviceListCount(long handle)
	{
		return JmkJni.getLiveDeviceListCount(handle);
	}

	/**
	 * 获取活动设备信息
	 * @param handle 活动设备列表指针
	 * @param index 索引
	 * @return 活动设备信息
	 */
	public LiveDeviceInfo getLiveDeviceInfo(long handle,int index)
	{
		HMDefines.LiveDeviceInfo deviceinfo =  JmkJni.getLiveDeviceInfo(handle, index);
		if (deviceinfo == null) return null;
		// Twelve fields are copied, including loginKey and upgradeState.
		LiveDeviceInfo liveInfo = new LiveDeviceInfo();
		liveInfo.id = deviceinfo.id;
		liveInfo.sn = deviceinfo.sn;
		liveInfo.deviceName = deviceinfo.deviceName;
		liveInfo.channel = deviceinfo.channel;
		liveInfo.isOnline = deviceinfo.isOnline;
		liveInfo.isShare = deviceinfo.isShare;
		liveInfo.uri = deviceinfo.uri;
		liveInfo.loginKey = deviceinfo.loginKey;
		liveInfo.snapShot = deviceinfo.snapShot;
		liveInfo.description = deviceinfo.description;
		liveInfo.imageUrl = deviceinfo.imageUrl;
		liveInfo.upgradeState = deviceinfo.upgradeState;
		return liveInfo;
	}

	/**
	 * 关闭活动设备列表
	 * @param handle 活动设备列表指针
	 * @return 详见{@link JMKErrorDefines}
	 */
	public int closeLiveDeviceList(long handle)
	{
		return JmkJni.closeLiveDeviceList(handle);
	}

	/**
	 * 设置警报声音启用
	 * @param serverId 服务器连接标识
	 * @param alarmBool 是否启用
	 * @return 设置结果
	 */
	public boolean setAlarmSoundEnable(long serverId,boolean alarmBool)
	{
		return JmkJni.setAlarmSoundEnable(serverId, alarmBool);
	}

	/**
	 * 获取警报声音启用
	 * @param serverId 服务器连接标识
	 * @return 警报声音启用状态
	 */
	public int getAlarmSoundEnable(long serverId)
	{
		return JmkJni.getAlarmSoundEnable(serverId);
	}

	/**
	 * 设备反馈
	 * @param serverId 服务器连接标识
	 * @param title 标题
	 * @param contentId 内容
	 * @param contact 联系方式
	 * @return 详见{@link JMKErrorDefines}
	 */
	public int feedBack(long serverId,String title,String contentId,String contact)
	{
		return JmkJni.feedBack(serverId, title, contentId, contact);
	}

	/**
	 * 登录服务器
	 * @param loginServId 服务器连接标识
	 * @param username 用户名
	 * @param password 密码
	 * @return 服务器连接标识，返回值大于0标识连接成功
	 */
	public long loginWithStat(long loginServId, String username, String password)
	{
		// A value above 0 is a connection handle.
		return JmkJni.loginWithStat(loginServId, username, password);
	}

	/**
	 * 设置本地崩溃回调
	 * @param cb 回调
	 */
	public void setNativeCrashCallback(NativeCrashCallback cb)
	{
		 JmkJni.setNativeCrashCallback(cb);
	}
	
	//GL API
	public void gLInit()
	{
		 // GL calls take no handle and act on the bridge's own render state. gLInit comes before
		 // rendering and gLUninit at the end.
		 JmkJni.gLInit();
	}
	public void gLUninit()
	{
		 JmkJni.gLUninit();
	}
	public void gLResize(int width, int height)
	{
		 // This passes the new drawing surface size in pixels.
		 JmkJni.gLResize(width, height);
	}
	public void gLResizeMaritx(float[] matrix)
	{
		 // The matrix array is passed to the bridge as is.
		 JmkJni.gLResizeMaritx(matrix);
	}
	public void gLRender()
	{
		 JmkJni.gLRender();
	}
	public void gLClear()
	{
		 JmkJni.gLClear();
	}
	public void setRenderCallback(RenderCallback callback)
	{
		 JmkJni.setRenderCallback(callback);
	}
	public void setOSDCallback(OSDCallback callback)
	{
		 JmkJni.setOSDCallback(callback);
	}

}
