// Stand-in for citypicker 6.0.x (com.lljjcoder): a province of the city data.
package com.lljjcoder.bean;

public class ProvinceBean {
    private final String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
