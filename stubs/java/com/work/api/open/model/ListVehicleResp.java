// Stand-in for the maker's API library (not served): answer of Cheoa.listVehicle.
package com.work.api.open.model;

import com.http.network.model.ResponseWork;
import com.work.api.open.model.client.OpenVehicle;
import java.util.List;

public class ListVehicleResp extends ResponseWork {
    private List<OpenVehicle> data;

    public List<OpenVehicle> getData() {
        return data;
    }
}
