// Stand-in for citypicker 6.0.x (com.lljjcoder): a district of the city data.
package com.lljjcoder.bean;

public class DistrictBean {
    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
