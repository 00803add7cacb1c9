/*
 * Stores an x and a y float and converts them to and from JSON under the keys x_pos and y_pos.
 */
package cn.dradaria.nbgame.db.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class PositionInfo {
    private float x;
    private float y;

    public PositionInfo() {
    }

    public PositionInfo(float x, float y) {
        super();
        this.x = x;
        this.y = y;
    }

    /**
     * A missing key gives NaN from optDouble, which the cast keeps as a float NaN. Only a string
     * that is not a JSON object reaches the catch, which sets x to -1 and y to 0 instead of
     * leaving both at 0.
     */
    public static PositionInfo fromJson(String jsonStr) {
        PositionInfo result = new PositionInfo();
        try {
            JSONObject root = new JSONObject(jsonStr);
            result.setX((float) root.optDouble("x_pos"));
            result.setY((float) root.optDouble("y_pos"));
        } catch (JSONException e) {
            result.setX(-1);
            result.setY(0);
        }
        return result;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public String toJson() {
        JSONObject root = new JSONObject();
        try {
            // put takes the float as a double and throws JSONException for NaN or infinity. In
            // that case the exception is printed and the failing key and any after it are missing.
            // For example, a position parsed from JSON lacking x_pos fails here with an empty
            // object.
            root.put("x_pos", x);
            root.put("y_pos", y);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return root.toString();
    }
}
