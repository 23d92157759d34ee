/*
 * Stands in for device biometrics in tests, in three parts. enrol registers KeyStoreProvider under
 * the name "AndroidKeyStore", empties the shared KEYS map and makes Robolectric's BiometricManager
 * report a strong biometric. Generator creates keys into KEYS and Store reads them back; AesCbc
 * encrypts through a SunJCE cipher only with keys wrapped as DeviceKey. promptShown and touch read
 * Robolectric's pending prompt session. touch completes it with the cipher the program placed in
 * androidx's BiometricViewModel, delivering success through the program's own executor. enrol must
 * run before the program looks up the key store.
 */
package com.platform.account.sign;

import android.app.Application;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.security.keystore.KeyGenParameterSpec;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.AlgorithmParameters;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.InvalidKeyException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * The phone's biometric hardware, played for tests: a finger enrolled (Robolectric's biometric
 * manager), the device key store (a JCA provider named "AndroidKeyStore" keeping AES keys in
 * memory, their material never handed out, as on a device) and a touch of the enrolled finger on
 * the prompt the program shows.
 */
public final class DeviceBiometrics {

    /**
     * Alias-to-key map shared by Generator, which writes it, and Store, which reads it. It is
     * static so every instance the JCA creates sees the same keys; ConcurrentHashMap lets callers
     * on different threads use it without a lock.
     */
    private static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

    private DeviceBiometrics() {
    }

