/*
 * Pairs a row id with an app id and a string value. id can be set and printed, but it has no
 * getter.
 */
package cn.dradaria.nbgame.db.bean;

public class AppValue {
    private int id;
    private int appId;
    private String value;

    public int getAppId() {
        return appId;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    @Override
    public String toString() {
        // Prints one field per line inside braces. For example, id 1, appId 7 and value x print as
        // the five lines {, id:1, appId:7, value:x, }.
        return "{\nid:" + id +
                "\nappId:" + appId +
                "\nvalue:" + value +
                "\n}";
    }
}
