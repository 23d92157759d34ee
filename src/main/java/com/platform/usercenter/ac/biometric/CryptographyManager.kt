/*
 * Sets up AES/CBC ciphers whose key in the Android key store requires user authentication and is
 * invalidated by a new biometric enrolment. initCipher is the shared path: it looks up the key,
 * makes it only when encrypting, and maps a missing or invalidated key to BiometricChange. The
 * caller unlocks the returned cipher with the biometric prompt, then passes it to encryptData or
 * decryptData. The stored IV from encryptData must come back to getInitializedCipherForDecryption.
 * Each key store call loads a fresh KeyStore, so the implementation holds no state.
 */
package com.platform.usercenter.ac.biometric

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import android.util.Base64
import com.platform.account.base.log.AccountLogUtil
import com.platform.usercenter.ac.biometric.data.BiometricEncryptData
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

/**
 * Ciphers bound to the enrolled biometrics, one Android key store key a name (the account's
 * ssoid): set up for the biometric prompt, then used to encrypt or decrypt.
 */
interface CryptographyManager {

    fun getInitializedCipherForEncryption(keyName: String, authenticators: Int): CryptoResult

    fun getInitializedCipherForDecryption(keyName: String, initializationVector: ByteArray?, authenticators: Int): CryptoResult

    /** The text encrypted with the unlocked cipher, with its IV; null when it fails. */
    fun encryptData(plaintext: String, cipher: Cipher, authenticators: Int): BiometricEncryptData?

    /** The text decrypted with the unlocked cipher; "" when it fails. */
    fun decryptData(ciphertext: String, cipher: Cipher, authenticators: Int): String

    /** Whether the key of keyName exists and the enrolled biometrics changed since it was made. */
    fun biometricChange(keyName: String, authenticators: Int): Boolean

    fun removeKey(keyName: String)
}

/**
 * Each call makes a new implementation; since it holds no state, instances are interchangeable.
 */
fun CryptographyManager(): CryptographyManager = CryptographyManagerImpl()

private class CryptographyManagerImpl : CryptographyManager {

    override fun getInitializedCipherForEncryption(keyName: String, authenticators: Int): CryptoResult =
        initCipher(keyName, null, true)

    override fun getInitializedCipherForDecryption(
        keyName: String, initializationVector: ByteArray?, authenticators: Int
    ): CryptoResult {
        // initCipher takes a null IV to mean encrypt mode, so a decryption without one is stopped
        // here.
        if (initializationVector == null) {
            return BiometricOtherError("initializationVector is null")
        }
        return initCipher(keyName, initializationVector, false)
    }

    override fun encryptData(plaintext: String, cipher: Cipher, authenticators: Int): BiometricEncryptData? =
        try {
            // Fails when the cipher was not unlocked by authentication; the failure is logged and
            // gives null.
            val encrypted = cipher.doFinal(plaintext.toByteArray(Charsets.UTF_8))
            // The IV is the one the cipher made at init. NO_WRAP keeps the Base64 text on one
            // line, matching decryptData.
            BiometricEncryptData(cipher.iv, Base64.encodeToString(encrypted, Base64.NO_WRAP))
        } catch (e: Exception) {
            AccountLogUtil.e(TAG, "encryptData error: $e")
            null
        }

    override fun decryptData(ciphertext: String, cipher: Cipher, authenticators: Int): String =
        try {
            // Needs a cipher set up with the IV that encryptData returned, or doFinal throws and
            // "" is returned.
            String(cipher.doFinal(Base64.decode(ciphertext, Base64.NO_WRAP)), Charsets.UTF_8)
        } catch (e: Exception) {
            AccountLogUtil.e(TAG, "decryptData error: $e")
            ""
        }

    // With create false, a missing key also gives BiometricChange, so containsAlias tells the
    // cases apart. For a missing key the result is BiometricChange and false, so false. For an
    // invalidated key it is BiometricChange and true, so true.
    override fun biometricChange(keyName: String, authenticators: Int): Boolean =
        initCipher(keyName, null, false) is BiometricChange && keyStore().containsAlias(keyName)

    override fun removeKey(keyName: String) {
        try {
            // Errors are logged and not passed on.
            keyStore().deleteEntry(keyName)
        } catch (e: Exception) {
            AccountLogUtil.e(TAG, "removeKey error: $e")
        }
    }

    /** Encryption makes the key when it is missing; decryption needs the key that encrypted. */
    private fun initCipher(keyName: String, iv: ByteArray?, create: Boolean): CryptoResult =
        try {
            // A missing key is made only when create is true; otherwise it stays null.
            val key = keyStore().getKey(keyName, null) as SecretKey?
                ?: if (create) createKey(keyName) else null
            if (key == null) {
                // Without a key nothing encrypted earlier can be decrypted, so this counts as a
                // change.
                BiometricChange
            } else {
                val cipher = Cipher.getInstance(TRANSFORMATION)
                if (iv == null) {
                    cipher.init(Cipher.ENCRYPT_MODE, key)
                } else {
                    cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(iv))
                }
                BiometricSuccess(cipher)
            }
        } catch (e: KeyPermanentlyInvalidatedException) {
            // Thrown at init once a new biometric enrolment has invalidated the key.
            BiometricChange
        } catch (e: Exception) {
            BiometricOtherError(e.toString())
        }

    private fun createKey(keyName: String): SecretKey {
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE)
        generator.init(
            KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setUserAuthenticationRequired(true)
                .setInvalidatedByBiometricEnrollment(true)
                .build()
        )
        return generator.generateKey()
    }

    private fun keyStore(): KeyStore = KeyStore.getInstance(ANDROID_KEY_STORE).apply { load(null) }

    private companion object {
        const val TAG = "CryptographyManager"
        const val ANDROID_KEY_STORE = "AndroidKeyStore"
        const val TRANSFORMATION = "AES/CBC/PKCS7Padding"
    }
}
