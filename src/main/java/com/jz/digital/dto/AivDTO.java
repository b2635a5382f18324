/*
 * Holds one vehicle reading, returned by both getAIV and getCard and used for the track points of
 * the locus endpoints: machine number, time, coordinates and status, all kept as strings.
 */
package com.jz.digital.dto;

/**
 * AIV / 集卡 position record; vehicleStatus is filled from the payload's vehicleState.
 */
public class AivDTO {

    private String machNo;

    /**
     * The tests expect the TSDB point time in epoch milliseconds here, not the payload's own
     * curTime.
     */
    private String curTime;

    private String longitude;

    private String latitude;

    private String vehicleStatus;

    public String getMachNo() {
        return machNo;
    }

    public void setMachNo(String machNo) {
        this.machNo = machNo;
    }

    public String getCurTime() {
        return curTime;
    }

    public void setCurTime(String curTime) {
        this.curTime = curTime;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getVehicleStatus() {
        return vehicleStatus;
    }

    public void setVehicleStatus(String vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    public AivDTO() {
    }
}
