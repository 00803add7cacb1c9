/*
 * Column names of the gameresupdate table; each constant's name() is used in SQL.
 */
package com.zendalia.data.database;

public enum  GameResColumn {
    _id,
    pkgname,
    newscnt,
    newsnewcnt,
    strategycnt,
    strategynewcnt,
    reviewrscnt,
    reviewrsnewcnt,
    videocnt,
    videonewcnt,
    synthesizecnt,
    synthesizenewcnt
}
