/*
 * Holds the id and title that DetailParser reads from a gallery's JSON answer.
 */
package com.zendalia.data.content.raw.info;

/**
 * One gallery.
 */
public class HjInfoDetail {
    public String id;
    public String title;
}
