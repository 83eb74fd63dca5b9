/*
 * Gathers app, OS, device, telephony, network, display, CPU, storage and memory facts through
 * static lookups. Many of them fetch a Context from Tool.getContext() and return null, -1, 0,
 * false or "unknown" when no Context is available. Caught failures are logged or printed and
 * turned into those same fallback values. getUidCode ties several lookups together: it first asks
 * readUidCode for a stored identifier in three file locations. Only when none is valid does it
 * build one from IMEI, Wi-Fi MAC, Android ID and model, encode it with MD5Encoder and write it to
 * all three places through saveUidCode. The file paths and CODE_LENGTH are static state fixed at
 * class load and shared by the read, save and report methods.
 */
package com.syratix.carzs.base;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

/**
 * 系统信息工具类<br>
 * 主要是手机系统以及功能的底层操作和获取
 */
@SuppressWarnings("deprecation")
public class SystemUtils {

	/** 未知信息 */
	private static final String UNKNOWN_INFO = "unknown";

	/** 是否隐藏"设备唯一标识"内容 */
	private static final boolean IS_UID_CODE_SECRET = true;

	// ******** 【APP相关信息】 ********

	/**
	 * 获取应用版本名称
	 */
	public static String getAppVersionName() {
		String app_version_name = BaseApplication.getVersionName();
		// A null or empty version name becomes "unknown", so this getter never returns null; the
		// package and channel getters below follow the same pattern.
		if (app_version_name == null || app_version_name.length() == 0) {
			app_version_name = UNKNOWN_INFO;
		}
		return app_version_name;
	}

	/**
	 * 获取应用版本号
	 */
	public static int getAppVersionCode() {
		return BaseApplication.getVersionCode();
	}

	/**
	 * 获取应用包名称
	 */
	public static String getAppPackageName() {
		String app_package = BaseApplication.getPkgName();
		if (app_package == null || app_package.length() == 0) {
			app_package = UNKNOWN_INFO;
		}
		return app_package;
	}

	/**
	 * 获取应用市场变量
	 */
	public static String getAppChannel() {
		String channel = BaseApplication.getMarket();
		if (channel == null || channel.length() == 0) {
			channel = UNKNOWN_INFO;
		}
		return channel;
	}

	// ******** 【系统信息】 ********

	/**
	 * 获取ANDROID ID
	 */
	public static String getAndroidId() {
		Context ctx = Tool.getContext();
		if (ctx == null) {
			return null;
		}
		return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * 获取系统版本
	 */
	public static String getOsVersion() {
		String os_version_name = Build.VERSION.RELEASE;
		// Prefixes the release string with "android" and no separator, so release "9" gives
		// "android9".
		return "android" + os_version_name;
	}

	/**
	 * 获取系统版本
	 */
	public static String getOsSdkVersion() {
		return Build.VERSION.SDK;
	}

	/**
	 * 获取系统版本
	 */
	public static int getOsSdkInitVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * 获取系统品牌
	 */
	public static String getDeviceBrand() {
		return Build.BRAND;
	}

	/**
	 * 获取系统信息
	 */
	public static String getDeviceModel() {
		return Build.MODEL;
	}

	/**
	 * 获取IMEI(手机操作系统)
	 * @return IMEI
	 */
	public static String getImei() {
		Context context = Tool.getContext();
		if (context == null) {
			return null;
		}
		// Stays null when the service is missing or getDeviceId throws (the exception is logged),
		// so callers must handle null here as well as for a missing Context.
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				imei = tm.getDeviceId();
			}
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return imei;
	}

