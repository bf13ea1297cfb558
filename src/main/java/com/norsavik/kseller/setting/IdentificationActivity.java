/*
 * Lets a shop owner view and submit real-name verification: a name, an ID number and a cropped
 * photo. On create it loads the session id and, if one is set, fetches any existing record into
 * the fields and the card image. A photo comes from the album or the camera, goes through the
 * system crop screen, is saved as JPEG and is uploaded as soon as the crop returns. Confirm
 * compares the fields with the fetched record to decide between a first submission and an update.
 * Only changed text is posted again, and the photo upload is repeated when a photo is held.
 */
package com.norsavik.kseller.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.norsavik.kseller.MainApp;
import com.norsavik.kseller.R;
import com.norsavik.kseller.bean.Rtn.IdentificationRtn;
import com.norsavik.kseller.login.model.Callback;
import com.norsavik.kseller.utils.AppConstants;
import com.norsavik.kseller.utils.MyPicXutils;
import com.norsavik.kseller.utils.MyXutils;
import com.norsavik.kseller.utils.PrefUtils;
import com.norsavik.kseller.utils.RtnUtil;
import com.norsavik.kseller.utils.ToastUtils;
import com.norsavik.kseller.utils.UrlFactory;
import com.norsavik.kseller.view.ClearEditText;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

/**
 * 店家认证
 */
public class IdentificationActivity extends BaseActivity {

	private File tempFile;// 保存调成相机之后的临时照片
	private Bitmap photo = null; // 保存裁剪后返回的图片
	/**
	 * First record from the info request; it stays null until that request succeeds, and
	 * onViewClicked treats null as "no record yet".
	 */
	private IdentificationRtn.RtnDataBean rtnDataBean;
	private BitmapUtils bitmapUtil;
	@BindView(R.id.identification_iv_back)
	ImageView identificationIvBack;
	@BindView(R.id.tv_add)
	TextView tvAdd;
	@BindView(R.id.identification_pic)
	ImageView identificationPic;
	@BindView(R.id.tv_confirm)
	TextView tvConfirm;
	@BindView(R.id.pb_confirm)
	ProgressBar pbConfirm;
	@BindView(R.id.et_name)
	ClearEditText etName;
	@BindView(R.id.et_identification)
	ClearEditText etIdentification;
	@BindView(R.id.iv_card)
	ImageView ivCard;
	private String etname;
	private String identification;

