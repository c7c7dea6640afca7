// Stand-in for the maker's API library (not served): request of Cheoa.getMaintenanceFromId.
package com.work.api.open.model;

import com.http.network.model.RequestWork;

public class GetMaintenanceFromIdReq extends RequestWork {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
