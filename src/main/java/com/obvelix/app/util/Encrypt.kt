package com.obvelix.app.util

import app.util.AesGcmEncryptor

/**
 * Key of the device-token encryption shared with the backend; a placeholder here (not in the tree).
 */
private const val DEVICE_TOKEN_KEY = "YOUR_DEVICE_TOKEN_KEY"

/** AES-GCM encryption of this text (Base64 of IV + ciphertext); null if it fails. */
fun String.encrypt(): String? = try {
    AesGcmEncryptor.encrypt(this, DEVICE_TOKEN_KEY)
} catch (e: Exception) {
    null
}
