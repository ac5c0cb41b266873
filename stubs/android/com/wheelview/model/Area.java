/*
 * Stand-in for the wheel view module's city picker model (com.wheelview.model), which no registry
 * serves: a district.
 */
package com.wheelview.model;

public class Area {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
