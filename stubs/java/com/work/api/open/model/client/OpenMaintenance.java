// Stand-in for the maker's API library (not served): a maintenance or repair application.
package com.work.api.open.model.client;

public class OpenMaintenance {
    private String id;
    private String plateNo;
    private String amount;
    private String startDate;
    private String endDate;
    private String reason;
    private String pic1;
    private String pic2;
    private String pic3;
    private String pic4;
    private String pic5;
    private String extend;
    private String createTime;
    private int maintenanceType;

    public String getId() {
        return id;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getReason() {
        return reason;
    }

    public String getPic1() {
        return pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public String getPic4() {
        return pic4;
    }

    public String getPic5() {
        return pic5;
    }

    public String getExtend() {
        return extend;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getMaintenanceType() {
        return maintenanceType;
    }
}
