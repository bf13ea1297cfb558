/*
 * Holds the app's shared constants: preference keys, keys for a bundled config file, extra keys
 * and broadcast actions, database and folder names, menu IDs, and integer message codes. Most
 * engine request codes come in pairs whose failure code is the success code plus 100, as MSG_LOGIN
 * 109 and MSG_LOGIN_FAIL 209, though a few pairs use other offsets. Values are not unique across
 * groups: MENU_ID_SHARE and MSG_SHOW_VIDEO_HELP_PROMPT are both 1027, and MENU_ID_PLAYBACK and
 * MSG_PLAY_SWITCH_VIDEO are both 1028. Since the final fields are compile-time constants, Java
 * copies them into each class that reads them, so every reader must be recompiled after a value
 * changes.
 */
package com.norsavik.kseller.engine;

/**
 * Every member is static and read through the class name, so the class holds no per-instance
 * state.
 */
public class HMMsgDefines {
	/**
	 * 组件
	 */
	/** 升级服务 */
	public static final  String UPGRADE_SERVICE_NAME = "com.norsavik.upgrade.DownloadService";
	
	/**
	 * 常量
	 */
	/** 是否是APP主动退出 */
	public static final String PREFERENCE_IS_APP_EXIT = "isAppExit";
	/** log的TAG */
	public static final String TAG = "see1000";
	/** SharedPreferences中存第一个用户名的键 */
	public static final String PREFERENCE_USER_1 = "user1";
	/** SharedPreferences中存第一个密码的键 */
	public static final String PREFERENCE_PASSWORD_1 = "pwd1";
	/** SharedPreferences中存第二个用户名的键 */
	public static final String PREFERENCE_USER_2 = "user2";
	/** SharedPreferences中存第二个密码的键 */
	public static final String PREFERENCE_PASSWORD_2 = "pwd2";
	/** SharedPreferences中存第三个用户名的键 */
	public static final String PREFERENCE_USER_3 = "user3";
	/** SharedPreferences中存第三个密码的键 */
	public static final String PREFERENCE_PASSWORD_3 = "pwd3";
	/** SharedPreferences中是否自动登陆的键 */
	public static final String PREFERENCE_AUDO_LOGIN = "auto_login";
	/** SharedPreferences文件名 */
	public static final String PREFERENCE_FILE_NAME = "user_info";
	/** SharedPreferences 平台地址 */
	public static final String PREFERENCE_PLATFORM_ADDRESS = "platform_address";
	/** SharedPreferences 设备型号 */
	public static final String PREFERENCE_MODEL = "model";
	/** SharedPreferences 设备终端ID */
	public static final String PREFERENCE_DEVICE_ID = "device_id";
	/** SharedPreferences 是否第一次进入 */
	public static final String PREFERENCE_IS_FIRST_IN = "isFirstIn";
	/**
	 * A plain count of seconds, like SECONDS_60 below, unlike SECONDS_1, which holds 1000.
	 */
	public static final int SECONDS_15 = 15;
	/** 延时60秒 */
	public static final int SECONDS_60 = 60;
	/**
	 * Holds 1000 rather than 1, so it equals one second only for a caller that works in
	 * milliseconds; combining it with SECONDS_15 or SECONDS_60 needs a unit conversion, or the
	 * result is off by a factor of 1000.
	 */
	public static final int SECONDS_1 = 1000;
	/**
	 * Zero, which means no delay under either unit reading.
	 */
	public static final int SECONDS_0 = 0;
	/** 用户的版本 */
	public static final String PREFERENCE_VERSION_CODE = "versionCode";
	/**
	 * A second version key, stored under its own name beside versionCode, so writing one leaves
	 * the other as it was.
	 */
	public static final String PREFERENCE_VERSION_RELEASE = "version_release";
	
	/**短信重置密码*/
	public static final String RESET_PWD_USER="user";
	/**
	 * Paired with RESET_PWD_USER as the two keys for an SMS password reset; the literal "user" is
	 * also the value of PUSH_INTENT_USER and DB_COLUMN_USER.
	 */
	public static final String RESET_PWD_INFORMATION="info";
	
