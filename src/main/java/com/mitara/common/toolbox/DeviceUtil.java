package com.mitara.common.toolbox;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.util.ConvertUtils;
import app.util.LogUtils;

import com.mitara.common.BaseApplication;
import com.mitara.common.utils.ReflectTool;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Pattern;

public class DeviceUtil {

    /**
     * Shared cache for getDeviceId. An empty value counts as unresolved, so a device whose lookup
     * yields "" repeats the lookup on every call.
     */
    public static String cachedImei = "";
    /**
     * 获取网络接口信息
     */
    public static NetworkInfo getNetworkInfo(Context context) {
        // A missing connectivity service, no active network or any exception all end in null, so
        // callers must handle null.
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    return networkInfo;
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * 获取网络类型
     */
    public static Type getNetworkType(Context context) {
        // Stays UNKNOWN when there is no active network.
        Type networkType = Type.UNKNOWN;

        NetworkInfo networkInfo = getNetworkInfo(context);
        if (networkInfo != null) {
            // Wi-Fi and mobile are the only types recognised; any other type, such as Ethernet,
            // ends as UNKNOWN.
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    networkType = Type.WIFI;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    int subtype = networkInfo.getSubtype();
                    String subtypeName = networkInfo.getSubtypeName();

                    switch (subtype) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            networkType = Type.MOBILE2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            networkType = Type.MOBILE3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            networkType = Type.MOBILE4G;
                            break;
                        default:
                            // Unlisted subtypes fall back to their name, compared without case: a
                            // name of "wcdma" gives MOBILE3G, and any other unlisted name gives
                            // plain MOBILE.
                            if (subtypeName.equalsIgnoreCase("TD-SCDMA")
                                    || subtypeName.equalsIgnoreCase("WCDMA")
                                    || subtypeName.equalsIgnoreCase("CDMA2000")) {
                                networkType = Type.MOBILE3G;
                            } else {
                                networkType = Type.MOBILE;
                            }
                            break;
                    }
                    break;
                default:
                    networkType = Type.UNKNOWN;
                    break;
            }
        }

