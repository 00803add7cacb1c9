/*
 * Parses a response packet. The constructor splits the bytes into a 32-byte header and the body,
 * then reads the version, crypt type, signature offset, signature check and request id from the
 * header. The body is decoded only on demand: decrypt undoes the crypt type with the caller's key,
 * decryptToString turns the result into UTF-8 text, and parseJson or getStringValue turn that text
 * into a cached JSONObject.
 */
package cn.dradaria.sdk.net2;

import cn.dradaria.sdk.codec.ByteConverter;
import cn.dradaria.sdk.codec.TripleDesCipher;
import cn.dradaria.sdk.codec.HexCodec;
import cn.dradaria.sdk.codec.Md5Util;
import cn.dradaria.sdk.util.GzipUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class PacketReader {
	/**
	 * Header layout as read: version at 0–1, crypt type at 2, signature offset at 3, four
	 * signature characters at 4–7, request id at 8–11.
	 */
	private byte[] header = new byte[32];
	private byte[] body = null;
	private int requestId;
	private byte offset;
	private byte cryptType;
	private boolean verified;
	private short version;
	private JSONObject json = null;

	public PacketReader(byte[] data) {
		parseHeader(data);
	}

	private void readCryptType() {
		cryptType = header[2];
	}

	private void readVersion() {
		byte[] low = new byte[2];
		System.arraycopy(header, 0, low, 0, 2);
		version = ByteConverter.bytesToShort(low);
	}

	// a 32-byte header followed by the body
	private void parseHeader(byte[] data) {
		// Input shorter than 32 bytes gives a negative array size, and the constructor throws.
		// Exactly 32 bytes gives an empty body.
		body = new byte[data.length - 32];
		System.arraycopy(data, 0, header, 0, 32);
		System.arraycopy(data, 32, body, 0, body.length);
		
		readVersion();
		readCryptType();
		readOffset();
		// Must run after readOffset, because computeSignature uses offset.
		verifyChecksum();
		readRequestId();
	}

	private void readRequestId() {
		byte[] by = new byte[4];
		System.arraycopy(header, 8, by, 0, 4);
		requestId = ByteConverter.bytesToInt(by);
	}

	private void readOffset() {
		offset = header[3];
	}



	private void verifyChecksum() {
		// verified starts false and is only ever set to true. An empty body passes. Otherwise the
		// header's four characters must match the computed signature, ignoring case.
		if(body == null || body.length == 0){
			verified = true;
		}
		String sign = computeSignature();
		byte[] currentSign = { header[4], header[5], header[6], header[7] };
		if (new String(currentSign).equalsIgnoreCase(sign)) {
			verified = true;
		}

	}

	private String computeSignature() {
		String sign = null;
		try {
			// Takes the four hex characters starting at offset. An out-of-range offset throws
			// inside the try, leaving sign null so the comparison fails.
			sign = HexCodec.toHex(Md5Util.md5(body)).substring(offset,
					offset + 4);
		} catch (Exception e) {
		}
		return sign;
	}

	public int getRequestId() {
		return requestId;
	}

	/**
	 * Parses once, using templateKey as the decryption key; later calls reuse the cached object
	 * and ignore the key. An absent key, a JSON null or a failed parse gives null. After a failed
	 * parse json stays null, so the next call tries again.
	 */
	public String getStringValue(String key, byte[] templateKey) {
		try {
			if (json == null) {
				parseJson(templateKey);
			}
			if (json != null && !json.isNull(key)) {
				return json.getString(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public byte[] decrypt(byte[] serverKey) {
		byte[] data = body;
		if (body == null || body.length == 0) {
			return data;
		}
		// Crypt type 0, or an unknown value, returns the body as received. Type 3 decrypts and
		// then decompresses, the reverse of the builder's order. Any failure returns null.
		if (cryptType == 0) {
			return data;
		}
		try {
			if (cryptType == 1) {
				return GzipUtils.gzipDecompress(body);
			} else if (cryptType == 2) {
				return new TripleDesCipher(serverKey).decrypt(body);
			} else if (cryptType == 3) {
				return GzipUtils.gzipDecompress(new TripleDesCipher(serverKey).decrypt(body));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return data;
	}

	public String decryptToString(byte[] serverKey) {
		String response = null;
		try {
			byte[] data = decrypt(serverKey);
			if (data == null || data.length == 0) {
				return response;
			}
			response = new String(data, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return response;
	}

	public boolean isVerified() {
		return verified;
	}
	
	/**
	 * Replaces the cached json only when parsing succeeds. On a parse error it returns whatever
	 * was cached before, which is null on first use.
	 */
	public JSONObject parseJson(byte[] serverKey) {
		String body = decryptToString(serverKey);
		if(body == null) {
			return null;
		}
		try {
			json = new JSONObject(body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
}
