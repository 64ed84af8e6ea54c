// Stand-in for citypicker 6.0.x (com.lljjcoder): a city of the city data.
package com.lljjcoder.bean;

public class CityBean {
    private final String name;

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
