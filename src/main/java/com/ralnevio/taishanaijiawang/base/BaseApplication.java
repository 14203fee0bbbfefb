/*
 * Application subclass that holds process-wide state for the app. onCreate stores the singleton,
 * records the screen size, and sets up push, cache paths and the crash handler. Four preference
 * stores are kept in static fields and created lazily on first request. The home, errand-home and
 * login beans are cached in fields; their getters reload them from stored preference objects
 * whenever the field is null. getInstance returns null until onCreate has run, so anything that
 * uses it must run after application creation.
 */
package com.ralnevio.taishanaijiawang.base;

import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;
import android.util.SparseArray;

import cn.jpush.android.api.JPushInterface;

import com.ralnevio.taishanaijiawang.core.bitmap.BitmapConfig;
import com.ralnevio.taishanaijiawang.core.http.HttpConfig;
import com.ralnevio.taishanaijiawang.core.utils.OLog;
import com.ralnevio.taishanaijiawang.core.utils.PreferenceUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.core.utils.SystemTool;
import com.ralnevio.taishanaijiawang.core.widget.App;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.ProviceBean;
import com.ralnevio.taishanaijiawang.data.delivery.RunErrandsMainBean;
import com.ralnevio.taishanaijiawang.data.find.ProdTypePartBean;
import com.ralnevio.taishanaijiawang.utils.ParsProviceXml;
import com.ralnevio.taishanaijiawang.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseApplication extends App {
    /**
     * Pixel sizes from the display metrics, filled once by initScreenSize in onCreate; they read 0
     * before that.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
	public static volatile HashMap<String, Integer> intCache = new HashMap<String, Integer>();
    // 系统配置
    private static PreferenceUtils sysPreference;
    // 用户配置
    private static PreferenceUtils userPreference;
    // 平台配置
    private static PreferenceUtils plateformPreference;
    // 广告配置
    private static PreferenceUtils splashPreference;

    // 应用实例
    private static BaseApplication instance;

    // 执行异步操作（handler）
    public Handler mainHandler = new Handler();
    /**
     * 省份集合
     */
    private static List<ProviceBean> proviceCache = null;

    /**
     * Holds only what setProviceList stores; it is separate from the static proviceCache that
     * loadProviceList fills.
     */
    private List<ProviceBean> proviceList;

    /**
     * When null, the next getHomeResult reloads this from platform preferences; releaseMemory sets
     * it back to null under memory pressure.
     */
    private HomeResultBean homeResult; // 首页

    private RunErrandsMainBean runErrandsMain;//跑腿首页

    /**
     * The getter hands out this same map, so entries callers add are shared across the whole
     * process, keyed by int.
     */
    private SparseArray<ProdTypePartBean> prodTypeParts = new SparseArray<ProdTypePartBean>();

    public SparseArray<ProdTypePartBean> getProdTypeParts()
    {
        return prodTypeParts;
    }

    /**
     * Filled lazily by getLoginBean; getAppUserId reads the field directly, so it returns "0"
     * until a getter or setter has populated it.
     */
    private LoginBean loginBean;

    private boolean loaded;

    /**
     * Returns null before onCreate has assigned the instance.
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    private void initScreenSize() {

        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * Empties the bitmap memory cache and drops homeResult so that getHomeResult reloads it from
     * preferences later, then asks the VM to collect garbage.
     */
    private void releaseMemory() {
        if (BitmapConfig.memoryCache != null) {
            BitmapConfig.memoryCache.clean();
        }
		if (homeResult != null) {
			homeResult = null;
		}
        System.gc();
    }

    /**
     * The first call creates the store on file "APP_SYS_INFO"; later calls switch that same static
     * object to the file with the given context and return it.
     */
    public PreferenceUtils getSysPreference(Context contex) {
        if (sysPreference == null) {
            sysPreference = new PreferenceUtils(contex, "APP_SYS_INFO");
        } else if (sysPreference != null) {
            sysPreference.switchPreferenceFile(contex, "APP_SYS_INFO");
        }
        return sysPreference;
    }

    /**
     * @param homeResult
     *            the homeResult to set
     */
    public void setHomeResult(HomeResultBean homeResult) {
        this.homeResult = homeResult;
    }


    public void setLoginBean(LoginBean loginBean) {
        this.loginBean = loginBean;
    }


    public void setRunErrandsMain(RunErrandsMainBean runErrandsMain) {
        this.runErrandsMain = runErrandsMain;
    }


    public void setProviceList(List<ProviceBean> proviceList) {
        this.proviceList = proviceList;
    }


    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so that classes in secondary dex files
        // can be loaded.
        MultiDex.install(this);
    }


    /**
     * The first call creates the store on "APP_USER_INFO"; every later call returns that same
     * static instance.
     */
    public PreferenceUtils getUserPreference(Context context) {
        if (userPreference == null) {
            userPreference = new PreferenceUtils(context, "APP_USER_INFO");
        } else if (sysPreference != null) {
            sysPreference.switchPreferenceFile(context, "APP_USER_INFO");
        }
        return userPreference;
    }

    public PreferenceUtils getPlateformPreference(Context context) {
        if (plateformPreference == null) {
            plateformPreference = new PreferenceUtils(context, "APP_PLATEFORM_INFO");
        } else if (sysPreference != null) {
            sysPreference.switchPreferenceFile(context, "APP_PLATEFORM_INFO");
        }
        return plateformPreference;
    }

    /**
     * Lazy load: a null field is read back from platform preferences under the home key and cast,
     * so the stored object must be a HomeResultBean; if nothing is stored it stays null and each
     * call tries again.
     */
    public HomeResultBean getHomeResult() {
        if (homeResult == null) {
            Object ob =
                getPlateformPreference(this).getObject(
                    "APP_PLATEFORM_HOME_INDEX_KEY_NEW1");
            homeResult = (HomeResultBean) ob;
        }
        return homeResult;
    }

    public PreferenceUtils getSplashPreference(Context contex) {
        if (splashPreference == null) {
            splashPreference = new PreferenceUtils(contex, "APP_SPLASH_INFO");
        } else if (sysPreference != null) {
            sysPreference.switchPreferenceFile(contex, "APP_SPLASH_INFO");
        }
        return splashPreference;
    }

    /**
     * Same lazy pattern as getHomeResult, reading the errand-home bean from platform preferences.
     */
    public RunErrandsMainBean getRunErrandsMain() {
        if (runErrandsMain == null) {
            Object ob =
                getPlateformPreference(this).getObject(
                    "APP_PLATEFORM_RUNER_INDEX_KEY");
            runErrandsMain = (RunErrandsMainBean) ob;
        }
        return runErrandsMain;
    }

    /**
     * Same lazy pattern, reading the login bean from user preferences under "APP_USER_KEY".
     */
    public LoginBean getLoginBean() {
        if (loginBean == null) {
            Object ob = getUserPreference(this).getObject("APP_USER_KEY");
            loginBean = (LoginBean) ob;
        }
        return loginBean;
    }

    public String getSystemInfo() {
        return SystemTool.getSystemInfo();
    }

    /**
     * Reads the static instance, so this works only after onCreate.
     */
    public String getAppDeviceId() {
        return SystemTool.getDeviceId(BaseApplication.instance);
    }

    /**
     * 获取用户ID
     */
    public String getAppUserId() {
        // Example: a null bean, or an id of "" or spaces, yields "0"; an id of "42" is returned as
        // is.
        return loginBean == null || StringUtils.isBlankString(loginBean.id) ? "0" : loginBean.id;
    }

    /**
     * A non-empty cached list is returned at once; otherwise the provinces are parsed again, so an
     * empty parse result causes a fresh parse on the next call.
     */
    public List<ProviceBean> loadProviceList() {
        if (proviceCache != null && proviceCache.size() > 0) {
            return proviceCache;
        }
        proviceCache = new ArrayList<ProviceBean>();
        proviceCache = ParsProviceXml.loadProvinces(instance);
        return proviceCache;
    }


    public List<ProviceBean> getProviceList() {
        return proviceList;
    }


    public boolean isLoaded() {
        return loaded;
    }


    // Other names under which callers use the getters above.

    public HomeResultBean getAppConfig() {
        return getHomeResult();
    }

    public HomeResultBean getHomeResultBean() {
        return getHomeResult();
    }

    public LoginBean getUserInfo() {
        return getLoginBean();
    }

    public void setUserInfo(LoginBean loginBean) {
        setLoginBean(loginBean);
    }

    public PreferenceUtils getDataCache(Context context) {
        return getUserPreference(context);
    }

    public PreferenceUtils getObjectCache(Context context) {
        return getUserPreference(context);
    }

    /** Network check with a toast when offline; a null context uses the application. */
    public boolean checkNet(Context context) {
        return Util.checkNetworkOrToast(context != null ? context : this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is assigned first because the push init and getAppDeviceId below rely on
        // it.
        BaseApplication.instance = this;
        initScreenSize();

        JPushInterface.setDebugMode(true);
        JPushInterface.init(BaseApplication.instance);
        // Both cache paths are relative names under the package name, one for images and one for
        // HTTP responses.
        BitmapConfig.cachePath = "com.ralnevio.taishanaijiawang" + "/ImageCache";
        HttpConfig.cachePath = "com.ralnevio.taishanaijiawang" + "/HttpCache";
        CrashHandler.getInstance(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_MODERATE is 60, so MODERATE and COMPLETE (80) release memory, while
        // RUNNING_LOW (10) or UI_HIDDEN (20) do not.
        if (level >= TRIM_MEMORY_MODERATE) {
            OLog.logDebugMessage("onTrimMemory");
            // 内存紧张时释放内存资源
            releaseMemory();
        }
    }
}
