/*
 * Converts between ints or shorts and little-endian byte arrays, with the least significant byte
 * at index 0; each reader inverts its writer.
 */
package cn.dradaria.sdk.codec;

public class ByteConverter {

    /**
     * byte[]转int
     *
     * @param res
     * @return int
     */
    public static int bytesToInt(byte[] res) {
        int targets = 0;
        // Folds res[3], res[2] and res[1] in as unsigned bytes, most significant first, then adds
        // res[0]; {0x01, 0x02, 0, 0} gives 2*256+1 = 513. Needs at least four bytes.
        for (int i = 0; i < 3; i++) {
            if (res[3 - i] < 0)
                targets = (targets + 256 + res[3 - i]) * 256;
            else
                targets = (targets + res[3 - i]) * 256;

        }
        if (res[0] < 0)
            targets = targets + 256 + res[0];
        else
            targets += res[0];
        return targets;
    }

    public static byte[] intToBytes(int data) {

        byte[] b = new byte[4];
        int i = 0;
        int val = i++;
        b[val] = (byte) ((data) & 0xFF);
        val = i++;
        b[val] = (byte) ((data >> 8) & 0xFF);
        val = i++;
        b[val] = (byte) ((data >> 16) & 0xFF);
        val = i++;
        b[val] = (byte) ((data >> 24) & 0xFF);
        return b;
    }

    public static byte[] shortToBytes(short data) {
        return new byte[]{(byte) (data & 0xFF), (byte) ((data >> 8) & 0xFF)};
    }

    /**
     * Reads res[1] as the high unsigned byte and res[0] as the low one; {0xFF, 0xFF} gives 65535,
     * which the cast turns into -1.
     */
    public static short bytesToShort(byte[] res) {
        int targets = 0;

        if (res[1] < 0)
            targets = targets + 256 + res[1];
        else
            targets = targets + res[1];

        targets = targets * 256;

        if (res[0] < 0)
            targets = targets + 256 + res[0];
        else
            targets += res[0];

        return (short) targets;
    }



}
