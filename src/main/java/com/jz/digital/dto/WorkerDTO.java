/*
 * One worker's position as returned by getWorker: worker number, longitude, latitude and the
 * reading time, all as strings; the tests pick records out by workerNo.
 */
package com.jz.digital.dto;

/**
 * 作业人员 实体
 */
public class WorkerDTO {

    private String workerNo;

    private String longitude;

    private String latitude;

    private String curTime;

    public String getWorkerNo() {
        return workerNo;
    }

    public void setWorkerNo(String workerNo) {
        this.workerNo = workerNo;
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

    public String getCurTime() {
        return curTime;
    }

    public void setCurTime(String curTime) {
        this.curTime = curTime;
    }

    public WorkerDTO() {
    }
}
