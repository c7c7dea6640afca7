// Stand-in for the maker's API library (not served): request of Cheoa.getMaintenanceByCreator.
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class GetMaintenanceByCreatorReq extends RequestWork {
    private int length;
    private int offset;
    private String fromDate;
    private String toDate;

    public void setLength(int length) {
        this.length = length;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
