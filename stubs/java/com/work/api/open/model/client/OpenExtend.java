// Stand-in for the maker's API library (not served): the extended fields of a scheduling.
package com.work.api.open.model.client;

import java.util.List;

public class OpenExtend {
    private List<OpenCustomize> customize;

    public List<OpenCustomize> getCustomize() {
        return customize;
    }
}
