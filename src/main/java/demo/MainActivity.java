/*
 * Hosts a game engine view and adds a platform login, an exit prompt and four kinds of mediated
 * ads on top of it. onCreate reads orientation and a splash id from application metadata, caches
 * screen size and density in static fields, and then calls gameInit, which shows a splash and
 * builds the GameEngine plugin whose view becomes the content. Ads wait until initAdSDK posts
 * startGame to the UI thread; startGame reads per-activity ad ids from metadata and calls
 * initXiaomiAd, which builds the ads once. The public show and hide methods post Runnables to the
 * UI thread, load results are reported to AdManager, and video and native reloads run on Timer
 * tasks that hop back to the UI thread. Login runs only after the user has agreed and Params says
 * the platform SDK is ready.
 */
package demo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xnhd.apk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import eldetia.game.IMarket.IPlugin;
import eldetia.game.Market.GameEngine;

import org.json.JSONException;
import org.json.JSONObject;

import prinoRio.AdManager;
import prinoRio.ApkManager;

/**
 * myMainActivity, ApkManager.myApp and JSBridge.mMainActivity all receive this instance in
 * onCreate, so other classes can reach the running activity through any of them.
 */
public class MainActivity extends Activity {
	public static MainActivity myMainActivity = null;
	/**
	 * Stays null until initEngine runs; the lifecycle callbacks check isLoad before using it.
	 */
	private IPlugin mPlugin = null;
	/**
	 * Set to true only at the end of initEngine, once the plugin view is the content view.
	 */
	boolean isLoad = false;
	public static SplashDialog mSplashDialog;
	/**
	 * Filled from the application metadata key "splash" in onCreate; stays empty if the package
	 * lookup fails.
	 */
	private static String SPLASH_POSITION_ID = "";
	/**
	 * Kept as a field so onUserAgreed can pass the same instance to runOnUiThread on each call.
	 */
	Runnable onUserAgreed = new Runnable() {
		@Override
		public void run() {
			userAgreed();
		}
	};

	/**
	 * Stores the agreement through Params before posting, so the Params.getUserAgreed check in
	 * miLogin passes when userAgreed later runs on the UI thread. Callers may use it from any
	 * thread.
	 */
	public void onUserAgreed()
	{
		Log.d(Params.TAG, "onUserAgreed");
		Params.setUserAgreed();
		runOnUiThread(onUserAgreed);
	}

