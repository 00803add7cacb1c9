/*
 * Backs the Lua NubiaDb object. It turns Lua tables into UserActivityBean or UserListStateBean
 * records and passes them to UserActivityHelper or UserListStateHelper for insert, delete and
 * query. Each activity keeps its whole Lua item as serialized text in value, and queryUserActivity
 * joins those texts back into one bracketed list for Lua. The insert and delete methods return
 * this so Lua calls can chain.
 */
package cn.dradaria.nbgame.db.lua;

import cn.dradaria.nbgame.db.UserActivityHelper;
import cn.dradaria.nbgame.db.UserListStateHelper;
import cn.dradaria.nbgame.db.bean.UserActivityBean;
import cn.dradaria.nbgame.db.bean.UserListStateBean;
import cn.dradaria.sdk.util.Logger2;

import com.taobao.luaview.userdata.base.BaseUserdata;
import com.taobao.luaview.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

public class UDNubiaDb extends BaseUserdata {
    private static final String TAG = "UDNubiaDb";

    public UDNubiaDb(Globals globals, LuaValue metatable, Varargs initArgs) {
        super(globals, metatable, initArgs);
    }

    /**
     * Builds one bean from a single Lua item. When the id key is absent, activityId is "-1", and a
     * missing Unreadable entry gives true. For example, an item {Id="42"} with type 1 gives
     * activityId "42" and unreadable true, while the same item with type 3 gives "-1" because it
     * has no UserCouponSn.
     */
    private UserActivityBean getUserActivityBean(int appId, String nubiaId, int type, LuaValue item) {
        UserActivityBean activity = new UserActivityBean();
        String activityId;
        // 类型3以UserCouponSn作为活动id
        if (type == 3) {
            activityId = item.get("UserCouponSn").optjstring("-1");
        } else {
            activityId = item.get("Id").optjstring("-1");
        }
        boolean unreadable = item.get("Unreadable").optboolean(true);
        String value = JsonUtil.toString(item);
        activity.setAppId(appId);
        activity.setNubiaId(nubiaId);
        activity.setActivityId(activityId);
        activity.setType(type);
        activity.setUnreadable(unreadable);
        activity.setValue(value);
        return activity;
    }

    /**
     * lua调用bulkInsertUserActivity
     *
     * @param appId    appId
     * @param nubiaId  nubiaid
     * @param type     类型
     * @param activity 活动数组
     * @return self
     */
    public UDNubiaDb bulkInsertUserActivity(int appId, String nubiaId, int type, LuaTable activity) {
        Logger2.debug(TAG, "enter UDNubiaDb bulkInsertUserActivity");
        if (activity == null) {
            Logger2.error(TAG, "bulkInsertUserActivity table is null");
            return this;
        }

        List<UserActivityBean> activities = new ArrayList<>();
        // One bean is made for each value in the table, whatever its keys, so both array-style and
        // keyed tables work. An empty table sends an empty list to bulkInsertActivities.
        LuaValue[] keys = activity.keys();
        for (LuaValue item : keys) {
            UserActivityBean bean = getUserActivityBean(appId, nubiaId, type, activity.get(item));
            activities.add(bean);
        }
        UserActivityHelper.bulkInsertActivities(activities);
        return this;
    }

    /**
     * lua调用删除
     *
     * @param appId   appId
     * @param nubiaId nubiaId
     * @param type    类型
     * @return self
     */
    public UDNubiaDb deleteUserActivity(int appId, String nubiaId, int type) {
        // type comes through unchanged, including the -1 the mapper uses when Lua omits it.
        UserActivityHelper.deleteActivities(appId, nubiaId, type);
        return this;
    }

    public UDNubiaDb deleteUserListState(String nubiaId, int type) {
        UserListStateHelper.deleteListStates(nubiaId, type);
        return this;
    }

    /**
     * lua调用单个插入新数据
     *
     * @param appId    appId
     * @param nubiaId  nubiaid
     * @param type     类型
     * @param activity 活动item
     * @return self
     */
    public UDNubiaDb insertUserActivity(int appId, String nubiaId, int type, LuaTable activity) {
        Logger2.info(TAG, "insertUserActivity appId:" + appId + "," + "nubiaId:" + nubiaId + "," + "type" + ":" + type);
        if (activity == null) {
            Logger2.debug(TAG, "insertUserActivity table is null");
            return this;
        }
        // Unlike the bulk path, the table itself is the single item, not a container of items.
        UserActivityBean bean = getUserActivityBean(appId, nubiaId, type, activity);
        UserActivityHelper.insertActivity(bean);

        return this;
    }

    /**
     * lua调用插入UserListState
     *
     * @param nubiaId  nubiaId
     * @param type     类型
     * @param isOpened 是否打开列表字段
     * @return self
     */
    public UDNubiaDb insertUserListState(String nubiaId, int type, boolean isOpened) {
        Logger2.info(TAG, "insertUserListState nubiaId:" + nubiaId + "," + "type" + ":" + type + "," + "opend:"
                + isOpened);
        UserListStateBean bean = new UserListStateBean();
        bean.setNubiaId(nubiaId);
        bean.setType(type);
        bean.setOpen(isOpened);

        UserListStateHelper.insertListState(bean);
        return this;
    }

    /**
     * lua调用查询数据库
     *
     * @param appId   appId
     * @param nubiaId nubiaId
     * @param type    类型
     * @return 查询结果
     */
    public String queryUserActivity(int appId, String nubiaId, int type) {
        // Builds the result by joining the stored values inside brackets. Rows with values A and B
        // give [A,B], and no rows give [].
        List<UserActivityBean> activities = UserActivityHelper.queryActivities(appId, nubiaId, type);
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (UserActivityBean item : activities) {
            // A comma is added only when the builder already holds more than the opening bracket.
            if (!"[".equals(sb.toString())) {
                sb.append(",");
            }
            sb.append(item.getValue());
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * 查询打开列表
     *
     * @param nubiaId nubiaid
     * @param type    类型
     * @return 状态
     */
    public boolean queryUserListState(String nubiaId, int type) {
        return UserListStateHelper.isOpened(nubiaId, type);
    }

}