    /** A strong biometric enrolled, and an empty device key store. */
    public static void enrol(Application app) {
        // Security.addProvider does nothing when a provider of the same name is already installed,
        // so the old one is removed first. That way each call to enrol really installs a fresh
        // provider.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new KeyStoreProvider());
        // Keys from an earlier test would otherwise still answer containsAlias and getKey.
        KEYS.clear();
        BiometricManager manager = app.getSystemService(BiometricManager.class);
        ShadowBiometricManager shadow = Shadow.extract(manager);
        // With both set, the shadow reports that a strong biometric can authenticate, so the
        // program offers the biometric path.
        shadow.setCanAuthenticate(true);
        shadow.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG);
    }

    /** Whether a biometric prompt is up. */
    public static boolean promptShown() {
        // Robolectric keeps the pending authenticate call in this static field; it is non-null
        // exactly while a prompt waits.
        return ReflectionHelpers.getStaticField(ShadowBiometricPrompt.class, "currentAuthenticateSession") != null;
    }

    /**
     * The enrolled finger on the prompt that is up: the prompt hands the cipher it was shown with,
     * now authorised, to the program's callback.
     */
    @SuppressWarnings("unchecked")
    public static void touch(FragmentActivity activity) throws Exception {
        Object session = ReflectionHelpers.getStaticField(ShadowBiometricPrompt.class, "currentAuthenticateSession");
        // Clearing the field ends the prompt, so promptShown turns false; a second touch would
        // read a null session and fail on it.
        ReflectionHelpers.setStaticField(ShadowBiometricPrompt.class, "currentAuthenticateSession", null);
        // Fetched from the activity's ViewModelStore, so this is the same model instance that
        // androidx.biometric filled when the program called authenticate.
        ViewModel model = new ViewModelProvider(activity).get(
                (Class<ViewModel>) Class.forName("androidx.biometric.BiometricViewModel"));
        // The CryptoObject holds the cipher the program initialised with its device key; that same
        // cipher object goes back in the result.
        Object crypto = ReflectionHelpers.callInstanceMethod(model, "getCryptoObject");
        Cipher cipher = ReflectionHelpers.callInstanceMethod(crypto, "getCipher");
        // AuthenticationResult is created by reflection, with a CryptoObject and the biometric
        // result type as arguments.
        BiometricPrompt.AuthenticationResult result = ReflectionHelpers.callConstructor(
                BiometricPrompt.AuthenticationResult.class,
                ClassParameter.from(BiometricPrompt.CryptoObject.class, new BiometricPrompt.CryptoObject(cipher)),
                ClassParameter.from(int.class, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC));
        BiometricPrompt.AuthenticationCallback callback = ReflectionHelpers.getField(session, "callback");
        Executor executor = ReflectionHelpers.getField(session, "executor");
        // Runs the success callback on the executor the program passed with the prompt, as the
        // framework does.
        executor.execute(() -> callback.onAuthenticationSucceeded(result));
    }

    /** The device key store: AES keys made for an alias, and the AES/CBC/PKCS7Padding cipher over them. */
    public static final class KeyStoreProvider extends Provider {
        /**
         * The JCA creates each service by class name through reflection, which is why Store,
         * Generator and AesCbc are public static classes with no-argument constructors. Any other
         * algorithm asked of this provider fails with NoSuchAlgorithmException.
         */
        KeyStoreProvider() {
            super("AndroidKeyStore", "1.0", "device key store played for tests");
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", Generator.class.getName());
            // Maps the PKCS7Padding name to SunJCE's PKCS5Padding, which for AES's 16-byte blocks
            // pads the same way.
            put("Cipher.AES/CBC/PKCS7Padding", AesCbc.class.getName());
        }
    }

    /** A key of the device key store: usable only by its cipher, its material stays inside. */
    static final class DeviceKey implements SecretKey {
        /**
         * The SunJCE key holding the real bytes; only AesCbc.material reads it.
         */
        final SecretKey material;

        DeviceKey(SecretKey material) {
            this.material = material;
        }

        @Override
        public String getAlgorithm() {
            return "AES";
        }

        @Override
        public String getFormat() {
            // Under the Key contract, a null format and null encoding mean the key's bytes are not
            // exported.
            return null;
        }

        @Override
        public byte[] getEncoded() {
            return null;
        }
    }

    /**
     * Each key is bound to the alias of the last KeyGenParameterSpec passed to engineInit.
     * Generating twice under one alias replaces the earlier key in KEYS.
     */
    public static final class Generator extends KeyGeneratorSpi {
        private String alias;

        @Override
        protected void engineInit(SecureRandom random) {
            // Initialising without a spec is rejected, because a key needs an alias to be stored
            // under.
            throw new IllegalStateException("the device key store needs a KeyGenParameterSpec");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // A spec of any other type throws ClassCastException here.
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            // Initialising with only a key size goes to the same rejection.
            engineInit(random);
        }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                // Always makes a 256-bit key, whatever size the spec asks for.
                javax.crypto.KeyGenerator aes = javax.crypto.KeyGenerator.getInstance("AES", "SunJCE");
                aes.init(256);
                SecretKey key = new DeviceKey(aes.generateKey());
                // If engineGenerateKey runs before init, alias is null; ConcurrentHashMap throws
                // NullPointerException for it, which the catch turns into IllegalStateException.
                KEYS.put(alias, key);
                return key;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Unwraps each DeviceKey, then delegates every operation to one SunJCE AES/CBC/PKCS5Padding
     * cipher held for the life of this instance.
     */
    public static final class AesCbc extends CipherSpi {
        private final Cipher cipher;

        public AesCbc() throws Exception {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", "SunJCE");
        }

        /**
         * Only keys made by Generator pass; a plain SecretKeySpec, for example, throws
         * InvalidKeyException, so this cipher never runs with outside key material.
         */
        private static Key material(Key key) throws InvalidKeyException {
            if (!(key instanceof DeviceKey)) {
                throw new InvalidKeyException("not a key of the device key store");
            }
            return ((DeviceKey) key).material;
        }

        @Override
        protected void engineSetMode(String mode) {
            throw new UnsupportedOperationException();
        }

        @Override
        protected void engineSetPadding(String padding) {
            throw new UnsupportedOperationException();
        }

        @Override
        protected int engineGetBlockSize() {
            // AES always uses 16-byte blocks.
            return 16;
        }

        @Override
        protected int engineGetOutputSize(int inputLen) {
            return cipher.getOutputSize(inputLen);
        }

        @Override
        protected byte[] engineGetIV() {
            // After encrypt-mode init without parameters, the inner cipher has chosen a random IV;
            // the program reads it here so it can decrypt later with the same IV.
            return cipher.getIV();
        }

        @Override
        protected AlgorithmParameters engineGetParameters() {
            return cipher.getParameters();
        }

        @Override
        protected void engineInit(int mode, Key key, SecureRandom random) throws InvalidKeyException {
            // The three init overloads differ only in how parameters arrive; each unwraps the key
            // the same way before delegating.
            cipher.init(mode, material(key), random);
        }

        @Override
        protected void engineInit(int mode, Key key, AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidKeyException, java.security.InvalidAlgorithmParameterException {
            cipher.init(mode, material(key), params, random);
        }

        @Override
        protected void engineInit(int mode, Key key, AlgorithmParameters params, SecureRandom random)
                throws InvalidKeyException, java.security.InvalidAlgorithmParameterException {
            cipher.init(mode, material(key), params, random);
        }

        @Override
        protected byte[] engineUpdate(byte[] input, int offset, int len) {
            // Update and doFinal pass straight through; before any init the inner Cipher throws
            // IllegalStateException.
            return cipher.update(input, offset, len);
        }

        @Override
        protected int engineUpdate(byte[] input, int offset, int len, byte[] output, int outputOffset)
                throws javax.crypto.ShortBufferException {
            return cipher.update(input, offset, len, output, outputOffset);
        }

        @Override
        protected byte[] engineDoFinal(byte[] input, int offset, int len)
                throws javax.crypto.IllegalBlockSizeException, javax.crypto.BadPaddingException {
            return cipher.doFinal(input, offset, len);
        }

        @Override
        protected int engineDoFinal(byte[] input, int offset, int len, byte[] output, int outputOffset)
                throws javax.crypto.ShortBufferException, javax.crypto.IllegalBlockSizeException,
                javax.crypto.BadPaddingException {
            return cipher.doFinal(input, offset, len, output, outputOffset);
        }
    }

    /**
     * A key store that can only read, list and delete the keys Generator made. Passwords are
     * ignored, there are no certificates, and every way of adding entries from outside throws.
     */
    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            // Returns null for an alias that has no key.
            return KEYS.get(alias);
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            // Enumerates the live key set; ConcurrentHashMap's iterators are weakly consistent, so
            // a concurrent change does not throw.
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return KEYS.containsKey(alias);
        }

        /**
         * Loading does nothing, so load(null) succeeds and KEYS keeps its keys across loads.
         */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // Keys only enter the store through Generator.
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            // Saving the store to a stream is not supported.
            throw new UnsupportedOperationException();
        }
    }
}
