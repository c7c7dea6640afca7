// Stand-in for the maker's API library (not served): the newest app version.
package com.work.api.open.model.client;

public class OpenLatestApp {
    private int code;
    private String name;
    private String url;
    private String note;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getNote() {
        return note;
    }
}
