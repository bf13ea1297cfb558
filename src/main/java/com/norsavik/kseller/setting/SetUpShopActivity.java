/*
 * Lets a seller create or edit a shop profile: category, name, description, phone, delivery fee,
 * free-delivery amount, address with coordinates, map icon and a shop photo. On create it fetches
 * the category list and the current shop through MyXutils.post, fills the views, and caches the
 * shop both as an 11-field comma record through FileUtils and as icon paths in PrefUtils. Each row
 * opens an editor or picker for a result, and onActivityResult writes the returned value back into
 * the views and into fields such as mytypeNum, mid and tvCall. Submitting runs check(), which
 * posts "shopadd" when there is no sid yet, or "shopupdate" when some value differs from the last
 * saved snapshot. Coordinates are shared with other screens through the static
 * MainApp.editLatitude/editLongitude, and every edit is refused while MainApp.shopState is "1".
 */
package com.norsavik.kseller.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.norsavik.kseller.MainActivity;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.bean.MapIconBean;
import com.norsavik.kseller.bean.Rtn.IconRtn;
import com.norsavik.kseller.bean.Rtn.MapIconRtn;
import com.norsavik.kseller.bean.Rtn.SetUpShopRtn;
import com.norsavik.kseller.bean.Rtn.ShopRtn;
import com.norsavik.kseller.bean.Rtn.ShopTypeRtn;
import com.norsavik.kseller.bean.ShopBean;
import com.norsavik.kseller.december.ui.ProductListAct;
import com.norsavik.kseller.december.ui.ShopSlideShowAct;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.utils.AppConstants;
import com.norsavik.kseller.utils.FileUtils;
import com.norsavik.kseller.utils.MyPicXutils;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.PrefUtils;
import com.norsavik.kseller.utils.RegexCheck;
import com.norsavik.kseller.utils.RtnUtil;
import com.norsavik.kseller.utils.ToastUtils;
import com.norsavik.kseller.utils.UrlFactory;
import com.norsavik.kseller.view.CircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class SetUpShopActivity extends BaseActivity {

	/**
	 * Request codes for startActivityForResult. The literals 1, 2 and 3 are already used for
	 * gallery, crop and camera, so these start at 4 to keep every result distinguishable.
	 */
	public static final int SHOPCLASS = 4;
	public static final int SHOPTITLE = 5;
	public static final int SHOPDESC = 6;
	public static final int SHOPPHONE = 7;
	public static final int SHOPDISP = 8;
	public static final int SHOPFREE = 9;
	public static final int SHOPADDR = 10;

	/**
	 * SHOPMAPICON returns both an icon path and a mid. SHOPAdd is manual address entry and
	 * SHOPADDR is map selection, and both results land in tvShopAddr.
	 */
	public static final int SHOPMAPICON = 11;
	public static final int SHOPAdd = 12;
	/**
	 * Category name derived from the server's type number by setShopType; check() compares the
	 * shown name against it to see whether the category changed.
	 */
	private String myType;
	/**
	 * First comma field of the stored login record, sent as "uuid" on both add and update.
	 */
	private String fileUuid;
	private File tempFile;
	/**
	 * Empty means this seller has no shop yet. It picks add versus update in check(), hides the
	 * slide-show and product rows, and holds back the photo upload until the server returns a sid.
	 */
	private String sid = "";
	/**
	 * Category number as a string, sent as the "type" parameter.
	 */
	private String mytypeNum = "";
	private ProgressDialog dialog = null;
	/**
	 * The file* fields are a snapshot of the last loaded or saved shop; check() compares the
	 * current values against them and sends nothing when all of them match.
	 */
	private String fileType;
	private String fileTitle;
	private String fileDesc;
	private String filePhone;
	private String fileDisp;
	private String fileFree;
	private String fileAddr;
	private String fileIconUrl;
	private String fileLatitude;
	private String fileLongitude;
	/**
	 * Starts at "-2" while mid starts at "-1", so the two never compare equal before a shop is
	 * loaded.
	 */
	private String filemid;
	private ShopBean mShopBean = null;
	/**
	 * Every cropped photo written by saveBitmapFile is appended here, and postShopPic uploads the
	 * whole list.
	 */
	private List<File> files;
	/**
	 * Map icon id. "-1" means no icon has been chosen yet, and the address row refuses to open in
	 * that state.
	 */
	private String mid;
	/**
	 * Set when the screen opens without a sid; after a successful first add it makes the activity
	 * start MainActivity before finishing.
	 */
	private boolean is_login_to = false;
	@BindView(R.id.setup_shop_iv_back)
	ImageView setupShopIvBack;
	@BindView(R.id.setup_shop_iv_company)
	CircleImageView setupShopIvCompany;
	@BindView(R.id.ll_setup_shop_pic)
	LinearLayout llSetupShopPic;
	@BindView(R.id.ll_class)
	LinearLayout llClass;
	@BindView(R.id.ll_title)
	LinearLayout llTitle;
	@BindView(R.id.ll_disc)
	LinearLayout llDisc;
	@BindView(R.id.ll_phone)
	LinearLayout llPhone;
	@BindView(R.id.ll_disp)
	LinearLayout llDisp;
	@BindView(R.id.ll_free)
	LinearLayout llFree;
	@BindView(R.id.ll_address)
	LinearLayout llAddress;
	@BindView(R.id.et_shop_classify)
	TextView tvShopClassify;
	@BindView(R.id.et_shop_name)
	TextView tvShopName;
	@BindView(R.id.et_shop_describe)
	TextView tvShopDescribe;
	@BindView(R.id.tv_shop_address)
	TextView tvShopAddr;
	@BindView(R.id.et_shop_call)
	TextView tvShopCall;
	@BindView(R.id.et_shop_dispatch)
	TextView tvShopDispatch;
	@BindView(R.id.et_shop_free)
	TextView tvShopFree;
	@BindView(R.id.pb_confirm)
	ProgressBar shopinfoPbConfirm;
	@BindView(R.id.ll_sight)
	LinearLayout ll_sight;
	@BindView(R.id.iv_map)
	SimpleDraweeView ivMap;

	@BindView(R.id.set_up_root)
	LinearLayout setUpRoot;
	@BindView(R.id.ll_map_img)
	LinearLayout llMapImg;
	@BindView(R.id.ll_shop_slide)
	LinearLayout ll_shop_slide;
	@BindView(R.id.ll_product_manage)
	LinearLayout ll_product_manage;
	private BitmapUtils bitmapUtil;
	/**
	 * The tv* fields hold view text read at edit or submit time. tvCall is the exception: it keeps
	 * the raw phone, because tvShopCall only shows the form returned by RegexCheck.noPhoneMob.
	 */
	private String tvAddr;
	private String tvDisp;
	private String tvFree;
	private String tvName;
	private String tvDesc;
	private String tvCall;
	private String tvClass;
	/**
	 * Last cropped bitmap. When it is non-null after a first add succeeds, it is uploaded as soon
	 * as the new sid exists.
	 */
	private Bitmap photo;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_up_shop);

		// Binding must come before any use of the @BindView fields below.
		ButterKnife.bind(this);


		bitmapUtil = new BitmapUtils(this);
		photo = null;
		fileIconUrl = new String("");
		files = new ArrayList<File>();
		// Sentinel values that only a loaded shop or a chosen map icon replace.
		filemid = new String("-2");
		mid = new String("-1");
		// The login record is comma-separated with the uuid first; when no record exists, fileUuid
		// stays null.
		String userInfo = FileUtils.readLoginInfo(this);
		if (userInfo != null) {
			String[] split = userInfo.split(",");
			fileUuid = split[0];
		}

		SharedPreferences sidShare = PrefUtils.getSid(this);
		if (sidShare != null) {
			sid = sidShare.getString("sid", "");
		}

		// Without a sid the management rows are hidden, and is_login_to routes a first successful
		// add on to MainActivity.
		if (TextUtils.isEmpty(sid)) {
			ll_sight.setVisibility(View.GONE);
			ll_shop_slide.setVisibility(View.GONE);
			ll_product_manage.setVisibility(View.GONE);
			is_login_to = true;
		}
		setupShopIvCompany.setImageResource(R.mipmap.jimu_logo);
		// The category names come back through a callback and are stored in preferences.
		// setShopType, getShopType and getTypeNum all read that stored list, not the response
		// itself.
		getShopType();
		showProgress();
		getMyShopInfo(0);
		disProgress();

		// The submit button goes through onClick below, not through the @OnClick list.
		findViewById(R.id.submitshopedit).setOnClickListener(this);
	}

	/**
	 * Fetches the map-icon list with no parameters and, on code 1, hands it to downLoadIcon;
	 * onResume calls this only while the download flag is false.
	 */
	private void getMapIcon() {
		Map<String, String> map = new HashMap<>();
		MyXutils.post(this, map, "mapimage", new Callback() {
			@Override
			public void success(String result) {
				disProgress();
				if (RtnUtil.getCode(result) == 1) {
					downLoadIcon(result);
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				disProgress();

			}

			@Override
			public void onCancelled(String s) {
				disProgress();

			}
		});
	}

	private void downLoadIcon(String result) {
		Gson gson = new Gson();
		MapIconRtn mapIconRtn = gson.fromJson(result, MapIconRtn.class);
		final List<MapIconBean> rtnData = mapIconRtn.getRtnData();

		// Each icon is saved under the app path as mid plus ".jpg"; for example, mid "3" becomes
		// path + "3.jpg".
		final int size = rtnData.size();
		final String path = AppConstants.getAppPath(this);
		new Thread() {
			@Override
			public void run() {
				for (int i = 0; i < size; i++) {
					String saveFile = path + rtnData.get(i).getMid() + ".jpg";
					MyXutils.downloadPic(SetUpShopActivity.this, saveFile, rtnData.get(i).getMapimg(), new Callback() {
						@Override
						public void success(String result) {
							Log.i("buyer", "图标下载" + result);
						}

						@Override
						public void onFailure(HttpException e, String s) {

						}

						@Override
						public void onCancelled(String s) {

						}
					});
				}
				// The flag is set once the loop has started every download, whatever their
				// results, so onResume does not request the list again.
				PrefUtils.setBooleanIconDownload(SetUpShopActivity.this,"download",true);
			}
		}.start();
	}

	/**
	 * Parses a record in the layout saveShopFile writes: type name, title, description, phone,
	 * delivery, free amount, address, latitude, longitude, sid, mid. Index 9 (sid) is skipped.
	 */
	private void initShopInfo(String shopInfo) {
		String[] split = shopInfo.split(",");
		fileType = split[0];
		Log.i("map", mytypeNum + ":" + "缓存的文件" + shopInfo);
		if (fileType != null) {
			tvShopClassify.setText(fileType);
			// The record stores the category by name, so its number is found again by reverse
			// lookup.
			mytypeNum = getTypeNum(fileType);
		}
		fileTitle = split[1];
		if (fileTitle != null) {
			tvShopName.setText(fileTitle);
		}
		fileDesc = split[2];
		if (fileDesc != null) {
			tvShopDescribe.setText(fileDesc);
		}
		filePhone = split[3];
		if (filePhone != null) {
			tvCall = filePhone;
			// The view shows the masked phone while tvCall keeps the raw value for submission.
			tvShopCall.setText(RegexCheck.noPhoneMob(filePhone));
		}
		fileDisp = split[4];
		if (fileDisp != null) {
			tvShopDispatch.setText(fileDisp);
		}
		fileFree = split[5];
		if (fileFree != null) {
			tvShopFree.setText(fileFree);
		}
		fileAddr = split[6];
		if (fileAddr != null) {
			tvShopAddr.setText(fileAddr);
		}
		fileLatitude = split[7];
		fileLongitude = split[8];
		// The coordinates also go into the shared MainApp edit fields, which the map screen and
		// both submit requests read.
		MainApp.editLatitude = split[7];
		MainApp.editLongitude = split[8];

		// mid is read only when the record has all 11 fields; otherwise filemid and mid keep their
		// sentinels.
		if (split.length > 10) {
			filemid = split[10];
			mid = split[10];
		}
		// Icon paths are stored relative and get UrlFactory.img in front before display.
		String shopIconUrl = PrefUtils.getShopUrl(this).getString("shopiconurl", "");
		if (!shopIconUrl.equals("")) {
			bitmapUtil.display(setupShopIvCompany, UrlFactory.img + shopIconUrl);
		}
		SharedPreferences mapIconUrl = PrefUtils.getMapIconUrl(this);
		if (mapIconUrl != null) {
			ivMap.setImageURI(UrlFactory.img + mapIconUrl.getString("mapiconurl", ""));
		}
	}

	//存在sp中的"type"集合中取出来,赋给type
	private void setShopType(String type) {
		String[] shopType = PrefUtils.getShopType(this).getString("type", "").split(",");
		// type is the server's type number, used directly as an index. The stored list begins with
		// an empty entry, so number 1 is the first name. A number past the end of the list (types
		// not loaded yet) gives "".
		myType = Integer.parseInt(type) < shopType.length ? shopType[Integer.parseInt(type)] : "";
		tvShopClassify.setText(myType);
	}

	/**
	 * Also sets fileType as a side effect. An empty num, or one past the end of the list, falls back
	 * to index 0, which is the empty leading entry.
	 */
	private String getShopType(String num) {
		String[] shopType = PrefUtils.getShopType(this).getString("type", "").split(",");
		// A num that is not an integer makes Integer.parseInt throw NumberFormatException here.
		if (!num.equals("") && Integer.parseInt(num) < shopType.length) {
			fileType = shopType[Integer.parseInt(num)];
			return shopType[Integer.parseInt(num)];
		}
		fileType = shopType[0];
		return shopType[0];
	}

	/**
	 * Reverse of setShopType: it returns the index of a name in the stored list. With a stored
	 * ",Food,Fruit", "Fruit" gives "2", "" matches the leading empty entry and gives "0", and an
	 * unknown name falls back to "1".
	 */
	private String getTypeNum(String type) {
		String[] shopType = PrefUtils.getShopType(this).getString("type", "").split(",");
		for (int i = 0; i < shopType.length; i++) {
			if (type.equals(shopType[i])) {
				return i + "";
			}
		}
		return "1";
	}


	//请求我的店铺详情服务器点
	private void getMyShopInfo(int position) {

		// Asks "myshop" for the shop of the current sid. Only code 1 with description "success" is
		// parsed; any other answer leaves the views unchanged.
		Map<String, String> params = new HashMap<>();
		params.put("sid", sid);
		MyXutils.post(this, params, "myshop", new Callback() {
			@Override
			public void success(String result) {
				Log.i("shopinfo", "我的店铺信息:" + result);
				if (RtnUtil.getCode(result) == 1) {
					if (RtnUtil.getDes(result).equals("success")) {
						parseShopInfo(result);
					}
				}

			}

			@Override
			public void onFailure(HttpException e, String s) {
				disProgress();
			}

			@Override
			public void onCancelled(String s) {
				disProgress();
			}
		});
	}

	/**
	 * Warning dialog whose confirm button re-runs getMyShopInfo; cancel only hides it.
	 */
	private void onGetShopInfoFail() {
		LemonHello.getWarningHello("店铺信息获取失败", "请点击确定重试")
				.addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
					@Override
					public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
						helloView.hide();
					}
				}))
				.addAction(new LemonHelloAction("确定", Color.RED, new LemonHelloActionDelegate() {
					@Override
					public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
						getMyShopInfo(0);
						helloView.hide();
					}
				}))
				.show(this);
	}

	private void parseShopInfo(String result) {
		Gson gson = new Gson();
		ShopRtn shopRtn = gson.fromJson(result, ShopRtn.class);


		// An empty result list returns early, leaving mShopBean null, so isCompleted() reports the
		// profile as incomplete.
		if (shopRtn.getRtnData().size() == 0) {
			return;
		}
		ShopBean rtnData = (ShopBean) shopRtn.getRtnData().get(0);
		mShopBean = rtnData;
		Log.i("seller", "解析店铺类型" + rtnData.getType() + ":" + rtnData.getMapimg());
		// Only the first shop in the list is used.
		Glide.with(this).load(UrlFactory.img + rtnData.getThumb()).skipMemoryCache(false).into(setupShopIvCompany);
		// An empty type skips the lookup, and the category view keeps its text.
		if (!rtnData.getType().equals("")) {
			setShopType(rtnData.getType());
		}
		if (rtnData.getMapimg()!=null&&!rtnData.getMapimg().equals("")){
			ivMap.setImageURI(UrlFactory.img + rtnData.getMapimg());
		}
		tvShopName.setText(rtnData.getTitle());
		tvShopAddr.setText(rtnData.getAddress());
		tvCall = rtnData.getPhone();
		tvShopCall.setText(RegexCheck.noPhoneMob(rtnData.getPhone()));
		tvShopDescribe.setText(rtnData.getDescribes());
		tvShopDispatch.setText(rtnData.getDistribution());
		tvShopFree.setText(rtnData.getFreeamoung());
		// latitude/longitude are the published coordinates, while editLatitude/editLongitude are
		// the working copy that the map screen and submits change.
		MainApp.latitude = rtnData.getLatitude();
		MainApp.longitude = rtnData.getLongitude();
		MainApp.editLatitude = rtnData.getLatitude();
		MainApp.editLongitude = rtnData.getLongitude();
		mid = rtnData.getMid();
		// Writes the local record and stores both icon paths, which isShopiConUseful later checks.
		saveShopFile(rtnData);
		PrefUtils.saveShopUrl(this, rtnData.getThumb());
		PrefUtils.saveMapIconUrl(this, rtnData.getMapimg());
	}

	//保存店铺信息到本地文件
	private void saveShopFile(ShopBean rtnData) {
		// Both branches produce 11 comma-joined fields with sid at index 9 and mid at index 10,
		// the layout initShopInfo reads back.
		String file = "";
		if (rtnData != null) {
			// The server branch also refreshes the file* snapshot; getShopType sets fileType as a
			// side effect and turns the type number into a name.
			fileTitle = rtnData.getTitle();
			fileDesc = rtnData.getDescribes();
			filePhone = rtnData.getPhone();
			fileDisp = rtnData.getDistribution();
			fileFree = rtnData.getFreeamoung();
			fileAddr = rtnData.getAddress();
			fileLatitude = rtnData.getLatitude();
			fileLongitude = rtnData.getLongitude();
			mytypeNum = rtnData.getType();
			filemid = rtnData.getMid();
			Log.i("map", mytypeNum);
			String shopType = getShopType(rtnData.getType());
			file = shopType + "," + rtnData.getTitle() + "," + rtnData.getDescribes() + "," + rtnData.getPhone()
					+ "," + rtnData.getDistribution() + "," + rtnData.getFreeamoung() + ","
					+ rtnData.getAddress() + "," + rtnData.getLatitude() + ","
					+ rtnData.getLongitude() + "," + sid + "," + rtnData.getMid();

		} else {
			// The null branch, used after a successful submit, builds the record from the tv*
			// values and MainApp coordinates and leaves the file* snapshot as it was.
			file = tvClass + "," + tvName + "," + tvDesc + "," + tvCall + ","
					+ tvDisp + "," + tvFree + "," + tvAddr + ","
					+ MainApp.editLatitude + "," + MainApp.editLongitude + "," +
					sid + "," + mid;
		}

		FileUtils.writeShopInfo(this, file);
	}

	private void saveShopIcon() {
		PrefUtils.saveShopUrl(this, fileIconUrl);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.submitshopedit:
				// While the shop state is "1" the back arrow is rebound to a plain finish,
				// skipping the exit dialog, and nothing is submitted.
				if (MainApp.shopState.equals("1")) {
					setupShopIvBack.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					});
					ToastUtils.showToast(this, "请打烊后修改信息");
					return;
				}
				check();
				break;
			default:
				break;
		}
	}

	/**
	 * True only when external storage reports MEDIA_MOUNTED; the camera option needs it for
	 * tempFile.
	 */
	private boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String info;
		switch (requestCode) {
			// 从相册获取

			case 1:
				// A cancelled gallery pick, or one without data, starts no crop.
				if (resultCode == Activity.RESULT_OK) {
					if (data != null) {

						Uri uri = data.getData();
						photoZoom(uri);
					}
				}
				break;
			case 2:
				// The crop returns its bitmap in the "data" extra because photoZoom sets
				// return-data. saveBitmapFile clears tempFile afterwards, so the next crop falls
				// back to shop.jpg. Any exception in this block is swallowed.
				if (data != null) {
					try {
						photo = data.getParcelableExtra("data");
						Log.e("CROP_REQUEST", "" + photo);
						if (tempFile != null) {
							saveBitmapFile(photo, tempFile);
						} else {
							tempFile = new File(AppConstants.getAppPath(this) + "shop.jpg");
							saveBitmapFile(photo, tempFile);
						}
						setupShopIvCompany.setImageBitmap(photo);
						// Without a sid there is no shop to attach the photo to; the bitmap stays
						// in photo and is uploaded after postShopInfo obtains a sid.
						if (!sid.equals("")) {
							postShopPic();
						}
					} catch (Exception e) {
					}

				}

				break;
			case 3:
				Uri uri;
				// The camera wrote its picture to tempFile through EXTRA_OUTPUT, and that file is
				// then sent to the crop; a cancelled shot starts nothing.
				uri = Uri.fromFile(tempFile);

				if (resultCode == RESULT_OK) photoZoom(uri);

				break;
			case SHOPCLASS:
				if(data!=null){
					info = data.getStringExtra("info");
					// The category editor returns both the display name and its number.
					mytypeNum = data.getStringExtra("type");
					tvShopClassify.setText(info);
				}
				break;
			case SHOPTITLE:
				if (data!= null) {
					info = data.getStringExtra("info");
					tvShopName.setText(info);
				}
				break;
			case SHOPDESC:
				if (data != null) {
					info = data.getStringExtra("info");
					tvShopDescribe.setText(info);
				}
				break;
			case SHOPPHONE:
				if (data != null) {
					info = data.getStringExtra("info");
					// Same split as on load: tvCall takes the raw result and the view shows the
					// masked form.
					tvCall = info;
					tvShopCall.setText(RegexCheck.noPhoneMob(info));
				}
				break;
			case SHOPDISP:
				if (data != null) {
					info = data.getStringExtra("info");
					tvShopDispatch.setText(info);

				}
				break;
			case SHOPFREE:
				if (data != null) {
					info = data.getStringExtra("info");
					tvShopFree.setText(info);
				}
				break;
			case SHOPADDR:
				if (data != null) {
					info = data.getStringExtra("info");
					tvShopAddr.setText(info);
				}
				break;
			case SHOPMAPICON:
				if (data != null) {
					info = data.getStringExtra("info");
					// The icon path is stored in preferences as well, so isShopiConUseful and
					// later screens see the new choice.
					mid = data.getStringExtra("mid");
					ivMap.setImageURI(UrlFactory.img + info);
					PrefUtils.saveMapIconUrl(this,info);
				}
				break;
			case SHOPAdd:
				if (data!=null){
					info= data.getStringExtra("info");
					tvShopAddr.setText(info);
				}
				break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Fetches the category list from "shoptypelist1"; failures and cancels leave whatever list was
	 * stored before.
	 */
	private void getShopType() {
		Map<String, String> params = new HashMap<>();
		MyXutils.post(this, params, "shoptypelist1", new Callback() {
			@Override
			public void success(String result) {
				System.out.println("店铺类型信息:" + result);
				if (RtnUtil.getCode(result) == 1) {
					parseType(result);
				}
			}

			@Override
			public void onCancelled(String s) {

			}

			@Override
			public void onFailure(HttpException e, String s) {

			}
		});
	}

	private void parseType(String result) {
		Gson gson = new Gson();
		ShopTypeRtn shopTypeRtn = gson.fromJson(result, ShopTypeRtn.class);
		List<ShopTypeRtn.RtnDataBean> rtnData = shopTypeRtn.getRtnData();
		// Each name gets a leading comma, so the stored string starts with an empty entry. For
		// names A and B it stores ",A,B", which splits into ["", "A", "B"], and position 1 is A.
		// An empty list stores "".
		String type = "";
		for (int i = 0; i < rtnData.size(); i++) {
			type += "," + rtnData.get(i).getName();
		}
		PrefUtils.saveShopType(this, type);
	}


	//向服务器点提交店铺信息
	private void postShopInfo() {
		// Creates a shop. The request carries no sid; the server answers with one in its first
		// rtnData item.
		Map<String, String> params = new HashMap<>();
		params.put("type", mytypeNum);
		params.put("title", tvName);
		params.put("uuid", fileUuid);
		params.put("describes", tvDesc);
		params.put("phone", tvCall);
		params.put("address", tvAddr);
		params.put("distribution", tvDisp);
		params.put("freeamoung", tvFree);
		params.put("longitude", MainApp.editLongitude);
		params.put("latitude", MainApp.editLatitude);
		params.put("mid", mid);
		MyXutils.post(this, params, "shopadd", new Callback() {
			@Override
			public void success(String result) {
				Log.i("seller", "店铺返回的数据:" + result);
				if (RtnUtil.getCode(result) == 1) {
					// A first add marks the shop state "1", stores the new sid, writes the local
					// record from the submitted values and publishes the edited coordinates as the
					// shop's coordinates.
					if (sid.equals("")) {
						Gson gson = new Gson();
						MainApp.shopState = "1";
						SetUpShopRtn setUpShopRtn = gson.fromJson(result, SetUpShopRtn.class);
						SetUpShopRtn.RtnDataBean rtnDataBean = (SetUpShopRtn.RtnDataBean) setUpShopRtn.getRtnData().get(0);
						sid = rtnDataBean.getSid();
						PrefUtils.saveSid(SetUpShopActivity.this, sid);
						saveShopFile(null);
						MainApp.longitude = MainApp.editLongitude;
						MainApp.latitude = MainApp.editLatitude;
						// A photo cropped before the shop existed is uploaded now that a sid is
						// available.
						if (photo != null) {
							postShopPic();
						}
						if (is_login_to) {
							startPage(SetUpShopActivity.this, MainActivity.class);
						}
					}
					// Every code-1 answer finishes the screen; failures and cancels show nothing
					// and leave the screen open.
					ToastUtils.showToast(SetUpShopActivity.this, "店铺提交成功!");
					finish();
				} else {
					ToastUtils.showToast(SetUpShopActivity.this, "店铺提交失败!");
				}
			}

			@Override
			public void onCancelled(String s) {

			}

			@Override
			public void onFailure(HttpException e, String s) {

			}
		});
	}

	private void postShopPic() {
		// Uploads every file collected in files under "shopthumb" for this sid. On code 1 the
		// returned thumb path is stored through saveShopIcon, which makes isShopiConUseful pass.
		MyPicXutils.upLoad("shopthumb", files, sid, new Callback() {
			@Override
			public void success(String result) {
				if (RtnUtil.getCode(result) == 1) {
					ToastUtils.showToast(SetUpShopActivity.this, "头像提交成功!");
					System.out.println("" + result);
					Gson gson = new Gson();
					IconRtn iconRtn = gson.fromJson(result, IconRtn.class);
					fileIconUrl = iconRtn.getRtnData().getThumb().getThumb();
					saveShopIcon();

					try {
						tempFile.delete();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					ToastUtils.showToast(SetUpShopActivity.this, "头像提交失败!");
				}
			}

			@Override
			public void onCancelled(String s) {

			}

			@Override
			public void onFailure(HttpException e, String s) {

			}
		});
	}

	public void saveBitmapFile(Bitmap bitmap, File file) {
		// The file joins the upload list before it is written, so it stays listed even when the
		// write fails.
		files.add(file);//将要保存图片的路径
		try {
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Clearing tempFile makes the next crop result fall back to the default shop.jpg path.
		tempFile = null;
	}

	public void photoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 130);
		intent.putExtra("outputY", 130);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);// 取消人脸识别
		// With return-data set, the crop hands its bitmap back in the intent, which case 2 of
		// onActivityResult reads.
		intent.putExtra("return-data", true);

		// 开启一个带有返回值的Activity，请求码为2
		startActivityForResult(intent, 2);
	}

	@OnClick({R.id.ll_class, R.id.ll_title, R.id.ll_disc, R.id.ll_phone, R.id.ll_disp,
			R.id.ll_free, R.id.ll_address, R.id.ll_setup_shop_pic, R.id.ll_map_img,R.id.ll_sight,R.id.ll_shop_slide,R.id.ll_product_manage,R.id.setup_shop_iv_back})
	public void onViewClicked(View view) {
		// Same gate as onClick: while the shop state is "1" every row is blocked and the back
		// arrow becomes a plain finish.
		if (MainApp.shopState.equals("1")) {
			setupShopIvBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			ToastUtils.showToast(this, "请打烊后修改信息");
			return;
		}

		Intent intent;
		switch (view.getId()) {
			case R.id.ll_setup_shop_pic:
				showDialog();
				break;

			case R.id.ll_class:
				// Each editor row captures the current view text into its tv* field and passes it
				// as "text"; the edited value comes back in onActivityResult under the row's
				// request code.
				tvClass = tvShopClassify.getText().toString().trim();
				intent = new Intent(this, ShopInfoEditActivity.class);
				intent.putExtra("shop", "class");
				intent.putExtra("text", tvClass);
				startActivityForResult(intent, SHOPCLASS);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

				break;
			case R.id.ll_title:
				tvName = tvShopName.getText().toString().trim();
				intent = new Intent(this, ShopInfoEditActivity.class);
				intent.putExtra("shop", "title");
				intent.putExtra("text", tvName);
				startActivityForResult(intent, SHOPTITLE);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

				break;
			case R.id.ll_disc:
				tvDesc = tvShopDescribe.getText().toString().trim();
				intent = new Intent(this, ShopInfoEditActivity.class);
				intent.putExtra("shop", "disc");
				intent.putExtra("text", tvDesc);
				startActivityForResult(intent, SHOPDESC);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

				break;
			case R.id.ll_phone:
				// The phone row passes tvCall, because the view only holds the masked number.
				intent = new Intent(this, ShopInfoEditActivity.class);
				intent.putExtra("shop", "phone");
				intent.putExtra("text", tvCall);
				startActivityForResult(intent, SHOPPHONE);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

				break;
			case R.id.ll_disp:
				tvDisp = tvShopDispatch.getText().toString().trim();
				intent = new Intent(this, ShopInfoEditActivity.class);
				intent.putExtra("shop", "disp");
				intent.putExtra("text", tvDisp);
				startActivityForResult(intent, SHOPDISP);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

				break;
			case R.id.ll_free:
				tvFree = tvShopFree.getText().toString().trim();
				intent = new Intent(this, ShopInfoEditActivity.class);
				intent.putExtra("shop", "free");
				intent.putExtra("text", tvFree);
				startActivityForResult(intent, SHOPFREE);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

				break;
			case R.id.ll_address:
				// An address needs a chosen map icon first, because the map screen receives mid as
				// its "type" extra.
				if (mid.equals("-1")) {
					ToastUtils.showToast(this, "选择店铺图标！");
					return;
				}
				LemonHello.getWarningHello("请选择输入地址方式", "建议采取地图选址")
						.addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
							@Override
							public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
								helloView.hide();
							}
						}))
						.addAction(new LemonHelloAction("手动输入", new LemonHelloActionDelegate() {
							@Override
							public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
								helloView.hide();
								String s = tvShopAddr.getText().toString().trim();
								Intent intent = new Intent(SetUpShopActivity.this, ShopInfoEditActivity.class);
								intent.putExtra("shop", "adress");
								intent.putExtra("text", s);
								startActivityForResult(intent, SHOPAdd);
							}
						}))
						.addAction(new LemonHelloAction("地图选址", new LemonHelloActionDelegate() {
							@Override
							public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
								helloView.hide();
								tvAddr = tvShopAddr.getText().toString().trim();
								Intent intent = new Intent(SetUpShopActivity.this, MapActivity.class);
								intent.putExtra("text", tvAddr);
								intent.putExtra("type", mid);
								startActivityForResult(intent, SHOPADDR);
							}
						}))
						.show(this);
				// This transition runs right after the dialog is shown, not when a choice starts
				// an activity.
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

				break;
			case R.id.ll_map_img:
				intent = new Intent(this, ShopInfoEditActivity.class);
				intent.putExtra("shop", "mapicon");
				startActivityForResult(intent, SHOPMAPICON);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

				break;
			// The sight and slide rows open the same ShopSlideShowAct with the same extras. Like
			// the product row, they are hidden when there is no sid.
			case R.id.ll_sight:
				intent = new Intent(this, ShopSlideShowAct.class);
				intent.putExtra("shop", "disc");
				intent.putExtra("text", tvDesc);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

				break;
			case R.id.ll_shop_slide:
				intent = new Intent(this, ShopSlideShowAct.class);
				intent.putExtra("shop", "disc");
				intent.putExtra("text", tvDesc);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

				break;
			case R.id.ll_product_manage:
				intent = new Intent(this, ProductListAct.class);
				intent.putExtra("shop", "disc");
				intent.putExtra("text", tvDesc);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				break;
			case R.id.setup_shop_iv_back:
				showExitDialog();
				break;
		}
	}

	private void postEditShopInfo() {
		Log.e("shopupdate", "修改店铺设置");
		// Same fields as postShopInfo plus sid and the shared microphone value. On code 1 the
		// local record is rewritten from the submitted values and the screen closes.
		Map<String, String> params = new HashMap<>();
		params.put("type", mytypeNum);
		params.put("title", tvName);
		params.put("uuid", fileUuid);
		params.put("describes", tvDesc);
		params.put("phone", tvCall);
		params.put("address", tvAddr);
		params.put("distribution", tvDisp);
		params.put("freeamoung", tvFree);
		params.put("longitude", MainApp.editLongitude);
		params.put("latitude", MainApp.editLatitude);
		params.put("microphone", MainApp.microphone);

		params.put("sid", sid);
		params.put("mid", mid);
		MyXutils.post(this, params, "shopupdate", new Callback() {
			@Override
			public void success(String result) {
				Log.i("seller", "修改店铺返回的数据:" + result);
				if (RtnUtil.getCode(result) == 1) {
					saveShopFile(null);
					ToastUtils.showToast(SetUpShopActivity.this, "更新成功!");
					finish();
				} else {
					ToastUtils.showToast(SetUpShopActivity.this, "更新失败!");
				}
			}

			@Override
			public void onCancelled(String s) {

			}

			@Override
			public void onFailure(HttpException e, String s) {

			}
		});
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Map icons are downloaded once; downLoadIcon sets this flag after starting every
		// download.
		boolean isDownLoad = PrefUtils.getBooleanIconDownload(this, "download", false);
		if (!isDownLoad){
			getMapIcon();
		}
	}

	private void showDialog() {
		LemonHello.getWarningHello("选择相机或相册", "建议采用店铺门头照片")
				.addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
					@Override
					public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
						helloView.hide();
					}
				}))
				.addAction(new LemonHelloAction("相册", Color.RED, new LemonHelloActionDelegate() {
					@Override
					public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
						helloView.hide();
						// Gallery result arrives as request 1, which sends the picked image to the
						// crop.
						Intent intent0 = new Intent(Intent.ACTION_PICK);
						intent0.setType("image/*");
						// 开启一个带有返回值的Activity，请求码为1
						startActivityForResult(intent0, 1);
					}
				}))
				.addAction(new LemonHelloAction("相机", new LemonHelloActionDelegate() {
					@Override
					public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
						helloView.hide();
						if (hasSdcard()) {
							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							// The camera writes straight to tempFile through EXTRA_OUTPUT; case 3
							// of onActivityResult reads that same file.
							tempFile = new File(AppConstants.getAppPath(SetUpShopActivity.this) + "shop" + ".jpg");
							Log.i("pic", tempFile.getAbsolutePath());
							// 从文件中创建uri
							Uri uri = Uri.fromFile(tempFile);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
							// 开启一个带有返回值的Activity，请求码为3
							startActivityForResult(intent, 3);
						} else {
							Toast.makeText(SetUpShopActivity.this, "sdcard不可用",
									Toast.LENGTH_SHORT).show();
						}
					}
				}))
				.show(this);
	}

	private void check() {
		// tvCall is not read from its view, because the view holds the masked number; it comes
		// from the load or the phone editor.
		tvClass = tvShopClassify.getText().toString().trim();
		tvName = tvShopName.getText().toString().trim();
		tvDesc = tvShopDescribe.getText().toString().trim();
		tvDisp = tvShopDispatch.getText().toString().trim();
		tvAddr = tvShopAddr.getText().toString().trim();
		tvFree = tvShopFree.getText().toString().trim();
		// mid "-1" is not empty and passes this test; it is blocked earlier, when the address row
		// is opened.
		if (TextUtils.isEmpty(tvClass) || TextUtils.isEmpty(tvName)
				|| TextUtils.isEmpty(tvDesc) || TextUtils.isEmpty(tvCall)
				|| TextUtils.isEmpty(tvDisp) || TextUtils.isEmpty(tvAddr)
				|| TextUtils.isEmpty(tvFree)||TextUtils.isEmpty(MainApp.editLatitude)
				||TextUtils.isEmpty(MainApp.editLongitude)||TextUtils.isEmpty(mid)) {
			ToastUtils.showToast(SetUpShopActivity.this, "店铺资料不完整!");
			return;
		}

		// No sid means the shop is new and goes to "shopadd"; otherwise only a changed shop is
		// sent to "shopupdate".
		if (sid.equals("")) {
			postShopInfo();

		} else {
			// The empty checks above guarantee the MainApp coordinates are non-null here. When
			// every value matches the snapshot, check() returns with no request and no toast.
			if (tvAddr.equals(fileAddr)&&tvCall.equals(filePhone)
					&&tvClass.equals(myType)&&tvDesc.equals(fileDesc)
					&&tvDisp.equals(fileDisp)&&tvName.equals(fileTitle)
					&&tvFree.equals(fileFree)&&MainApp.editLongitude.equals(fileLongitude)
					&&mid.equals(filemid)&&MainApp.editLatitude.equals(fileLatitude)){
				return;
			}
			// The number is recomputed from the shown name, so it always matches the category on
			// screen, even one that came from the initial load.
			mytypeNum = getTypeNum(tvClass);
			Log.i("seller","修改的店铺类型:"+mytypeNum+tvDisp.equals(fileDisp)+mid.equals(filemid));
			postEditShopInfo();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back shows the exit dialog instead of calling super; the method returns false for every
		// key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();

		}
		return false;
	}

	/**
	 * Judged only on the shop loaded from the server, not on edits made in this session, plus the
	 * stored icon paths. It stays false until parseShopInfo has set mShopBean.
	 */
	boolean isCompleted() {
		if (mShopBean == null) {
			return false;
		}
		boolean b = judgeStringUseful(mShopBean.getType())
				&& judgeStringUseful(mShopBean.getAddress())
				&& judgeStringUseful(mShopBean.getDescribes())
				&& judgeStringUseful(mShopBean.getFreeamoung())
				&& judgeStringUseful(mShopBean.getDistribution())
				&& judgeStringUseful(mShopBean.getTitle())
				&& judgeStringUseful(mShopBean.getAddress())
				&& judgeStringUseful(mShopBean.getFreeamoung())
				&& judgeStringUseful(mShopBean.getPhone())
				&& isShopiConUseful();
		return b;
	}

	private boolean isShopiConUseful() {
		// The map-icon part only tests that the preferences object is non-null; the path stored
		// inside is not checked.
		boolean b = !PrefUtils.getShopUrl(this).getString("shopiconurl", "").equals("");
		if (PrefUtils.getMapIconUrl(this)==null){
			return false;
		}
		return b;
	}

	boolean judgeStringUseful(String string) {
		// Null and "" count as missing; whitespace counts as present.
		if (string == null || string.isEmpty()) {
			return false;
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void showExitDialog() {
		if (!isCompleted()) {
			LemonHello.getWarningHello("资料还不完整,真的退出吗?", "")
					.addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
						@Override
						public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
							helloView.hide();
						}
					}))
					.addAction(new LemonHelloAction("确定", Color.RED, new LemonHelloActionDelegate() {
						@Override
						public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
							helloView.hide();

							// After a confirmed exit, finish runs 300 ms after the dialog hides,
							// on a Handler created on the main thread.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									finish();
									overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
								}
							}, 300);
						}
					}))
					.show(this);
		} else {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}


	}


	private void showProgress() {
		dialog = ProgressDialog.show(this, "请稍等", "刷新中");
	}

	private void disProgress() {
		// Clearing the field makes repeated calls harmless, since several callbacks call this for
		// the same dialog.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

}
