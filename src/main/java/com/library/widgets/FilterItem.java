package com.library.widgets;

/**
 * One choice of a filter list, such as a hall type.
 */
public class FilterItem {
    private final String name;

    protected FilterItem(String name) {
        this.name = name;
    }

    public static FilterItem create(String name) {
        return new FilterItem(name);
    }

    public String getName() {
        return name;
    }
}