	/**
	 * WIFI配置
	 */
	/**wifi连接的结果*/
	public static final int MSG_WIFI_CONNECT_FAIL = 157;
	/**修改设置隐私模式*/
	public static final int MSG_SET_DEVICE_PRIVACY = 155;
	/**
	 * The failure code is the success code plus 100, so 155 becomes 255; the WiFi group spans 153
	 * to 157, with MSG_WIFI_CONNECT_FAIL standing alone at 157.
	 */
	public static final int MSG_SET_DEVICE_PRIVACY_FAIL = 255;
	/**获取硬件WiFi配置信息*/
	public static final int MSG_GET_WIFI_CONFIG = 153;
	/**
	 * 153 plus 100.
	 */
	public static final int MSG_GET_WIFI_CONFIG_FAIL = 253;
	/**设置硬件WiFi信息*/
	public static final int MSG_SET_WIFI_CONFIG = 154;
	/**
	 * 154 plus 100.
	 */
	public static final int MSG_SET_WIFI_CONFIG_FAIL = 254;
	/**外网设置隐私模式*/
	public static final int MSG_SET_SERVER_PRIVACY = 156;
	/**
	 * 156 plus 100.
	 */
	public static final int MSG_SET_SERVER_PRIVACY_FAIL = 256;
	
	
	
	/**
	 * 语音对讲
	 */
	/** 开始语音对讲 */
	public static final int MSG_START_TALK = 122;
	/**
	 * Talk start and stop, 122 and 125, fail as 222 and 225.
	 */
	public static final int MSG_START_TALK_FAIL = 222;
	/** 停止语音对讲 */
	public static final int MSG_STOP_TALK = 125;
	public static final int MSG_STOP_TALK_FAIL = 225;
	
	/** 开始音频 */
	public static final int MSG_START_AUDIO = 118;
	/**
	 * Audio start and stop, 118 and 121, fail as 218 and 221.
	 */
	public static final int MSG_START_AUDIO_FAIL = 218;
	/** 停止音频 */
	public static final int MSG_STOP_AUDIO = 121;
	public static final int MSG_STOP_AUDIO_FAIL = 221;
	
	/**
	 * 主菜单菜单ID 
	 */
	/** 控制设备 */
	public static final int MENU_ID_MONITOR = 1002;
	/** 本地图片 */
	public static final int MENU_ID_LOCAL_PIC = 1005;
	/** 回放 */
	public static final int MENU_ID_PLAYBACK = 1028;
	
	/** 主菜单菜单 */
	public static final int MENU_ID_HISTORY = 1004;
	/**
	 * 1003 is also the value of MSG_CHECK_NEW_VERSION, written there as 0x03EB, so the two are
	 * equal as ints.
	 */
	public static final int MENU_ID_MORE = 1003;
	
	/** 主菜单退出 */
	public static final int MENU_ID_EXIT = 1006;
	/**
	 * Main menu IDs take 1001 to 1006, and playback and share take 1028 and 1027, which overlap
	 * the 1000-range message codes further down.
	 */
	public static final int MENU_ID_SETTING = 1001;

