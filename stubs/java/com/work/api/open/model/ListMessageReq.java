// Stand-in for the maker's API library (not served): request of Cheoa.listMessage.
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class ListMessageReq extends RequestWork {
    private int hasRead;

    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }
}
