// Stand-in for the maker's workstation library (not served): the signed-in user.
package com.workstation.db.model;

public class User {
    private String token;
    private String nickname;
    private String plateNo;
    private String vehicleId;

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getVehicleId() {
        return vehicleId;
    }
}
