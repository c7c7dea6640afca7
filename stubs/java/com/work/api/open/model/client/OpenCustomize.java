// Stand-in for the maker's API library (not served): one customized field of a scheduling.
package com.work.api.open.model.client;

import java.util.List;

public class OpenCustomize {
    private String id;
    private String name;
    private String value;
    private String driverPos;
    private int showDriver;
    private int driverEdit;
    private int isRequired;
    private int type;
    private List<String> listValue;

    public void setValue(String value) {
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getDriverPos() {
        return driverPos;
    }

    public int getShowDriver() {
        return showDriver;
    }

    public int getDriverEdit() {
        return driverEdit;
    }

    public int getIsRequired() {
        return isRequired;
    }

    public int getType() {
        return type;
    }

    public List<String> getListValue() {
        return listValue;
    }
}
