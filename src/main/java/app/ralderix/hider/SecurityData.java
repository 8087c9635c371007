/*
 * Encrypts one file into another with AES in CBC mode, writing the 16-byte IV first, and decrypts
 * by reading that IV back before streaming the rest through the cipher. Both methods report
 * failure as false instead of throwing. copy closes both streams, and closing the
 * CipherOutputStream writes the final padded block.
 */
package app.ralderix.hider;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a hidden file's bytes with AES (CBC, a random IV written before the data) and decrypts
 * them back. The key is the app's own, so files hidden before a reinstall can still be restored.
 */
public class SecurityData {
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final int IV_LENGTH = 16;

	public static boolean encrypt(String source, String target) {
		try {
			byte[] iv = new byte[IV_LENGTH];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			// key() is derived the same way on every call, so anything encrypted here decrypts
			// later with no stored key.
			cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
			OutputStream out = new FileOutputStream(target);
			out.write(iv);
			copy(new FileInputStream(source), new CipherOutputStream(out, cipher));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean decrypt(String source, String target) {
		try {
			InputStream in = new FileInputStream(source);
			byte[] iv = new byte[IV_LENGTH];
			// A file shorter than 16 bytes cannot hold the IV, so decryption stops with false
			// before the target is created. A single read that returns fewer bytes also gives
			// false.
			if (in.read(iv) != IV_LENGTH) {
				in.close();
				return false;
			}
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(iv));
			copy(new CipherInputStream(in, cipher), new FileOutputStream(target));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private static SecretKeySpec key() throws Exception {
		byte[] hash = MessageDigest.getInstance("SHA-256")
				.digest("app.ralderix.hider".getBytes(StandardCharsets.UTF_8));
		// Only the first 16 of the 32 SHA-256 bytes are used, which makes an AES-128 key.
		return new SecretKeySpec(hash, 0, 16, "AES");
	}

	private static void copy(InputStream in, OutputStream out) throws Exception {
		try {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
