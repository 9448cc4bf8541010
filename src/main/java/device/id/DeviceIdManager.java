/*
 * Gives the app one device identifier, kept in memory and persisted through DeviceIdStorage so it
 * survives between calls. getDeviceId returns the cached value or runs resolveDeviceId, which
 * tries stored ID, then Android ID, then the UUID path; that path, getUuid and resolveUuid, reads
 * stored UUID or builds a signed token with IdGenerator, falling back to a random UUID. Each
 * resolved value is written back to storage. The externalStorageEnabled flag is passed to every
 * storage call except setDeviceId, so setting it before the first lookup decides whether the
 * external file is used. The listener, when set, hears which fallback was taken.
 */
package device.id;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * Fields are volatile so methods that are not synchronized, such as getImei, setDeviceId and
 * clearCache, read the latest values; the synchronized methods all lock this instance.
 */
public class DeviceIdManager {
    public volatile String androidId;//android id
    public volatile String deviceId;//缓存的deviceid
    public volatile String uuid;//缓存的uuid
    public volatile boolean externalStorageEnabled = true;// 是否开启读取外部存储器
    public volatile String imei;//缓存的imei
    public static DeviceIdManager sInstance = new DeviceIdManager();
    public DeviceIdListener listener;//device id回调的监听器

    public static DeviceIdManager getInstance() {
        return sInstance;
    }

    /**
     * 清除缓存在SharedPreferences、外部存储器、Settings.System的DeviceId和Uuid
     */
    public void clearCache(Context context) {
        //清除存储的DeviceId
        DeviceIdStorage.clearDid(context, externalStorageEnabled);
        //清除存储的Uuid
        DeviceIdStorage.clearUuid(context, externalStorageEnabled);
        // Dropping the in-memory copies after emptying storage makes the next getDeviceId or
        // getUuid resolve from scratch, yielding the Android ID or a new UUID.
        deviceId = null;
        uuid = null;
    }

    /**
     * 获取没有经过签名的随机DeviceId
     */
    public String getRandomId() {
        // Unlike resolveUuid, the token is neither cached nor stored.
        return IdGenerator.generateRandomToken();
    }

    /**
     * 获取Android ID
     */
    @Nullable
    public synchronized String getAndroidId(Context context) {
        try {
            // Queried only while the cache is null or empty; if the lookup throws, null is
            // returned and nothing is cached, so the next call tries again.
            if (TextUtils.isEmpty(androidId)) {
                androidId = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
            }
            return androidId;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * 获取设备号，优先返回缓存
     */
    public synchronized String getDeviceId(Context context) {
        // An empty string counts as missing, so an empty resolved value would be resolved again on
        // every call.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = resolveDeviceId(context);
        }
        return deviceId;
    }

    /**
     * 解析DeviceID，优先从存储中获取DeviceID，如果获取不到，就获取AndroidID。
     * 如果AndroidID也没有，则获取Uuid作为DeviceId
     * 最后存储DeviceID
     */
    public final synchronized String resolveDeviceId(Context context) {
        // 从存在中读取
        String deviceId = DeviceIdStorage.readDid(context, externalStorageEnabled);

        // 如果无法获取，则从android id里面获取
        if (TextUtils.isEmpty(deviceId)) {
            // getAndroidId locks the same instance, which is allowed because Java monitors are
            // reentrant.
            deviceId = getAndroidId(context);
            if (!TextUtils.isEmpty(deviceId)) {
                if (listener != null) {
                    // 回调返回一个获取到的AndroidID
                    listener.onAndroidIdFound();
                }
            }
        }

        // 依旧无法获取，使用uuid
        if (TextUtils.isEmpty(deviceId)) {
            // onError fires before the UUID is obtained, so the listener sees it even though a
            // usable ID is still returned.
            if (listener != null) {
                // 回到返回一个错误信息
                listener.onError(new Exception("AndroidID is not found"));
            }
            // getUuid also caches and persists the value under the UUID keys, so the same string
            // ends up stored both as device ID and as UUID.
            deviceId = getUuid(context);
        }

        // 存储deviceId
        DeviceIdStorage.writeDid(context, deviceId, externalStorageEnabled);

        return deviceId;
    }

    /**
     * 获取手机的IMEI信息
     */
    @Nullable
    public String getImei(Context context) {
        // Not synchronized; imei is cached only when a lookup returned a value, and an empty
        // result is retried on the next call.
        if (TextUtils.isEmpty(imei)) {
            // 使用permission检测API检测是否已经授权过READ_PHONE_STATE权限
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                // 初始化电信管理器
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Slot 0 wins when it has a value; for example slot 0 empty and slot 1 "X" gives
                // "X". A SecurityException leaves imei as it was.
                try {
                    // 如果是双卡，获取0卡槽的第一张卡的唯一标识
                    String deviceId0 = telephonyManager.getDeviceId(0);
                    // 获取1卡槽的第1张卡的唯一标识
                    String deviceId1 = telephonyManager.getDeviceId(1);
                    // 如果第0张为空，则IMEI为1卡的第一张卡的唯一标识
                    imei = TextUtils.isEmpty(deviceId0) ? deviceId1 : deviceId0;
                } catch (SecurityException ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Turns a failed or skipped lookup into "", which callers receive instead of null.
        if (imei == null) {
            imei = "";
        }
        return imei;
    }

    /**
     * 获取uuid，如果缓存为空则解析并存储
     */
    public synchronized String getUuid(Context context) {
        if (TextUtils.isEmpty(uuid)) {
            // resolveUuid reads, generates and writes; the result is kept here so later calls skip
            // storage.
            uuid = resolveUuid(context);
        }
        return uuid;
    }

    /**
     * 生成存储Uuid
     */
    @NonNull
    public final synchronized String resolveUuid(Context context) {
        // 先从存储中读取
        String uuid = DeviceIdStorage.readUuid(context, externalStorageEnabled);
        // 如果从存储中获取不到，则构造一个uuid
        if (TextUtils.isEmpty(uuid)) {
            // buildSignedToken declares Exception, for instance when the Mac algorithm is
            // unavailable; any failure falls back to a random UUID string.
            try {
                // 获取一个带数字签名的uuid
                uuid = IdGenerator.buildSignedToken(context);
            } catch (Exception ex) {
                // 如果出现异常，就使用UUID产生一个uuid
                ex.printStackTrace();
                uuid = IdGenerator.generateUuid();
            }
        }

        // 存储我们的uuid
        DeviceIdStorage.writeUuid(context, uuid, externalStorageEnabled);

        return uuid;
    }

    /**
     * 人工设置DeviceId
     */
    public void setDeviceId(Context context, String deviceId) {
        // Sets the cache directly and writes with external storage forced on, regardless of
        // externalStorageEnabled.
        this.deviceId = deviceId;

        //设置人工DeviceId始终写入外部存储器
        DeviceIdStorage.writeDid(context, deviceId, true);
    }

    /**
     * 设置DeviceId回调监听器
     */
    public void setOnDeviceIdManagerListener(DeviceIdListener listener) {
        // A null argument is ignored, so an existing listener cannot be removed this way.
        if (listener == null)
            return;
        this.listener = listener;
    }

    /**
     * DeviceId创建的监听器
     */
    public interface DeviceIdListener {

        /**
         * 当AndroidID发现时回调
         */
        void onAndroidIdFound();

        /**
         * 当错误发生时回调
         *
         * @param ex 错误Exception
         */
        void onError(Exception ex);
    }
}
