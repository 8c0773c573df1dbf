/*
 * Turns a Serializable object into a string and back, using Java serialization plus an encoding
 * that writes each byte as two letters from 'a' to 'p'. serialize returns an empty string for null
 * and null on any failure; deserialize returns null for null, empty or unreadable input.
 */
package lordavan.mobi.x;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ObjectSerializer {

	@SuppressWarnings("unused")
	private final static Log log = LogFactory
			.getLog(ObjectSerializer.class);

	public static String serialize(Serializable object) throws IOException {
		if (object == null) {
			return "";
		}
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(
					bos);
			oos.writeObject(object);
			oos.close();

			return encodeBytes(bos.toByteArray());
		} catch (Exception e) {
			return null;
		}
	}

	public static Object deserialize(String sb)
			throws IOException {
		if ((null == sb) || (sb.length() == 0)) {
			return null;
		}
		try {
			ByteArrayInputStream bis = new ByteArrayInputStream(decodeBytes(sb));
			ObjectInputStream ois = new ObjectInputStream(bis);
			return ois.readObject();
		} catch (Exception e) {
			return null;
		}
	}

	public static String encodeBytes(byte[] bytes) {
		StringBuffer strBuf = new StringBuffer();

		for (int i = 0; i < bytes.length; i++) {
			// High nibble first, then low nibble, each added to 'a': byte 0x3C gives 'd' (3) then
			// 'm' (12), and the & 0xF mask keeps negative bytes in range.
			strBuf.append((char) (((bytes[i] >> 4) & 0xF) + 'a'));
			strBuf.append((char) ((bytes[i] & 0xF) + 'a'));
		}

		return strBuf.toString();
	}

	public static byte[] decodeBytes(String str) {
		byte[] bytes = new byte[str.length() / 2];
		// Expects an even-length string as written by encodeBytes; each pair rebuilds one byte, so
		// "dm" gives (3 << 4) + 12 = 0x3C.
		for (int i = 0; i < str.length(); i += 2) {
			char c = str.charAt(i);
			bytes[i / 2] = (byte) ((c - 'a') << 4);
			c = str.charAt(i + 1);
			bytes[i / 2] += (c - 'a');
		}
		return bytes;
	}
}
