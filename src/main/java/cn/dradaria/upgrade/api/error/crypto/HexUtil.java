/*
 * Converts between byte arrays and lowercase hexadecimal strings, two characters per byte, and
 * returns null for null input.
 */
package cn.dradaria.upgrade.api.error.crypto;

public abstract class HexUtil {
	
	private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',  
        '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
	
	/**
	 * 将byte数组转换成16进制的串
	 */
	public static String toHex(byte[] bytes){
		if(bytes != null) {
			StringBuilder builder = new StringBuilder(bytes.length * 2);
	        for (byte b1 : bytes) {
	            // Masking before shifting avoids sign extension: byte 0xA3 gives indexes 10 and 3,
	            // producing "a3".
	            builder.append(HEX_DIGITS[(b1 & 0xf0) >> 4]);
	            builder.append(HEX_DIGITS[b1 & 0xf]);
	        }
	        return builder.toString();
		}
		return null;
	}
	
	/**
	 * 将16进制的串转换成byte数组
	 */
	public static byte[] fromHex(String source){
		int i,j;
		if(source == null){
			return null;
		}
		// A trailing odd character is ignored, so "abc" gives the single byte 0xab. A non-hex
		// character makes digit return -1, whose low four bits become 0xF.
		byte[] fromHex = new byte[source.length()/2];
		for(i=0,j=0;j<fromHex.length;j++,i+=2){
			fromHex[j] = (byte)((((byte)Character.digit(source.charAt(i),16)&0x0F)<<4)|((byte)Character.digit(source.charAt(i+1), 16)&0x0F));
		}
		return fromHex;
	}
	
	
}
