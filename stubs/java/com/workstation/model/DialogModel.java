// Stand-in for the maker's workstation library (not served): title and items of a list dialog.
package com.workstation.model;

public class DialogModel {
    private String mTitle;
    private String[] mItems;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String[] getItems() {
        return mItems;
    }

    public void setItems(String[] items) {
        mItems = items;
    }
}
