/*
 * Holds version and download details for a Lua module: a version code and name, a Lua version code
 * and name, a zip URL and an md5 string. fromJson and toJson use the same six keys, so an instance
 * survives a round trip, except that null strings come back as empty strings. Only versionCode,
 * luaVersionCode, md5 and zipUrl have getters.
 */
package cn.dradaria.nbgame.db.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class LuaModuleInfo {

    private int versionCode;
    private String versionName;
    private String zipUrl;
    private String md5;

    private int luaVersionCode;
    private String luaVersionName;

    /**
     * Missing ints read as 0 and missing strings as "" through optInt and optString. Invalid JSON
     * prints the exception and returns an instance with zero codes and null strings rather than
     * null, so a parse failure shows up as versionCode 0.
     */
    public static LuaModuleInfo fromJson(String json) {
        LuaModuleInfo result = new LuaModuleInfo();
        JSONObject root;
        try {
            root = new JSONObject(json);
            result.setVersionCode(root.optInt("versionCode"));
            result.setVersionName(root.optString("versionName"));
            result.setLuaVersionCode(root.optInt("luaVersionCode"));
            result.setLuaVersionName(root.optString("luaVersionName"));
            result.setMd5(root.optString("md5"));
            result.setZipUrl(root.optString("zipUrl"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getMd5() {
        return md5;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setLuaVersionCode(int luaVersionCode) {
        this.luaVersionCode = luaVersionCode;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getLuaVersionCode() {
        return luaVersionCode;
    }

    public void setLuaVersionName(String luaVersionName) {
        this.luaVersionName = luaVersionName;
    }

    /**
     * JSONObject.put drops null values. So a null md5, for example, gives no md5 key, and fromJson
     * later sets md5 to "".
     */
    public String toJson() {
        org.json.JSONObject root = new org.json.JSONObject();
        try {
            root.put("versionName", versionName);
            root.put("versionCode", versionCode);
            root.put("luaVersionName", luaVersionName);
            root.put("luaVersionCode", luaVersionCode);
            root.put("md5", md5);
            root.put("zipUrl", zipUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return root.toString();
    }

    @Override
    public String toString() {
        // Prints one field per line, with md5 and zipUrl first, which is a different order from
        // toJson.
        return "LuaModuleInfo{" + "\n" +
                "md5=" + md5 +
                ", \n" +
                "zipUrl=" + zipUrl +
                ", \n" +
                "versionName=" + versionName +
                ", \n" +
                "versionCode=" + versionCode +
                ", \n" +
                "luaVersionName=" + luaVersionName +
                ", \n" +
                "luaVersionCode=" + luaVersionCode + "\n"
                +
                "}";
    }
}
