package unnamed;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts the cached catalogue: AES with a key derived from the package name, the
 * cipher text kept as Base64 text on one line.
 */
public class CryptoHelper {

	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
	private static CryptoHelper instance;
	private final SecretKeySpec key;

	private CryptoHelper(String packageName) throws NoSuchAlgorithmException {
		// Only the first 16 bytes of the 32-byte SHA-256 digest are used, giving an AES-128 key.
		// The key depends on the package name alone, so the same app always derives the same key.
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(packageName.getBytes(StandardCharsets.UTF_8));
		key = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
	}

	/**
	 * Synchronized so two first callers cannot build two instances; once built, later calls ignore
	 * the context they pass.
	 */
	public static synchronized CryptoHelper getInstance(Context context) throws NoSuchAlgorithmException {
		if (instance == null) {
			instance = new CryptoHelper(context.getPackageName());
		}
		return instance;
	}

	public String encrypt(String plainText) throws NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		// A new Cipher on every call, since a Cipher instance is not thread-safe.
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, key);
		// NO_WRAP keeps the Base64 text on one line.
		return Base64.encodeToString(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
	}

	/**
	 * Text that is not Base64 throws IllegalArgumentException; text that is not this key's cipher
	 * text throws BadPaddingException or IllegalBlockSizeException.
	 */
	public String decrypt(String cipherText) throws NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, key);
		// DEFAULT decoding skips line breaks, so wrapped Base64 text still decodes.
		return new String(cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT)), StandardCharsets.UTF_8);
	}
}
