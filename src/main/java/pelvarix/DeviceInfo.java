/*
 * Gathers device, app, network and identity attributes for ad requests, using Android system
 * services looked up once in the constructor. One shared instance is created on the first
 * getInstance call, and it holds the Context only through a weak reference, so several getters
 * check that reference and fall back to an empty string, zero or false. getDeviceId,
 * getMacAddress2 and getUidJson first ask a PermissionChecker and return an empty string or null
 * when a permission is missing. Advertising-ID state belongs to an AdIdProviderBase: refresh
 * triggers a fetch, and isReady and getAdvertisingId read its cached result.
 */
package pelvarix;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfo extends BaseDeviceInfo
{
    /**
     * Created by the first getInstance call; any Context passed on later calls is ignored.
     */
    public static DeviceInfo instance;
    /**
     * Build number, then .android., then the package name, set by initPackageInfo.
     */
    public String appKey;
    public AdIdProviderBase identityProvider;
    public AccountManager accountManager;
    public String packageName;
    public TelephonyManager telephonyManager;
    /**
     * The last override network type stored by the listener in getNetworkType; it stays 0 until a
     * report arrives.
     */
    public int overrideNetworkType;
    public WifiManager wifiManager;
    public WindowManager windowManager;
    
    /**
     * The Wi-Fi manager comes from the application context, while the other services come from the
     * given Context. initPackageInfo must run after contextRef is assigned, because it reads the
     * package name and build through it.
     */
    public DeviceInfo(final Context context) {
        this.overrideNetworkType = 0;
        this.contextRef = new WeakReference<Context>(context);
        this.windowManager = (WindowManager)this.contextRef.get().getSystemService("window");
        this.telephonyManager = (TelephonyManager)this.contextRef.get().getSystemService("phone");
        this.permissionChecker = new PermissionChecker(this.contextRef.get());
        final ConnectivityManager connectivityManager = (ConnectivityManager)this.contextRef.get().getSystemService("connectivity");
        this.wifiManager = (WifiManager)this.contextRef.get().getApplicationContext().getSystemService("wifi");
        this.accountManager = (AccountManager)context.getSystemService("account");
        this.contextRef.get().getSharedPreferences("_vpon_advertisingId", 0);
        this.initPackageInfo();
        this.identityProvider = new AdvertisingIdFetcher(this.contextRef.get());
    }
    
    /**
     * Static setter that returns the value it stores; the display-info listener in getNetworkType
     * uses it.
     */
    public static int setOverrideNetworkType(final DeviceInfo obj, final int overrideNetworkType) {
        obj.overrideNetworkType = overrideNetworkType;
        return overrideNetworkType;
    }
    
    public static TelephonyManager getTelephonyManager(final DeviceInfo deviceInfo) {
        return deviceInfo.telephonyManager;
    }
    
    /**
     * Each byte becomes two lowercase hex digits, so the bytes 0x0f and 0xa0 give 0fa0. For a
     * byte, %x prints the unsigned value, so negative bytes come out correctly.
     */
    public static String bytesToHex(final byte[] array) {
        final StringBuilder sb = new StringBuilder();
        for (int length = array.length, i = 0; i < length; ++i) {
            sb.append(String.format("%02x", array[i]));
        }
        return sb.toString();
    }
    
    public static DeviceInfo getInstance(final Context context) {
        if (DeviceInfo.instance == null) {
            DeviceInfo.instance = new DeviceInfo(context);
        }
        return DeviceInfo.instance;
    }
    
    /**
     * Pads single-character segments with a leading zero, so a:b:0c becomes 0a:0b:0c; longer
     * segments are kept as they are.
     */
    public final String normalizeMac(final String mac) {
        final ArrayList<String> elements = new ArrayList<String>();
        for (final String segment : mac.split(":")) {
            String part = segment;
            if (segment.length() == 1) {
                part = "0" + segment;
            }
            elements.add(part);
        }
        return TextUtils.join((CharSequence)":", (Iterable)elements);
    }
    
    /**
     * Returns the display name and hardware address of the interface bound to the given address.
     */
    public final ArrayList<String> getMacAddresses(final InetAddress inetAddress) {
        final ArrayList<String> list = new ArrayList<String>();
        try {
            for (final NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                final Iterator<InetAddress> iterator2 = Collections.list(networkInterface.getInetAddresses()).iterator();
                while (iterator2.hasNext()) {
                    if (iterator2.next().equals(inetAddress)) {
                        final byte[] hardwareAddress = networkInterface.getHardwareAddress();
                        if (hardwareAddress != null) {
                            final StringBuilder sb = new StringBuilder();
                            for (int length = hardwareAddress.length, i = 0; i < length; ++i) {
                                // Values below 10 get a leading zero here. Values 10 to 15 come
                                // out as one hex digit, for example 0x0b gives b, and the length
                                // check below sends such a string through normalizeMac to become
                                // 0b.
                                final int value = hardwareAddress[i] & 0xFF;
                                if (value / 10 == 0) {
                                    sb.append("0");
                                    sb.append(Integer.toHexString(value));
                                }
                                else {
                                    sb.append(Integer.toHexString(value));
                                }
                                sb.append(":");
                            }
                            if (sb.length() > 0) {
                                sb.deleteCharAt(sb.length() - 1);
                            }
                            list.add(networkInterface.getDisplayName());
                            String s;
                            // A six-byte address with every segment two characters long is exactly
                            // 17 characters, so any other length is passed through normalizeMac.
                            if (sb.toString().length() != 17) {
                                s = this.normalizeMac(sb.toString());
                            }
                            else {
                                s = sb.toString();
                            }
                            list.add(s);
                            // Stops scanning this interface's addresses after the first match, but
                            // the outer loop goes on, so another interface bound to the same
                            // address would add a second pair.
                            break;
                        }
                    }
                }
            }
        }
        catch (Exception ex) {}
        // If anything throws during the scan, the pairs already collected are returned, which may
        // be none.
        return list;
    }
    
    /**
     * A null or empty prefix list matches nothing, so it returns false.
     */
    public final boolean startsWithAny(final String packageName, final List<String> prefixes) {
        if (prefixes == null) {
            return false;
        }
        for (int i = 0; i < prefixes.size(); ++i) {
            if (packageName.startsWith(prefixes.get(i))) {
                return true;
            }
        }
        return false;
    }
    
    public String getAdvertisingId() {
        return this.identityProvider.getAdInfo().getId();
    }
    
    @SuppressLint({ "HardwareIds" })
    public String getAndroidId() {
        // Returns an empty string once the Context has been collected.
        if (this.contextRef.get() != null) {
            return Settings.Secure.getString(this.contextRef.get().getContentResolver(), "android_id");
        }
        return "";
    }
    
    public String getAndroidIdMd5() {
        try {
            final String androidId = this.getAndroidId();
            // A null or empty ID is returned as it is, without hashing. getBytes uses the platform
            // default charset, and an MD5 digest gives 32 hex characters.
            if (androidId == null || androidId.isEmpty()) {
                return androidId;
            }
            final MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(androidId.getBytes());
            return bytesToHex(instance.digest());
        }
        catch (Exception ex) {
            // Any failure returns null rather than an empty string.
            VponLog.error("VponDevice", "getMacMD5 failed");
            return null;
        }
    }
    
    public String getAndroidIdSha1() {
        try {
            final String androidId = this.getAndroidId();
            if (androidId == null || androidId.isEmpty()) {
                return androidId;
            }
            // Same pattern as the MD5 variant, but the SHA1 digest gives 40 hex characters.
            final MessageDigest instance = MessageDigest.getInstance("SHA1");
            instance.update(androidId.getBytes());
            return bytesToHex(instance.digest());
        }
        catch (Exception ex) {
            VponLog.error("VponDevice", "getAndroidIdSha1 failed");
            return null;
        }
    }
    
    public int getAppBuild() {
        int versionCode = 0;
        try {
            final PackageInfo packageInfo = this.contextRef.get().getPackageManager().getPackageInfo(this.getPackageName(), 0);
            // On API 28 and later the long version code is cast to int, which keeps only its low
            // 32 bits. If the package is not found, the result is 0.
            if (Build.VERSION.SDK_INT >= 28) {
                versionCode = (int)packageInfo.getLongVersionCode();
            }
            else {
                versionCode = packageInfo.versionCode;
            }
        }
        catch (PackageManager.NameNotFoundException ex) {}
        return versionCode;
    }
    
    public String getCtid() {
        return this.identityProvider.getCtid();
    }
    
    @SuppressLint({ "MissingPermission", "HardwareIds" })
    public String getDeviceId() {
        // Hardware IDs are read only below API 29. Below API 26, getDeviceId is used. From API 26
        // to 28, phone type 1 reads getImei and phone type 2 reads getMeid. Every other case,
        // including a missing permission, returns an empty string.
        if (this.permissionChecker.hasPhoneStatePermission() && this.telephonyManager != null) {
            final int phoneType = this.telephonyManager.getPhoneType();
            if (Build.VERSION.SDK_INT < 29) {
                if (Build.VERSION.SDK_INT < 26) {
                    return this.telephonyManager.getDeviceId();
                }
                if (phoneType == 1) {
                    return this.telephonyManager.getImei();
                }
                if (phoneType == 2) {
                    return this.telephonyManager.getMeid();
                }
            }
        }
        return "";
    }
    
    public int getDeviceOrientation() {
        // Returns 0 once the Context has been collected; otherwise it returns the configuration's
        // orientation value.
        if (this.contextRef.get() == null) {
            return 0;
        }
        return this.contextRef.get().getResources().getConfiguration().orientation;
    }
    
    public final void initPackageInfo() {
        this.packageName = this.contextRef.get().getPackageName();
        // For example, build 42 of com.example.app gives 42.android.com.example.app.
        this.appKey = this.getAppBuild() + ".android." + this.packageName;
    }
    
    public DisplayMetrics getDisplayMetrics() {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        // Without a window manager, the metrics are returned without being filled in from the
        // display.
        if (this.windowManager != null) {
            this.windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }
        return displayMetrics;
    }
    
    public String getEmptyUuid() {
        return "00000000-0000-0000-0000-000000000000";
    }
    
    public List<String> getInstalledAppPackages(final List<String> list) {
        final ArrayList<String> packages = new ArrayList<String>();
        if (this.contextRef.get() == null) {
            return packages;
        }
        final PackageManager packageManager = this.contextRef.get().getPackageManager();
        // Keeps only packages that have a launcher intent and whose name starts with none of the
        // given prefixes.
        for (final ApplicationInfo applicationInfo : packageManager.getInstalledApplications(128)) {
            if (packageManager.getLaunchIntentForPackage(applicationInfo.packageName) != null && !this.startsWithAny(applicationInfo.packageName, list)) {
                packages.add(applicationInfo.packageName);
            }
        }
        return packages;
    }
    
    public String getLanguage() {
        // Locale.toString joins the language and country with an underscore, for example en_US.
        return Locale.getDefault().toString();
    }
    
    @SuppressLint({ "MissingPermission" })
    public String getMacAddress2() {
        // Needs the network-state and Wi-Fi-state permissions, a Wi-Fi manager and a Wi-Fi
        // connection as the active network type reported by NetworkMonitor; otherwise it returns
        // an empty string.
        if (this.permissionChecker.hasNetworkStatePermission() && this.permissionChecker.hasWifiStatePermission() && this.wifiManager != null && NetworkMonitor.getInstance(this.contextRef.get()).getActiveNetType() == NetworkMonitor.wifiNetType) {
            try {
                final int intValue = this.wifiManager.getConnectionInfo().getIpAddress();
                // The Wi-Fi IP is stored in host byte order; convert it to network order.
                final InetAddress byAddress = InetAddress.getByAddress(BigInteger.valueOf((long)(ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN) ? Integer.reverseBytes(intValue) : intValue)).toByteArray());
                return (String)this.getMacAddresses(byAddress).get(1);
            }
            catch (Exception ex) {
                return "";
            }
        }
        return "";
    }
    
    public String getCompactMacAddress() {
        // Strips the colons and upper-cases the rest, so aa:bb:cc:dd:ee:ff becomes AABBCCDDEEFF;
        // an empty string stays empty.
        final String macAddress = this.getMacAddress2();
        if (macAddress != null) {
            return macAddress.replaceAll(":", "").toUpperCase();
        }
        return "";
    }
    
    public String getScreenOrientation() {
        if (this.windowManager != null) {
            final int rotation = this.windowManager.getDefaultDisplay().getRotation();
            // Rotations 1 and 3 are the quarter turns, Surface.ROTATION_90 and ROTATION_270, and
            // report h. Rotations 0 and 2, or a missing window manager, report v.
            if (rotation == 1 || rotation == 3) {
                return "h";
            }
        }
        return "v";
    }
    
    public String getNetworkType() {
        // Runs only on API 30 and later with phone-state permission. A new thread with its own
        // Looper registers a one-shot listener, which stores the override network type,
        // unregisters itself and quits the loop, so the thread ends. The return value is read
        // straight away, so it shows what an earlier call's listener stored, or 0 before any
        // listener has reported.
        if (this.telephonyManager != null && this.permissionChecker.hasPhoneStatePermission() && Build.VERSION.SDK_INT >= 30) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The listener is created on this thread, so the thread needs its own Looper
                    // for callbacks to be delivered; Looper.loop below blocks until quit is
                    // called.
                    Looper.prepare();
                    DeviceInfo.getTelephonyManager(DeviceInfo.this).listen((PhoneStateListener)new PhoneStateListener() {
                        @Override
                        public void onDisplayInfoChanged(final TelephonyDisplayInfo telephonyDisplayInfo) {
                            DeviceInfo.setOverrideNetworkType(DeviceInfo.this, telephonyDisplayInfo.getOverrideNetworkType());
                            if (DeviceInfo.this.telephonyManager != null) {
                                DeviceInfo.this.telephonyManager.listen((PhoneStateListener)this, 0);
                            }
                            Looper.myLooper().quit();
                        }
                    }, 1048576);
                    Looper.loop();
                }
            }).start();
        }
        return String.valueOf(this.overrideNetworkType);
    }
    
    public int getOsVersion() {
        return Build.VERSION.SDK_INT;
    }
    
    public String getPackageName() {
        return this.packageName;
    }
    
    public Point getScreenSize() {
        // Pixel size is divided by the density and rounded, so 1080 x 1920 at density 3.0 gives
        // 360 x 640. Without a window manager the result is 0 x 0.
        final Point size = new Point();
        if (this.windowManager != null) {
            this.windowManager.getDefaultDisplay().getSize(size);
            final DisplayMetrics displayMetrics = this.getDisplayMetrics();
            size.x = Math.round(size.x / displayMetrics.density);
            size.y = Math.round(size.y / displayMetrics.density);
        }
        return size;
    }
    
    @SuppressLint({ "MissingPermission" })
    public JSONObject getUidJson() {
        // Without the get-accounts permission or an account manager, the result is null. Keys are
        // account types, so with two accounts of the same type the later name replaces the earlier
        // one, and putOpt skips null keys and names.
        if (this.permissionChecker.hasGetAccountsPermission() && this.accountManager != null) {
            final JSONObject jsonObject = new JSONObject();
            if (this.accountManager != null) {
                for (final Account account : this.accountManager.getAccounts()) {
                    try {
                        jsonObject.putOpt(account.type, (Object)account.name);
                    }
                    catch (JSONException ex) {}
                }
                return jsonObject;
            }
        }
        return null;
    }
    
    public String getAppIdentifier() {
        return this.appKey;
    }
    
    public boolean hasCamera() {
        // Returns false when the Context or package manager is missing, or when the feature query
        // throws.
        if (this.contextRef == null || this.contextRef.get() == null) {
            return false;
        }
        final PackageManager packageManager = this.contextRef.get().getPackageManager();
        if (packageManager == null) {
            return false;
        }
        try {
            return packageManager.hasSystemFeature("android.hardware.camera.any");
        }
        catch (Exception ex) {
            return false;
        }
    }
    
    public boolean isReady() {
        // With a cached ad ID, returns that ID's limit-ad-tracking flag; with nothing cached,
        // returns true.
        if (this.identityProvider.hasCachedAdId()) {
            return this.identityProvider.getAdInfo().isLimitAdTrackingEnabled();
        }
        return true;
    }
    
    public void refresh() {
        // Fetches a new ID when nothing is cached or the provider says a refresh is due; otherwise
        // the cached ID is kept.
        if (!this.identityProvider.hasCachedAdId() || this.identityProvider.needsRefresh()) {
            this.identityProvider.fetchAdvertisingId();
        }
    }
}
