package com.calrerex.linkwin.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The "message" table that the database creates with the others. Nothing reads or writes its
 * rows; ORMLite needs one column to create it.
 */
@DatabaseTable(tableName = "message")
public class Message {
    @DatabaseField(generatedId = true)
    private long id;
}
