/*
 * Reads and writes rows of the useractivity content-provider table through the application
 * context's ContentResolver. Rows are keyed by app id, a string id and an int type. insertActivity
 * and bulkInsertActivities both go through toContentValues, so they write the same six columns.
 * queryActivities maps rows back into UserActivityBean objects. deleteActivities and
 * queryActivities pass the same three-part selection, and no state is kept besides the fixed URI.
 */
package cn.dradaria.nbgame.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import cn.dradaria.nbgame.db.bean.UserActivityBean;
import cn.dradaria.nbgame.ui.GameApplication;
import cn.dradaria.sdk.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class UserActivityHelper {

    /**
     * Used by the delete, insert and bulkInsert calls; queryActivities parses the same string
     * again for its own query.
     */
    private static final Uri activityUri=Uri.parse("content://cn.dradaria.neogame/useractivity");

    /**
     * Removes rows matching all three keys and returns the count the provider reports. appId and
     * type are turned into strings because selection arguments are bound as text; for example,
     * appId 12 and type 3 give the arguments {"12", id, "3"}.
     */
    public static int deleteActivities(int appId,String nubiaId,int type){
        long start=System.currentTimeMillis();
        ContentResolver resolver= GameApplication.getContext().getContentResolver();
        int rowNum=resolver.delete(activityUri,"AppId =? and NubiaId =? and type =? ",
                new String[]{String.valueOf(appId), nubiaId,String.valueOf(type)});
        long end=System.currentTimeMillis();
        Logger2.debug("UserActivityHelper","delete "+rowNum+" cost time:"+(end-start));
        return rowNum;
    }

    /**
     * Returns the provider's URI for the new row. When bean is null it returns null, and nothing
     * is written or logged.
     */
    public static Uri insertActivity(UserActivityBean bean){
        long start=System.currentTimeMillis();
        Uri result=null;
        if(bean!=null){
            ContentResolver resolver = GameApplication.getContext().getContentResolver();
            ContentValues values=toContentValues(bean);
            result=resolver.insert(activityUri,values);
            long end=System.currentTimeMillis();
            Logger2.debug("UserActivityHelper","insert UserActivityBean cost time:"+(end-start)+", uri:"+result);
        }
        return result;
    }

    /**
     * Converts the whole list first and then hands it to the provider in a single bulkInsert call.
     * A null or empty list does nothing and logs nothing. A null element throws a
     * NullPointerException inside toContentValues before any row is sent.
     */
    public static void bulkInsertActivities(List<UserActivityBean> list){
        long start=System.currentTimeMillis();
        if(list!=null && !list.isEmpty()){
            int listSize=list.size();
            ContentResolver resolver = GameApplication.getContext().getContentResolver();
            ContentValues[] listValues=new ContentValues[listSize];
            for(int i=0;i<listSize;i++){
                listValues[i]=toContentValues(list.get(i));
            }
            int rowNum=resolver.bulkInsert(activityUri, listValues);
            long end=System.currentTimeMillis();
            Logger2.info("UserActivityHelper", "bulkInsert row num:" + rowNum +
                    ",cost time:" + (end - start));
        }
    }

    /**
     * The boolean isUnreadable becomes 1 or 0, which is the encoding queryActivities reads back by
     * comparing with 1. The Id column is not written here.
     */
    private static ContentValues toContentValues(UserActivityBean bean){
        ContentValues values=new ContentValues();
        values.put("AppId",bean.getAppId());
        values.put("NubiaId",bean.getNubiaId());
        values.put("ActivityId",bean.getActivityId());
        values.put("type",bean.getType());
        values.put("Unreadable",bean.isUnreadable()?1:0);
        values.put("Value",bean.getValue());
        return values;
    }

    /**
     * Returns an empty list, never null, when the cursor is null or has no rows. Only Id,
     * ActivityId, Unreadable and Value are read from each row. appId, the string id and type are
     * copied from the arguments, because the selection already restricts rows to those values.
     */
    public static List<UserActivityBean> queryActivities(int appId, String nubiaId, int type){
        List<UserActivityBean> list=new ArrayList<UserActivityBean>();
        ContentResolver resolver = GameApplication.getContext().getContentResolver();
        Cursor cursor=resolver.query(Uri.parse("content://cn.dradaria.neogame/useractivity"),
                null,
                "AppId =? and NubiaId =? and type =? ",
                new String[]{String.valueOf(appId),nubiaId,String.valueOf(type)},
                null);
        if(cursor!=null && cursor.moveToFirst()){
            do {
                UserActivityBean bean=new UserActivityBean();
                int rowId=cursor.getInt(cursor.getColumnIndex("Id"));
                String activityId=cursor.getString(cursor.getColumnIndex("ActivityId"));
                // Any stored value other than 1 reads as false.
                boolean unreadable=1==cursor.getInt(cursor.getColumnIndex("Unreadable"));
                String value=cursor.getString(cursor.getColumnIndex("Value"));
                bean.setRowId(rowId);
                bean.setAppId(appId);
                bean.setNubiaId(nubiaId);
                bean.setActivityId(activityId);
                bean.setType(type);
                bean.setUnreadable(unreadable);
                bean.setValue(value);
                list.add(bean);
            }while(cursor.moveToNext());
        }
        // Closed after the loop, so a cursor with no rows is released as well.
        if(cursor!=null){
            cursor.close();
        }
        return list;

    }

}