	/**
	 * 设备列表菜单ID 
	 */
	/** 列表视图 */
	public static final int MENU_ID_LISTVIEW = 2001;
	/** 图形视图 */
	public static final int MENU_ID_PICVIEW = 2002;
	/** 地图视图 */
	public static final int MENU_ID_MAPVIEW = 2003;
	/** 视频分享 */
	public static final int MENU_ID_SHARE = 1027;
	/**
	 * 打开局域网搜索
	 */
	public static final int MSG_OPEN_LAN_SEARCH = 150;
	/**
	 * LAN search open and close are 150 and 152, failing at 250 and 252.
	 */
	public static final int MSG_OPEN_LAN_SEARCH_FAIL = 250;
	/**
	 * 关闭局域网搜索
	 */
	public static final int MSG_CLOSE_LAN_SEARCH = 152;
	public static final int MSG_CLOSE_LAN_SEARCH_FAIL = 252;
	/**
	 * 保存口令
	 */
	public static final int MSG_SAVE_TOKEN = 149;
	/**
	 * Token save and the account requests below count down from 149 to 143, each with its failure
	 * at plus 100.
	 */
	public static final int MSG_SAVE_TOKEN_FAIL = 249;
	/**
	 * 短信找回登录密码
	 */
	public static final int MSG_RESET_PWD_BY_MOBILE = 148;
	public static final int MSG_RESET_PWD_BY_MOBILE_FAIL = 248;
	/**
	 * email找回登录密码
	 */
	public static final int MSG_RESET_PWD_BY_EMAIL = 147;
	public static final int MSG_RESET_PWD_BY_EMAIL_FAIL = 247;
	/**
	 * 请求用户验证码
	 */
	public static final int MSG_REQUEST_CAPTCHA = 146;
	public static final int MSG_REQUEST_CAPTCHA_FAIL = 246;
	/**
	 * 邮箱注册
	 */
	public static final int MSG_REGISTER_BY_EMAIL = 145;
	public static final int MSG_REGISTER_BY_EMAIL_FAIL = 245;
	/**
	 * 手机号注册
	 */
	public static final int MSG_REGISTER_BY_MOBILE = 144;
	public static final int MSG_REGISTER_BY_MOBILE_FAIL = 244;
	/**
	 * 是否用户存在
	 */
	public static final int MSG_IS_USER_EXIST = 143;
	/**
	 * This is a request and its failure, unlike MSG_USER_IS_EXIST and MSG_USER_IS_NOT_EXIST (1013
	 * and 1014), which by their names carry the yes or no answer as two separate codes.
	 */
	public static final int MSG_IS_USER_EXIST_FAIL = 243;
	/**
	 * 过滤设备树
	 */
	public static final int MSG_FILTER_TREE = 142;
	/**
	 * Tree filter and sort are 142 and 141, failing at 242 and 241.
	 */
	public static final int MSG_FILTER_TREE_FAIL = 242;
	/**
	 * 排序设备树
	 */
	public static final int MSG_SORT_TREE = 141;
	public static final int MSG_SORT_TREE_FAIL = 241;
	/**
	 * 修改设备名称
	 */
	public static final int MSG_MODIFY_DEVICE_NAME = 140;
	public static final int MSG_MODIFY_DEVICE_NAME_FAIL = 240;
	/**
	 * 解绑设备
	 */
	public static final int MSG_UNBIND_DEVICE = 139;
	public static final int MSG_UNBIND_DEVICE_FAIL = 239;
	/**
	 * 绑定设备
	 */
	public static final int MSG_BIND_DEVICE = 138;
	/**
	 * Bind, unbind and rename continue the descending run at 138, 139 and 140.
	 */
	public static final int MSG_BIND_DEVICE_FAIL = 238;
	/**
	 * 截图
	 */
	public static final int MSG_CAPTURE = 137;
	public static final int MSG_CAPTURE_FAIL = 237;
	
	/**
	 * 开始录像
	 */
	public static final int MSG_START_RECORD = 133;
	/**
	 * Record start is 133 and record stop is 136, which brackets the alarm codes 130 to 132.
	 */
	public static final int MSG_START_RECORD_FAIL = 233;
	
	/**
	 * 结束录像
	 */
	public static final int MSG_STOP_RECORD = 136;
	public static final int MSG_STOP_RECORD_FAIL = 236;
	/** 布防 */
	public static final int MSG_ARMING = 130;
	/**
	 * Arming and disarming are 130 and 131, failing at 230 and 231.
	 */
	public static final int MSG_ARMING_FAIL = 230;
	/** 撤防 */
	public static final int MSG_DISARMING = 131;
	public static final int MSG_DISARMING_FAIL = 231;
	
	/** 获取报警状态 */
	public static final int MSG_GET_ALARM_STATE = 132;
	/**
	 * 132 plus 100.
	 */
	public static final int MSG_GET_ALARM_STATE_FAIL = 232;
	
	/** 开始报警 */
	public static final int MSG_START_ALARM = 126;
	public static final int MSG_START_ALARM_FAIL = 226;
	/** 停止报警 */
	public static final int MSG_STOP_ALARM = 129;
	/**
	 * Alarm start and stop are 126 and 129, failing at 226 and 229.
	 */
	public static final int MSG_STOP_ALARM_FAIL = 229;
	
	/**
	 * 查询主设备信息
	 */
	public static final int MSG_GET_DEVICE_INFO = 112;
	/**
	 * Device info and channel capacity are 112 and 113, failing at 212 and 213.
	 */
	public static final int MSG_GET_DEVICE_INFO_FAIL = 212;
	
