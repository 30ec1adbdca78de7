package pelvarix;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityTdscdma;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Central holder for connectivity, Wi-Fi and telephony lookups. Every getter returns a fallback
 * (-1, "", null or an unknown code) when a permission, a service or a result is missing, rather
 * than throwing.
 */
public final class NetworkMonitor extends BaseDeviceInfo {

    public static NetworkMonitor instance;

    public ConnectivityManager connectivityManager;
    public WifiManager wifiManager;
    public TelephonyManager telephonyManager;

    // Connection type codes returned by getActiveNetType()
    public static int wifiNetType;
    /**
     * wifiNetType is never assigned, so it is 0. The codes 0, 1 and -1 must stay distinct because
     * callers compare getActiveNetType() results against them.
     */
    public static int nonWifiNetType = 1;
    public static int unknownNetType = -1;

    public static String wanNetName = "wan";
    public static String wifiNetName = "wifi";

    public static int defaultCellId = -1;
    public static int defaultLac = -1;
    /**
     * Static, so one flag covers every instance. It stays true from registration until
     * unregisterScanReceiver runs.
     */
    public static boolean scanReceiverRegistered = false;

    /**
     * Only the first 10 entries of a strongest-first scan list are cached and compared.
     */
    public static int maxScanResults = 10;
    /**
     * A new scan counts as changed when fewer than 5 of its top BSSIDs appeared in the previous
     * cache.
     */
    public static int minMatchCount = 5;

