// Stand-in for the maker's API library (not served): answer of Cheoa.getMaintenanceByCreator.
package com.work.api.open.model;

import com.http.network.model.ResponseWork;
import com.work.api.open.model.client.OpenMaintenance;
import java.util.List;

public class GetMaintenanceByCreatorResp extends ResponseWork {
    private List<OpenMaintenance> data;

    public List<OpenMaintenance> getData() {
        return data;
    }
}