	/**
	 * Set only when the info request answers with the "no real-name verification" description; it
	 * is never cleared.
	 */
	private boolean noInfo = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identification);
		ButterKnife.bind(this);
		init();
		bitmapUtil = new BitmapUtils(this);
		bitmapUtil.configDiskCacheEnabled(true);
		// An empty sid is loaded from preferences first; the info request runs only when a sid is
		// then known.
		if (MainApp.sid.equals("")) {
			MainApp.sid = PrefUtils.getSid(this).getString("sid", "");
		}
		if (!MainApp.sid.equals("")) {
			getShopcap();
		}
	}

	/**
	 * Posts the sid to "shopcaptchainfo"; network failure and cancel are ignored, so the form just
	 * stays empty.
	 */
	private void getShopcap() {
		HashMap<String, String> map = new HashMap<>();
		map.put("sid", MainApp.sid);
		MyXutils.post(this, map, "shopcaptchainfo", new Callback() {
			@Override
			public void success(String json) {
				Log.i("iden", "获取认证信息" + json);
				// Both code 1 and the "success" description are needed; any other answer leaves
				// rtnDataBean null.
				if (RtnUtil.getCode(json) == 1
						&& RtnUtil.getDes(json).equals("success")) {
					parseInfo(json);
				} else {
					if (RtnUtil.getDes(json).equals("没有实名认证")) {
						noInfo = true;
					}
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {

			}

			@Override
			public void onCancelled(String s) {

			}
		});
	}

	/**
	 * Fills both text fields from the first entry of rtnData and loads its image, when one is set,
	 * from UrlFactory.img plus the stored path.
	 */
	private void parseInfo(String json) {
		Gson gson = new Gson();
		IdentificationRtn identificationRtn = gson.fromJson(json,
				IdentificationRtn.class);
		rtnDataBean = identificationRtn.getRtnData().get(0);
		etName.setText(rtnDataBean.getName());
		etIdentification.setText(rtnDataBean.getIdcard());
		if (rtnDataBean.getShopimage() != null
				&& !rtnDataBean.getShopimage().equals("")) {
			Glide.with(this).load(UrlFactory.img + rtnDataBean.getShopimage())
					.skipMemoryCache(false).into(ivCard);
		}
	}

	/**
	 * Only back and add go through onClick here; confirm has its own click binding.
	 */
	private void init() {
		tvAdd.setOnClickListener(this);
		identificationIvBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.identification_iv_back:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.tv_add:
			showDialog();
			break;
		}
	}

	/**
	 * Builds a three-action dialog: cancel only hides it, album starts request 1, camera starts
	 * request 3.
	 */
	private void showDialog() {

		LemonHello
				.getWarningHello("选择相机或相册", "")
				.addAction(
						new LemonHelloAction("取消",
								new LemonHelloActionDelegate() {
									@Override
									public void onClick(LemonHelloView helloView,
											LemonHelloInfo helloInfo,
											LemonHelloAction helloAction) {
										helloView.hide();
									}
								}))
				.addAction(new LemonHelloAction("相册", Color.RED, new LemonHelloActionDelegate() {
					@Override
					public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
						helloView.hide();
						Intent intent = new Intent(Intent.ACTION_PICK, null);
						intent.setType("image/*");
						// Request 1 returns the picked image's Uri, which onActivityResult passes
						// on to cropping.
						startActivityForResult(intent, 1);

					}
				}))
				.addAction(
						new LemonHelloAction("相机",
								new LemonHelloActionDelegate() {
									@Override
									public void onClick(LemonHelloView helloView,
											LemonHelloInfo helloInfo,
											LemonHelloAction helloAction) {
										helloView.hide();
										if (hasSdcard()) {
											Intent intent = new Intent(
													MediaStore.ACTION_IMAGE_CAPTURE);
											// The camera writes its full image to this file, and
											// request 3 later crops that same file.
											tempFile = new File(
													AppConstants
															.getAppPath(IdentificationActivity.this)
															+ "iden.jpg");
											// 从文件中创建uri
											Uri uri = Uri.fromFile(tempFile);
											intent.putExtra(
													MediaStore.EXTRA_OUTPUT,
													uri);
											startActivityForResult(intent, 3);
										} else {
											Toast.makeText(
													IdentificationActivity.this,
													"sdcard不可用", Toast.LENGTH_SHORT)
													.show();
										}
									}
								})).show(this);
	}

	/**
	 * True only when the external storage state equals MEDIA_MOUNTED; otherwise the camera is
	 * refused with a toast.
	 */
	private boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	private String getSystemTime() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		return format.format(new Date());
	}

	public List<File> files = new ArrayList<>();

	/**
	 * Appends the file to files, the list postUserPic uploads, then writes the bitmap as JPEG. An
	 * IOException is only printed, so the file may be missing or partial.
	 */
	public void saveBitmapFile(Bitmap bitmap, File file) {
		files.add(file);
		BufferedOutputStream bos;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);// 将Bitmap压缩成JPG编码，质量是100%，并放入输出流：bos
			bos.flush();
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Clearing tempFile makes the next crop result recreate the file path in onActivityResult.
		tempFile = null;
	}

	/**
	 * Opens the system crop screen on the Uri as request 2, asking for a 1:1 crop scaled to 130 by
	 * 130. return-data asks for the result as a bitmap in the "data" extra.
	 */
	public void photoZoom(Uri uri) {
		// 裁剪图片
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 130);
		intent.putExtra("outputY", 130);
		// 返回格式
		intent.putExtra("outputFormat", "JPEG");
		// 取消人脸识别
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2);
	}

	// 处理相册、裁剪、相机返回的结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes: 1 is album pick, 2 is crop result, 3 is camera capture.
		switch (requestCode) {
		case 1:
			// 1、相册返回
			if (resultCode == RESULT_OK) {
				if (data != null) {
					Uri uri = data.getData();
					photoZoom(uri);
				}

			}
			break;
		case 2:
			// 2、裁剪返回
			if (data != null) {
				// The cropped bitmap is kept in photo; onViewClicked reads it to tell whether a
				// new image exists.
				photo = data.getParcelableExtra("data");
				identificationPic.setVisibility(View.VISIBLE);
				identificationPic.setImageBitmap(photo);
				// Both branches write to the same app path plus "iden.jpg"; the else branch
				// rebuilds it because saveBitmapFile clears tempFile after each save.
				if (tempFile != null) {
					saveBitmapFile(photo, tempFile);// 需要存储
				} else {// 存储相册照片
					tempFile = new File(AppConstants
							.getAppPath(IdentificationActivity.this)
							+ "iden.jpg");
					saveBitmapFile(photo, tempFile);// 需要存储
				}
				// The upload starts right after cropping, before confirm is pressed.
				postUserPic();
			}
			break;
		case 3:
			// 3、相机返回，开始裁剪
			if (resultCode == RESULT_OK) photoZoom(Uri.fromFile(tempFile));
			break;

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Sends name, idcard and sid to "shopcaptcha"; the fields come from onViewClicked, which must
	 * read them first.
	 */
	private void postIdentification() {
		HashMap<String, String> map = new HashMap<>();
		map.put("name", etname);
		map.put("idcard", identification);
		map.put("sid", MainApp.sid);
		MyXutils.post(this, map, "shopcaptcha", new Callback() {
			@Override
			public void success(String json) {
				// Success hides the progress bar and shows the add button again.
				pbConfirm.setVisibility(View.INVISIBLE);
				tvAdd.setVisibility(View.VISIBLE);
				Log.i("iden", "上传认证信息" + json);
				if (RtnUtil.getCode(json) == 1) {
					ToastUtils.showToast(IdentificationActivity.this, "等待认证中...");
					// Code 1 marks the shop as verified in the shared MainApp state.
					MainApp.identificationed = "已认证";
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				ToastUtils.showToast(IdentificationActivity.this, "提交失败，请重试!");
			}

			@Override
			public void onCancelled(String s) {

			}
		});
	}

	/**
	 * Checks in order: a sid exists, both fields are non-empty, then first submission or update.
	 */
	@OnClick(R.id.tv_confirm)
	public void onViewClicked() {
		etname = etName.getText().toString();
		identification = etIdentification.getText().toString();
		if (!MainApp.sid.equals("")) {
			if (!etname.equals("") && !identification.equals("")) {
				// Without a record (noInfo, or the info request failed or has not answered, so
				// rtnDataBean is null) this is a first submission.
				if (noInfo || rtnDataBean == null) {
					Log.i("iden", "去认证");
					if (photo == null) {
						ToastUtils.showToast(IdentificationActivity.this,
								"需要上传营业执照!");
					} else {
						postIdentification();
						postUserPic();
					}
				} else {
					Log.i("iden", "修改认证");
					// With name and idcard unchanged and no new photo nothing is sent. For
					// example, same name, new ID number and a photo held: the text is posted and
					// the image is uploaded.
					if (rtnDataBean.getName().equals(etname)
							&& rtnDataBean.getIdcard().equals(identification)
							&& photo == null) {
						ToastUtils.showToast(IdentificationActivity.this,
								"没有修改内容！");
					} else {
						if (!rtnDataBean.getName().equals(etname)
								|| !rtnDataBean.getIdcard().equals(
										identification)) {
							Log.i("iden",
									"修改认证："
											+ rtnDataBean.getName()
											+ ":"
											+ etname
											+ ";"
											+ rtnDataBean.getIdcard()
											+ identification);
							postIdentification();
						}
						if (photo != null) {
							postUserPic();
						}
					}

				}

			} else {
				ToastUtils.showToast(IdentificationActivity.this, "信息不完整!");
			}
		} else {
			ToastUtils.showToast(IdentificationActivity.this, "还没开店!");
		}

	}

	// 上传认证图片
	private void postUserPic() {

		// Confirm is hidden until the upload callback returns; on failure or cancel it is shown
		// again so the user can retry.
		pbConfirm.setVisibility(View.VISIBLE);
		tvConfirm.setVisibility(View.INVISIBLE);

		String url = "shopcaptcha";// 门店
		// Uploads every file collected in files, with the sid, to the same "shopcaptcha" endpoint.
		MyPicXutils.upLoad(url, files, MainApp.sid + "", new Callback() {
			@Override
			public void success(String json) {
				Log.i("iden", "认证图片");
				// On code 1 the preview is hidden and the cropped bitmap moves into the card view;
				// the buttons are restored whatever the code.
				if (RtnUtil.getCode(json) == 1) {
					System.out.println("图片上传:" + json);
					identificationPic.setVisibility(View.INVISIBLE);
					ivCard.setImageBitmap(photo);
				}
				pbConfirm.setVisibility(View.INVISIBLE);
				tvConfirm.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFailure(HttpException e, String s) {
				pbConfirm.setVisibility(View.INVISIBLE);
				tvConfirm.setVisibility(View.VISIBLE);
				ToastUtils.showToast(IdentificationActivity.this, "图片上传失败，请重试!");
			}

			@Override
			public void onCancelled(String s) {
				pbConfirm.setVisibility(View.INVISIBLE);
				tvConfirm.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void afterTextChanged(Editable editable) {

	}
}
