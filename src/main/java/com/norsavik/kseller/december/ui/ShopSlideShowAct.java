/*
 * Manages a shop's slide photos: it shows up to six of them, deletes one by its slot, and adds new
 * ones taken from the gallery or camera, cropped and then uploaded. onCreate reads the shop id and
 * asks DecemberProvider for the slides, which come back through onGetShopSlide into initSights.
 * Deleting goes slot button, deleteSight, provider, then onDeleteSlideOk or onDeleteSlideFail,
 * which reload the list. Adding goes uploadSight, showDialog, gallery (request 1) or camera
 * (request 3), then photoZoom crop (request 2), saveBitmapFile, postShopPic and the add callbacks.
 * A single progress dialog field is shared by every request and its callback.
 */
package com.norsavik.kseller.december.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norsavik.kseller.R;
import com.norsavik.kseller.december.dataprovider.DataStructures.ShopProduct;
import com.norsavik.kseller.december.dataprovider.DataStructures.ShopSlide;
import com.norsavik.kseller.december.dataprovider.DecemberProvider;
import com.norsavik.kseller.december.dataprovider.IFs.ShopInfoReceiver;
import com.norsavik.kseller.december.dataprovider.IFs.ShopSlideReceiver;
import com.norsavik.kseller.utils.AppConstants;
import com.norsavik.kseller.utils.PrefUtils;
import com.norsavik.kseller.utils.ToastUtils;
import com.norsavik.kseller.utils.UrlFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class ShopSlideShowAct extends Activity implements
		ShopInfoReceiver, ShopSlideReceiver, View.OnClickListener {

	/**
	 * Must match case 2 in onActivityResult. The gallery and camera requests use the literal codes
	 * 1 and 3.
	 */
	private static final int PHOTO_REQUEST_CUT = 2;
	SimpleDraweeView iv1,iv2,iv3,iv4,iv5,iv6;
	LinearLayout llsight1,llsight2,llsight3,llsight4,llsight5,llsight6;

	/**
	 * The camera writes its photo to this file, and saveBitmapFile writes the cropped bitmap back
	 * to it. saveBitmapFile then sets it to null, so the next crop rebuilds the path.
	 */
	private File tempFile;
	private Bitmap photo;
	/**
	 * Shop id read once in onCreate and sent with each fetch and upload. It is an empty string
	 * when the preference key is missing.
	 */
	private String sid;
	/**
	 * Last list returned by the server. Entry i is shown in slot i+1 and is deleted by that slot's
	 * button. A callback may replace it with null, which getListSize treats as empty.
	 */
	private List<ShopSlide> slidelist = new ArrayList<ShopSlide>();
	private ProgressDialog dialog = null;
	/**
	 * Upload payload for addShopSlide. saveBitmapFile clears it before adding, so it holds at most
	 * the latest cropped file.
	 */
	private List<File> files = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_slide_show);

		SharedPreferences sid_preference = PrefUtils.getSid(this);
		if (sid_preference != null)
			sid = sid_preference.getString("sid", "");

		iv1 = (SimpleDraweeView) findViewById(R.id.iv1_slide);
		iv2 = (SimpleDraweeView) findViewById(R.id.iv2_slide);
		iv3 = (SimpleDraweeView) findViewById(R.id.iv3_slide);
		iv4 = (SimpleDraweeView) findViewById(R.id.iv4_slide);
		iv5 = (SimpleDraweeView) findViewById(R.id.iv5_slide);
		iv6 = (SimpleDraweeView) findViewById(R.id.iv6_slide);
		
		llsight1 = (LinearLayout) findViewById(R.id.ll_sight1_slide);
		llsight2 = (LinearLayout) findViewById(R.id.ll_sight2_slide);
		llsight3 = (LinearLayout) findViewById(R.id.ll_sight3_slide);
		llsight4 = (LinearLayout) findViewById(R.id.ll_sight4_slide);
		llsight5 = (LinearLayout) findViewById(R.id.ll_sight5_slide);
		llsight6 = (LinearLayout) findViewById(R.id.ll_sight6_slide);

		findViewById(R.id.btn_addslide).setOnClickListener(this);
		findViewById(R.id.server_iv_back_slide).setOnClickListener(this);
		findViewById(R.id.refreshsights_slide).setOnClickListener(this);
		findViewById(R.id.deletesight1).setOnClickListener(this);
		findViewById(R.id.deletesight2).setOnClickListener(this);
		findViewById(R.id.deletesight3).setOnClickListener(this);
		findViewById(R.id.deletesight4).setOnClickListener(this);
		findViewById(R.id.deletesight5).setOnClickListener(this);
		findViewById(R.id.deletesight6).setOnClickListener(this);

		// The first load happens here. The refresh button and the delete callbacks repeat it
		// later.
		getSlideList();
	}

	/**
	 * The progress dialog opens before the request. Each receiver callback, success or failure,
	 * closes it.
	 */
	private void getSlideList() {
		showProgress();
		DecemberProvider.getShopContent(this, sid, this);
	}

	@Override
	public void onGetShopSlide(List<ShopSlide> slidelist) {
		disProgress();
		// Replaces the whole list rather than merging, so the slots always mirror the latest
		// server response.
		this.slidelist = slidelist;
		initSights();
	}

	@Override
	public void onGetShopSlideFail() {
		disProgress();
	}

	@Override
	public void onGetShopProduct(List<ShopProduct> productlist) {
		disProgress();
	}

	@Override
	public void onGetShopProductFail() {
		disProgress();
	}

	/**
	 * Null-safe count used by every guard in this class.
	 */
	int getListSize() {
		if (slidelist == null) {
			return 0;
		}

		return slidelist.size();
	}

	/**
	 * Hides all six slots first, so slots left over from a longer earlier list disappear. It then
	 * fills slot i+1 from entry i. For example, three slides make slots 1–3 visible and leave 4–6
	 * hidden. Entries past the sixth match no case and are never shown. Each image URL is
	 * UrlFactory.img followed by the entry's getLbimg value.
	 */
	void initSights() {
		// 先全部隐藏
		llsight1.setVisibility(View.INVISIBLE);
		llsight2.setVisibility(View.INVISIBLE);
		llsight3.setVisibility(View.INVISIBLE);
		llsight4.setVisibility(View.INVISIBLE);
		llsight5.setVisibility(View.INVISIBLE);
		llsight6.setVisibility(View.INVISIBLE);

		if (getListSize() == 0)
			return;

		for (int i = 0; i < getListSize(); i++) {
			switch (i) {
			case 0:
				iv1.setImageURI(UrlFactory.img + slidelist.get(i).getLbimg());
				llsight1.setVisibility(View.VISIBLE);
				break;
			case 1:
				iv2.setImageURI(UrlFactory.img + slidelist.get(i).getLbimg());
				llsight2.setVisibility(View.VISIBLE);
				break;
			case 2:
				iv3.setImageURI(UrlFactory.img + slidelist.get(i).getLbimg());
				llsight3.setVisibility(View.VISIBLE);
				break;
			case 3:
				iv4.setImageURI(UrlFactory.img + slidelist.get(i).getLbimg());
				llsight4.setVisibility(View.VISIBLE);
				break;
			case 4:
				iv5.setImageURI(UrlFactory.img + slidelist.get(i).getLbimg());
				llsight5.setVisibility(View.VISIBLE);
				break;
			case 5:
				iv6.setImageURI(UrlFactory.img + slidelist.get(i).getLbimg());
				llsight6.setVisibility(View.VISIBLE);
				break;
			}

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.deletesight1:
			deleteSight(0);
			break;
		case R.id.deletesight2:
			deleteSight(1);
			break;
		case R.id.deletesight3:
			deleteSight(2);
			break;
		case R.id.deletesight4:
			deleteSight(3);
			break;
		case R.id.deletesight5:
			deleteSight(4);
			break;
		case R.id.deletesight6:
			deleteSight(5);
			break;
		case R.id.btn_addslide:
			uploadSight();
			break;
		case R.id.refreshsights_slide:
			getSlideList();
			break;
		case R.id.server_iv_back_slide:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		default:
			break;
		}

	}

	/**
	 * which is a zero-based index into slidelist. The guards reject values outside 0–5 and an
	 * empty or null list before any entry is read.
	 */
	void deleteSight(int which) {
		if (which < 0 || which > 5)
			return;

		if (getListSize() == 0) {
			return;
		}

		showProgress();
		// Sends the server id of the chosen entry, not the slot index. The result arrives in
		// onDeleteSlideOk or onDeleteSlideFail.
		DecemberProvider.deleteShopSlide(this, slidelist.get(which).getId(),
				this);

	}

	@Override
	public void onDeleteSlideOk() {
		disProgress();
		ToastUtils.showToast(this, "删除成功！");
		// Reloads after both success and failure, so the slots match the server either way.
		getSlideList();
	}

	@Override
	public void onDeleteSlideFail() {
		disProgress();
		ToastUtils.showToast(this, "删除失败！");
		getSlideList();
	}

	@Override
	public void onAddSlideOk() {
		disProgress();
		try {
			tempFile.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
		ToastUtils.showToast(this, "添加成功！");
		getSlideList();
	}

	@Override
	public void onAddSildeFail() {
		disProgress();
		try {
			tempFile.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
		ToastUtils.showToast(this, "添加失败！");
	}

	/**
	 * Offers three actions. Cancel only hides the prompt. Gallery starts a pick with request code
	 * 1. Camera needs mounted external storage and starts capture with request code 3.
	 */
	private void showDialog() {
		LemonHello.getWarningHello("选择相机或相册", "店铺环境照片选取")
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
						Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
						intentFromGallery.setType("image/*"); // 设置文件类型
						startActivityForResult(intentFromGallery, 1);
					}
				}))
				.addAction(new LemonHelloAction("相机", new LemonHelloActionDelegate() {
					@Override
					public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
						helloView.hide();
						if (hasSdcard()) {
							Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							// The same file name is used every time, so each capture overwrites
							// the previous one.
							tempFile = new File(AppConstants.getAppPath(ShopSlideShowAct.this) + "shop.jpg");
							Log.i("pic", tempFile.getAbsolutePath());
							intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
							startActivityForResult(intentFromCapture, 3);
						} else {
							Toast.makeText(ShopSlideShowAct.this, "sdcard不可用", Toast.LENGTH_SHORT).show();
						}
					}
				})).show(ShopSlideShowAct.this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Gallery (1) and camera (3) both lead to the crop (2). Only the crop result is saved and
		// uploaded.
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK && data != null) {
				photoZoom(data.getData());
			}
			break;
		case 2:
			if (resultCode == RESULT_OK && data != null) {
				// The cropped bitmap comes back inline under the "data" extra, because photoZoom
				// set return-data.
				photo = data.getParcelableExtra("data");
				if (photo == null)
					break;
				// tempFile is null on the gallery path, or after an earlier save. In that case the
				// shop.jpg path is rebuilt before writing.
				if (tempFile != null)
					saveBitmapFile(photo, tempFile);
				else{
					tempFile = new File(AppConstants.getAppPath(this) + "shop.jpg");
					saveBitmapFile(photo, tempFile);
				}
				// Uploads only when a shop id was found. Otherwise the file is saved but not sent.
				if (!sid.equals("")) { // 已有登录信息
					postShopPic();
				}
			}
			break;
		case 3:
			// The camera already wrote the photo to tempFile through EXTRA_OUTPUT, so that file is
			// what gets cropped, unless the camera was cancelled.
			if (resultCode == RESULT_OK && tempFile != null)
				photoZoom(Uri.fromFile(tempFile));
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * True only when external storage reports MEDIA_MOUNTED. Any other state blocks the camera
	 * option.
	 */
	private boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Starts the crop screen for a gallery or camera URI. Its result returns under
	 * PHOTO_REQUEST_CUT.
	 */
	public void photoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// This asks the crop screen for a 3:2 selection, scaled to a 260 by 173 output.
		intent.putExtra("aspectX", 3);
		intent.putExtra("aspectY", 2);
		intent.putExtra("outputX", 260);
		intent.putExtra("outputY", 173);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);

		// Makes the crop return the bitmap in the result intent. That is what case 2 reads.
		intent.putExtra("return-data", true);

		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/**
	 * Sends the files list that saveBitmapFile just filled, with the shop id. The result arrives
	 * in onAddSlideOk or onAddSildeFail.
	 */
	private void postShopPic() {
		showProgress();
		DecemberProvider.addShopSlide(this, files, sid, this);
	}

	private void showProgress() {
		// Stores the dialog so the next callback can close it through disProgress.
		dialog = ProgressDialog.show(this, "请稍等", "处理中!");
	}

	private void disProgress() {
		// The null check and reset make repeated calls harmless when no dialog is open.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	void uploadSight() {
		// Six matches the number of slots. Picking and uploading are refused once all are used.
		if (getListSize() == 6) {
			ToastUtils.showToast(this, "限制为六张照片，请先删除照片！");
			return;
		}

		showDialog();
	}

	/**
	 * Registers the file as the sole upload entry first. It then writes the bitmap as JPEG at
	 * quality 100. An IOException is only printed, and the file stays in the list.
	 */
	public void saveBitmapFile(Bitmap bitmap, File file) {
		files.clear();
		files.add(file);
		try {
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Clearing the path makes the next gallery crop rebuild it in onActivityResult.
		tempFile = null;
	}

}
