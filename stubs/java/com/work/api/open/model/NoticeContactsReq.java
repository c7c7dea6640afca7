// Stand-in for the maker's API library (not served): request of Cheoa.noticeContacts.
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class NoticeContactsReq extends RequestWork {
    private String phone;
    private String schedulingId;
    private String schedulingStatus;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSchedulingId(String schedulingId) {
        this.schedulingId = schedulingId;
    }

    public void setSchedulingStatus(String schedulingStatus) {
        this.schedulingStatus = schedulingStatus;
    }
}
