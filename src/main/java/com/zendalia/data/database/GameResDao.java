/*
 * Stores five total counts and five new counts per package name in the gameresupdate table of
 * DataDatabaseHelper, mapping rows to and from HjGameResInfo. One lazily built instance serves
 * every caller. Reads go through queryByPkgName, whose cursor the caller closes. The two writers
 * open the writable database and close it in finally. exists tells whether a row is stored, since
 * getGameResInfo also returns an all-zero object when none is.
 */
package com.zendalia.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zendalia.data.content.raw.utility.HjGameResInfo;
import com.zendalia.utils.Utility;

public class GameResDao extends BaseDao {

    /**
     * volatile lets the unsynchronized first null check see a fully built instance.
     */
    private static volatile GameResDao instance = null;

    private GameResDao(Context context, SQLiteOpenHelper helper) {
        super(context, helper);
    }

    /**
     * With double-checked locking, only the first call that finds no instance builds the helper,
     * using that call's Context.
     */
    public static GameResDao getInstance(Context context) {
        if (instance == null) {
            synchronized (GameResDao.class) {
                if (instance == null) {

                    DataDatabaseHelper databaseHelper = new DataDatabaseHelper(context);

                    instance = new GameResDao(context, databaseHelper);
                }
            }
        }
        return instance;
    }

