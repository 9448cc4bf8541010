/*
 * Builds identifier strings from the clock, random numbers and the Android ID. generateRandomToken
 * packs four 4-byte big-endian ints into 16 bytes and Base64-encodes them. buildSignedToken packs
 * time, a random int, two version bytes and the hashed Android ID into 14 bytes, appends a 4-byte
 * hash of an HMAC-SHA1 over them, and Base64-encodes the 18 bytes. intToBytes and hashString are
 * the shared helpers, and generateUuid is the fallback DeviceIdManager uses when signing throws.
 */
package device.id;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * id生成器
 */
public class IdGenerator {
    private static final String HMAC_KEY = "YOUR_HMAC_KEY";// 签名KEY
    /**
     * Written as single bytes through ByteArrayOutputStream.write(int), which keeps only the low 8
     * bits.
     */
    private static final int HMAC_VERSION = 3;
    private static final int HMAC_SUBVERSION = 0;

    /**
     * 生成随机的device token
     */
    public static String generateRandomToken() {
        long now = System.currentTimeMillis();
        // Seconds since the epoch narrowed to int.
        int time = (int) (now / 1000);
        int base = (int) System.nanoTime(); // cast to int for 4-bytes storage
        int rand1 = new Random().nextInt();
        int rand2 = new Random().nextInt();

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        out.write(intToBytes(time), 0, 4);
        out.write(intToBytes(base), 0, 4);
        out.write(intToBytes(rand1), 0, 4);
        out.write(intToBytes(rand2), 0, 4);

        // 16 bytes encode to 24 Base64 characters ending in "==".
        String result = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        if (result.endsWith("\n")) {
            result = result.substring(0, result.length()-1);
        }

        return result;
    }

    /**
     * build a signed token.
     */
    public static String buildSignedToken(Context ctx) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        int time = (int) (System.currentTimeMillis() / 1000);
        int rand = new Random().nextInt(); // random value

        // time and random value
        out.write(intToBytes(time), 0, 4);
        out.write(intToBytes(rand), 0, 4);

        // version and sub-version
        out.write(HMAC_VERSION);
        out.write(HMAC_SUBVERSION);

        // record the hashed Android ID
        int aid = hashString(DeviceIdManager.getInstance().getAndroidId(ctx));
        out.write(intToBytes(aid), 0, 4);

        // HMAC-ed signature
        String signature = hmacSha1(out.toByteArray());
        out.write(intToBytes(hashString(signature)));

        // 18 bytes encode to exactly 24 Base64 characters with no padding.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * generate a UUID
     */
    public static String generateUuid() {
        UUID uuid = UUID.randomUUID();
        if(uuid == null) {
            return null;
        }
        return uuid.toString();
    }

    // convert int to array bytes. Use big-endian.
    public static byte[] intToBytes(int d) {
        byte[] data = new byte[4];
        // Big-endian: 0x01020304 becomes {1, 2, 3, 4}. For negative d the remainder can be
        // negative, but the byte cast keeps the same low 8 bits.
        data[3] = (byte) (d % 256);
        data[2] = (byte) ((d >> 8) % 256);
        data[1] = (byte) ((d >> 16) % 256);
        data[0] = (byte) ((d >> 24) % 256);

        return data;
    }

    // get hash code just like Java's String hashCode method
    public static int hashString(String str) {
        int hash = 0;

        // Null or empty input hashes to 0.
        if (str != null && str.length() > 0) {
            char[] val = str.toCharArray();
            for (int i = 0; i < val.length; i++) {
                // Int arithmetic wraps on overflow; example: "ab" gives 31*97 + 98 = 3105.
                hash = 31 * hash + val[i];
            }
        }

        return hash;
    }

    // HmacSHA1 hash
    public static String hmacSha1(byte[] bytes) throws Exception {
        // Builds "HmacSHA1"; HMAC_PREFIX is a compile-time constant, so its value is usable here
        // although it is declared below.
        Mac mac = Mac.getInstance(String.format("Hmac%s", HMAC_PREFIX));
        byte[] key = HMAC_KEY.getBytes();
        SecretKeySpec sk = new SecretKeySpec(key, mac.getAlgorithm());
        mac.init(sk);
        byte[] result = mac.doFinal(bytes);

        return Base64.encodeToString(result, Base64.NO_WRAP);
    }

    private static final String HMAC_PREFIX = "SHA1";
}