	/**
	 * Sim卡检测
	 * @return boolean
	 */
	public static boolean isSimAvailable() {
		Context context = Tool.getContext();
		boolean isAvaiable = false;
		if (context == null) {
			return false;
		}
		try {
			TelephonyManager mgr = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (mgr != null) {
				int simstate = mgr.getSimState();
				// Only SIM_STATE_READY counts as available; any other state, a missing service or
				// a thrown exception all leave the result false.
				if (TelephonyManager.SIM_STATE_READY == simstate) {
					isAvaiable = true;
				} else {
					isAvaiable = false;
				}
			}
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return isAvaiable;
	}

	/**
	 * IMSI(国际移动用户识别码)
	 * 
	 * @return IMSI
	 */
	public static String getImsi() {
		Context context = Tool.getContext();
		if (context == null) {
			return null;
		}
		String imsi = null;
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				imsi = tm.getSubscriberId();
			}
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return imsi;
	}

	/**
	 * 获取本机号码
	 * @return TelNumber
	 */
	public static String getNativePhoneNumber() {
		Context context = Tool.getContext();
		String nativePhoneNumber = null;
		if(context == null) {
			return null;
		}
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if(telephonyManager != null) {
				nativePhoneNumber = telephonyManager.getLine1Number();
			}
		} catch (Exception e) {
			LogUtils.e(e);
		}

