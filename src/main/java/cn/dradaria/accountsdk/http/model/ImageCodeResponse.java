package cn.dradaria.accountsdk.http.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * The type Image code response.
 */
public class ImageCodeResponse extends BaseResponse {

    private Bitmap mImage;

    /**
     * Instantiates a new Image code response.
     *
     * @param errorCode the error code
     */
    public ImageCodeResponse(int errorCode) {
        super(errorCode);
    }

    /**
     * Instantiates a new Image code response.
     *
     * @param errorCode  the error code
     * @param message the message
     */
    public ImageCodeResponse(int errorCode, String message) {
        super(errorCode, message);
    }

    /**
     * Parse image code response.
     *
     * @param data the data
     * @return the image code response
     */
    public static ImageCodeResponse parse(byte[] data) {
        ImageCodeResponse response = null;
        // Null or empty data gives code -1 with no image; any non-empty data gives code 0.
        if (null != data && data.length > 0) {
            response = new ImageCodeResponse(0);
            response.setImage(data);
        } else {
            response = new ImageCodeResponse(-1);
        }
        return response;
    }

    private void setImage(byte[] data) {
        try {
            // decodeByteArray returns null for bytes it cannot decode, so a code-0 response may
            // still have a null image.
            this.mImage = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets image.
     *
     * @return the image
     */
    public Bitmap getImage() {
        return mImage;
    }
}
