/*
 * Stand-in for the wheel view module's city picker model (com.wheelview.model), which no registry
 * serves: a city and its districts.
 */
package com.wheelview.model;

import java.util.ArrayList;

public class City {

    private int id;
    private String title;
    private ArrayList<Area> areas;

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

    public ArrayList<Area> getAreas() {
        return areas;
    }

    public void setAreas(ArrayList<Area> areas) {
        this.areas = areas;
    }
}
