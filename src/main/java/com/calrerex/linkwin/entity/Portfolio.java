/*
 * Maps the inherited Stock fields plus a sort_order column, defaulting to 0, to the ORMLite table
 * portfolio.
 */
package com.calrerex.linkwin.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "portfolio")
public class Portfolio extends Stock{
    @DatabaseField(defaultValue = "0")
    int sort_order;

    public int getSort_order() {
        return sort_order;
    }

    public void setSort_order(int sort_order) {
        this.sort_order = sort_order;
    }
    
}
