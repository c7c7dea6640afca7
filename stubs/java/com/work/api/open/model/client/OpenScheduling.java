// Stand-in for the maker's API library (not served): a scheduled task (order) of the driver.
package com.work.api.open.model.client;

public class OpenScheduling {
    private String id;
    private String contactsName;
    private String customerName;
    private String orderType;
    private String plateNo;
    private String driverNames;
    private String startDate;
    private String startTime;
    private String startStop;
    private String endDate;
    private String endTime;
    private String endStop;
    private String jobFee;
    private String driverFee;
    private String driverMessage;
    private String mileage;
    private String contactsShortNumber;
    private String contactsPhone;
    private int schedulingStatus;
    private int started;
    private OpenExtend extend;

    public String getId() {
        return id;
    }

    public String getContactsName() {
        return contactsName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getDriverNames() {
        return driverNames;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStartStop() {
        return startStop;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEndStop() {
        return endStop;
    }

    public String getJobFee() {
        return jobFee;
    }

    public String getDriverFee() {
        return driverFee;
    }

    public String getDriverMessage() {
        return driverMessage;
    }

    public String getMileage() {
        return mileage;
    }

    public String getContactsShortNumber() {
        return contactsShortNumber;
    }

    public String getContactsPhone() {
        return contactsPhone;
    }

    public int getSchedulingStatus() {
        return schedulingStatus;
    }

    public int getStarted() {
        return started;
    }

    public OpenExtend getExtend() {
        return extend;
    }
}
