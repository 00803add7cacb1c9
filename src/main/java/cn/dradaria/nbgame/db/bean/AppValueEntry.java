/*
 * Holds the same three fields as AppValue: a row id, an app id and a string value. It has no
 * toString, so printing it shows only Object's default class-and-hash text.
 */
package cn.dradaria.nbgame.db.bean;

public class AppValueEntry {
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
}
