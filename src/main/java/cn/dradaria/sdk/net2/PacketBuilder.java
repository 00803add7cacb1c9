/*
 * Builds request packets: a 64-byte header followed by an optional body. The body is the parameter
 * map as UTF-8 JSON, transformed by encodePayload according to encryptType. When a non-empty body
 * results, its MD5 hex string is the signature, and the header stores four characters taken from a
 * random position in it. The header is written into one buffer owned by the instance and returned
 * by reference. Each build therefore overwrites the array returned before, and bytes a call does
 * not write keep their earlier values.
 */
package cn.dradaria.sdk.net2;

import android.content.Context;

import cn.dradaria.nbgame.db.bean.AccountRelativeInfo;
import cn.dradaria.sdk.codec.ByteConverter;
import cn.dradaria.sdk.codec.TripleDesCipher;
import cn.dradaria.sdk.codec.Md5Util;
import cn.dradaria.sdk.util.DeviceUtil;
import cn.dradaria.sdk.util.GzipUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PacketBuilder {
	/**
	 * Header layout as written: sequence id at 0–3, version at 4–5, type at 6–7, key bytes from 8,
	 * flag at 40, random index at 41, signature characters at 42–45, encrypt flag at 46.
	 */
	private byte[] buffer = new byte[64];

	private byte encryptType = 0;
	private short version;
	private Context context;

	public PacketBuilder(byte encryptType, short version, Context context) {
		this.encryptType = encryptType;
		this.version = version;
		this.context = context;
	}

	private int randomizeIndex() {
		// Math.random() is in [0,1), so the index runs from 0 to 28. With a 32-character
		// signature, index 28 takes characters 28 to 31, the last four.
		int randomIndex = (int) (29.0d * Math.random());
		buffer[41] = (byte) randomIndex;
		return randomIndex;
	}

	private String resolveKey(AccountRelativeInfo info) {
		return info.isUserLogin() ? info.getSessionId() : info
				.getTempSessionId();
	}

	private void setFlag(byte encryptType) {
		// A value of -1 leaves byte 40 as it already was in the buffer.
		if (encryptType != -1) {
			buffer[40] = encryptType;
		}
	}

	private void writeId(int seqId) {
		byte[] id = ByteConverter.intToBytes(seqId);

		buffer[0] = id[0];
		buffer[1] = id[1];
		buffer[2] = id[2];
		buffer[3] = id[3];
	}

	private void writePackageName(String key) {
		// Key bytes use the platform default charset and are neither length-prefixed nor cleared.
		// More than 56 bytes runs past the buffer end, and arraycopy throws. The key is written
		// before the flag, index and signature, so those bytes win where a long key reaches offset
		// 40.
		if (key != null) {
			byte[] pkName = key.getBytes();
			System.arraycopy(pkName, 0, buffer, 8, pkName.length);
		}
	}

	private void writeSign(String sign, int index) {
		// A null signature, or one too short for the chosen index, leaves bytes 42–45 unchanged.
		if (sign != null && sign.length() >= index + 4) {
			byte[] signBytes = sign.substring(index, index + 4).getBytes();
			System.arraycopy(signBytes, 0, buffer, 42, 4);
		}
	}

	private void writeType(short type) {

		byte[] typeBytes = ByteConverter.shortToBytes(type);
		buffer[6] = typeBytes[0];
		buffer[7] = typeBytes[1];
	}

	private byte[] encodeParams(HashMap<String, String> params) {
		byte[] gzip = null;
		// A null or empty map returns null, which buildFullPacket treats as having no body.
		if (params != null && !params.isEmpty()) {
			try {
				JSONObject parameters = new JSONObject();
				for (Map.Entry<String, String> entry : params.entrySet()) {
					parameters.put(entry.getKey(), entry.getValue());
				}
				String json = parameters.toString();
				if (json.length() > 0) {
					gzip = json.getBytes("utf-8");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return gzip;
	}

	private void setEncryptFlag(byte encryptFlag) {
		buffer[46] = encryptFlag;
	}

	private void writeVersion(short version) {

		byte[] typeBytes = ByteConverter.shortToBytes(version);
		buffer[4] = typeBytes[0];
		buffer[5] = typeBytes[1];
	}

	/**
	 * Builds a header with no signature, so bytes 42–45 are not written by this call.
	 */
	public byte[] buildPacket(AccountRelativeInfo info, int seqId) {
		return buildSignedPacket(info, null, seqId);
	}

	public byte[] buildSignedPacket(AccountRelativeInfo info, String sign,
			int seqId) {
		// =========head========
		// sequence id
		writeId(seqId);
		// version
		writeVersion((short) version);
		// type
		writeType((short) 0x3);
		// key
		writePackageName(resolveKey(info));

		// encrypt flag
		setFlag(encryptType);
		// random index for sign
		int index = randomizeIndex();
		// sign
		writeSign(sign, index);
		// encrypt flag
		setEncryptFlag((byte) 0);

		return buffer;
	}

	/**
	 * Example: a 64-byte header and a 100-byte encoded body give a 164-byte packet. A null body
	 * returns the header array itself.
	 */
	public byte[] buildFullPacket(AccountRelativeInfo info,
			HashMap<String, String> paramsMap, int sequenceId,
			String clientTest, byte[] serverPublicKey) {

		byte[] content = encodeParams(paramsMap);
		if (content != null)
			content = encodePayload(content, clientTest, serverPublicKey);

		byte[] header;
		// A zero-length body also gets an unsigned header, though it is still appended.
		if ((content != null) && (content.length > 0)) {
			String sign = Md5Util.md5Hex(content);
			header = buildSignedPacket(info, sign, sequenceId);
		} else {
			header = buildPacket(info, sequenceId);
		}

		byte[] packet = null;
		if (content != null) {
			packet = new byte[header.length + content.length];
			System.arraycopy(header, 0, packet, 0, header.length);
			System.arraycopy(content, 0, packet, header.length, content.length);
		} else {
			packet = header;
		}

		return packet;
	}

	/**
	 * encryptType 0, or any value other than 1–4, returns the body unchanged. Type 3 compresses
	 * first and then encrypts. Type 4 uses the context and clientTest instead of serverPublicKey.
	 * Any exception returns null, and buildFullPacket then sends a header-only packet.
	 */
	public byte[] encodePayload(byte[] body, String clientTest,
			byte[] serverPublicKey) {
		byte[] data = null;
		try {
			data = body;
			if (encryptType != 0) {
				if (encryptType == 1) {
					data = GzipUtils.gzipCompress(body);
				} else if (encryptType == 2) {
					data = new TripleDesCipher(serverPublicKey).encrypt(
							body);
				} else if (encryptType == 3) {
					data = new TripleDesCipher(serverPublicKey).encrypt(
							GzipUtils.gzipCompress(body));
				} else if (encryptType == 4) {
					data = DeviceUtil.encryptWithKey(data,
							context, clientTest);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}
}
