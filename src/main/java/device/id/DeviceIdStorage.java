/*
 * Persists two strings, the device ID and the UUID, each in three places: app SharedPreferences, a
 * Settings.System entry and a file under the external storage root. Values pass through encrypt
 * before writing: a fixed prefix is prepended, the bytes go through DES/CBC with a fixed key and
 * IV, and the result is Base64 text; decrypt reverses this and accepts only output that carries
 * the prefix. readStored checks prefs, then settings, then the file and returns the first that
 * decrypts, while writeStored puts the same encrypted text into each place where it differs. The
 * Did and Uuid wrappers only pick the key set, and fromExternal decides whether the file is
 * touched.
 */
package device.id;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DeviceIdStorage {
    // =============================================================================================
    // -- 区域外部存储器常量信息-
    // =============================================================================================
    /** 存储Uuid的SharedPreferences名称 */
    public static final String UUID_PREFS = "UUDid";
    /** 单独存储的Uuid常量 */
    public static final String UUID_PREF_KEY = "key_uudid";
    public static final String UUID_SETTINGS_KEY = "30aa0ddd6ba932c6f650783133139553";
    /** 存储Uuid到外部存储器中的路径 */
    public static final String UUID_FILE_PATH = ".uudid/hanabi.conf";

    /** 存储Did的SharedPreferences名称 */
    public static final String DID_PREFS = "Did";
    /** 单独存储的Did常量 */
    public static final String DID_PREF_KEY = "key_did";
    public static final String DID_SETTINGS_KEY = "f020709f4cf61dc452d56ba7e59263d2";
    /** 存储Did到外部存储器中的路径 */
    public static final String DID_FILE_PATH = ".did/hanabi.conf";

    // =============================================================================================
    // -- 区域DES密码相关常量 --
    // =============================================================================================
    public static final byte[] DES_KEY = "CHANGEME".getBytes();
    /**
     * DES works on 8-byte blocks, so the CBC IV has exactly 8 entries.
     */
    public static final byte[] DES_IV = {1, 2, 3, 4, 5, 6, 7, 8};
    public static final String CIPHER_KEY = "DES";
    public static final String CIPHER_INSTANCE = CIPHER_KEY + "/CBC/PKCS5Padding";
    /**
     * Marks a correctly decrypted value; decrypt returns null for any output lacking it.
     */
    public static final String DATA_ENCRYPT_PREFIX = "hanabi_";

    public static void clearStorage(
            Context context, String prefs, String prefKey,
            String settingsKeyName, String fileName, boolean fromExternal) {
        //清除SharedPreferences
        SharedPreferences pref = context.getSharedPreferences(
                prefs, Context.MODE_PRIVATE);
        // Putting null for a key in SharedPreferences removes that key.
        pref.edit().putString(prefKey, null).apply();
        //清除设备系统设置
        try {
            // The setting is set to "" rather than removed; decrypt treats empty input as null, so
            // readStored sees it as absent. Throwable is caught because the settings provider may
            // refuse the write.
            Settings.System.putString(context.getContentResolver(), settingsKeyName, "");
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        //清除外部存储器
        if (fromExternal){
            // Opening the file truncates it, and the write of null content raises an exception
            // that writeExternalFile catches, leaving an empty file that reads as absent.
            writeExternalFile(fileName, null);
        }
    }

    /**
     * 清除存储的DeviceId
     */
    public static void clearDid(Context context, boolean fromExternal) {
        clearStorage(context, DID_PREFS, DID_PREF_KEY,
                DID_SETTINGS_KEY, DID_FILE_PATH, fromExternal);
    }

    /**
     * 清除存储的Uuid
     */
    public static void clearUuid(Context context, boolean fromExternal) {
        clearStorage(context, UUID_PREFS, UUID_PREF_KEY,
                UUID_SETTINGS_KEY, UUID_FILE_PATH, fromExternal);
    }


    // =============================================================================================
    // -- 区域加密和解密
    // =============================================================================================

    /**
     * 解密字符串
     * @param cipherData 密文
     * @return 明文
     */
    public static String decrypt(String cipherData) {
        // Missing or empty entries read as absent instead of failing later in Base64 decoding.
        if (TextUtils.isEmpty(cipherData)) {
            return null;
        }
        byte[] data;
        String result = null;

        try {
            // NO_WRAP matches encrypt; malformed Base64 throws IllegalArgumentException and is
            // reported as no value.
            data = Base64.decode(cipherData, Base64.NO_WRAP);
        } catch (IllegalArgumentException ex) {
            return null;
        }

        try {
            IvParameterSpec paramSpec = new IvParameterSpec(DES_IV);
            SecretKeySpec keySpec = new SecretKeySpec(DES_KEY, CIPHER_KEY);
            Cipher cipher = Cipher.getInstance(CIPHER_INSTANCE);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, paramSpec);
            // If the cipher throws, data keeps the Base64-decoded bytes and the prefix check below
            // decides the outcome.
            data = cipher.doFinal(data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Uses the platform default charset, the same one getBytes uses in encrypt.
        result = new String(data);
        // Example: decrypted text "hanabi_abc" returns "abc"; text without the prefix returns
        // null.
        if (!TextUtils.isEmpty(result) && result.startsWith(DATA_ENCRYPT_PREFIX)) {
            return result.substring(DATA_ENCRYPT_PREFIX.length());
        } else {
            return null;
        }
    }

    /**
     * 加密字符串
     * @param plainData 明文
     * @return 密文
     */
    public static String encrypt(String plainData) {
        // The prefix goes in before encryption so decrypt can tell a genuine value from garbage.
        byte[] data = (DATA_ENCRYPT_PREFIX + plainData).getBytes();

        try {
            IvParameterSpec paramSpec = new IvParameterSpec(DES_IV);
            SecretKeySpec keySpec = new SecretKeySpec(DES_KEY, CIPHER_KEY);
            Cipher cipher = Cipher.getInstance(CIPHER_INSTANCE);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, paramSpec);
            // If the cipher throws, data still holds the plain prefixed bytes, which are then
            // Base64-encoded as they are.
            data = cipher.doFinal(data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // NO_WRAP yields one line with no trailing newline, so stored strings compare exactly with
        // later encryptions.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * 读出存储的数据
     */
    public static String readStored(
            Context context, String prefs, String prefKey,
            String settingsKeyName, String fileName, boolean fromExternal) {
        String result;

        // 从SharedPreferences读取
        SharedPreferences pref = context.getSharedPreferences(prefs, Context.MODE_PRIVATE);
        // SharedPreferences wins: a value found here is returned even if the settings or file
        // copies differ.
        result = decrypt(pref.getString(prefKey, null));
        if (!TextUtils.isEmpty(result)) {
            return result;
        }

        // 从设备系统设置读取
        try {
            // Throwable is caught so a failing settings provider only skips this location.
            result = decrypt(Settings.System.getString(context.getContentResolver(), settingsKeyName));
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        // 从外部存储器读取
        if (fromExternal)
            result = decrypt(readExternalFile(fileName));
        // When fromExternal is false, result still holds the empty settings result, so the method
        // returns null.
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        return null;
    }

    /**
     * 读DeviceId
     */
    public static String readDid(Context context, boolean fromExternal) {
        return readStored(context, DID_PREFS, DID_PREF_KEY, DID_SETTINGS_KEY, DID_FILE_PATH, fromExternal);
    }

    /**
     * 读Uuid
     */
    public static String readUuid(Context context, boolean fromExternal) {
        return readStored(context, UUID_PREFS, UUID_PREF_KEY, UUID_SETTINGS_KEY, UUID_FILE_PATH, fromExternal);
    }

    /**
     * 从外部存储器读文件
     */
    public static String readExternalFile(String fileName) {
        // Only MEDIA_MOUNTED counts; any other state, read-only mounts included, returns null.
        boolean storageExists = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (!storageExists) {
            return null;
        }
        // The shared storage root, not an app-specific directory, so the file is outside the app's
        // own data.
        File externalFilesDir = Environment.getExternalStorageDirectory();
        File file = new File(externalFilesDir, fileName);
        if (!file.exists()) {
            return null;
        }

        FileInputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            out = new ByteArrayOutputStream();

            // 只读取一次缓冲区（最多1024字节）
            int bytesRead = in.read(buffer);
            if (bytesRead > 0) {
                out.write(buffer, 0, bytesRead);
            }

            // Uses the default charset; an empty file yields "", which decrypt treats as absent.
            return out.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Close failures are ignored so they cannot replace the returned value.
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
            }
            try {
                if (out != null)
                    out.close();
            } catch (IOException e) {
            }
        }
        // Reached only after an exception in the try block.
        return null;
    }

    /**
     * 写数据到Storage中
     */
    public static void writeStored(
            Context context, String prefs, String prefKey, String settingsKeyName,
            String fileName, String content, boolean fromExternal) {
        String encodedContent;

        // 写到SharedPreferences
        SharedPreferences pref = context.getSharedPreferences(prefs, Context.MODE_PRIVATE);
        // Fixed key and IV make encryption deterministic, so equal content gives equal text and
        // the comparisons below can skip unchanged writes.
        encodedContent = encrypt(content);
        // 如果没有变化，则避免写SharedPreferences
        String existed = pref.getString(prefKey, null);
        // The isEmpty test comes first so equals is never called on a null existing value.
        if (TextUtils.isEmpty(existed) || !existed.equals(encodedContent)){
            pref.edit().putString(prefKey, encodedContent).apply();
        }

        // 写到设备设置中
        try {
            // Settings are written only when WRITE_SETTINGS is reported granted; otherwise this
            // location is skipped without error.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_SETTINGS)
                    == PackageManager.PERMISSION_GRANTED) {
                // 如果setting不存在，或者与要存的数据不一致，则存储
                String exist = Settings.System.getString(context.getContentResolver(), settingsKeyName);
                if (TextUtils.isEmpty(exist) || !exist.equals(encodedContent)){
                    Settings.System.putString(context.getContentResolver(), settingsKeyName, encodedContent);
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        // 写外部存储器
        if (fromExternal) {
            // Reading first avoids rewriting a file that already holds the same text.
            String fileContent = readExternalFile(fileName);
            // 如果存在并且相同，就不需要写文件
            if (TextUtils.isEmpty(fileContent) || !fileContent.equals(encodedContent) ){
                writeExternalFile(fileName, encodedContent);
            }
        }
    }

    /**
     * Device-ID key set: prefs name, prefs key, settings key and file path.
     */
    public static void writeDid(Context context, String deviceId, boolean fromExternal) {
        writeStored(context, DID_PREFS, DID_PREF_KEY, DID_SETTINGS_KEY, DID_FILE_PATH, deviceId, fromExternal);
    }

    /**
     * UUID key set, stored apart from the device ID.
     */
    public static void writeUuid(Context context, String uuid, boolean fromExternal) {
        writeStored(context, UUID_PREFS, UUID_PREF_KEY, UUID_SETTINGS_KEY, UUID_FILE_PATH, uuid, fromExternal);
    }

    /**
     * 把数据写入到Storage file中
     */
    public static void writeExternalFile(String fileName, String content) {
        // Without mounted storage the write is dropped silently.
        boolean storageExists = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (!storageExists) {
            return;
        }

        File externalFilesDir = Environment.getExternalStorageDirectory();
        File file = new File(externalFilesDir, fileName);
        File dir = file.getParentFile();

        FileOutputStream out = null;
        try {
            // Creates the hidden parent directory when needed; the result is not checked, and a
            // failure to open the file is caught below.
            if (dir != null)
                dir.mkdirs();
            // Opening without append truncates, so the file holds only the new content.
            out = new FileOutputStream(file);
            out.write(content.getBytes());
        } catch (Exception ex) {
            // 忽略写入异常
        } finally {
            try {
                if (out != null)
                    out.close();
            } catch (IOException ex) {
            }
        }
    }
}