    /**
     * BSSIDs from the last evaluated scan, at most maxScanResults of them. Empty means nothing has
     * been cached yet.
     */
    public List<String> prevWifiBssids = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Only a weak reference to the context is kept. The managers are fetched once here, and the
     * Wi-Fi manager comes from the application context.
     */
    public NetworkMonitor(Context context) {
        contextRef = new WeakReference<>(context);
        permissionChecker = new PermissionChecker(contextRef.get());
        telephonyManager = (TelephonyManager) contextRef.get().getSystemService(Context.TELEPHONY_SERVICE);
        connectivityManager = (ConnectivityManager) contextRef.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiManager = (WifiManager) contextRef.get().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Created on the first call. Later calls ignore their context argument.
     */
    public static NetworkMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkMonitor(context);
        }
        return instance;
    }

    /**
     * Needs location permission level 2 or higher. Returns the cell id of the first registered
     * GSM, WCDMA or LTE cell, or the base station id for CDMA. Other registered types are skipped,
     * and -1 comes back when nothing matches.
     */
    public int getCellId() {
        if (permissionChecker.getLocationPermissionLevel() < 2) {
            return defaultCellId;
        }
        if (telephonyManager == null) {
            return defaultCellId;
        }
        @SuppressLint("MissingPermission") List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();
        if (cellInfoList == null) {
            return defaultCellId;
        } else {
            // Starts at defaultCellId so an unmatched loop still returns -1.
            int lac = defaultCellId;
            for (final CellInfo info : cellInfoList) {
                if (info.isRegistered()) {
                    if (info instanceof CellInfoGsm) {
                        lac = ((CellInfoGsm) info).getCellIdentity().getCid();
                        return lac;
                    } else if (info instanceof CellInfoCdma) {
                        final CellIdentityCdma cdma = ((CellInfoCdma) info).getCellIdentity();
                        lac = cdma.getBasestationId();
                        return lac;
                    } else if (info instanceof CellInfoWcdma) {

                        final CellIdentityWcdma wcdma = ((CellInfoWcdma) info).getCellIdentity();
                        lac = wcdma.getCid();
                        return lac;
                    } else if (info instanceof CellInfoLte) {
                        final CellIdentityLte lte = ((CellInfoLte) info).getCellIdentity();
                        lac = lte.getCi();
                        return lac;
                    }
                }
            }

            return lac;
        }
    }

    /**
     * Before Android O this reads the legacy cell location. From O on it uses the first registered
     * cell: LAC for GSM, WCDMA and TD-SCDMA, TAC for LTE, base station id for CDMA. Any miss gives
     * -1.
     */
    public int getLac2() {
        if (permissionChecker.getLocationPermissionLevel() < 2) {
            return defaultLac;
        }

        if (telephonyManager == null) {
            return defaultLac;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Object cellLocation = telephonyManager.getCellLocation();
            GsmCellLocation loc = cellLocation instanceof GsmCellLocation ? (GsmCellLocation) cellLocation : null;
            if (loc == null) {
                return defaultLac;
            } else {
                return loc.getLac();
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                @SuppressLint("MissingPermission") List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();
                if (cellInfoList == null) {
                    return defaultLac;
                }
                for (CellInfo cellInfo : cellInfoList) {
                    if (cellInfo.isRegistered()) {
                        if (cellInfo instanceof CellInfoWcdma) {
                            CellIdentityWcdma cellIdentityWcdma = ((CellInfoWcdma) cellInfo).getCellIdentity();
                            return cellIdentityWcdma.getLac();
                        } else if (cellInfo instanceof CellInfoCdma) {
                            CellIdentityCdma cellIdentityCdma = ((CellInfoCdma) cellInfo).getCellIdentity();
                            return cellIdentityCdma.getBasestationId();
                        } else if (cellInfo instanceof CellInfoGsm) {
                            CellIdentityGsm cellIdentityGsm = ((CellInfoGsm) cellInfo).getCellIdentity();
                            return cellIdentityGsm.getLac();
                        } else if (cellInfo instanceof CellInfoLte) {
                            CellIdentityLte cellIdentityLte = ((CellInfoLte) cellInfo).getCellIdentity();
                            return cellIdentityLte.getTac();
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && cellInfo instanceof CellInfoTdscdma) {
                            CellIdentityTdscdma cellIdentityTdscdma = ((CellInfoTdscdma) cellInfo).getCellIdentity();
                            return cellIdentityTdscdma.getLac();
                        }
                    }
                }
            }
        }
        return defaultLac;
    }

    /**
     * An operator code is MCC followed by MNC. For example, "310260" gives MCC "310" and MNC
     * "260". Codes of 3 characters or fewer, including "", give "".
     */
    public String getMcc(String SrcOperator) {
        return extractMcc(getOperatorCode(SrcOperator));
    }

    public final String extractMcc(String strMccMnc) {
        if (strMccMnc.length() > 3) {
            return strMccMnc.substring(0, 3);
        }
        return "";
    }

    public String getMnc(String srcOperator) {
        return extractMnc(getOperatorCode(srcOperator));
    }

    public final String extractMnc(String strMccMnc) {
        if (strMccMnc.length() > 3) {
            return strMccMnc.substring(3);
        }
        return "";
    }

    /**
     * Returns NETWORK_TYPE_UNKNOWN without the phone state permission or the service. Up to Q it
     * asks getNetworkType; above Q it asks getDataNetworkType.
     */
    public int getNetworkType() {
        if (!permissionChecker.hasPhoneStatePermission()) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }

        if (telephonyManager == null) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }

        //noinspection MissingPermission
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            return telephonyManager.getNetworkType();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                //noinspection MissingPermission
                return telephonyManager.getDataNetworkType();
            }
        }
        return TelephonyManager.NETWORK_TYPE_UNKNOWN;
    }

    public String getNetworkOperatorName() {
        if (telephonyManager == null) {
            return "";
        }

        return telephonyManager.getNetworkOperatorName();
    }

    /**
     * "_vpon_operator_sim" selects the SIM operator. Any other key falls back to the network
     * operator. telephonyManager must be non-null here, since this method has no check.
     */
    public final String getOperatorCode(String srcOperator) {
        String code;
        switch (srcOperator) {
            case "_vpon_operator_network":
                code = telephonyManager.getNetworkOperator();
                break;
            case "_vpon_operator_sim":
                code = telephonyManager.getSimOperator();
                break;
            default:
                code = telephonyManager.getNetworkOperator();
                break;
        }
        return code;
    }

    /**
     * Gives null unless the Wi-Fi state permission is held and the active network is Wi-Fi.
     */
    public WifiInfo getConnectionInfo() {
        if (!permissionChecker.hasWifiStatePermission()) {
            return null;
        }
        if (wifiManager == null) {
            return null;
        }

        if (getActiveNetType() != wifiNetType) {
            return null;
        }
        //noinspection MissingPermission
        return wifiManager.getConnectionInfo();
    }

    /**
     * Sorts the active network into Wi-Fi, any other transport, or unknown when there is no
     * network or no capabilities. M and later use NetworkCapabilities; older releases use
     * NetworkInfo.
     */
    public int getActiveNetType() {
        int type = unknownNetType;

        if (connectivityManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //noinspection MissingPermission
                final Network activeNetwork = connectivityManager.getActiveNetwork();
                //noinspection ConstantConditions,MissingPermission
                if (activeNetwork == null) {
                    return type;
                }

                //noinspection MissingPermission
                final NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                //noinspection ConstantConditions
                if (capabilities == null) {
                    return type;
                }

                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    type = wifiNetType;
                } else {
                    type = nonWifiNetType;
                }
            } else {
                //noinspection MissingPermission
                if (connectivityManager.getActiveNetworkInfo() == null) {
                    return type;
                }

                if (connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {
                    type = wifiNetType;
                } else {
                    type = nonWifiNetType;
                }
            }
        }
        return type;
    }

    /**
     * Everything that is not Wi-Fi reports "wan", including no network at all.
     */
    public String getNetName() {
        String name;

        if (getActiveNetType() == wifiNetType) {
            name = wifiNetName;
        } else {
            name = wanNetName;
        }
        return name;
    }

    /**
     * The flag is reset even when unregistering throws, so a later scanWifiIfDue can register
     * again. If the context is gone, the flag stays true and no further scan starts.
     */
    public void unregisterScanReceiver() {
        if (scanReceiverRegistered == true && contextRef.get() != null) {
            try {
                contextRef.get().unregisterReceiver(scanResultsReceiver);
            } catch (Exception ex) {

            }
            scanReceiverRegistered = false;
        }
    }

    /**
     * Handles one scan-results broadcast. It drops networks with an empty SSID, sorts strongest
     * first, and acts further only when the list changed.
     */
    public BroadcastReceiver scanResultsReceiver = new BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            List<ScanResult> rawResults = getWifiManager(NetworkMonitor.this).getScanResults();
            int numResults = rawResults.size();
            String msg = "[wireless] scan finish Wifi Count:" + numResults;

            List<HashMap<String, String>> list = Collections.synchronizedList(new ArrayList<HashMap<String, String>>());

            for (int i = 0; i < numResults; i++) {
                HashMap<String, String> map = new HashMap<>();
                if (rawResults.get(i).SSID.equals("")) {
                    continue;
                }

                map.put("wifi_ssid", rawResults.get(i).SSID);
                map.put("wifi_bssid", rawResults.get(i).BSSID);
                // calculateSignalLevel with 4 levels buckets RSSI into 0..3.
                map.put("wifi_level", Integer.toString(WifiManager.calculateSignalLevel(rawResults.get(i).level, 4)));
                map.put("wifi_raw_level", Integer.toString(rawResults.get(i).level));
                list.add(map);
            }
            Collections.sort(list, new Comparator<HashMap<String, String>>() {
                @Override
                public int compare(HashMap<String, String> lhs, HashMap<String, String> rhs) {
                    // Sorts in descending raw RSSI, so -40 comes before -70. dBm values are small
                    // enough that the subtraction cannot overflow.
                    return -(Integer.parseInt(lhs.get("wifi_raw_level")) - Integer.parseInt(rhs.get("wifi_raw_level")));
                }
            });
            boolean isListChanged = checkWifiListChanged(NetworkMonitor.this, list);
            // An unchanged list leaves the receiver registered and the timestamp untouched, so the
            // next broadcast is evaluated again.
            if (!isListChanged) {
                return;
            }
            // The timestamp is written only for a changed list. scanWifiIfDue uses it to space
            // scans.
            SharedPreferences sp = contextRef.get().getSharedPreferences(
                    "_vpon_wifi_last_check_time", 0);
            sp.edit().putLong("_vpon_wifi_last_check_time",
                    System.currentTimeMillis()).apply();
            unregisterScanReceiver();  // 只接收單次

            new WifiScanTask(contextRef.get(), list).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    };

    public static boolean checkWifiListChanged(NetworkMonitor nm, List<HashMap<String, String>> wifiBssidSrc) {
        return nm.isWifiListChanged(wifiBssidSrc);
    }

    /**
     * The first call, with an empty cache, always reports a change. Otherwise, say 6 of the top 10
     * new BSSIDs were cached before: that is 6 ≥ 5, so unchanged. The cache is replaced either
     * way, so each scan is compared with the one just before it.
     */
    public final boolean isWifiListChanged(List<HashMap<String, String>> wifiBssidSrc) {
        if (prevWifiBssids.size() == 0) {
            cacheWifiBssids(wifiBssidSrc);
            return true;
        }
        int maxAllowedKeepOldValue = maxScanResults;
        int matchCount = 0;
        for (int i = 0; i < maxAllowedKeepOldValue; i++) {
            // A scan with fewer than 10 entries compares fewer. One with under 5 networks
            // therefore always counts as changed.
            if (i < wifiBssidSrc.size()) {
                String wifibssid = wifiBssidSrc.get(i).get("wifi_bssid");
                if (prevWifiBssids.contains(wifibssid)) {
                    matchCount++;
                }
            }
        }
        cacheWifiBssids(wifiBssidSrc);

        String msg = "[wireless] mPrevWifiMacBuffer:" + prevWifiBssids.toString();
        return (matchCount < minMatchCount);
    }

    /**
     * Keeps the first 10 BSSIDs in sorted order. An empty list empties the cache, which makes the
     * next comparison report a change.
     */
    public final void cacheWifiBssids(List<HashMap<String, String>> wifiBssidSrc) {
        prevWifiBssids.clear();
        int maxAllowedKeepOldValue = maxScanResults;

        for (int i = 0; i < maxAllowedKeepOldValue; i++) {
            if (i < wifiBssidSrc.size()) {
                String wifibssid = wifiBssidSrc.get(i).get("wifi_bssid");
                prevWifiBssids.add(wifibssid);
            }
        }
    }

    @SuppressLint("MissingPermission")
    public void scanWifiIfDue() {
        SharedPreferences pref = contextRef.get().getSharedPreferences("_vpon_wifi_last_check_time", 0);
        long lastTimeMark = pref.getLong("_vpon_wifi_last_check_time", 0);

        String msg = "lastTimeMark : " + lastTimeMark;
        if (!(permissionChecker.hasChangeWifiStatePermission()))
        {
            return;
        }
        if (!permissionChecker.hasWifiStatePermission())
        {
            return;
        }
        int wifiLevel = permissionChecker.getLocationPermissionLevel();
        if (wifiLevel < 1)
        {
            return;
        }
        if (getTargetSdkVersion() >= Build.VERSION_CODES.Q && wifiLevel <= 2) {
            return;
        }

        if ((System.currentTimeMillis() - lastTimeMark) < Long.valueOf(5 * 60 * 60 * 1000))
            return;
        // The receiver is registered before startScan so the results broadcast cannot be missed.
        // The flag prevents a second registration while a scan is pending.
        if (!scanReceiverRegistered) {
            contextRef.get().registerReceiver(this.scanResultsReceiver, this.scanResultsFilter);
            scanReceiverRegistered = true;
            wifiManager.startScan();
        }
    }

    public IntentFilter scanResultsFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

    public static WifiManager getWifiManager(NetworkMonitor networkMonitor) {
        return networkMonitor.wifiManager;
    }

    /**
     * True only for SIM_STATE_READY. An absent or locked SIM, or a missing manager, gives false.
     */
    public boolean isSimReady() {
        if (telephonyManager == null) {
            return false;
        }
        return telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
