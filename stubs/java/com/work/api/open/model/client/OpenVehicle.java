// Stand-in for the maker's API library (not served): a vehicle of the fleet.
package com.work.api.open.model.client;

public class OpenVehicle extends OpenStickyData {
    private String id;
    private String plateNo;

    public String getId() {
        return id;
    }

    public String getPlateNo() {
        return plateNo;
    }
}