	/**
	 * 查询通道容量
	 */
	public static final int MSG_GET_CHANNEL_CAPACITY = 113;
	public static final int MSG_GET_CHANNEL_CAPACITY_FAIL = 213;
	/**
	 * 开始视频
	 */
	public static final int MSG_START_VIDEO = 114;
	/**
	 * Video start, stop and the HD/SD switch run 114 to 116, with failures at 214 to 216.
	 */
	public static final int MSG_START_VIDEO_FAIL = 214;
	/**
	 * 停止视频
	 */
	public static final int MSG_STOP_VIDEO = 115;
	public static final int MSG_STOP_VIDEO_FAIL = 215;
	/**
	 * 高清标清切换
	 */
	public static final int MSG_SWITCH_HD_SD = 116;
	public static final int MSG_SWITCH_HD_SD_FAIL = 216;
	
	/** 获取转发信息 */
	public static final int MSG_GET_TRANSFER_INFO = 105;
	/**
	 * 105 plus 100.
	 */
	public static final int MSG_GET_TRANSFER_INFO_FAIL = 205;
	/**
	 * 用户登陆
	 */
	public static final int MSG_LOGIN = 109;
	/**
	 * Login, platform login and logout take 109, 110 and 111, and fail at 209 to 211.
	 */
	public static final int MSG_LOGIN_FAIL = 209;
	
	/**
	 * 获取设备目录树
	 */
	public static final int MSG_GET_TREE = 107;
	/**
	 * The tree get and release pair uses 107 and 108, failing at 207 and 208.
	 */
	public static final int MSG_GET_TREE_FAIL = 207;
	
	/**
	 * 释放设备目录树
	 */
	public static final int MSG_RELEASE_TREE = 108;
	public static final int MSG_RELEASE_TREE_FAIL = 208;
	
	/**
	 * 用户登陆平台
	 */
	public static final int MSG_LOGINEX = 110;
	public static final int MSG_LOGINEX_FAIL = 210;
	
	/** 用户退出平台 */
	public static final int MSG_LOGOUT = 111;
	public static final int MSG_LOGOUT_FAIL = 211;
	
	/**
	 * 初始化
	 */
	public static final int MSG_INIT = 11;
	/**
	 * Init and uninit use single-digit-tens codes, so their failures are plus 10, not plus 100: 11
	 * becomes 21 and 12 becomes 22.
	 */
	public static final int MSG_INIT_FAIL = 21;
	
	/**
	 * 反初始化
	 */
	public static final int MSG_UNINIT = 12;
	public static final int MSG_UNINIT_FAIL = 22;

	/**
	 * 获取设备列表
	 */
	public static final int MSG_GET_DEVICE_LIST = 103;
	/**
	 * Device list and user info are 103 and 104, failing at 203 and 204.
	 */
	public static final int MSG_GET_DEVICE_LIST_FAIL = 203;
	
	/**
	 * 获取用户信息
	 */
	public static final int MSG_GET_USER_INFO = 104;
	public static final int MSG_GET_USER_INFO_FAIL = 204;

	/**
	 * 连接到服务器
	 */
	public static final int MSG_CONNECT_SERVER = 101;
	/**
	 * Connect and disconnect open the 1xx range at 101 and 102, failing at 201 and 202.
	 */
	public static final int MSG_CONNECT_SERVER_FAIL = 201;
	/**
	 * 断开连接
	 */
	public static final int MSG_DISCONNECT_SERVER = 102;
	public static final int MSG_DISCONNECT_SERVER_FAIL = 202;
	
	/**
	 * 检查新版本
	 */
	public static final int MSG_CHECK_NEW_VERSION = 0x03EB;
	/**
	 * Follows the plus-10 rule of init and uninit: 13 fails as 23.
	 */
	public static final int MSG_GET_UPGRADE_INFO = 13;
	public static final int MSG_GET_UPGRADE_INFO_FAIL = 23;
	
	/**
	 * 注册结果
	 */
	public static final int MSG_REGISTER_SUCCESS = 1015;
	/**
	 * The register, retrieve and code results use consecutive values, success then failure: 1015
	 * and 1016, 1017 and 1018, 1019 and 1020.
	 */
	public static final int MSG_REGISTER_FAIL = 1016;
	
