// Stand-in for the maker's API library (not served): request of Cheoa.startScheduling.
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class StartSchedulingReq extends RequestWork {
    private String schedulingId;

    public void setSchedulingId(String schedulingId) {
        this.schedulingId = schedulingId;
    }
}
