// Stand-in for the maker's API library (not served): an item grouped under a sort letter.
package com.work.api.open.model.client;

import java.io.Serializable;

public class OpenStickyData implements Serializable {
    private String sortLetter;

    public String getSortLetter() {
        return sortLetter;
    }
}