	/**
	 * 找回密码结果
	 */
	public static final int MSG_RETRIEVE_SUCCESS = 1017;
	public static final int MSG_RETRIEVE_FAIL = 1018;
	
	/**
	 * 获取验证码结果
	 */
	public static final int MSG_GET_CODE_SUCCESS = 1019;
	public static final int MSG_GET_CODE_FAIL = 1020;
	
	/** 没有权限访问 */
	public static final int MSG_NO_RIGHT_ACESS = 1021;
	
	/** 网络状态(可用) */
	public static final int MSG_NETWORK_AVAILABLE = 1022;
	/** 网络状态(不可用) */
	public static final int MSG_NETWORK_UNAVAILABLE = 1023;
	/** 网络状态(错误) */
	public static final int MSG_NETWORK_ERROR = 1024;
	/** 网络状态(恢复网络) */
	public static final int MSG_NETWORK_RECOVERY = 1025;
	
	/** 取消正在加载的动画 */
	public static final int MSG_CLEAR_LOADING_ANIMATION= 1026;
	
	/** 显示视频帮助提示 */
	public static final int MSG_SHOW_VIDEO_HELP_PROMPT= 1027;
	
	/** 切换播放视频 */
	public static final int MSG_PLAY_SWITCH_VIDEO= 1028;
	
	/**
	 * 获取报警未读数
	 */
	public static final int MSG_GET_ALARM_UNREAD_COUNT = 1033;
	/**
	 * Here the failure code sits one below the request code: 1032 against 1033.
	 */
	public static final int MSG_GET_ALARM_UNREAD_COUNT_FAIL = 1032;
	/**
	 * 显示工具栏
	 */
	public static final int MSG_SHOW_TOOLBAR = 1029;
	/**
	 * The OSD pair fails at plus 1, 1030 and 1031.
	 */
	public static final int MSG_OSD = 1030;
	public static final int MSG_OSD_FAIL = 1031;
	/** 倒计时 */
	public static final int MSG_COUNT_DOWN = 1010;
	
	/**
	 * 配置文件名及其中的键：服务器地址，服务器端口，更新地址，更新端口
	 */
	public static String ASSETS_FILE_NAME = "app_config.ini";
	/**
	 * ASSETS_FILE_NAME just above lacks final, so unlike these keys it can be reassigned at run
	 * time, and any later reader sees the new name.
	 */
	public static final String ASSETS_SERVER_ADDR = "server_addr";
	public static final String ASSETS_SERVER_PORT = "server_port";
	public static final String ASSETS_UPGRADE_SERVER_ADDR= "upgrade_server_addr";
	public static final String ASSETS_UPGRADE_SERVER_PORT = "upgrade_server_port";
	/**
	 * 获得 push 服务器地址
	 */
	public static final String ASSETS_PUSH_WEB_SERVICE_ADDR = "push_web_service_addr";
	/**
	 * The push server address and port use separate keys, like the main and upgrade servers above.
	 */
	public static final String ASSETS_PUSH_WEB_SERVICE_PORT = "push_web_service_port";
	public static final String ASSETS_PUSH_API_KEY = "push_api_key";
	public static final String ASSETS_APP_CN_NAME = "app_name_cn";
	public static final String ASSETS_APP_EN_NAME = "app_name_en";
	public static final String ASSETS_APP_TEL = "app_oem_tel";
	public static final String ASSETS_APP_BUSINESS = "app_business";
	public static final String ASSETS_APP_COPYRIGHT = "app_oem_copyright";

	
	public static final String MESSAGE_GET_APK_INFO = "get_apk_info";

	/** 是否为主程序升级 */
	public static final String IS_MAIN_UPGRADE = "isMain";
	
	
	/**
	 * 加载进度
	 */
	/** 无进度 */
	public static final int LOADING_PROGRESS_NULL = -1;
	/**
	 * Each step is its number times ten, so LOADING_PROGRESS_7 is 70 and LOADING_PROGRESS_10 is
	 * 100; LOADING_PROGRESS_NULL, -1, lies outside 0 to 100, so it cannot be mistaken for a real
	 * step.
	 */
	public static final int LOADING_PROGRESS_0 = 0;
	public static final int LOADING_PROGRESS_1 = 10;
	public static final int LOADING_PROGRESS_2 = 20;
	public static final int LOADING_PROGRESS_3 = 30;
	public static final int LOADING_PROGRESS_4 = 40;
	public static final int LOADING_PROGRESS_5 = 50;
	public static final int LOADING_PROGRESS_6 = 60;
	public static final int LOADING_PROGRESS_7 = 70;
	public static final int LOADING_PROGRESS_8 = 80;
	public static final int LOADING_PROGRESS_9 = 90;
	public static final int LOADING_PROGRESS_10 = 100;
	
