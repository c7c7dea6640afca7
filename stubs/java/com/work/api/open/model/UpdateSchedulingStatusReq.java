// Stand-in for the maker's API library (not served): request of Cheoa.updateSchedulingStatus.
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class UpdateSchedulingStatusReq extends RequestWork {
    private String schedulingId;
    private int schedulingStatus;

    public void setSchedulingId(String schedulingId) {
        this.schedulingId = schedulingId;
    }

    public void setSchedulingStatus(int schedulingStatus) {
        this.schedulingStatus = schedulingStatus;
    }
}
