// Stand-in for the maker's API library (not served): request of Cheoa.getSchedulings.
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class GetSchedulingsReq extends RequestWork {
    private int schedulingStatus;

    public void setSchedulingStatus(int schedulingStatus) {
        this.schedulingStatus = schedulingStatus;
    }

    public int getSchedulingStatus() {
        return schedulingStatus;
    }
}
