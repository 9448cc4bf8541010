/*
 * Encrypts UTF-8 text with AES-GCM under a password-derived key and returns Base64 of a fresh
 * random 12-byte IV followed by the ciphertext and its 16-byte tag.
 */
package app.util

import android.util.Base64
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesGcmEncryptor {

    /**
     * AES-GCM 加密
     * @param plainText 明文字符串
     * @param secretKey 密码字符串
     * @return Base64 编码后的字符串，IV + 密文
     */
    fun encrypt(plainText: String, secretKey: String): String {
        // 生成12字节随机IV
        val iv = ByteArray(12)
        val random = SecureRandom()
        random.nextBytes(iv)

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // SHA-256 always yields 32 bytes, so a password of any length gives an AES-256 key.
        val keyBytes = MessageDigest.getInstance("SHA-256").digest(secretKey.toByteArray(Charsets.UTF_8))
        val key = SecretKeySpec(keyBytes, "AES")

        val gcmSpec = GCMParameterSpec(128, iv)
        cipher.init(Cipher.ENCRYPT_MODE, key, gcmSpec)

        val cipherText = cipher.doFinal(plainText.toByteArray(Charsets.UTF_8))

        // 组合 IV + 密文
        val byteBuffer = ByteBuffer.allocate(iv.size + cipherText.size)
        byteBuffer.put(iv)
        byteBuffer.put(cipherText)

        // For 5 plaintext bytes: 21 cipher-and-tag bytes plus 12 IV bytes make 33, which NO_WRAP
        // encodes as 44 chars on one line.
        return Base64.encodeToString(byteBuffer.array(), Base64.NO_WRAP)
    }
}