    /**
     * Runs select * for one package on the readable database and returns the cursor, or null if
     * the query throws SQLException. The database stays open because the cursor reads from it; the
     * caller must close the cursor.
     */
    private Cursor queryByPkgName(String pkgName) {

        Cursor cursor = null;
        try {
            String sql = "select * from gameresupdate where " + GameResColumn.pkgname.name() + " = ?";

            cursor = this.helper.getReadableDatabase().rawQuery(sql, new String[]{pkgName});

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return cursor;
    }

    /**
     * Builds an HjGameResInfo from the first row stored for pkgName. Each count starts at 0 and is
     * replaced only when its column exists and the cursor can move to the first row, so a missing
     * package yields all zeros. If queryByPkgName returns null, the first getColumnIndex call
     * throws, the catch drops the exception, and every count stays 0.
     */
    public HjGameResInfo getGameResInfo(String pkgName) {

        long newsCnt = 0;
        long strategyCnt = 0;
        long reviewCnt = 0;
        long videoCnt = 0;
        long synthesizeCnt = 0;

        long newsNewCnt = 0;
        long strategyNewCnt = 0;
        long reviewNewCnt = 0;
        long videoNewCnt = 0;
        long synthesizeNewCnt = 0;
        Cursor cursor = null;
        try {

            cursor = queryByPkgName(pkgName);

            int newsTotalCnt = cursor.getColumnIndex(GameResColumn.newscnt.name());
            if (newsTotalCnt >= 0 && cursor != null && cursor.moveToFirst()) {
                newsCnt = cursor.getLong(newsTotalCnt);
            }

            int strategyTotalCnt = cursor.getColumnIndex(GameResColumn.strategycnt.name());
            if (strategyTotalCnt >= 0 && cursor != null && cursor.moveToFirst()) {
                strategyCnt = cursor.getLong(strategyTotalCnt);
            }

            int reviewTotalCnt = cursor.getColumnIndex(GameResColumn.reviewrscnt.name());
            if (reviewTotalCnt >= 0 && cursor != null && cursor.moveToFirst()) {
                reviewCnt = cursor.getLong(reviewTotalCnt);
            }

            int videoTotalCnt = cursor.getColumnIndex(GameResColumn.videocnt.name());
            if (videoTotalCnt >= 0 && cursor != null && cursor.moveToFirst()) {
                videoCnt = cursor.getLong(videoTotalCnt);
            }
            int synthesizeTotalCnt = cursor.getColumnIndex(GameResColumn.synthesizecnt.name());
            if (synthesizeTotalCnt >= 0 && cursor != null && cursor.moveToFirst()) {
                synthesizeCnt = cursor.getLong(synthesizeTotalCnt);
            }

            int strategyNew = cursor.getColumnIndex(GameResColumn.strategynewcnt.name());
            if (strategyNew >= 0 && cursor != null && cursor.moveToFirst()) {
                strategyNewCnt = cursor.getLong(strategyNew);
            }

            int newsNew = cursor.getColumnIndex(GameResColumn.newsnewcnt.name());
            if (newsNew >= 0 && cursor != null && cursor.moveToFirst()) {
                newsNewCnt = cursor.getLong(newsNew);
            }
            int reviewNew = cursor.getColumnIndex(GameResColumn.reviewrsnewcnt.name());
            if (reviewNew >= 0 && cursor != null && cursor.moveToFirst()) {
                reviewNewCnt = cursor.getLong(reviewNew);
            }
            int videoNew = cursor.getColumnIndex(GameResColumn.videonewcnt.name());
            if (videoNew >= 0 && cursor != null && cursor.moveToFirst()) {
                videoNewCnt = cursor.getLong(videoNew);
            }
            int synthesizeNew = cursor.getColumnIndex(GameResColumn.synthesizenewcnt.name());
            if (synthesizeNew >= 0 && cursor != null && cursor.moveToFirst()) {
                synthesizeNewCnt = cursor.getLong(synthesizeNew);
            }

        } catch (Exception e) {

        } finally {
            Utility.closeSafely(cursor);
        }

        // Totals go through the constructor, and then the new counts are written into mNewsCnt and
        // the other four new-count fields. For a row with newscnt 10 and newsnewcnt 3, the
        // constructor gets 10 and mNewsCnt becomes 3.
        HjGameResInfo gameResInfo = new HjGameResInfo(pkgName, newsCnt, strategyCnt, reviewCnt, videoCnt,synthesizeCnt);
        gameResInfo.mNewsCnt = newsNewCnt;
        gameResInfo.mStrategyCnt = strategyNewCnt;
        gameResInfo.mReviewCnt = reviewNewCnt;
        gameResInfo.mVideoCnt = videoNewCnt;
        gameResInfo.mSynthesizeCnt = synthesizeNewCnt;
        return gameResInfo;
    }

    /**
     * Writes one row with every column taken from the object: the five TotalCnt fields go to the
     * total columns, and mNewsCnt and its siblings go to the new-count columns. pkgname is not
     * unique, so inserting a package that is already stored adds a second row, and getGameResInfo
     * keeps reading the first one.
     */
    public void insertGameResInfo(HjGameResInfo gameResInfo) {

        SQLiteDatabase writableDatabase = null;
        try {
            ContentValues values = new ContentValues();
            values.put(GameResColumn.pkgname.name(), gameResInfo.mPkgName);
            values.put(GameResColumn.newscnt.name(), gameResInfo.mNewsTotalCnt);
            values.put(GameResColumn.strategycnt.name(), gameResInfo.mStrategyTotalCnt);
            values.put(GameResColumn.reviewrscnt.name(), gameResInfo.mReviewTotalCnt);
            values.put(GameResColumn.videocnt.name(), gameResInfo.mVideoTotalCnt);
            values.put(GameResColumn.synthesizecnt.name(), gameResInfo.mSynthesizeTotalCnt);

            values.put(GameResColumn.newsnewcnt.name(), gameResInfo.mNewsCnt);
            values.put(GameResColumn.strategynewcnt.name(), gameResInfo.mStrategyCnt);
            values.put(GameResColumn.reviewrsnewcnt.name(), gameResInfo.mReviewCnt);
            values.put(GameResColumn.videonewcnt.name(), gameResInfo.mVideoCnt);
            values.put(GameResColumn.synthesizenewcnt.name(), gameResInfo.mSynthesizeCnt);
            // The database is opened only after the values are built, so a null gameResInfo fails
            // before anything opens and the finally sees null.
            writableDatabase = this.helper.getWritableDatabase();
            writableDatabase.insert("gameresupdate", null, values);

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (writableDatabase != null) {
                writableDatabase.close();
            }
        }
    }

    /**
     * Overwrites all ten counts on every row whose pkgname matches mPkgName, leaving pkgname and
     * _id as they are. With no matching row nothing changes, and any exception is dropped
     * silently.
     */
    public void updateGameResInfo(HjGameResInfo gameResInfo) {

        SQLiteDatabase writableDatabase = null;
        try {

            ContentValues values = new ContentValues();

            values.put(GameResColumn.newscnt.name(), gameResInfo.mNewsTotalCnt);
            values.put(GameResColumn.strategycnt.name(), gameResInfo.mStrategyTotalCnt);
            values.put(GameResColumn.reviewrscnt.name(), gameResInfo.mReviewTotalCnt);
            values.put(GameResColumn.videocnt.name(), gameResInfo.mVideoTotalCnt);
            values.put(GameResColumn.synthesizecnt.name(), gameResInfo.mSynthesizeTotalCnt);

            values.put(GameResColumn.newsnewcnt.name(), gameResInfo.mNewsCnt);
            values.put(GameResColumn.strategynewcnt.name(), gameResInfo.mStrategyCnt);
            values.put(GameResColumn.reviewrsnewcnt.name(), gameResInfo.mReviewCnt);
            values.put(GameResColumn.videonewcnt.name(), gameResInfo.mVideoCnt);
            values.put(GameResColumn.synthesizenewcnt.name(), gameResInfo.mSynthesizeCnt);

            writableDatabase = this.helper.getWritableDatabase();
            writableDatabase.update("gameresupdate", values, GameResColumn.pkgname.name() + " =?", new String[]{gameResInfo.mPkgName});

        } catch (Exception ex) {

        } finally {
            if (writableDatabase != null) {
                writableDatabase.close();
            }
        }
    }

    /**
     * True when at least one row holds pkgName; false when none does or the query fails, since a
     * null cursor skips the count check.
     */
    public boolean exists(String pkgName) {

        boolean ret = false;

        Cursor cursor=null;
        try {
            cursor = queryByPkgName(pkgName);

            if (cursor != null && cursor.getCount() != 0) {
                ret = true;
            }

        } catch (Exception ex) {

        } finally {
            Utility.closeSafely(cursor);
        }

        return ret;
    }

}