	/**
	 * 业务类型
	 */
	public static final int HUAMAI_NONE = 0;
	/**
	 * Business types are numbered 0 to 4, with 0 meaning none.
	 */
	public static final int HUAMAI_INTEL_HOUSEHOLD = 1;
	/** 云看护 */
	public static final int HUAMAI_CLOUD_MONITOR = 2;
	/** 云报警或者云管理 */
	public static final int HUAMAI_CLOUD_ALARM_OR_VAS = 3;
	/** 儿童看护 */
	public static final int HUAMAI_SEE_BABY = 4;
	
	/**
	 * 系统广播:接收系统开机的广播
	 */
	public static final String BROADCAST_BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";
	/**接收网络连接变化的广播*/
	public static final String BROADCAST_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
	
	/**
	 * 扫描结果带回参数 
	 */
	public static final String QR_SCAN_KEY = "key";
	/**
	 * "sn" is also the value of DB_COLUMN_SN.
	 */
	public static final String QR_SCAN_SN = "sn";
	
	/**
	 * 通道传参
	 */
	public static final String EXTRA_CHANNEL = "channelnodeId";
	/**
	 * EXTRA_CHANNEL holds "channelnodeId" while EXTRA_CHANNEL_NODEID holds "channel", so sender
	 * and receiver must use the same constant, not a key inferred from its name.
	 */
	public static final String EXTRA_CHANNEL_NODEID = "channel";
	public static final String EXTRA_NODE_ID = "nodeId";
	public static final String EXTRA_VIDEO_STREAM = "video_stream";
	
	/**
	 * 刷新设备列表
	 */
	public static final String EXTRA_REFRESH_DEVICE_LIST = "refresh_device_list";
	
	/**
	 * 点击间隔时间(毫秒)
	 */
	public static final int CLICK_TIME_INTERVAL = 500;
	
	/**
	 * 不需要进入设备选择的最大设备数量
	 */
	public static final int MAX_DEVICE_SUPPORT = 1;
	/** 目录列表中设备名字的名字的最大长度 */
	public static final int MAX_LENGTH_DEVICE_NAME = 15;
	
	/**
	 * 网络连接种类
	 */
	public static final int NETWORK_NOT_CONNECTED = 0;
	/**
	 * Connection kinds run 0 to 2, and 0 means not connected, so a zero test alone separates
	 * connected from not connected.
	 */
	public static final int NETWORK_WIFI_CONNECTED = 1;
	public static final int NETWORK_3G_CONNECTED = 2;
	
	/** 口令 */
	public static final String PREFERENCE_TOKEN = "token";
	/**
	 * 云台速度
	 */
	public static final String PREFERENCE_PTZ_SPEED = "ptz_speed";
	/** 云台移动方向 （上）*/
	public static final int PTZ_MOVE_UP = 1;
	/** 云台移动方向 （左）*/
	public static final int PTZ_MOVE_LEFT = 2;
	/** 云台移动方向 （下）*/
	public static final int PTZ_MOVE_DOWN = 3;
	/** 云台移动方向 （右）*/
	public static final int PTZ_MOVE_RIGHT = 4;
	/** 云台移动方向 （中间）*/
	public static final int PTZ_MOVE_CENTER = 5;
	/** 云台移动方向 （没动过）*/
	public static final int PTZ_MOVE_NONE = 0;
	/** 默认速度为5 */
	public static final int PTZ_DEFAULT_SPEED = 5;
	
