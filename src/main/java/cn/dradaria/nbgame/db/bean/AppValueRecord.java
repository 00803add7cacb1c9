/*
 * Holds a row id, an app id and a string value, with the same accessors and printed form as
 * AppValue. id has a setter but no getter, so it is only visible through toString.
 */
package cn.dradaria.nbgame.db.bean;

public class AppValueRecord {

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
        return "{\nid:" + id +
                "\nappId:" + appId +
                "\nvalue:" + value +
                "\n}";
    }
}
