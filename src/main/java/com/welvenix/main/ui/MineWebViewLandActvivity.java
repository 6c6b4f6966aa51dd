/*
 * Hosts a WebView page under a title bar whose controls drive the page through JavaScript calls
 * (plus, sub, initialize), switch orientation, toggle a collected state and open other screens.
 * onCreate binds the listeners, builds the popups, then reads the launch extras and hands the
 * WebView and url to the presenter. The view callbacks (onStartLoad, onSuccess, onFailed,
 * collectSuccess and the others) open or close one shared progress dialog and flip iSCanle.
 * Long-pressing an image downloads it, and the handler then adds it to the media store. Page
 * changes reported through webPaeChage either open VideoDeatilActivity or load in place.
 */
package com.welvenix.main.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.welvenix.main.R;
import com.welvenix.main.bean.JumpBean;
import com.welvenix.main.bean.MemberBean;
import com.welvenix.main.constant.Constant;
import com.welvenix.main.interfaces.HttpDownLoadListener;
import com.welvenix.main.interfaces.PopClickLisenter;
import com.welvenix.main.interfaces.WebPageChangedLisenter;
import com.welvenix.main.ui.web.GuitarClient;
import com.welvenix.main.manager.BaseApplication;
import com.welvenix.main.mvp.persenter.activity.MineWebViewActvivityPersenter;
import com.welvenix.main.mvp.views.activity.MineWebViewActvivityViews;
import com.welvenix.main.ui.customview.CustomPopupWindow;
import com.welvenix.main.ui.customview.CustomProgress;
import com.welvenix.main.utils.DownPicUtil;
import com.welvenix.main.utils.OrientationUtils;
import com.welvenix.main.utils.PermissionUtils;
import com.welvenix.main.utils.PopwindowUtil;
import com.welvenix.main.utils.ScreenSizeUtils;
import com.welvenix.main.utils.SystemUIUtils;
import com.welvenix.main.utils.SystemUtil;
import com.welvenix.main.utils.ToastUtil;

import java.io.FileNotFoundException;

import org.greenrobot.eventbus.EventBus;

public class MineWebViewLandActvivity extends BaseActivity<MineWebViewActvivityPersenter> implements MineWebViewActvivityViews, View.OnLongClickListener, WebPageChangedLisenter, HttpDownLoadListener, View.OnClickListener {

	@BindView(R.id.activity_mine_webview)
	WebView webView;
	@BindView(R.id.activity_mine_webview_back)
	ImageView back;
	@BindView(R.id.activity_mine_webview_orientation)
	Button orientation;

	@BindView(R.id.activity_mine_webview_title_contain)
	RelativeLayout title_contain;

	@BindView(R.id.activity_mine_webview_collection)
	TextView collection;

	@BindView(R.id.activity_mine_webview_up)
	ImageView up;

	@BindView(R.id.activity_mine_webview_play)
	ImageView playOrPause;

	@BindView(R.id.activity_mine_webview_down)
	ImageView down;

	@BindView(R.id.activity_mine_webview_guji)
	ImageView guji;

	@BindView(R.id.activity_mine_webview_permission_all)
	LinearLayout permissionAll;
	@BindView(R.id.activity_mine_webview_permission_start)
	TextView permissionStart;
	@BindView(R.id.activity_mine_webview_edit)
	TextView edit;
	@BindView(R.id.activity_mine_webview_set)
	TextView editSet;

	/**
	 * Read from the "url" extra and passed to the presenter together with the WebView.
	 */
	private String webUrl;

	/**
	 * Read from the "id" extra and sent as the "aid" extra when the edit button opens
	 * PublicActivity.
	 */
	private String id;
	/**
	 * Only its emptiness matters here: an empty or missing "type" extra hides the collection
	 * button.
	 */
	private String type;

	/**
	 * Confirmation popup shown before leaving the collected state; it is rebuilt on every
	 * orientation switch and must exist before onPause runs.
	 */
	private CustomPopupWindow popupWindow;
	private CustomPopupWindow loginPop;
	private CustomPopupWindow permissionPop;

	private MineWebViewActvivityPersenter persenter;
	private float textSize = 0f;

	/**
	 * Width and height of the popup container, recorded on the first intedPopwindow call and
	 * reapplied on later rebuilds; a zero in size[0] means nothing has been recorded yet.
	 */
	private int[] size = new int[2];

