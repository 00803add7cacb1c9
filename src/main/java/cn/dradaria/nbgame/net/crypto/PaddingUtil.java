package cn.dradaria.nbgame.net.crypto;

public class PaddingUtil {

    /**
     * Left-justifies s in a field n wide, e.g. "ab" with 4 gives "ab  ". A longer s is returned
     * unchanged.
     */
    public static String padRight(String s, int n) {
        return String.format("%1$-" + n + "s", s);
    }

    // Appends spaces to the text until its byte length is a multiple of blockSize
    public static byte[] padBytes(int blockSize, byte[] dataBuf) {
        int len = dataBuf.length/2;
        // Input that is already aligned, including an empty array, skips the loop and comes back
        // as the same array.
        byte[] data = dataBuf;

        String strData = new String(dataBuf);

        while(data.length % blockSize != 0){
            len++;

            strData = padRight(strData, len);
            data = strData.getBytes();
        }

        return data;
    }

}
