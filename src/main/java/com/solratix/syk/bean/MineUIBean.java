package com.solratix.syk.bean;

/**
 * One entry of the menu grids on the mine and discover pages: a title and a type that picks the
 * icon and the action.
 */
public class MineUIBean {

    private String name;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
