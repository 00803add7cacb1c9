/*
 * Holds a byte array that is stored and returned as given; toString prints each byte plus the file
 * name.
 */
package cn.dradaria.sdk.net;

import java.util.Arrays;

public class BufferData {
	private byte[] byteBuffer;
	private String fileName;

	public void setByteBuffer(byte[] buffer) {
		byteBuffer = buffer;
	}

	public byte[] getByteBuffer() {
		return byteBuffer;
	}

	@Override
	public String toString() {
		return "BufferData [byteBuffer=" + Arrays.toString(byteBuffer) + ", fileName="
				+ fileName + "]";
	}
}