	/**
	 * True while the page counts as collected. It decides whether the collection button asks for
	 * confirmation or starts a new collect, and the collect callbacks keep it in step with the
	 * button's background.
	 */
	private boolean iSCanle = false;
	private AudioManager audioManager;

	/**
	 * At most one progress dialog at a time; null when none is showing.
	 */
	private CustomProgress mDialog;
	/**
	 * Tracks the play/pause icon state; onPageStarted resets it to false whenever a new page
	 * begins.
	 */
	private boolean isScroll = false;

	/**
	 * Built lazily, only when onLongClick finds storage access missing; both buttons route to
	 * onClick via pop_cancle_pm and pop_confirm_pm.
	 */
	private void initPermissionPop() {
		View view = LayoutInflater.from(this).inflate(R.layout.pop_permission, null);
		CustomPopupWindow.Builder builder = new CustomPopupWindow.Builder(this);
		builder.view = view;
		permissionPop = builder
				.widthpx(ScreenSizeUtils.getScreenSize()[0])
				.heightpx(ScreenSizeUtils.getScreenSize()[1])
				.addViewOnclick(R.id.pop_cancle_pm, this)
				.addViewOnclick(R.id.pop_confirm_pm, this)
				.isFocusable(true)
				.build();
	}

	/**
	 * Login prompt for the edit button: confirm posts a JumpBean with state 3 on the default
	 * EventBus and then finishes this activity.
	 */
	private void intedLoginPopwindow() {
		View view = LayoutInflater.from(this).inflate(R.layout.popwindow_cancle, null);
		String login = getResources().getString(R.string.fragment_search_login);

		CustomPopupWindow.Builder builder = new CustomPopupWindow.Builder(this);
		builder.view = view;
		loginPop = builder
				.widthpx(ScreenSizeUtils.getScreenSize()[0])
				.heightpx(ScreenSizeUtils.getScreenSize()[1])
				.addViewOnclick(R.id.pop_cancle, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						loginPop.dismiss();
					}
				})
				.addViewOnclick(R.id.pop_confirm, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						loginPop.dismiss();
						JumpBean jumpBean = new JumpBean();
						jumpBean.setState(3);
						EventBus.getDefault().post(jumpBean);
						finish();
					}
				})
				.setContent(R.id.pop_content, login)
				.isFocusable(true)
				.build();
	}

	/**
	 * Builds the cancel-collect popup. On the first call it only records the container size and
	 * the text size; on later calls, such as after an orientation switch, it applies those stored
	 * values to the freshly inflated layout.
	 */
	private void intedPopwindow() {
		View view = LayoutInflater.from(this).inflate(R.layout.popwindow_cancle, null);
		CustomPopupWindow.Builder builder = new CustomPopupWindow.Builder(this);
		builder.view = view;
		popupWindow = builder
				.widthpx(ScreenSizeUtils.getScreenSize()[0])
				.heightpx(ScreenSizeUtils.getScreenSize()[1])
				.addViewOnclick(R.id.pop_cancle, this)
				.addViewOnclick(R.id.pop_confirm, this)
				.isFocusable(true)
				.build();

		TextView content = view.findViewById(R.id.pop_content);
		TextView confirm = view.findViewById(R.id.pop_confirm);
		TextView cancle = view.findViewById(R.id.pop_cancle);

		LinearLayout pop_contain = view.findViewById(R.id.pop_contain);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pop_contain.getLayoutParams();
		if (size[0] == 0) {
			size[0] = layoutParams.width;
			size[1] = layoutParams.height;
		} else {
			layoutParams.width = size[0];
			layoutParams.height = size[1];
			pop_contain.setLayoutParams(layoutParams);
		}

		if (textSize == 0) {
			// Example: a 48px text size gives scale = 48 / 16 = 3, so textSize becomes 48 / 3 = 16,
			// which later calls pass to setTextSize as scaled pixels.
			float pixelSize = content.getTextSize();
			float scale = pixelSize / 16;
			textSize = pixelSize / scale;
		} else {
			content.setTextSize(textSize);
			confirm.setTextSize(textSize);
			cancle.setTextSize(textSize);
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		Uri data;
		try {
			data = intent.getData();
			String scheme = data.getScheme();
			if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
				webView.loadUrl(data.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onLongClick(View v) {
		if (getWriteStorage()) {
			downloadPic();
		} else {
			initPermissionPop();
			permissionPop.showAtLocation(collection, Gravity.CENTER, 0, 0);
		}
		return true;
	}

	/**
	 * Created during construction, so it runs on the main thread. It receives downloaded file
	 * paths as what = 1 messages; for example, "dir/a.jpg" is split on "/" and gives the title
	 * "a.jpg".
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				String path = (String) msg.obj;
				String[] split = path.split("/");
				String fileName = split[split.length - 1];
				Log.i("", "######fileName:" + fileName);
				try {
					MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), path, fileName, null);
				} catch (FileNotFoundException e) {
					Log.i("", "################eee:" + e);
					e.printStackTrace();
					return;
				}
// 最后通知图库更新
				getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));

				ToastUtil.getlongToast(MineWebViewLandActvivity.this, "图片保存图库成功").show();
			}
		}
	};

	/**
	 * Acts only when the long press hit an image, where getExtra holds the image url. On confirm
	 * it downloads the image and posts the returned path to handler, so the media-store insert and
	 * the toast run on the main thread.
	 */
	private void downloadPic() {
		WebView.HitTestResult hitTestResult = webView.getHitTestResult();
		if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
			PopupWindow popupWindow = PopwindowUtil.getInstance().makePopupWindow(this, new PopClickLisenter() {
				@Override
				public void confirm() {
					DownPicUtil.downPic(hitTestResult.getExtra(), new DownPicUtil.DownFinishListener() {
						@Override
						public void getDownPath(String path) {
							Log.i("", "######pic:" + path);
							Message message = Message.obtain();
							message.what = 1;
							message.obj = path;
							handler.sendMessage(message);
						}
					});
				}

				@Override
				public void cancle() {

				}
			});
			popupWindow.showAtLocation(webView, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Back navigation stays inside the WebView history first; the activity finishes only when
	 * there is no page to go back to.
	 */
	private void exit() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	/**
	 * Must run after initedView, which assigns persenter. When "cancle" is true the collection
	 * button is forced visible with the cancel background, overriding the type check above.
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		if (intent != null) {
			webUrl = intent.getStringExtra("url");
			id = intent.getStringExtra("id");
			type = intent.getStringExtra("type");
			boolean guji_visible = intent.getBooleanExtra("guji", true);
			iSCanle = intent.getBooleanExtra("cancle", false);

			if (TextUtils.isEmpty(type)) {
				collection.setVisibility(View.INVISIBLE);
			} else {
				collection.setVisibility(View.VISIBLE);
			}
			if (iSCanle) {
				collection.setVisibility(View.VISIBLE);
				collection.setBackground(getResources().getDrawable(R.mipmap.collect_cancle));
			}
			if (guji_visible) {
				guji.setVisibility(View.VISIBLE);
			} else {
				guji.setVisibility(View.GONE);
			}
			Log.e("dev", "横屏" + webUrl);
			persenter.creatData(webView, webUrl);
		}
	}

	/**
	 * Title container weight is 5 when OrientationUtils reports 1 and 2.5 when it reports 0; any
	 * other value leaves the weight as it is.
	 */
	private void iniedTop() {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) title_contain.getLayoutParams();
		Button button = new Button(this);
		button.setLayoutParams(layoutParams);
		// OrientationUtils: 1 = landscape, 0 = portrait
		if (OrientationUtils.getLandOrPortrait(this) == 1) {
			layoutParams.weight = 5f;
		} else if (OrientationUtils.getLandOrPortrait(this) == 0) {
			layoutParams.weight = 2.5f;
		}
		title_contain.setLayoutParams(layoutParams);
	}

	@Override
	public MineWebViewActvivityPersenter buildPresenter() {
		return new MineWebViewActvivityPersenter(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_mine_webview;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SystemUIUtils.hideBottomUIMenu2(this);
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.common_white), true);

		initedView();
		intedPopwindow();
		intedLoginPopwindow();
		getIntentData();
		orientation.setVisibility(View.VISIBLE);
		webView.setVisibility(View.VISIBLE);
	}

	private void initPlayWork() {
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	}

	private void initedView() {
		BaseApplication.addActivity(this);
		iniedTop();
		persenter = new MineWebViewActvivityPersenter(this);

		webView.setOnLongClickListener(this);
		back.setOnClickListener(this);
		title_contain.setOnClickListener(this);
		collection.setOnClickListener(this);
		orientation.setOnClickListener(this);
		up.setOnClickListener(this);
		down.setOnClickListener(this);
		guji.setOnClickListener(this);
		edit.setOnClickListener(this);
		editSet.setOnClickListener(this);
		playOrPause.setOnClickListener(this);
		permissionStart.setOnClickListener(this);
		GuitarClient client = new GuitarClient();
		client.setOnWebPageChangedLisenter(this);
		webView.setWebViewClient(client);
		persenter.initeWebView(webView, this, this, this);
		initPlayWork();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The WebView's back/forward state is stored in the same bundle as the activity state and
		// restored from it below.
		super.onSaveInstanceState(outState);
		webView.saveState(outState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		webView.restoreState(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_mine_webview_back:
				exit();
				break;
			case R.id.activity_mine_webview_up:
				webView.loadUrl("javascript:plus()");
				break;
			case R.id.activity_mine_webview_play:
				// Both branches send initialize() to the page; only the stored flag and the icon
				// differ.
				if (isScroll) {
					isScroll = false;
					webView.loadUrl("javascript:initialize()");
					playOrPause.setImageResource(R.drawable.statelist_play);
				} else {
					isScroll = true;
					webView.loadUrl("javascript:initialize()");
					playOrPause.setImageResource(R.drawable.statelist_pause);
				}
				break;
			case R.id.activity_mine_webview_guji:
				Intent intent = null;
				// Opens this class when OrientationUtils reports 1 and MineWebViewActvivity
				// otherwise, always with the Constant.guji url and the guji button hidden.
				if (OrientationUtils.getLandOrPortrait(this) == 1) {
					intent = new Intent(MineWebViewLandActvivity.this, MineWebViewLandActvivity.class);
				} else {
					intent = new Intent(MineWebViewLandActvivity.this, MineWebViewActvivity.class);
				}
				intent.putExtra("url", Constant.guji);
				intent.putExtra("guji", false);
				startActivity(intent);
				break;
			case R.id.activity_mine_webview_down:
				webView.loadUrl("javascript:sub()");
				break;
			case R.id.activity_mine_webview_collection:
				System.out.println("###########iSCanle:" + iSCanle);
				// With no token the toast is shown and the method returns; otherwise the collect
				// request goes out as in the portrait twin, and collectSuccess later switches the
				// button to its cancel state.
				if (!iSCanle) {
					if (TextUtils.isEmpty(Constant.token)) {
						ToastUtil.getlongToast(this, "请登录后收藏").show();
						return;
					}
					persenter.collectUrl("1", id, getIntent().getStringExtra("constTitle"), getIntent().getStringExtra("constCate"));
					showProgressDialog();
				} else {
					popupWindow.showAtLocation(collection, Gravity.CENTER, 0, 0);
				}
				break;
			case R.id.activity_mine_webview_orientation:
				// Calls the orientation switch, then rebuilds the title weight and the cancel
				// popup so they match the new screen size.
				if (OrientationUtils.getLandOrPortrait(this) == 1) {
					OrientationUtils.setPortraitNoSp(this);
				} else if (OrientationUtils.getLandOrPortrait(this) == 0) {
					OrientationUtils.setLandSpaceNoSp(this);
				}
				iniedTop();
				intedPopwindow();
				break;
			case R.id.pop_confirm:
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				persenter.collectUrl("0", id, getIntent().getStringExtra("constTitle"), getIntent().getStringExtra("constCate"));
				showProgressDialog();
				break;
			case R.id.pop_cancle:
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				break;
			case R.id.activity_mine_webview_permission_start:
				Intent settingsIntent = new Intent();
				settingsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
				settingsIntent.setData(Uri.fromParts("package", getPackageName(), null));
				startActivity(settingsIntent);
				break;
			case R.id.pop_cancle_pm:
				if (permissionPop.isShowing()) {
					permissionPop.dismiss();
				}
				break;
			case R.id.pop_confirm_pm:
				if (permissionPop.isShowing()) {
					permissionPop.dismiss();
				}
				// Request code 200 matches the case handled in onRequestPermissionsResult.
				new PermissionUtils(this).needPermission(200);
				break;
			case R.id.activity_mine_webview_edit:
				if (TextUtils.isEmpty(Constant.token)) {
					loginPop.showAtLocation(collection, Gravity.CENTER, 0, 0);
				} else {
					Intent poItent = new Intent(MineWebViewLandActvivity.this, PublicActivity.class);
					poItent.putExtra("aid", id);
					startActivity(poItent);
				}
				break;
		}
	}

	public boolean getWriteStorage() {
		return true;
	}

	@Override
	public void showProgressDialog() {
		// Closing first keeps one dialog at a time; the cancel listener clears mDialog so a later
		// close does not dismiss a dialog that was already cancelled.
		closeProgressDialog();
		mDialog = CustomProgress.show(this, getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				mDialog = null;
			}
		});
	}

	@Override
	public void closeProgressDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	@Override
	public void collectSuccess() {
		collection.setBackground(getResources().getDrawable(R.mipmap.collect_cancle));
		iSCanle = true;
		ToastUtil.getlongToast(this, "收藏成功").show();
	}

	@Override
	public void collectCancleSuccess() {
		collection.setBackground(getResources().getDrawable(R.drawable.collect_selector));
		iSCanle = false;
		ToastUtil.getlongToast(this, "取消收藏成功").show();
	}

	@Override
	public void updateUserInfo(MemberBean.Data data) {

	}

	@Override
	public void onFailed() {
		closeProgressDialog();
		ToastUtil.getlongToast(this, getResources().getString(R.string.connect_error)).show();
	}

	@Override
	public void onSuccess(String data) {
		closeProgressDialog();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				exit();
				break;
		}
		return true;
	}

	/**
	 * 音量键调节媒体音量
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Volume keys change the media stream on key down, with the system volume UI shown, and
		// the event is still handed on to super.
		switch (event.getAction()) {
			case KeyEvent.ACTION_DOWN:
				switch (event.getKeyCode()) {
					case KeyEvent.KEYCODE_VOLUME_UP:
						upAudio();
						break;
					case KeyEvent.KEYCODE_VOLUME_DOWN:
						downAudio();
						break;
					default:
						break;
				}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 调低音量
	 */
	private void downAudio() {
		audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
	}

	/**
	 * 调高音量
	 */
	private void upAudio() {
		audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
	}

	@Override
	public void onDestroy() {
		// Pending download messages are dropped so the handler does not touch the store or show a
		// toast after this activity is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
		closeProgressDialog();
		BaseApplication.removeActivity(this);
	}

	@Override
	public void onStartLoad() {
		showProgressDialog();
	}

	@Override
	public void onLoadSuccess() {
		closeProgressDialog();
	}

	@Override
	public void onLoadFailed() {
		closeProgressDialog();
	}

	@Override
	public void webPaeChage(String url) {
		System.out.println("############webPaeChage.url:" + url);
		if (url.contains("thread")) {
			String tid = dealWithUrl(url);
			Intent intent = new Intent(MineWebViewLandActvivity.this, VideoDeatilActivity.class);
			System.out.println("############webPaeChage.tid:" + tid);
			intent.putExtra("tid", tid);
			startActivity(intent);
		} else if (url.contains("chuanshipin")) {
			webView.loadUrl(url);
		}
	}

	/**
	 * Returns the second "-"-separated piece, so "thread-123-1-1" gives "123"; a url with no "-"
	 * throws inside the try and yields "".
	 */
	public String dealWithUrl(String url) {
		String tid = "";
		try {
			String[] split = url.split("-");
			tid = split[1];
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tid;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 200:
				// An empty grantResults array, as when the request is cancelled, is treated as a
				// denial and shows the permission bar.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {    //允许权限
					downloadPic();
					permissionAll.setVisibility(View.GONE);
				} else {
					ToastUtil.getlongToast(MineWebViewLandActvivity.this, "无存储权限，无法下载图片").show();
					permissionAll.setVisibility(View.VISIBLE);
				}
				break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hides the permission bar once storage access is reported, for example after returning
		// from the app settings screen.
		if (permissionAll.getVisibility() == View.VISIBLE && getWriteStorage()) {
			permissionAll.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		SystemUtil.print("############onPageStarted");
		isScroll = false;
		playOrPause.setImageResource(R.drawable.statelist_play);
	}

	@Override
	public void onPageFinished(WebView view, String url) {

	}
}