        return networkType;
    }

    public static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getImei(Context context, boolean multiSim) {
        // API 28 and later use getImei, older releases getDeviceId; with multiSim the call asks
        // for slot 0 instead of the default slot. Exceptions such as a missing phone-state
        // permission reach the caller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (multiSim) {
                return getTelephonyManager(context).getImei(0);
            } else {
                return getTelephonyManager(context).getImei();
            }
        } else {
            if (multiSim) {
                return getTelephonyManager(context).getDeviceId(0);
            } else {
                return getTelephonyManager(context).getDeviceId();
            }
        }
    }

    /**
     * 获取经纬度坐标
     */
    public static String[] getLocationCoordinates(Context context) {
        // Both entries stay empty when no GPS or network provider is enabled, when there is no
        // last known fix, or when the lookup throws.
        String[] location = {"", ""};
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = manager.getProviders(true);

        String provider;

        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            // 优先使用gps方式
            provider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            // gps不可用时, 使用网络提供器
            provider = LocationManager.NETWORK_PROVIDER;
        } else {
            provider = null;
        }

        if (provider != null) {
            try {
                // Reads only the cached last fix and makes no new location request, so the result
                // can be old or absent.
                Location lastLocation = manager.getLastKnownLocation(provider);
                if (lastLocation != null) {
                    location[0] = String.valueOf(lastLocation.getLatitude());//纬度值
                    location[1] = String.valueOf(lastLocation.getLongitude());//经度值
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return location;
    }

    /**
     * Appends the Luhn check digit: digits at odd indexes are doubled with the two digits of the
     * product added, the others are added as they are. For "79": 7, then 9 × 2 = 18 gives 1 + 8 =
     * 9, sum 16, check digit 10 - 6 = 4, result "794".
     */
    public static String appendImeiCheckDigit(String imei) {
        int sum = 0;
        int digit;
        int checkDigit = 0;
        char[] array = imei.toCharArray();
        try {
            for (int i = 0; i < array.length; i++) {
                if (i % 2 != 0) {
                    digit = ConvertUtils.parseInt(String.valueOf(array[i]));
                    digit = digit * 2;
                    if (digit >= 10) {
                        sum += (digit / 10) + (digit % 10);
                    } else {
                        sum += digit;
                    }

                } else {
                    digit = ConvertUtils.parseInt(String.valueOf(array[i]));
                    sum += digit;
                }
            }
        } catch (Exception e) {
            // If parsing throws, the loop stops and the check digit comes from the digits summed
            // so far.
            LogUtils.debug("imei:" + imei);
        }

        // A sum already divisible by 10 keeps the check digit at 0.
        if (sum % 10 != 0) {
            checkDigit = 10 - (sum % 10);
        }

        return String.valueOf(imei) + checkDigit;
    }

    public static String getDeviceId() {
        if (!TextUtils.isEmpty(cachedImei)) {
            return cachedImei;
        }

        // On API 29 and later the ID comes from ReflectTool and is cached as is, skipping the IMEI
        // lookup and all the checks below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            cachedImei = ReflectTool.getSmartisanID();
            return cachedImei;
        }

        String id = null;
        try {
            id = getImei(BaseApplication.getInstance(), ReflectTool.isMultiSimEnabled());
        } catch (Exception e) {
            e.printStackTrace();
            // After any failure of the multi-SIM-aware lookup, the plain getDeviceId is tried
            // once; a SecurityException there leaves id null, which becomes "" below.
            try {
                id = getTelephonyManager(BaseApplication.getInstance()).getDeviceId();
            } catch (SecurityException se) {
                LogUtils.error("catch SecurityException when involke getDeviceId(),"
                        + " this maybe leads empty imei");
            }
        }

        if (TextUtils.isEmpty(id)) {
            id = "";
        } else {
            // An ID made only of zeros is dropped: "000000000000000" becomes "".
            if (Pattern.compile("[0]*").matcher(id).matches()) {
                id = "";
            } else if (id.length() == 14) {
                id = appendImeiCheckDigit(id);
            }

            // Anything not made only of digits after these steps, such as an ID with letters,
            // becomes "".
            if (!ConvertUtils.isDigits(id)) {
                id = "";
            }
        }

        // Empty results are stored too, but the check at the top treats them as absent.
        cachedImei = id;
        return cachedImei;
    }

    public static String getAndroidId() {
        String androidId = Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Returns null, not "", when the setting is missing or empty.
        if (TextUtils.isEmpty(androidId)) {
            return null;
        }
        // Left-pads with zeros to at least 16 characters: "abc" becomes thirteen zeros followed by
        // "abc"; longer values come back unchanged.
        while (androidId.length() < 16) {
            androidId = "0" + androidId;
        }

        return androidId;
    }

    public enum Operator {
        UNKNOWN(4),

        CHINA_TELECOM(1),

        CHINA_MOBILE(2),

        CHINA_UNICOM(3);

        public final int id;

        Operator(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    public static String getImsiOrDefault() {
        String imsi = "0";
        try {
            TelephonyManager tm = (TelephonyManager) BaseApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            String szImsi = tm.getSubscriberId();

            // A null IMSI, one shorter than 3 characters, or any exception leaves the default "0".
            if (szImsi != null && szImsi.length() >= 3) {
                imsi = szImsi;
            }
        } catch (Exception ignored) {
        }
        return imsi;
    }

    public static String getImsiPrefix() {
        // Unlike getImsiOrDefault this has no try block, so exceptions from the telephony service
        // reach the caller.
        TelephonyManager tm = (TelephonyManager) BaseApplication.getInstance().getSystemService(
                Context.TELEPHONY_SERVICE);

        String imsi = tm.getSubscriberId();

        if (imsi != null && imsi.length() >= 3) {
            // Returns just the first 3 characters of the IMSI.
            return imsi.substring(0, 3);
        }

        return "460"; //中国
    }

    public enum Type {
        UNKNOWN(0),
        WIFI(1),

        /**
         * MOBILE and MOBILE2G share id 2, so getId cannot tell them apart.
         */
        MOBILE(2),

        MOBILE2G(2),

        MOBILE3G(3),

        MOBILE4G(4);

        public final int id;

        Type(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * 获取运营商信息
     */
    public static Operator getOperator(Context context) {
        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Matches the SIM operator code exactly: three codes map to one constant, two more to one
        // constant each, and null or any other code gives UNKNOWN.
        String networkOperator = manager.getSimOperator();
        if (networkOperator != null) {
            if (networkOperator.equals("46000") || networkOperator.equals("46002")
                    || networkOperator.equals("46007")) {
                return Operator.CHINA_MOBILE;
            } else if (networkOperator.equals("46001")) {
                return Operator.CHINA_UNICOM;
            } else if (networkOperator.equals("46003")) {
                return Operator.CHINA_TELECOM;
            }
        }

        return Operator.UNKNOWN;
    }

    public static int getDeviceTypeCode() {
        // Checks run in this order and the first match wins. M1 and M1L share code 3, OSCAR and
        // TRIDENT do not follow code order, 1 is never returned, and -1 means no DeviceType
        // matched.
        int ret = -1; // 未知
        if (DeviceType.is(DeviceType.T1)) {
            ret = 0;
        } else if (DeviceType.is(DeviceType.T2)) {
            ret = 2;
        } else if (DeviceType.is(DeviceType.M1) || DeviceType.is(DeviceType.M1L)) {
            ret = 3;
        } else if (DeviceType.is(DeviceType.ODIN)) {
            ret = 4;
        } else if (DeviceType.is(DeviceType.OSBORN)) {
            ret = 5;
        } else if (DeviceType.is(DeviceType.OSCAR)) {
            ret = 7;
        } else if (DeviceType.is(DeviceType.TRIDENT)) {

            ret = 6;
        } else if (DeviceType.is(DeviceType.OCEAN)) {
            ret = 8;
        } else if (DeviceType.is(DeviceType.DELTA)) {
            ret = 9;
        }

        return ret;
    }

    public static String getWlanMacAddress() {
        StringBuffer sb = new StringBuffer();
        try {
            NetworkInterface wlan0 = NetworkInterface
                    .getByName("wlan0");
            if (null == wlan0) {
                // Falls back to eth0 when there is no wlan0 interface.
                wlan0 = NetworkInterface.getByName("eth0");
            }
            if (null != wlan0) {
                byte[] HWaddr = wlan0.getHardwareAddress();
                if (HWaddr != null) {
                    for (byte b : HWaddr) {
                        // Each byte becomes two upper-case hex digits and a colon, so bytes 0x0A
                        // and 0x1B give "0A:1B" once the trailing colon is removed below.
                        sb.append(String.format("%02X:", b));
                    }
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    return sb.toString();
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // some catched users' macaddress is null
        String mac = SystemProperties.get("persist.sys.wifi.mac");
        // Reached when neither interface exists, the interface has no hardware address, or a
        // SocketException was thrown; the system property is used only if non-empty, otherwise the
        // fixed address below.
        if (TextUtils.isEmpty(mac)) {
            mac = "02:00:00:00:00:02";
        }
        return mac;
    }

    public static String getLocalIpAddress() {
        try {
            // Walks interfaces and their addresses in enumeration order and returns the first IPv4
            // address that is not loopback; IPv6 addresses are skipped.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                if (intf == null) continue;
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
        }
        // Returned when no such address exists or any exception is thrown.
        return "0.0.0.0";
    }

    public static String getSimOperatorCode() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) BaseApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return "";
            }
            int simState = telephonyManager.getSimState();
            // Without a ready SIM the result is "" rather than a partial code.
            if (simState != TelephonyManager.SIM_STATE_READY) {
                return "";
            }
            int phoneType = telephonyManager.getPhoneType();
            String code = "";
            // CDMA phones report the network operator, all other phone types the SIM operator.
            if (phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
                code = telephonyManager.getNetworkOperator();
            } else {
                code = telephonyManager.getSimOperator();
            }
            return code;
        } catch (Exception e) {
            // Any exception is logged and turned into "".
            LogUtils.logMessage("FATAL: " + e.getMessage());
            return "";
        }
    }
}
