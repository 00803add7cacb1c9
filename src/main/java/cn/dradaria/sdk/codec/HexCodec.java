package cn.dradaria.sdk.codec;

public class HexCodec {

    private static char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Encodes the passed in <code>byte</code> array into a hex <code>String</code>.
     *
     * @param in the bytes to encode.
     * @return A lowercase hex <code>String</code> representing the data.
     */
    public static String toHex(byte[] in) {
        StringBuilder out = new StringBuilder(in.length * 2);
        for (int i = 0; i < in.length; i++) {
            out.append(HEX_DIGITS[(in[i] & 0xF0) >>> 4]);
            out.append(HEX_DIGITS[in[i] & 0x0F]);
        }
        return out.toString();
    }

    /**
     * Accepts a hex string, and returns a binary byte array.
     *
     * @param input a string representing the hex values
     * @return A <code>byte[]</code> containing the binary data
     * represented by the input hex string
     */
    public static byte[] fromHex(String input) {
        if (input.length() % 2 != 0)
            throw new IllegalArgumentException();
        char[] value = input.toCharArray();
        byte[] bytes = new byte[input.length() / 2];
        for (int i = 0, j = 0, len = input.length(); j < len; i++) {
            String hex = "" + value[j++] + value[j++];
            bytes[i] = new Integer(Integer.parseInt(hex, 16) & 0xFF)
                    .byteValue();
        }
        return bytes;
    }
}
