package com.platform.usercenter.ac.biometric

import javax.crypto.Cipher

/** What setting up a biometric-bound cipher gave. */
sealed class CryptoResult

/** The cipher is ready to be unlocked by the biometric prompt. */
class BiometricSuccess(val cipher: Cipher) : CryptoResult()

/** The enrolled biometrics changed, or the key is gone: the key can no longer be used. */
object BiometricChange : CryptoResult()

/** The cipher could not be set up for another reason. */
class BiometricOtherError(val errString: String) : CryptoResult()
