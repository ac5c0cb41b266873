/*
 * Stand-in for the wheel view module's city picker model (com.wheelview.model), which no registry
 * serves: a province and its cities.
 */
package com.wheelview.model;

import java.util.ArrayList;

public class Province {

    private int id;
    private String title;
    private ArrayList<City> cities;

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

    public ArrayList<City> getCities() {
        return cities;
    }

    public void setCities(ArrayList<City> cities) {
        this.cities = cities;
    }
}
