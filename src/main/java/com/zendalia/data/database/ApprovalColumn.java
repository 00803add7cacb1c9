/*
 * Column names of the approvalcnt table; each constant's name() is used in SQL.
 */
package com.zendalia.data.database;

public enum ApprovalColumn {
    _id,
    approvalid,
    approvalcnt;
}