		return nativePhoneNumber;
	}

	/**
	 * 获取移动服务商名称
	 * 
	 * @return 移动服务商名称
	 */
	public static String getProviderName() {
		String ProvidersName = null;
		// Depends on getImsi, so a missing Context or an unreadable IMSI makes this return null
		// too.
		String imsi = getImsi();
		if (imsi == null) {
			return null;
		}
		// Compares the first five digits of the IMSI against the listed prefixes; 46000 and 46002
		// map to the same name.
		if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
			ProvidersName = "中国移动";
		} else if (imsi.startsWith("46001")) {
			ProvidersName = "中国联通";
		} else if (imsi.startsWith("46003")) {
			ProvidersName = "中国电信";
		} else {
			// Any other prefix returns the label followed by the complete IMSI, so the result then
			// contains the whole identifier.
			ProvidersName = "其他服务商:" + imsi;
		}
		return ProvidersName;
	}

	/**
	 * 获取手机卡序列号(ICCID)
	 * @return SimSerialNumber
	 */
	public static String getSimSerialNumber() {
		Context context = Tool.getContext();
		if (context == null) {
			return null;
		}
		String simserial = null;
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				simserial = tm.getSimSerialNumber();
			}
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return simserial;
	}

	/**
	 * 获取wifi(无限局域网连接)的mac地址
	 * 
	 * @return wifi(无限局域网连接)的mac地址
	 */
	public static String getWifiMac() {
		Context context = Tool.getContext();
		if (context == null) {
			return null;
		}
		String mac = null;
		try {
			WifiManager wm = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			if (wm != null) {
				// getConnectionInfo is called once for the null check and again to read the
				// address; the MAC is upper-cased, so "ab:cd" becomes "AB:CD".
				if (wm.getConnectionInfo() != null) {
					mac = wm.getConnectionInfo().getMacAddress();
					if (mac != null) {
						mac = mac.toUpperCase();
					}
				}
			}
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return mac;
	}

	/**
	 * 获取手机IP
	 * 
	 * @return 手机IP
	 */
	public static String getLocalIp() {
		try {
			// Walks every interface in enumeration order and returns the first non-loopback
			// address, which may be IPv6 or link-local; null when nothing matches or enumeration
			// throws a SocketException.
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			LogUtils.e(e);
		}
		return null;
	}

	// ******** 【设备相关】 ********

	/**
	 * 获取屏幕信息
	 */
	public static String getScreenResolution() {
		// Uses BaseApplication.getContext() rather than Tool.getContext(), and falls back to
		// "unknown" instead of null.
		Context ctx = BaseApplication.getContext();
		if (ctx != null) {
			WindowManager wm = (WindowManager) ctx
					.getSystemService(Context.WINDOW_SERVICE);
			if (wm != null) {
				DisplayMetrics dm = new DisplayMetrics();
				wm.getDefaultDisplay().getMetrics(dm);
				// Formats width by height in pixels, e.g. 1080 and 1920 give "1080x1920".
				return new String(dm.widthPixels + "x" + dm.heightPixels);
			}
		}
		return UNKNOWN_INFO;
	}

	public static int[] getScreenResolutionValue() {
		Context context = Tool.getContext();
		if (context == null) {
			return null;
		}
		try {
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			// Width and height come from the default display; null is returned with no Context, no
			// display, or on any exception.
			if (wm != null && wm.getDefaultDisplay() != null) {
				return new int[] { wm.getDefaultDisplay().getWidth(),
						wm.getDefaultDisplay().getHeight() };
			}
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return null;
	}

	/**
	 * 屏幕宽度分辨率
	 */
	public static float getWidthDpi(){
		// 0 is returned when there is no Context or the lookup throws; otherwise the result is the
		// densityDpi of the application display metrics.
		float widthDpi = 0;
		Context cxt = Tool.getContext();
		if(cxt==null){
			return widthDpi;
		}
		DisplayMetrics dm = null ;
        try {
			if (cxt != null) {
				// This fresh DisplayMetrics is immediately replaced by the resources' own
				// instance, so only that instance's values are read.
				dm = new DisplayMetrics();
				dm = cxt.getApplicationContext().getResources().getDisplayMetrics();
			}
			return dm.densityDpi;
        } catch(Exception e){
        	e.printStackTrace();
        }
       return widthDpi;
	}

	/**
	 * 屏幕高度分辨率
	 */
	public static float getHeightDpi(){
		float heightDpi = 0;
		Context cxt = Tool.getContext();
		if(cxt==null){
			return heightDpi;
		}
		// Returns the vertical ydpi of the application display metrics, whereas getWidthDpi
		// returns densityDpi.
		DisplayMetrics dm = new DisplayMetrics();
		dm = cxt.getApplicationContext().getResources().getDisplayMetrics();
		return dm.ydpi ;
	}

	/**
	 * 直接获取硬件/CPU信息
	 */
	public static String[] getDivceInfo() {

		final String fPath = "/proc/cpuinfo";
		String[] arrayOfString;
		String str1 = "";
		String str2 = "";
		// Both slots start empty, so a read failure returns two empty strings rather than null.
		String[] cpuInfo = { str1, str2 };
		try {
			FileReader fr = new FileReader(fPath);
			BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
			// The first line is split on whitespace and tokens from index 2 onward are joined,
			// each followed by a space, e.g. "Processor : ARMv7 rev 1" gives "ARMv7 rev 1 ".
			arrayOfString = localBufferedReader.readLine().split("\\s+");
			for (int i = 2; i < arrayOfString.length; i++) {
				cpuInfo[0] = cpuInfo[0] + arrayOfString[i] + " ";
			}
			arrayOfString = localBufferedReader.readLine().split("\\s+");
			// Only the third token of the second line is taken, e.g. "BogoMIPS : 38.40" gives
			// "38.40".
			cpuInfo[1] += arrayOfString[2];
			localBufferedReader.close();
		} catch (IOException e) {
			LogUtils.e(e);
		}
		return cpuInfo;
	}

	/**
	 * 获取当前设备CPU是否NEON指令集
	 * @return true，当前设备支持NEON<br/>
	 *         false,当前设备不支持NEON
	 */
	public static boolean isNEON(){

		final String CPUNAME_NEON = "neon";

		boolean isNEON = false;

		// Searches the whole of /proc/cpuinfo, lower-cased, for "neon" anywhere in it; false when
		// the file could not be read.
		String cupinfo = getCpuInfo();

		if (cupinfo != null) {
			cupinfo = cupinfo.toLowerCase();
		}

		if(cupinfo != null && cupinfo.contains(CPUNAME_NEON)) {
			isNEON = true;
		} else {
			isNEON =false;
		}
		return isNEON;
	}


	private static String getCpuInfo() {

		String str1 = "/proc/cpuinfo";
		String reusultStr = null;

		StringBuilder str2 = new StringBuilder();

		try {
			FileReader fr = new FileReader(str1);
			BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
			String str;
			// Lines are appended without separators into one continuous string; the result stays
			// null only when an IOException occurs.
			while ((str = localBufferedReader.readLine()) != null) {
				str2.append(str);
			}
			if (str2 != null) {
				reusultStr = str2.toString();
			}
		} catch (IOException e) {
			LogUtils.e(e);
		}
		return reusultStr;
	}

	/**
	 * 获取cpu型号
	 * @return cpu type
	 */
	public static int getCpuModel() {
		int i1 = 0;
		int i2 = 0;
		// Combines the primary and secondary ABI properties into one bit set: "armeabi-v7a" (2)
		// plus "armeabi" (1) gives 3, and unknown or empty values add nothing.
		String abi1 = getSystemProperty("ro.product.cpu.abi");
		String abi2 = getSystemProperty("ro.product.cpu.abi2");
		i1 = matchABI(abi1);
		i2 = matchABI(abi2);
		return (i1 | i2);
	}

	/**
	 * Maps an exact ABI name to one bit: armeabi 1, armeabi-v7a 2, x86 4, mips 8; null, empty or
	 * any other name gives 0.
	 */
	private static int matchABI(String abi) {
		if (!TextUtils.isEmpty(abi)) {
			if ("armeabi".equals(abi)) {
				return (1 << 0);
			} else if ("armeabi-v7a".equals(abi)) {
				return (1 << 1);
			} else if ("x86".equals(abi)) {
				return (1 << 2);
			} else if ("mips".equals(abi)) {
				return (1 << 3);
			}
		}
		return 0;
	}

	/**
	 * 获取CPU数量（2：双核，3：3核，4：四核 ,1:1核）
	 */
	public static int getCpuCount() {
		return Runtime.getRuntime().availableProcessors();
	}

	/**
	 * 获取rom版本（ro.build.display.id优先于ro.modversion）
	 */
	public static String getRomVersion(){
		String romSystem = "";
		try {
			// ro.build.display.id is assigned second, so it overrides ro.modversion when both are
			// non-empty; an empty string results when neither is set.
			String modversion = getSystemProperty("ro.modversion");
			String disId = getSystemProperty("ro.build.display.id");
			if(modversion!=null&&!modversion.equals("")){
				romSystem = modversion ;
			}
			if(disId!=null&&!disId.equals("")){
				romSystem = disId ;
			}
		} catch (Exception e) {
			LogUtils.e(e);
		}
        return romSystem; 
	}

	/**
	 * 获取系统属性
	 * @param propName String
	 * @return pValue String
	 */
	public static String getSystemProperty(String propName) {
		String pValue = null;
		try {
			// Reaches android.os.SystemProperties by reflection and invokes its static get(String)
			// with a null receiver; any failure, including a null result, is logged and yields
			// null.
			Class<?> cls = Class.forName("android.os.SystemProperties");
			Method getM = cls.getMethod("get", new Class[] { String.class });
			pValue=getM.invoke(null, new Object[] { propName }).toString();
		} catch (Exception ex) {
			LogUtils.e(ex);
		}
		return pValue;
	}

	/**
	 * 获取当前系统的库信息
	 * @return list libs
	 */
	public static List<String> getSystemLibs() {
		Context context = Tool.getContext();
		if (context == null) {
			return null;
		}
		PackageManager pm = context.getPackageManager();
		// Arrays.asList wraps the array in a fixed-size list, so callers cannot add or remove
		// entries.
		String[] array = pm.getSystemSharedLibraryNames();
		List<String> list = Arrays.asList(array);
		LogUtils.d("SystemLibs: " + list);
		return list;
	}

	/**
	 * 获取sd卡总存储空间
	 * @return 不存在返回-1
	 */
	public static long getExternalTotalSpace() {
		// -1 means the SD card was not reported available or the StatFs query threw.
		long externalTotalSpace = -1;
		// 检查SD卡是否存在
		if (FileUtils.isSDCardAvailable()) {
			try {
				// 取得sdcard文件路径
				File pathFile = Environment.getExternalStorageDirectory();
				String path = pathFile.getPath();
				StatFs statfs = new StatFs(path);
				// 获取block的SIZE
				long blocSize = statfs.getBlockSize();
				// 获取BLOCK数量
				long totalBlocks = statfs.getBlockCount();
				// Total bytes are block count times block size in long arithmetic, e.g. 1,000,000
				// blocks of 4096 bytes gives 4,096,000,000.
				externalTotalSpace = totalBlocks * blocSize;
			} catch (Exception e) {
				LogUtils.e(e);
			}
		}
		return externalTotalSpace;
	}

	/**
	 * 获取sd卡剩余空间
	 * @return 不存在返回-1
	 */
	@SuppressWarnings("deprecation")
	public static long getExternalSpace() {
		long externalSpace = -1;
		// 检查SD卡是否存在
		if (FileUtils.isSDCardAvailable()) {
			try {
				// 取得sdcard文件路径
				File pathFile = Environment.getExternalStorageDirectory();
				String path = pathFile.getPath();
				StatFs statfs = new StatFs(path);
				// 获取可供程序使用的Block数量
				long availaBlock = statfs.getAvailableBlocks();
				// 获取block的SIZE
				long blocSize = statfs.getBlockSize();
				// Multiplies the blocks available to apps, not all free blocks, by the block size.
				externalSpace = availaBlock * blocSize;
			} catch (Exception e) {
				LogUtils.e(e);
			}
		}
		return externalSpace;
	}

	/*
	 * 内部存储空间
	 */
	/**
	 * 获取手机内部总存储空间[/data/Android/]
	 * @return 总存储空间
	 */
	@SuppressWarnings("deprecation")
	public static long getTotalInternalSpace() {
		long totalInternalSpace = -1;
		try {
			// Queries the filesystem holding Environment.getDataDirectory(); -1 remains if StatFs
			// throws.
			File pathFile = Environment.getDataDirectory();
			String path = pathFile.getPath();
			StatFs statfs = new StatFs(path);
			// 获取block的SIZE
			long blocSize = statfs.getBlockSize();
			// 获取BLOCK数量
			long totalBlocks = statfs.getBlockCount();
			totalInternalSpace = totalBlocks * blocSize;
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return totalInternalSpace;
	}

	/**
	 * 获取手机内部剩余存储空间[/data/Android/]
	 * @return 剩余存储空间
	 */
	@SuppressWarnings("deprecation")
	public static long getAvailableInternalMemorySize() {
		long avaliaInternalSpace = -1;
		try {
			File pathFile = Environment.getDataDirectory();
			String path = pathFile.getPath();
			StatFs statfs = new StatFs(path);
			// 获取block的SIZE
			long blocSize = statfs.getBlockSize();
			// 获取可供程序使用的Block的数量
			long availaBlock = statfs.getAvailableBlocks();
			avaliaInternalSpace = availaBlock * blocSize;
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return avaliaInternalSpace;
	}

	/*
	 * 内存信息
	 */
	/**
	 * 获取单个APP最大分配内存
	 */
	public static long getOneAppMaxMemory() {
		Context context = Tool.getContext();
		if (context == null) {
			return -1;
		}
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		int memoryClass = activityManager.getMemoryClass();
		// Converts the memory class from megabytes to bytes, e.g. 192 gives 201,326,592.
		long apkMaxMemory = memoryClass * 1024 * 1024;
		return apkMaxMemory;
	}

	/**
	 * 获取当前APP的已使用内存
	 * 
	 * @return 当前APP的已使用内存
	 */
	public static long getUsedMemory() {
		return getUsedMemory(null);
	}

	/**
	 * 获取指定APP的已使用内存
	 * 
	 * @param packageName 要获取内存使用情况的APP包名,不传默认取当前APP
	 * @return 当前APP的已使用内存
	 */
	public static long getUsedMemory(String packageName) {
		Context context = Tool.getContext();
		if (context == null) {
			return -1;
		}
		long usedMemory = 0;
		// When Tool.isEmpty accepts packageName, this app's own package name is used instead.
		String pkg = Tool.isEmpty(packageName) ? context.getPackageName()
				: packageName;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runapps = activityManager
				.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo runapp : runapps) {
			// Matches by process name, so only a process named exactly like the package counts; if
			// several match, the last one's value wins, and 0 is returned when none match.
			if (pkg.equals(runapp.processName)) {
				Debug.MemoryInfo[] processMemoryInfo = activityManager
						.getProcessMemoryInfo(new int[] { runapp.pid });
				// getTotalPrivateDirty is in kilobytes, so multiplying by 1024 gives bytes, e.g.
				// 20480 becomes 20,971,520.
				usedMemory = processMemoryInfo[0].getTotalPrivateDirty() * 1024;
			}
		}
		return usedMemory;
	}

	/**
	 * 获取系统可用内存
	 * @return 系统可用内存
	 */
	public static long getAvailableMemory() {
		Context context = Tool.getContext();
		if (context == null) {
			return -1;
		}
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		// 当前系统的可用内存
		return memoryInfo.availMem;
	}

	/**
	 * 获取系统总内存
	 * @return 系统总内存
	 */
	public static long getTotalMemory() {
		long size = 0;
		String path = "/proc/meminfo";
		String meminfo = "MemTotal";
		try {
			String str = FileUtils.readProperties(path, meminfo, null);
			// Reads the MemTotal entry through FileUtils.readProperties, drops its last three
			// characters and treats the rest as kilobytes, so "2048 kB" becomes 2048 and then
			// 2,097,152 bytes; short values or a parse failure leave 0.
			if (!Tool.isEmpty(str) && str.length() > 3) {
				str = str.substring(0, str.length() - 3);
				size = Long.valueOf(str) * 1024;
			}
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return size;
	}

	/**
	 * 获取低内存运行的阀值(低于这个值的时候会被系统当主杀进程重启)
	 * @return 低内存运行的阀值
	 */
	public static long getThresholdMemory() {
		Context context = Tool.getContext();
		if (context == null) {
			return -1;
		}

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		// threshold is the available-memory level in bytes at which the system treats memory as
		// low.
		return memoryInfo.threshold;
	}

	/**
	 * 当前系统运行内存的状态是否可用（低内存状态）
	 * @return true:低内存，false:正常内存
	 */
	public static boolean isLowMemory() {
		Context context = Tool.getContext();
		if (context == null) {
			return false;
		}
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		return memoryInfo.lowMemory;
	}

	/**
	 * 获取当前手机连接的网络类型
	 * @return 2G/WIFI/type:子类型/unknown
	 */
		public static String getCurrentNetworkType() {
			Context context = Tool.getContext();
			if (context == null) {
				return UNKNOWN_INFO;
			}
			String type = UNKNOWN_INFO;
			ConnectivityManager connectMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectMgr.getActiveNetworkInfo();
			if (info == null) {
				return type;
			}
			// Wi-Fi gives "WIFI"; for mobile, GPRS, EDGE and CDMA give "2G" and every other
			// subtype is reported by number, e.g. 13 gives "type:13"; other connection types stay
			// "unknown".
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				type = "WIFI";
			} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				switch (info.getSubtype()) {
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager.NETWORK_TYPE_CDMA: {
						type = "2G";
						break;
					}
					default:
						type = String.format("type:%d", info.getSubtype());
						break;
				}
			}
			return type;
		}

	/**
	 * 判断是否有可用的网络
	 */
	public static boolean isNetworkConnected() {
		Context context = Tool.getContext();
		if (context == null) {
			return false;
		}
		boolean flag = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();

			// The active network must be both available and connected; no active network gives
			// false.
			if (info != null && info.isAvailable() && info.isConnected()) {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

    /**
     * 获取  {@link DisplayMetrics#scaledDensity}
     * @return  {@link DisplayMetrics#scaledDensity}
     */
    public static float getScaleDensity() {
        Context context = Tool.getContext();
        if (context == null) {
            return 0;
        }
        float scaledDensity = 0;
        try {
            // Unlike getScaledDensity below, this variant catches exceptions and then returns 0.
            scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return scaledDensity;
    }


	public static String getTopApp() {
		String currentPkg = null;
        Context context = Tool.getContext();
        if (context == null) {
            return currentPkg;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
        	return currentPkg;
        }
        try {
            // Asks for only the top task and returns its top activity's package; null when there
            // is no task or top activity, or a SecurityException is thrown.
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
            if (taskList == null || taskList.size() <= 0) {
            	return currentPkg;
            }
            ComponentName cn = taskList.get(0).topActivity;
            if (cn == null) {
                return currentPkg;
            }
            currentPkg = cn.getPackageName();
        } catch (SecurityException e) {
            LogUtils.e(e);
        }
        return currentPkg;
	}

	
	public static float getScaledDensity() {
        Context context = Tool.getContext();
        if (context == null) {
            return 0;
        }

		// Returns 0 without a Context; unlike getScaleDensity, exceptions are not caught here.
		return context.getResources().getDisplayMetrics().scaledDensity;
	}

	/**
	 * 获取手机密度
	 */
	public static float getDensity() {
		Context context = Tool.getContext();
		if (context == null) {
			return 0;
		}

		return context.getResources().getDisplayMetrics().density;
	}

	// ******** 【唯一值检测】 ********

	/**
	 * 获取用户唯一标识字符串,将imei，mac，androidId，设备型号四个字段拼合成长度不超过128的字符串返回
	 */
	public static String getUidCode() {
		// A stored identifier from readUidCode is returned as is; a new one is built only when
		// none of the three files holds a valid value.
		String strUic = readUidCode();

		// 本地文件内容为空
		if (strUic == null) {
			// 生成新的用户设备唯一标识
			StringBuffer sb = new StringBuffer();
			// StringBuffer appends a null part as the text "null", so a missing IMEI still yields
			// a value such as "[null.AB:CD.xyz.Model]".
			sb.append("[").append(getImei()).append(".").append(SystemUtils.getWifiMac()).append
					(".").append(SystemUtils.getAndroidId()).append(".").append(SystemUtils.getDeviceModel()).append("]");
			strUic = sb.toString();
			//长度不超过128的字符串
			if (strUic.length() > 128) {
				// Keeps 124 characters and adds "...]", so an over-long string ends up exactly 128
				// characters.
				strUic = strUic.substring(0, 124) + "...]";
			}
			strUic = MD5Encoder.encode(strUic);
			// saveUidCode stores the value only if it has CODE_LENGTH characters; otherwise it is
			// returned but not written.
			saveUidCode(strUic);
		}
		return strUic;
	}

	// 设备唯一标识的存储文件路径，0：内部文件夹；1：SD卡根目录；2：SD卡Android文件夹；
	private static final String UIDCODE_FILE_0 = "sys.log";
	private static final String EXTERNAL_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * Evaluated at class load, so BaseApplication.getApplication() must already return an object
	 * whose getSdcardDir works before any method of this class is first used.
	 */
	private static final String UIDCODE_FILE_1 = BaseApplication.getApplication().getSdcardDir() + "/android.dat";
	private static final String UIDCODE_FILE_2 = EXTERNAL_PATH + "/Android/system.dat";

	//唯一标识的长度，即MD5Encoder生成的字符串长度
	static final int CODE_LENGTH;
	static {
		// The length of one sample encoding becomes the expected length of every stored
		// identifier; readUidCode and saveUidCode reject any other length.
		CODE_LENGTH = MD5Encoder.encode("test").length();
	}

	/*
	 * 读取用户设备唯一标识
	 */
	private static String readUidCode() {
		String strUic0 = FileUtils.readText(null, UIDCODE_FILE_0, true);
		// A copy counts only if it is non-null and exactly CODE_LENGTH long.
		boolean exist0 = (strUic0 != null && strUic0.length() == CODE_LENGTH);
		String strUic1 = FileUtils.readText(UIDCODE_FILE_1, true);
		boolean exist1 = (strUic1 != null && strUic1.length() == CODE_LENGTH);
		String strUic2 = FileUtils.readText(UIDCODE_FILE_2, true);
		boolean exist2 = (strUic2 != null && strUic2.length() == CODE_LENGTH);

		String strUic = null;
		// Priority is internal file, then SD card root, then the SD card Android folder; the first
		// valid copy wins and is written to each location whose copy is invalid, and null means
		// none was valid.
		if (exist0) { // 存在当前应用的内部文件存储
			strUic = strUic0;
			if (!exist1) { // SD卡根目录不存在用户设备唯一标识文件
				FileUtils.writeText(UIDCODE_FILE_1, strUic0, true);
			}
			if (!exist2) { // SD卡Android目录不存在用户设备唯一标识文件
				FileUtils.writeText(UIDCODE_FILE_2, strUic0, true);
			}
		} else if (exist1) { // 存在SD卡根目录
			strUic = strUic1;
			if (!exist0) { // 当前应用的内部文件夹不存在
				FileUtils.writeText(null, UIDCODE_FILE_0, strUic1, true);
			}
			if (!exist2) { // SD卡Android目录不存在用户设备唯一标识文件
				FileUtils.writeText(UIDCODE_FILE_2, strUic1, true);
			}
		} else if (exist2) { // 存在SD卡Android目录
			strUic = strUic2;
			if (!exist0) { // 当前应用的内部文件夹不存在
				FileUtils.writeText(null, UIDCODE_FILE_0, strUic2, true);
			}
			if (!exist1) { // SD卡根目录不存在用户设备唯一标识文件
				FileUtils.writeText(UIDCODE_FILE_1, strUic2, true);
			}
		}
		return strUic;
	}

	/*
	 * 保存用户设备唯一标识
	 */
	private static void saveUidCode(String code) {
		if (code != null && code.length() == CODE_LENGTH) {
			FileUtils.writeText(null, UIDCODE_FILE_0, code, true);
			FileUtils.writeText(UIDCODE_FILE_1, code, true);
			FileUtils.writeText(UIDCODE_FILE_2, code, true);
		}
	}

	/**
	 * 取用户设备唯一标识文件1-内容和最后修改时间
	 * @return 文件内容和最后修改时间
	 */
	public static String getUidFileAndContent0() {
		String strUic = FileUtils.readText(null, UIDCODE_FILE_0, true);
		String lastModified = FileUtils.getLastModified(null, UIDCODE_FILE_0);
		// An unreadable file gives an empty string; otherwise a three-line report of path, code
		// and last-modified time.
		String strContent = strUic == null ? ""
				: "file = " + UIDCODE_FILE_0 + ";\ncode = " + strUic
						+ ";\ntime = " + lastModified;
		return strContent;
	}

	/**
	 * 取用户设备唯一标识文件2-内容和最后修改时间
	 * @return 文件内容和最后修改时间
	 */
	public static String getUidFileAndContent1() {
		String strUic = FileUtils.readText(UIDCODE_FILE_1, true);
		String lastModified = FileUtils.getLastModified(UIDCODE_FILE_1);
		// Unlike getUidFileAndContent0, labels the content "value" and puts no semicolon after the
		// path.
		String strContent = strUic == null ? ""
				: "file = " + UIDCODE_FILE_1 + "\nvalue = " + strUic
						+ ";\ntime = " + lastModified;
		return strContent;
	}

	/**
	 * 取用户设备唯一标识文件3-内容和最后修改时间
	 * @return 文件内容和最后修改时间
	 */
	public static String getUidFileAndContent2() {
		String strUic = FileUtils.readText(UIDCODE_FILE_2, true);
		String lastModified = FileUtils.getLastModified(UIDCODE_FILE_2);
		// Same format as getUidFileAndContent1, applied to the SD card Android folder copy.
		String strContent = strUic == null ? ""
				: "file = " + UIDCODE_FILE_2 + "\nvalue = " + strUic
						+ ";\ntime = " + lastModified;
		return strContent;
	}

}
