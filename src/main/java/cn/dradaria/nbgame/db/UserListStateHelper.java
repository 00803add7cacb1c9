/*
 * Keeps an open or closed flag per string id and type in the userliststate content-provider table,
 * through the application ContentResolver. insertListState writes one row via toContentValues,
 * deleteListStates clears the rows for an id and type, and isOpened reads the flag back. The same
 * inverted 0/1 encoding is used on write and on read, so callers only ever see a plain boolean.
 */
package cn.dradaria.nbgame.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import cn.dradaria.nbgame.db.bean.UserListStateBean;
import cn.dradaria.nbgame.ui.GameApplication;
import cn.dradaria.sdk.util.Logger2;

public class UserListStateHelper {
    private static final String tag= UserListStateHelper.class.getSimpleName();
    private static final Uri userListStateUri=Uri.parse("content://cn.dradaria.neogame/userliststate");

    /**
     * Deletes every row for this id and type and returns the provider's count. No app id is part
     * of the key here, unlike the activity table.
     */
    public static int deleteListStates(String nubiaId, int type){
        long start=System.currentTimeMillis();
        ContentResolver resolver= GameApplication.getContext().getContentResolver();
        int rowNum=resolver.delete(userListStateUri,"NubiaId =? and type =? ",
                new String[]{ nubiaId,String.valueOf(type)});
        long end=System.currentTimeMillis();
        Logger2.debug(tag,"delete "+rowNum+" cost time:"+(end-start));
        return rowNum;
    }

    /**
     * Returns the new row's URI, or null with nothing written when bean is null. No existing row
     * for the same key is removed by this call.
     */
    public static Uri insertListState(UserListStateBean bean){
        long start=System.currentTimeMillis();
        Uri result=null;
        if(bean!=null){
            ContentResolver resolver = GameApplication.getContext().getContentResolver();
            ContentValues values=toContentValues(bean);
            result=resolver.insert(userListStateUri,values);
            long end=System.currentTimeMillis();
            Logger2.debug(tag,"insert UserListStateBean cost time:"+(end-start)+", uri:"+result);
        }
        return result;
    }

    private static ContentValues toContentValues(UserListStateBean bean){
        ContentValues values=new ContentValues();
        values.put("NubiaId",bean.getNubiaId());
        // an open list is stored as 0
        values.put("opend",bean.isOpen()?0:1);
        values.put("type",bean.getType());
        return values;
    }

    // a list without a stored state counts as opened
    public static boolean isOpened(String nubiaId, int type){
        boolean opened=true;
        ContentResolver resolver = GameApplication.getContext().getContentResolver();
        Cursor cursor=resolver.query(Uri.parse("content://cn.dradaria.neogame/userliststate"),
                null,
                "type =? and NubiaId =? ",
                new String[]{String.valueOf(type),nubiaId},
                null);
        // Only the first row is read, so if several rows share the key, the first one returned
        // decides. For example, a stored 0 gives true and a stored 1 gives false.
        if(cursor!=null && cursor.moveToFirst()){
            int openState=cursor.getInt(cursor.getColumnIndex("opend"));
            opened=(0==openState);
        }
        if(cursor!=null){
            cursor.close();
        }
        return opened;

    }
}