	/**
	 * -1 until the login callback reports code 0; the other codes leave it unchanged.
	 */
	public int loginStatus = -1;
	/**
	 * Reports the agreement to MiCommplatform and then tries to log in. An SDK failure is logged
	 * and swallowed, so miLogin still runs.
	 */
	public void userAgreed()
	{
		Log.d(Params.TAG, "userAgreed");
		try {
			MiCommplatform.getInstance().onUserAgreed(this);
		} catch (Throwable ex){
			ex.printStackTrace();
			Log.d(Params.TAG, ex.toString());
		}
		miLogin();
	}
	/**
	 * Returns without doing anything unless both the stored agreement and Params.platFormSdkInited
	 * are true, so an early call has no effect. The outcome arrives later in finishLoginProcess.
	 */
	public void miLogin()
	{
		boolean pfsdkInited = Params.platFormSdkInited;
		Log.d(Params.TAG, "==miLogin,isUserAgree=" + Params.getUserAgreed() + ",MiSdkInited=" + pfsdkInited);
		if (Params.getUserAgreed() && pfsdkInited)
		{
			try {
				MiCommplatform.getInstance().miLogin(
						this, new OnLoginProcessListener()
						{
					@Override
					public void finishLoginProcess(int code, MiAccountInfo info)
					{
						// Codes are handled as the log labels name them: success records
						// loginStatus, a cancel closes the app through exitMyself, and the other
						// cases only log.
						switch (code)
						{
							case 0:
							{
								Log.d(Params.TAG, "Login SUCCESS");
								loginStatus = 0;
								break;
							}
							case -12:
							{
								Log.d(Params.TAG, "Login ERROR_CANCEL");
								//-----------登录取消处理
								exitMyself();
								break;
							}
							case -18006:
							{
								Log.d(Params.TAG, "Login ACTION_EXECUTED");
								break;
							}
							case -102:
							{
								Log.d(Params.TAG, "Login LOGIN_FAIL");
								break;
							}
							default:
								break;
						}
					}
				});
			} catch (Throwable ex){
				ex.printStackTrace();
				Log.d(Params.TAG, ex.toString());
			}

		}
	}
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(Params.TAG, "MainActivity::onCreate");
		// The static references are set before anything else in onCreate runs, including
		// super.onCreate.
		myMainActivity = this;
		ApkManager.myApp = this;
		super.onCreate(savedInstanceState);
		ApkManager.updateUmengOpenApp();
		// This policy only logs disk and network access on the UI thread and never throws. It is
		// why the synchronous preference commits below show up in the log.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
		StrictMode.setThreadPolicy(policy);
		// Portrait is the default unless the metadata screenMode is "landscape".
		int fsOrientationMode = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
		// If the package lookup fails, the defaults remain: sensor portrait and an empty splash
		// id.
		try {
			ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			String screenMode = appInfo.metaData.getString("screenMode");
			SPLASH_POSITION_ID = appInfo.metaData.getString("splash");
			if (screenMode.equals("landscape")) {
				fsOrientationMode = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		this.setRequestedOrientation(fsOrientationMode);

		// The display size in pixels and the density are cached in static fields. The banner,
		// interstitial, video and native layouts and configs are all sized from them, so these
		// lines must run before any ad setup.
		Point screenSize = new Point();
		Display display = getWindowManager().getDefaultDisplay();
		display.getSize(screenSize);
		screenWidth = screenSize.x;
		screenHeight = screenSize.y;
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		screenDensity = dm.density;

		// requestFeature must be called before any content view is set, so it has to come before
		// gameInit, whose initEngine calls setContentView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		adjustSystemUI();

		JSBridge.mMainActivity = this;

		Log.d(Params.TAG, "getApplicationId:" + Params.getApplicationId());
		Log.d(Params.TAG, "getAppName:" + Params.getAppName());
		Log.d(Params.TAG, "getVersionName:" + Params.getVersionName());
		Log.d(Params.TAG, "getVersionCode:" + Params.getVersionCode());

		// The splash, the engine and the exit dialog are all created here, at the end of onCreate.
		gameInit();
		Log.d(Params.TAG, "MainActivity::onCreate finished...");
	}
	/**
	 * Wipes every key in "gamedata", including lastShowNativeAdTime, so the next interstitial or
	 * native show passes the cooldown in checkTimeLimited.
	 */
	public void clearData()
	{
		Log.d(Params.TAG, "::clearData");
		// commit writes synchronously, and StrictMode logs that disk access on the UI thread.
		SharedPreferences.Editor editor = getSharedPreferences("gamedata",MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}
	/**
	 * Uses the same "gamedata" file that getKeyLong reads, and commit writes it synchronously.
	 */
	public void setKeyLong(String key,long value){
		Log.d(Params.TAG, "::setKeyLong("+ key + "," + value + ");");
		SharedPreferences.Editor data = getSharedPreferences("gamedata",MODE_PRIVATE).edit();
		data.putLong(key, value);
		data.commit();
	}
	/**
	 * Returns -1 when the key is absent. checkTimeLimited treats any value that is not above 0 as
	 * "never shown".
	 */
	public long getKeyLong(String key){
		SharedPreferences data = getSharedPreferences("gamedata",MODE_PRIVATE);
		return data.getLong(key, -1);
	}
	/**
	 * Whole seconds since the epoch, which is the unit checkTimeLimited compares.
	 */
	private long getCurrentTime(){
		return  System.currentTimeMillis()/1000;
	}
	/**
	 * Below API 28 the fullscreen window flag alone hides the status bar. From API 28 the window
	 * also extends into short-edge cutouts, and the decor view hides both bars with sticky
	 * immersive mode, so a swipe shows the bars only briefly.
	 */
	public void adjustSystemUI()
	{
		//全屏显示
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			// 允许内容延伸到刘海区域
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode =
					WindowManager.LayoutParams
							.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().setAttributes(lp);
			// 隐藏底部导航栏
			View decorView = getWindow().getDecorView();
			int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			decorView.setSystemUiVisibility(uiOptions);
		}
	}
	/**
	 * Runs only through the InitAdSdkThread posted by initAdSDK, so the ad views are built on the
	 * UI thread. The ids come from this activity's metadata, while the splash id comes from the
	 * application's metadata.
	 */
	public void startGame(){
		Log.i(Params.TAG, "startGame");
		try {
			ActivityInfo ai = this.getPackageManager().getActivityInfo(this.getComponentName(),
					PackageManager.GET_META_DATA);
			BANNER_POSITION_ID = ai.metaData.getString("banner");
			INTERSTITIAL_POSITION_ID = ai.metaData.getString("interstitial");
			VIDEO_POSITION_ID = ai.metaData.getString("video");
			// The metadata value is a comma-separated list of native position ids; none when missing.
			String nativeTemplate = ai.metaData.getString("native_template");
			NATIVE_TEMPLATE_POSITION_ID = nativeTemplate==null?new String[0]:nativeTemplate.split(",");
			// 随机打乱原生广告位顺序
			if(NATIVE_TEMPLATE_POSITION_ID.length>1)
				Arrays.sort(NATIVE_TEMPLATE_POSITION_ID,new Comparator<String>()
				{ public int compare(final String a, final String b) { return Math.random()<0.5?1:-1; } } );
			Log.d(Params.TAG, "BANNER_POSITION_ID:" + BANNER_POSITION_ID);
			Log.d(Params.TAG, "VIDEO_POSITION_ID:" + VIDEO_POSITION_ID);
			Log.d(Params.TAG, "INTERSTITIAL_POSITION_ID:" + INTERSTITIAL_POSITION_ID);


			// initXiaomiAd checks adInited, so calling startGame again rereads the ids but builds
			// the ads only once.
			initXiaomiAd();
			Log.i(Params.TAG, "initXiaomiAd");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gathers the permissions that are still missing and asks for all of them in one request under
	 * REQUEST_PERMISSIONS_CODE; the answer comes back in onRequestPermissionsResult. The TTAdSdk
	 * request runs first on every call. Storage is checked only on API 23 and above, where runtime
	 * permissions exist.
	 */
	public void hasNecessaryPMSGrantedForXiaomiAd() {
		List<String> lackedPermission = new ArrayList<String>();
		try {
			TTAdSdk.getAdManager().requestPermissionIfNecessary(this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
					lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
				}
			}
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
			}
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
			}
			if (lackedPermission.size() > 0) {
				String[] permissions = new String[lackedPermission.size()];
				lackedPermission.toArray(permissions);
				Log.d(Params.TAG, "有权限需要申请，主动申请: "+lackedPermission.toString());
				ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS_CODE);
			} else {
				Log.d(Params.TAG, "hasNecessaryPMSGrantedForXiaomiAd");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only answers to REQUEST_PERMISSIONS_CODE are handled. It checks the current grant state
		// again instead of reading grantResults, and any permission still missing is only logged,
		// not requested again.
		if (requestCode == REQUEST_PERMISSIONS_CODE) {
			List<String> lackedPermission = new ArrayList<String>();
			try {
				TTAdSdk.getAdManager().requestPermissionIfNecessary(this);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
						lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
					}
				}
				if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
					lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
				}
				if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
					lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
				}
				if (lackedPermission.size() > 0) {
					Log.d(Params.TAG, "仍有权限未申请："+lackedPermission.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * The splash dialog is shown before initEngine runs. It is kept in a static field so code
	 * outside this method can reach it.
	 */
	public void gameInit(){
		Log.d(Params.TAG,"进入游戏");
		mSplashDialog = new SplashDialog(this);
		mSplashDialog.showSplash();
		initEngine();
	}

	/**
	 * Set to true before the ad setup starts, so a later call returns at once even if the setup
	 * threw.
	 */
	private boolean adInited = false;
	/**
	 * The request in hasNecessaryPMSGrantedForXiaomiAd and the check in onRequestPermissionsResult
	 * must use the same value.
	 */
	private static final int REQUEST_PERMISSIONS_CODE = 123;

	/**
	 * All four formats share one try block. An exception in one format skips the formats after it,
	 * and because adInited is already true, they are not attempted again.
	 */
	public void initXiaomiAd() {
		if(adInited)
			return;
		adInited = true;
		try {
			// Order: banner, video, interstitial, native. Each method returns early when its id is
			// empty.
			initBannerAd();
			initVideoAd();
			initInterstitialAd();
			initNativeTemplateAd();
		} catch (Throwable th){
			Log.d(Params.TAG, "init ad throw exception："+th.toString());
			th.printStackTrace();
		}
	}

	/**
	 * The runtime proxy and the options must be set before game_plugin_init(3), and the plugin
	 * view can only be read after init. isLoad turns true only after setContentView, which enables
	 * the pause, resume and destroy forwarding.
	 */
	public void initEngine(){
		RuntimeProxy proxy = new RuntimeProxy(this);
		mPlugin = new GameEngine(this);
		mPlugin.game_plugin_set_runtime_proxy(proxy);

		mPlugin.game_plugin_set_option("localize","true");
		mPlugin.game_plugin_set_option("gameUrl","http://stand.alone.version/index.html");


		mPlugin.game_plugin_init(3);

		setContentView((View)mPlugin.game_plugin_get_view());
		isLoad = true;
		// Built last; onBackPressed and PressBack both depend on alertDialog having been created
		// here.
		initExitDialog();
	}
	/**
	 * Errors are dropped without a report until Params.UmengInited is true.
	 */
	public void reportJSError(String errStr) {
		if(!Params.UmengInited)
			return;
		MobclickAgent.reportError(this, errStr);
	}
	@Override
	protected void onPause() {
		Log.d(Params.TAG,"onPause");
		super.onPause();
		if(isLoad)
			mPlugin.game_plugin_onPause();
		if(!Params.UmengInited)
			return;
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		Log.d(Params.TAG,"onResume");
		super.onResume();
		if(isLoad)
			mPlugin.game_plugin_onResume();
		if(!Params.UmengInited)
			return;
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(isLoad)
			mPlugin.game_plugin_onDestory();

		//释放Banner广告
		if (mBannerAd != null) {
			mBannerAd.destroy();
		}
		if(videoLoadTask!=null)
			videoLoadTask.cancel();
		if(nativeAdTempletLoadTask!=null)
			nativeAdTempletLoadTask.cancel();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Log.d(Params.TAG, "onWindowFocusChanged: " + hasFocus);
	}

	/**
	 * Results from started activities are ignored, and super is not called.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Uses the same guard as onBackPressed. readyExit stays true while the dialog is up, so
	 * repeated presses do not show it again, and the cancel button resets the flag.
	 */
	Runnable PressBackThread = new Runnable() {
		@Override
		public void run()
		{
			if(!readyExit) {
				readyExit = true;
				alertDialog.show();
			}
		}
	};
	/**
	 * Lets initAdSDK move startGame onto the UI thread.
	 */
	Runnable InitAdSdkThread = new Runnable() {
		@Override
		public void run()
		{
			startGame();
		}
	};

	/**
	 * Lets callers off the UI thread open the exit prompt; the dialog is shown on the UI thread.
	 */
	public void PressBack()
	{
		runOnUiThread(PressBackThread);
	}
	@Override
	public void onBackPressed() {
		if(!readyExit) {
			readyExit = true;
			alertDialog.show();
		}
	}
	/**
	 * Entry point for starting ads from any thread; it posts startGame.
	 */
	public void initAdSDK()
	{
		Log.d(Params.TAG, "initAdSDK");
		runOnUiThread(InitAdSdkThread);
	}
	/**
	 * True from the moment the exit dialog is shown until its cancel button is pressed.
	 */
	boolean readyExit = false;
	AlertDialog alertDialog ;
	private void initExitDialog()
	{
		// Because of setCancelable(false), the dialog closes only through its two buttons, so it
		// ends either by exiting or by resetting readyExit.
		alertDialog=new AlertDialog.Builder(this).setCancelable(false)
				.setTitle("退出游戏")
				.setMessage("确定退出吗？退出后我将放飞自己，不在手机内存中留下任何云彩！")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						exitMyself();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						readyExit = false;
						dialog.dismiss();
					}
				}).create();
	}
	/**
	 * finish closes this activity, and then AdApplication.killMyself runs. The confirm button and
	 * a cancelled login both come here.
	 */
	public void exitMyself(){
		finish();
		AdApplication.myAdAPP.killMyself();
	}
	/* ========================= Banner广告 ========================= */
	View bannerView;
	ViewGroup bannerAdContainer = null;
	MMAdBanner adBanner = null;
	MMAdConfig bannerAdConfig;
	MMBannerAd mBannerAd;
	private static String BANNER_POSITION_ID = "";
	/**
	 * These three are cached in onCreate and stay 0 before that.
	 */
	private static float screenDensity = 0f;
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	/**
	 * Three cases. A hidden container is made visible again and AdManager is told. If no banner
	 * exists yet, one is built (provided an id is set). Otherwise it only logs, because the
	 * container is already visible.
	 */
	Runnable showBannerThread = new Runnable() {
		@Override
		public void run()
		{
			if(bannerAdContainer!=null && bannerAdContainer.getVisibility()==View.GONE)
			{
				bannerAdContainer.setVisibility(View.VISIBLE);
				AdManager.setBannerAdShow(true);
			}
			else if(adBanner == null) {
				initBannerAd();
			}
			else{
				Log.d(Params.TAG, "showBannerThread while adBanner != null");
			}
		}
	};

	/**
	 * Hides the view but keeps it, so showBannerThread can restore it without loading a new ad.
	 */
	Runnable bannerAdHideThread = new Runnable() {
		@Override
		public void run()
		{
			if(bannerAdContainer!=null)
			{
				bannerAdContainer.setVisibility(View.GONE);
				AdManager.setBannerAdShow(false);
			}
		}
	};

	public void showBannerAd()
	{
		runOnUiThread(showBannerThread);
	}
	/**
	 * Reapplies the bottom layout from initBannerAd and is called when a rewarded video closes.
	 * The height is 110 dp in pixels; for example, a density of 3.0 gives 330 px.
	 */
	private void resetBannerViewPos()
	{
		if(bannerView==null)
			return;
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
			screenWidth, (int) (110 * screenDensity));
		lp.gravity = Gravity.BOTTOM;
		bannerView.setLayoutParams(lp);
	}
	/**
	 * Returns at once when no banner id is configured. The banner layout is added over the engine
	 * view with addContentView, full width and 110 dp tall at the bottom, and the SDK draws into
	 * the container set on the config.
	 */
	public void initBannerAd()
	{
		if(BANNER_POSITION_ID.length()==0)
			return;
		Log.d(Params.TAG, "初始化BannerAd:" + BANNER_POSITION_ID);
		LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		bannerView = inflate.inflate(R.layout.webview_layout, null);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				screenWidth, (int) (110 * screenDensity));
		lp.gravity = Gravity.BOTTOM;
		this.addContentView(bannerView, lp);
		bannerAdContainer = bannerView.findViewById(R.id.container);// 获取要将广告视图填充进的容器
		adBanner = new MMAdBanner(getApplication(), BANNER_POSITION_ID);                // 定义广告位，传入应用上下文以及广告位ID
		if(adBanner==null)
			Log.d(Params.TAG, "adBanner=null");
		adBanner.onCreate();
		// The image and view sizes are fixed pixel requests, not derived from the screen; only the
		// layout above uses the cached screen width.
		bannerAdConfig = new MMAdConfig();
		bannerAdConfig.supportDeeplink = true;
		bannerAdConfig.imageWidth = 640;                                                // 请求图片宽度，单位是像素
		bannerAdConfig.imageHeight = 320;                                               // 请求图片高度，单位是像素
		bannerAdConfig.viewWidth = 600;                                                 // 请求广告View宽度
		bannerAdConfig.viewHeight = 90;                                                 // 请求广告View高度
		bannerAdConfig.setBannerContainer(bannerAdContainer);
		bannerAdConfig.setBannerActivity(this);
		// A successful load keeps only the first ad so that onDestroy can release it. A failure
		// only logs and leaves adBanner set, so showBannerThread does not build a new banner.
		adBanner.load(bannerAdConfig, new MMAdBanner.BannerAdListener() {

			@Override
			public void onBannerAdLoaded(List<MMBannerAd> ads) {
				//获取广告物料信息，取ads列表的第一条元素
				if(ads!=null && ads.size()>0)
				{
					mBannerAd = ads.get(0);
					Log.d(Params.TAG, "XiaomiBanner onAdLoad");
				}
			}

			@Override
			public void onBannerAdLoadError(MMAdError error) {
				Log.d(Params.TAG, "XiaomiBanner onAdFailed: " + error.toString());
			}
		});

	}
	public void hideBannerAd()
	{
		runOnUiThread(bannerAdHideThread);
	}
	/* ========================= Interstitial广告 ========================= */
	MMAdFullScreenInterstitial interstitialAd;
	MMFullScreenInterstitialAd realInterstitialAd;
	MMAdConfig interstitialAdConfig;
	MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener interstitialAdInteractionListener;
	MMAdFullScreenInterstitial.FullScreenInterstitialAdListener interstitialAdLoadListener;
	private static String INTERSTITIAL_POSITION_ID = "";
	/**
	 * Shows only when a loaded ad is held and at least 30 s have passed since the last recorded
	 * show. When checkTimeLimited allows a show, it also stores the new time. The stored key is
	 * the same one the native ad uses, so both formats share one cooldown.
	 */
	Runnable interstitialThread = new Runnable() {
		@Override
		public void run()
		{
			if(realInterstitialAd!=null)
			{
				if(checkTimeLimited(30))
					return;
				realInterstitialAd.showAd(ApkManager.myApp);
			}
		}
	};

	public void showInterstitialAd()
	{
		runOnUiThread(interstitialThread);
	}
	/**
	 * Returns when no id is set. Otherwise it builds the config and both listeners, then starts
	 * the first load. The load listener attaches the interaction listener to each loaded ad, and
	 * onAdClosed destroys the shown ad and loads the next, so at most one ad is held.
	 */
	public void initInterstitialAd()
	{
		if(INTERSTITIAL_POSITION_ID.length()==0)
			return;
		interstitialAd = new MMAdFullScreenInterstitial(ApkManager.myApp, INTERSTITIAL_POSITION_ID);         // 参数分别是当前的上下文，代码位ID
		interstitialAd.onCreate();
		interstitialAdConfig = new MMAdConfig();
		interstitialAdConfig.supportDeeplink = true;
		// The full cached screen size in pixels is requested as the image size.
		interstitialAdConfig.imageHeight = screenHeight;
		interstitialAdConfig.imageWidth = screenWidth;                                             // 请求图片宽度，单位是像素
		interstitialAdConfig.setInsertActivity(this);
		interstitialAdInteractionListener = new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
			@Override
			public void onAdShown(MMFullScreenInterstitialAd ad) {
				Log.d(Params.TAG, "interstitialAd onAdShown");
			}

			@Override
			public void onAdClicked(MMFullScreenInterstitialAd ad) {
				Log.d(Params.TAG, "interstitialAd onAdClicked");
			}

			@Override
			public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
				// 广告视频播放完成
				Log.d(Params.TAG, "interstitialAd onAdVideoComplete");
			}

			@Override
			public void onAdClosed(MMFullScreenInterstitialAd ad) {
				// 广告被关闭时，释放广告资源
				Log.d(Params.TAG, "interstitialAd onAdClosed");
				ad.onDestroy();
				loadInterstitialAd();                                                             // 重新拉取下一条广告
			}

			@Override
			public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
				Log.d(Params.TAG, "interstitialAd onAdVideoSkipped");
			}

			@Override
			public void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String errorMsg) {
				// 广告渲染失败
				Log.d(Params.TAG, "interstitialAd onAdRenderFail: " + errorMsg);
				AdManager.setInterstitialShow(false);
			}
		};

		interstitialAdLoadListener =new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
			@Override
			public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
				// 加载成功后保存广告对象，用于展示
				Log.d(Params.TAG, "interstitialAd onLoaded");
				// AdManager is told an ad is available before the ad is stored.
				AdManager.setInterstitialShow(true);
				fullScreenInterstitialAd.setInteractionListener(interstitialAdInteractionListener);
				realInterstitialAd = fullScreenInterstitialAd;
			}

			@Override
			public void onFullScreenInterstitialAdLoadError(MMAdError error) {
				// 广告加载失败
				Log.d(Params.TAG, "interstitialAd LoadError: " + error.toString());
				AdManager.setInterstitialShow(false);
			}
		};
		loadInterstitialAd();
	}
	/**
	 * Clears the held ad first, so interstitialThread shows nothing until the next load succeeds.
	 */
	public void loadInterstitialAd()
	{
		realInterstitialAd = null;
		interstitialAd.load(interstitialAdConfig, interstitialAdLoadListener);
	}
	/* ========================= Video广告 ========================= */
	private MMAdRewardVideo videoAd;
	private MMRewardVideoAd realVideoAd;
	private MMAdConfig videoAdConfig;
	private MMRewardVideoAd.RewardVideoAdInteractionListener videoAdInteractionListener;
	private MMAdRewardVideo.RewardVideoAdListener videoAdLoadListener;
	private static String VIDEO_POSITION_ID = "";
	/**
	 * The pending delayed load. Each lazy load replaces it after cancelling the old one, and
	 * onDestroy cancels it.
	 */
	private TimerTask videoLoadTask;
	private Timer videoLoadTimer = new Timer();
	/**
	 * True from the moment a load starts or is scheduled until its load callback fires; while it
	 * is true, loadVideoAd ignores new requests.
	 */
	private boolean isLoadVideo = false;
	/**
	 * Does nothing until a loaded ad is held; loadVideoAd clears it before each new load.
	 */
	Runnable videoThread = new Runnable() {
		@Override
		public void run()
		{
			if(realVideoAd!=null)
				realVideoAd.showAd(ApkManager.myApp);
		}
	};
	public void showVideoAd()
	{
		runOnUiThread(videoThread);
	}
	/**
	 * Both callbacks clear isLoadVideo first. On failure, this must happen before
	 * loadVideoAd(true), which would otherwise return at once.
	 */
	private void createNewVideoAdLoadListner(){
		videoAdLoadListener = new MMAdRewardVideo.RewardVideoAdListener() {
			@Override
			public void onRewardVideoAdLoaded(MMRewardVideoAd rewardVideoAd) {
				// 激励视频广告加载成功
				isLoadVideo = false;
				realVideoAd = rewardVideoAd;
				rewardVideoAd.setInteractionListener(videoAdInteractionListener);
				AdManager.setVideoShow(true);
				Log.d(Params.TAG, "videoAd onAdLoaded");
			}

			@Override
			public void onRewardVideoAdLoadError(MMAdError error) {
				// 激励视频广告加载失败
				isLoadVideo = false;
				AdManager.setVideoShow(false);
				loadVideoAd(true);
				Log.d(Params.TAG, "videoAd onAdLoadFailed: " + error.toString());
			}
		};
	}
	private void createNewVideoAdConfig(){
		// 激励视频广告配置
		videoAdConfig = new MMAdConfig();
		videoAdConfig.imageWidth = screenWidth;                                                // 请求图片宽度，单位是像素
		videoAdConfig.imageHeight = screenHeight;                                               // 请求图片高度，单位是像素
		videoAdConfig.rewardCount = 1;                                                          // 奖励数量
		videoAdConfig.rewardName = "钻石堆";                                                   // 奖励名称
		videoAdConfig.userId = "test1234";                                                      // 用户ID
		videoAdConfig.setRewardVideoActivity(this);                                             // 传入此广告的上下文环境
	}
	/**
	 * Both completion and reward call AdManager.VideoComplete. On close, the next ad is scheduled
	 * lazily, then AdManager.CheckVideoComplete runs and the banner layout is reapplied.
	 */
	private void createNewVideoInteractionListener(){
		videoAdInteractionListener = new MMRewardVideoAd.RewardVideoAdInteractionListener() {
			@Override
			public void onAdError(MMRewardVideoAd ad,MMAdError er)
			{           // 广告播放失败
				Log.d(Params.TAG, "videoAd onAdError: " + er.toString());
				AdManager.setVideoShow(false);
			}

			@Override
			public void onAdVideoComplete(MMRewardVideoAd ad) {
				// 广告播放完成
				AdManager.VideoComplete();
				Log.d(Params.TAG, "videoAd onVideoComplete");
			}

			@Override
			public void onAdClicked(MMRewardVideoAd ad) {
			}

			@Override
			public void onAdClosed(MMRewardVideoAd ad) {
				// 广告被关闭时，加载下一条广告
				Log.d(Params.TAG, "videoAd onAdClosed");
				loadVideoAd(true);
				AdManager.CheckVideoComplete();
				resetBannerViewPos();

			}

			@Override
			public void onAdShown(MMRewardVideoAd ad) {
			}

			@Override
			public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
				AdManager.VideoComplete();
				Log.d(Params.TAG, "videoAd onAdReward");
			}

			@Override
			public void onAdVideoSkipped(MMRewardVideoAd ad) {
			}
		};
	}
	/**
	 * Order matters. The config and both listeners must exist before the first immediate load,
	 * because the load listener attaches videoAdInteractionListener to the loaded ad.
	 */
	private void initVideoAd()
	{
		if(VIDEO_POSITION_ID.length()==0)
			return;
		videoAd = new MMAdRewardVideo(this, VIDEO_POSITION_ID);
		videoAd.onCreate();
		createNewVideoAdConfig();
		createNewVideoAdLoadListner();
		createNewVideoInteractionListener();
		loadVideoAd(false);
	}
	private void loadVideoWhole(){
		videoAd.load(videoAdConfig, videoAdLoadListener);
	}
	/**
	 * realVideoAd is cleared even when a load is already running, so a closed ad cannot be shown
	 * again. Only the first load in initVideoAd is immediate; close and failure use the delayed
	 * path.
	 */
	private void loadVideoAd(boolean lazyLoad)
	{
		realVideoAd = null;
		if(isLoadVideo)
			return;
		if(!lazyLoad)
		{	//立即加载
			isLoadVideo = true;
			Log.d(Params.TAG, "videoLoad Normal");
			loadVideoWhole();
		}
		else{//延迟加载
			// Any older pending task is cancelled, so only one delayed load is queued at a time.
			if(videoLoadTask != null)
				videoLoadTask.cancel();
			videoLoadTask = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							isLoadVideo = true;
							Log.d(Params.TAG, "videoLoad Task");
							loadVideoWhole();
						}
					});
				}
			};
			// Set now rather than when the task runs, so requests during the wait are ignored.
			isLoadVideo = true;
			// The load fires after 5 s, posted from the Timer thread to the UI thread. A failed load
			// schedules this again, so failures retry every 5 s with no limit.
			videoLoadTimer.schedule(videoLoadTask, 5*1000);
		}
	}
	/* ========================= Native广告 ========================= */
	private MMTemplateAd realNativeAd;
	private MMTemplateAd.TemplateAdInteractionListener nativeAdInteractionListener;
	private MMAdTemplate.TemplateAdListener nativeAdLoadListener;
	private MMAdConfig nativeAdConfig;
	/**
	 * Set in startGame and null until then, which initNativeTemplateAd checks.
	 */
	private static String[] NATIVE_TEMPLATE_POSITION_ID;
	private TimerTask nativeAdTempletLoadTask;
	private Timer nativeAdTempletLoadTimer = new Timer();
	/**
	 * The JSON passed to AdManager.setNativeAdData after each load; after it is created, only adId
	 * changes.
	 */
	private JSONObject nativeAdInfo;
	/**
	 * The index picked by the latest loadNativeAd. Lookup, load callbacks and click reporting all
	 * read it, so it always reflects the most recent pick.
	 */
	private short nativeAdPosIdIndex;
	/**
	 * One MMAdTemplate per id, in the order each id was first used.
	 */
	private ArrayList<MMAdTemplate> nativeAdList;
	/**
	 * Maps list slot i to the id index it was created for, with -1 marking a free slot. With three
	 * ids: a first pick of 2 gives [2,-1,-1] and slot 0; a later pick of 0 gives [2,0,-1] and slot
	 * 1; picking 2 again reuses slot 0.
	 */
	private int [] nativeLoadOrder;
	View mNativeView;
	/**
	 * Set by onAdShow; destroyNativeAdThread clears the container and reloads only when it is
	 * true.
	 */
	private boolean mNativeIsShow = false;
	private FrameLayout mNativeExpressContainer;
	/**
	 * True from when waitLoadNativeAd schedules a retry until a load callback fires, which keeps
	 * duplicate retries from queuing.
	 */
	private boolean nativeAdIsWait = false;

	Runnable showNativeThread = new Runnable() {
		@Override
		public void run() {
			showNativeAdContainer();
		}
	};

	/**
	 * The view is hidden every time. An ad that actually showed is also removed and followed by a
	 * delayed reload, while an ad that never showed is kept for the next show.
	 */
	Runnable destroyNativeAdThread = new Runnable() {
		@Override
		public void run() {
			mNativeView.setVisibility(View.GONE);
			if(mNativeIsShow) {
				mNativeIsShow = false;
				mNativeExpressContainer.removeAllViews();
				waitLoadNativeAd();
			}
		}
	};

	/**
	 * Each piece is created only while it is still null, so a second call reuses the view, info,
	 * config and listeners and just starts another load. The view starts full width with a height
	 * of three quarters of the width (1080 px wide gives 810 px), and showNativeAdContainer
	 * replaces that layout.
	 */
	private void initNativeTemplateAd()
	{
		if(NATIVE_TEMPLATE_POSITION_ID==null || NATIVE_TEMPLATE_POSITION_ID.length==0)
			return;
		Log.d(Params.TAG, "initNativeTemplateAd");

		nativeAdList = new ArrayList<MMAdTemplate>();

		if (mNativeView == null) {
			LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mNativeView = inflate.inflate(R.layout.nativead_view, null);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				screenWidth, screenWidth * 3 / 4);
			this.addContentView(mNativeView, lp);
			mNativeExpressContainer = mNativeView.findViewById(R.id.native_ad_container);
			mNativeView.setVisibility(View.GONE);
		}

		if(nativeAdInfo==null) {
			nativeAdPosIdIndex=0;
			try {
				nativeAdInfo = new JSONObject();
				nativeAdInfo.put("adId", NATIVE_TEMPLATE_POSITION_ID[nativeAdPosIdIndex]);
				nativeAdInfo.put("title", "");
				nativeAdInfo.put("desc", "");
				nativeAdInfo.put("clickBtnTxt", "");
				nativeAdInfo.put("creativeType", 3);
				nativeAdInfo.put("icon", "");
				nativeAdInfo.put("imgUrlList", "\u3000");
				nativeAdInfo.put("logoUrl", "\u3000");
			} catch (JSONException e) {
			}
		}


		if(nativeAdConfig==null) {
			nativeAdConfig = new MMAdConfig();
			nativeAdConfig.imageHeight = screenHeight;
			nativeAdConfig.imageWidth = screenWidth;
			nativeAdConfig.setTemplateContainer(mNativeExpressContainer);
		}
		if(nativeAdLoadListener==null)
			nativeAdLoadListener = new MMAdTemplate.TemplateAdListener() {
				@Override
				public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
					nativeAdIsWait = false;
					Log.d(Params.TAG, "onTemplateAdLoaded");
					if(ads==null || ads.size()==0) {
						waitLoadNativeAd();
						return;
					}
					try {
						nativeAdInfo.put("adId", NATIVE_TEMPLATE_POSITION_ID[nativeAdPosIdIndex]);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					AdManager.setNativeAdData(nativeAdInfo.toString());
					realNativeAd = ads.get(0);
				}
				@Override
				public void onTemplateAdLoadError(MMAdError error) {
					nativeAdIsWait = false;
					Log.d(Params.TAG, "onTemplateAdLoadError: " + error.toString());
					waitLoadNativeAd();
				}
			};

		if(nativeAdInteractionListener==null)
			nativeAdInteractionListener = new MMTemplateAd.TemplateAdInteractionListener() {
				@Override
				public void onAdLoaded() {
					// 广告加载成功后回调
				}

				// Errors, like render failures, lead to a delayed reload through waitLoadNativeAd.
				@Override
				public void onError(MMAdError error) {
					Log.d(Params.TAG, "原生广告出现错误: " + error.toString());
					waitLoadNativeAd();
				}

				@Override
				public void onAdShow() {
					// 广告展示时回调
					mNativeIsShow=true;
					Log.d(Params.TAG, "原生广告展示");
				}

				@Override
				public void onAdDismissed() {
					// 广告关闭时的回调
				}

				@Override
				public void onAdClicked() {
					// 广告点击时回调
				Log.d(Params.TAG, "原生广告被点击");
					// Reports the id of the most recent load.
					AdManager.clickNativeAd(NATIVE_TEMPLATE_POSITION_ID[nativeAdPosIdIndex]);
				}

				@Override
				public void onAdRenderFailed() {
					//当原生广告渲染失败时
					Log.d(Params.TAG, "原生广告渲染失败");
					waitLoadNativeAd();
				}
			};

		createNewNativeTemplateAd();
	}
	private void createNewNativeTemplateAd(){
		loadNativeAd();
	}
	/**
	 * Returns the cached template for nativeAdPosIdIndex, creating and registering one the first
	 * time that id is used. The slot number found in nativeLoadOrder equals the list index because
	 * both are filled in the same order, one entry per new id.
	 */
	private MMAdTemplate getNativeAd() {
		if(nativeLoadOrder==null)
		{
			nativeLoadOrder = new int[NATIVE_TEMPLATE_POSITION_ID.length];
			Arrays.fill(nativeLoadOrder, -1);
		}
		int orderIndex = getNativeLoaderOrderIndex();
		if(orderIndex<0)
		{
			pushNativeLoaderOrder(nativeAdPosIdIndex);
			MMAdTemplate output = new MMAdTemplate(this,NATIVE_TEMPLATE_POSITION_ID[nativeAdPosIdIndex]);
			output.onCreate();
			nativeAdList.add(output);
			orderIndex = nativeAdList.size()-1;
		}
		Log.d(Params.TAG, "getNativeAd: "+orderIndex);
		return nativeAdList.get(orderIndex);
	}
	/**
	 * Linear scan; returns -1 when the current id has no template yet.
	 */
	private int getNativeLoaderOrderIndex() {
		for(int i=0;i<nativeLoadOrder.length;i++)
			if(nativeLoadOrder[i] == nativeAdPosIdIndex)
				return i;
		return -1;
	}
	private void pushNativeLoaderOrder(int posidIndex){
		// 写入第一个空位（-1）
		for(int i=0;i<nativeLoadOrder.length;i++)
			if(nativeLoadOrder[i] == -1){
				nativeLoadOrder[i]=posidIndex;
				break;
			}
	}
	/**
	 * At most one retry is queued. While nativeAdIsWait is true, later calls return, and only a
	 * load callback clears it.
	 */
	private void waitLoadNativeAd(){
		if(nativeAdIsWait)
			return;
		nativeAdIsWait = true;
		if(nativeAdTempletLoadTask!=null){
			nativeAdTempletLoadTask.cancel();
		}
		nativeAdTempletLoadTask = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loadNativeAd();
					}
				});
			}
		};
		// The retry is posted from the Timer thread to the UI thread after 10 s.
		nativeAdTempletLoadTimer.schedule(nativeAdTempletLoadTask, 10*1000);
	}
	private void loadNativeAd(){
		// Picks an index by taking the ceiling of random times length and subtracting one. With
		// three ids, a random value of 0.5 gives ceil(1.5)=2, so the index is 1.
		nativeAdPosIdIndex = (short) (Math.ceil(Math.random()* NATIVE_TEMPLATE_POSITION_ID.length)-1);
		getNativeAd().load(nativeAdConfig,nativeAdLoadListener);
	}

	public void showNativeAd()
	{
		runOnUiThread(showNativeThread);
	}
	/**
	 * Returns true (blocked) when the last stored show was less than the given number of seconds
	 * ago. Otherwise it stores the current time and returns false, so an allowed check counts as a
	 * show. With 30: a last show at 1000 and a time of 1020 gives 20, so the show is blocked; at
	 * 1030 the gap is 30, so it passes and stores 1030. A missing key (-1) always passes.
	 */
	private boolean checkTimeLimited(int seconds){
		long lastShowTime,nowTime = getCurrentTime();
		if((lastShowTime = getKeyLong("lastShowNativeAdTime"))>0){
			long timecost = nowTime-lastShowTime;
			if(timecost<seconds){
				Log.d(Params.TAG, "showNativeAdContainer time passed:"+timecost);
				return true;
			}
		}
		setKeyLong("lastShowNativeAdTime", nowTime);
		return false;
	}
	/**
	 * The game supplies placement through AdManager.getNativeAdParam as JSON with top, left, width
	 * and height. If parsing stops, the fields not yet read stay 0. Negative offsets are clamped
	 * to 0, and width and height are used as given.
	 */
	public void showNativeAdContainer()
	{
		Log.d(Params.TAG, "showNativeAdContainer");
		if(checkTimeLimited(30))
			return;

		int top = 0;
		int left = 0;
		int width = 0;
		int height = 0;
		String param = AdManager.getNativeAdParam();
		try {
			JSONObject adjson = new JSONObject(param);
			top = adjson.getInt("top");
			left = adjson.getInt("left");
			width = adjson.getInt("width");
			height = adjson.getInt("height");
		} catch (JSONException e) {
		}

		top = top<0?0:top;
		left = left<0?0:left;
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
		lp.topMargin = top;
		lp.leftMargin = left;

		mNativeView.setLayoutParams(lp);
		Log.d(Params.TAG, "showNativeAd screenWidth:"+screenWidth+",screenHeight:"+screenHeight);
		Log.d(Params.TAG, "showNativeAd width="+width+",height:"+height+",x:"+left+",y:"+top);
		mNativeView.setVisibility(View.VISIBLE);
		// The held template renders into the container through the interaction listener, and its
		// onAdShow then sets mNativeIsShow.
		realNativeAd.showAd(nativeAdInteractionListener);
	}

	/**
	 * Posts destroyNativeAdThread, so callers on any thread can hide the native ad.
	 */
	public void destroyNativeAd()
	{
		runOnUiThread(destroyNativeAdThread);
	}
}
