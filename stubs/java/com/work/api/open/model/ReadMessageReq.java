// Stand-in for the maker's API library (not served): request of Cheoa.readMessages.
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class ReadMessageReq extends RequestWork {
    private String ids;

    public void setIds(String ids) {
        this.ids = ids;
    }
}
