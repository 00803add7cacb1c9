/*
 * Adds a row id to AppInfo2 and prints a brace-wrapped summary with one field per line.
 */
package cn.dradaria.nbgame.db.bean;

public class AppInfoSummary extends AppInfo2{
    private int id;

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // orientation and canUseAdjunct are not included in this text.
        return "{\nid:" + id +
                "\nsdkCode:" + getSdkCode() +
                "\nsdkName:" + getSdkName() +
                "\npackageName:" + getPackageName() +
                "\nappId:" + getAppId() +
                "\nappKey:" + getAppKey() +
                "\nchannel:" + getChannelId() +
                "\n}";
    }
}