	/**
	 * 推送相关
	 */
	/** push传参用户 */
	public static final String PUSH_INTENT_USER = "user";
	/** push广播名称 */
	public static final String PUSH_BROADCAST_MSG_NOT_READ = "com.norsavik.push.PUSH_MSG_NOT_READ";
	/**
	 * These action strings share the com.norsavik.push prefix, and intent actions match only on
	 * the exact full string.
	 */
	public static final String PUSH_BROADCAST_START_RUNNING = "com.norsavik.push.PUSH_START_RUNNING";
	public static final String PUSH_BROADCAST_STOP_RUNNING = "com.norsavik.push.PUSH_STOP_RUNNING";
	/**
	 * An extra key name, not an action like its neighbours.
	 */
	public static final String PUSH_MSG_NOT_READ = "not_read";
	public static final String PUSH_NOTIFACATION_CANCEL = "com.norsavik.push.PUSH_NOTIFACATION_CANCEL";
	/**
	 * A fully qualified class name held as a string literal, so it does not follow the class if
	 * the class is renamed or moved.
	 */
	public static final String PUSH_MSG_CLASS_NAME = "com.norsavik.push.PushService";

	/** 推送日志TAG */
	public static final String TAG_PUSH = "see1000_push";
	
	
	/**
	 * 数据库及文件相关
	 */
	public static final String DB_NAME = "see1000.db";
	/**
	 * The schema version for the database named by DB_NAME, which holds the one table
	 * DB_TABLE_NAME.
	 */
	public static final int DB_VERSION = 1;
	/**
	 * Eight column names follow, user through reserve, and each string is its constant's suffix in
	 * lower case.
	 */
	public static final String DB_TABLE_NAME = "table_push_message";
	public static final String DB_COLUMN_USER = "user";
	public static final String DB_COLUMN_SN = "sn";
	public static final String DB_COLUMN_CHANNEL = "channel";
	public static final String DB_COLUMN_TIME = "time";
	public static final String DB_COLUMN_IS_READ = "is_read";
	public static final String DB_COLUMN_MESSAGE = "message";
	public static final String DB_COLUMN_TYPE = "type";
	public static final String DB_COLUMN_RESERVE = "reserve";
	/**
	 * The folder names hold no path separator, so each names a single directory level.
	 */
	public static final String FOLDER_NAME_CAPTURE = "pictures";
	public static final String FOLDER_NAME_RECORD = "records";
	public static final String FOLDER_NAME_LOG = "log";
	/**
	 * The type codes run record 1, capture 2, log 3, while the folders above are listed capture,
	 * record, log, so match the two by name, not by position.
	 */
	public static final int FILE_TYPE_RECORD = 1;
	public static final int FILE_TYPE_CAPTURE = 2;
	public static final int FILE_TYPE_LOG = 3;
	
	/**
	 * 推送口令
	 */
	public static final String PREFERENCE_PUSH_TOKEN = "push_token";
	/** 全部设备推送的统计量 */
	public static final String PREFERENCE_PUSH_DEVICE_ALL_COUNT = "push_device_all_count";
	/** 单个设备推送的统计量 */
	public static final String PREFERENCE_PUSH_DEVICE_COUNT = "push_device_count";
	/** 各个设备的推送情况 */
	public static final String PREFERENCE_PUSH_DEVICE_DETAIL = "push_device_detail";
	/** 推送用户 */
	public static final String PREFERENCE_PUSH_USER = "push_user";
	/** 推送总开关 */
	public static final String PREFERENCE_PUSH_STATUS = "push_status";
	/** 是否推送所有设备 */
	public static final String PREFERENCE_PUSH_FOR_ALL = "push_for_all";
	/** 开始时间 */
	public static final String PREFERENCE_PUSH_TIME_START = "push_time_start";
	/** 结束时间 */
	public static final String PREFERENCE_PUSH_TIME_END = "push_time_end";
	/**
	 * The stored WiFi name and password keys sit beside the push settings.
	 */
	public static final String PREFERENCE_WIFI_SSID = "wifi_ssid";
	public static final String PREFERENCE_WIFI_PASSWORD = "wifi_password";
	/** 是否使能推送 */
	public static final String PREFERENCE_IS_PUSH_ENABLE = "is_push_enable";
	
	/**
	 * Two distinct request codes, 30 and 40, so a returned result can be matched to the selection
	 * that started it.
	 */
	public static final int INTENT_SELECT_CAMERA = 30;
	public static final int INTENT_SELECT_ALARM_TIME = 40;

