/*
 * Maps the inherited Stock fields plus a sort order to the ORMLite table mystocks.
 */
package com.calrerex.linkwin.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "mystocks")
public class MyStock extends Stock{
    /**
     * A row stored without an explicit sort_order gets 0 in this column.
     */
    @DatabaseField(defaultValue = "0")
    int sort_order;

    /**
     * ORMLite needs this no-argument constructor to build instances when it reads rows.
     */
    public MyStock() {
        super();
    }

    /**
     * Assigns name, code, ucode and type straight to the inherited fields, so no setter in Stock
     * is called.
     */
    public MyStock(String name, String code, String ucode, int type, int sort_order) {
        super();
        this.name = name;
        this.code = code;
        this.ucode = ucode;
        this.type = type;
        this.sort_order = sort_order;
    }

    public int getSort_order() {
        return sort_order;
    }

    public void setSort_order(int sort_order) {
        this.sort_order = sort_order;
    }
    
}
