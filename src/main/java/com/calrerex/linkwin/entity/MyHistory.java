/*
 * Maps the inherited Stock fields to the ORMLite table myhistories, adding no fields or behaviour
 * of its own.
 */
package com.calrerex.linkwin.entity;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "myhistories")
public class MyHistory extends Stock{
}