	/**
	 * The launch-picture pair fails at plus 1, 322 and 323, and MSG_SHOW_RECORD_TIME takes the
	 * next value, 324.
	 */
	public static final int MSG_SHOW_LAUNCH_PIC = 322;
	public static final int MSG_SHOW_LAUNCH_PIC_FAIL = 323;
	public static final int MSG_SHOW_RECORD_TIME = 324;
	/**
	 * With MSG_COUNT_DOWN, the codes from 1007 to 1014 fill the block just below 1015, where the
	 * register results start.
	 */
	public static final int MSG_LOADING_TEXT = 1008;
	public static final int MSG_REFRESH_LIST = 1009;
	public static final int MSG_TIME_OUT = 1011;
	public static final int MSG_TIME_OUT_0 = 1012;
	public static final int MSG_USER_IS_EXIST = 1013;
	public static final int MSG_USER_IS_NOT_EXIST = 1014;
	public static final int MSG_SWITCH_AD = 1007 ;
	/**
	 * 310 to 312 form a small block of their own, with no failure partners.
	 */
	public static final int MSG_HELP_ANIMATION = 310;
	public static final int MSG_NO_OPERATION = 311;
	public static final int MSG_SET_TOOLBAR = 312;
	
	/** 本地回放 */
	public static final int MSG_LOCAL_PLAYBACK_CALLBACK = 160;
	/**
	 * Local playback runs 160 to 165, with failures at plus 100, 260 to 265.
	 */
	public static final int MSG_LOCAL_PLAYBACK_CALLBACK_FAIL = 260;
	public static final int MSG_LOCAL_PLAYBACK_START = 161;
	public static final int MSG_LOCAL_PLAYBACK_START_FAIL = 261;
	public static final int MSG_LOCAL_PLAYBACK_STOP = 162;
	public static final int MSG_LOCAL_PLAYBACK_STOP_FAIL = 262;
	public static final int MSG_LOCAL_PLAYBACK_PAUSE = 163;
	public static final int MSG_LOCAL_PLAYBACK_PAUSE_FAIL = 263;
	public static final int MSG_LOCAL_PLAYBACK_RESUME = 164;
	public static final int MSG_LOCAL_PLAYBACK_RESUME_FAIL = 264;
	/** 回放进度 */
	public static final int MSG_PLAYBACK_POSITION = 165;
	/**
	 * This is the failure partner of MSG_PLAYBACK_POSITION, 165 plus 100, although only this name
	 * carries LOCAL.
	 */
	public static final int MSG_LOCAL_PLAYBACK_POSITION_FAIL = 265;
	
	/** 远程回放 */
	public static final int MSG_REMOTE_PLAYBACK_SATART = 168;
	/**
	 * Remote playback runs 168 to 171 and fails at 268 to 271; 166 and 167 are not assigned in
	 * this class.
	 */
	public static final int MSG_REMOTE_PLAYBACK_SATART_FAIL = 268;
	public static final int MSG_REMOTE_PLAYBACK_PAUSE = 169;
	public static final int MSG_REMOTE_PLAYBACK_PAUSE_FAIL = 269;
	public static final int MSG_REMOTE_PLAYBACK_RESUME = 170;
	public static final int MSG_REMOTE_PLAYBACK_RESUME_FAIL = 270;
	public static final int MSG_REMOTE_PLAYBACK_STOP = 171;
	public static final int MSG_REMOTE_PLAYBACK_STOP_FAIL = 271;
	
	/** 打开远程文件 */
	public static final int MSG_OPEN_REMOTE_FILE = 172;
	/**
	 * Remote file open, find and close continue at 172 to 174, failing at 272 to 274.
	 */
	public static final int MSG_OPEN_REMOTE_FILE_FAIL = 272;
	/** 找远程文件 */
	public static final int MSG_FIND_REMOTE_FILE = 173;
	public static final int MSG_FIND_REMOTE_FILE_FAIL = 273;
	/** 关闭远程文件 */
	public static final int MSG_CLOSE_REMOTE_FILE = 174;
	public static final int MSG_CLOSE_REMOTE_FILE_FAIL = 274;
	
	/** 获取录像文件 */
	public static final int GET_FILE_RECORD = 4;

}
