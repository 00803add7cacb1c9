/*
 * Holds a style number and five column ints, and converts them to and from JSON with one key per
 * field. fromJson and toJson share the keys buoyStyle and column1 through column5, so values
 * survive a round trip. The columns can be read only through getColumns or the JSON and text
 * forms.
 */
package cn.dradaria.nbgame.db.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ToolbarInfo {
    private int buoyStyle;
    private int column1;
    private int column2;
    private int column3;
    private int column4;
    private int column5;

    public ToolbarInfo() {
    }

    /**
     * Parameter order matches the JSON keys and getColumns: style first, then column1 through
     * column5.
     */
    public ToolbarInfo(int style, int column1, int column2, int column3, int column4, int column5) {
        this.buoyStyle = style;
        this.column1 = column1;
        this.column2 = column2;
        this.column3 = column3;
        this.column4 = column4;
        this.column5 = column5;
    }

    /**
     * Missing keys read as 0 through optInt. On invalid JSON the exception is printed and an
     * all-zero instance is returned.
     */
    public static ToolbarInfo fromJson(String jsonStr) {
        ToolbarInfo toolbarInfo = new ToolbarInfo();
        try {
            JSONObject root = new JSONObject(jsonStr);
            toolbarInfo.setBuoyStyle(root.optInt("buoyStyle"));
            toolbarInfo.setColumn1(root.optInt("column1"));
            toolbarInfo.setColumn2(root.optInt("column2"));
            toolbarInfo.setColumn3(root.optInt("column3"));
            toolbarInfo.setColumn4(root.optInt("column4"));
            toolbarInfo.setColumn5(root.optInt("column5"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return toolbarInfo;
    }

    public int getBuoyStyle() {
        return buoyStyle;
    }

    public void setBuoyStyle(int buoyStyle) {
        this.buoyStyle = buoyStyle;
    }

    public void setColumn1(int column1) {
        this.column1 = column1;
    }

    public int[] getColumns() {
        // Builds a new array on each call, so changing its entries does not change the object.
        // Index 0 holds column1 and index 4 holds column5.
        return new int[]{this.column1, this.column2, this.column3, this.column4, this.column5};
    }

    public String toJson() {
        JSONObject root = new JSONObject();
        try {
            root.put("buoyStyle", buoyStyle);
            root.put("column1", column1);
            root.put("column2", column2);
            root.put("column3", column3);
            root.put("column4", column4);
            root.put("column5", column5);
        } catch (JSONException e) {
            // With literal keys and int values, put does not throw here; the catch only satisfies
            // the checked exception.
            e.printStackTrace();
        }
        return root.toString();
    }

    public void setColumn2(int column2) {
        this.column2 = column2;
    }

    public void setColumn3(int column3) {
        this.column3 = column3;
    }

    public void setColumn4(int column4) {
        this.column4 = column4;
    }

    public void setColumn5(int column5) {
        this.column5 = column5;
    }

    @Override
    public String toString() {
        // Each value is printed inside single quotes, for example mStyle='2'. The labels use an m
        // prefix, and Style stands for buoyStyle.
        return "ToolbarInfo{" +
                "mStyle='" + buoyStyle + '\'' +
                ", mColumn1='" + column1 + '\'' +
                ", mColumn2='" + column2 + '\'' +
                ", mColumn3='" + column3 + '\'' +
                ", mColumn4='" + column4 + '\'' +
                ", mColumn5='" + column5 + '\'' +
                '}';
    }
}
