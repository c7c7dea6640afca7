// Stand-in for the maker's API library (not served): answer of Cheoa.getMaintenanceFromId.
package com.work.api.open.model;

import com.http.network.model.ResponseWork;
import com.work.api.open.model.client.OpenMaintenance;

public class GetMaintenanceFromIdResp extends ResponseWork {
    private OpenMaintenance data;

    public OpenMaintenance getData() {
        return data;
    }
}
