/*
 * Describes one task for a machine: machNo, curTime, soaTaskType, oisToloc, container number and
 * size, plus oisOpinstridId, oisTaskSerial, taskStatus and truckNo. The six-argument constructor
 * fills only the first group, so the other four values reach an instance only through their
 * setters. Every field is a String and stored as given.
 */
package com.jz.digital.dto;

public class RTGTaskDTO {

    private String machNo;

    private String curTime;

    private String soaTaskType;

    private String oisToloc;

    private String containerNo;

    private String containerSize;

    private String oisOpinstridId;

    private String oisTaskSerial;

    /**
     * Like oisOpinstridId and oisTaskSerial, taskStatus and truckNo are not constructor
     * parameters, so they stay null unless set.
     */
    private String taskStatus;

    private String truckNo;

    public String getTruckNo() {
        return truckNo;
    }

    public void setTruckNo(String truckNo) {
        this.truckNo = truckNo;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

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

    public String getSoaTaskType() {
        return soaTaskType;
    }

    public void setSoaTaskType(String soaTaskType) {
        this.soaTaskType = soaTaskType;
    }

    public String getOisToloc() {
        return oisToloc;
    }

    public void setOisToloc(String oisToloc) {
        this.oisToloc = oisToloc;
    }

    public String getContainerNo() {
        return containerNo;
    }

    public void setContainerNo(String containerNo) {
        this.containerNo = containerNo;
    }

    public String getContainerSize() {
        return containerSize;
    }

    public void setContainerSize(String containerSize) {
        this.containerSize = containerSize;
    }

    public RTGTaskDTO() {
    }

    /**
     * Sets six of the ten fields; for example, new RTGTaskDTO(m, t, type, loc, no, size) leaves
     * truckNo, taskStatus, oisOpinstridId and oisTaskSerial null. All arguments are strings in
     * declaration order, so a swap compiles silently.
     */
    public RTGTaskDTO(String machNo, String curTime, String soaTaskType, String oisToloc, String containerNo, String containerSize) {
        this.machNo = machNo;
        this.curTime = curTime;
        this.soaTaskType = soaTaskType;
        this.oisToloc = oisToloc;
        this.containerNo = containerNo;
        this.containerSize = containerSize;
    }

    /**
     * The accessors for oisOpinstridId and oisTaskSerial sit after the constructors, and these
     * setters are the only way to populate those two fields.
     */
    public String getOisOpinstridId() {
        return oisOpinstridId;
    }

    public void setOisOpinstridId(String oisOpinstridId) {
        this.oisOpinstridId = oisOpinstridId;
    }

    public String getOisTaskSerial() {
        return oisTaskSerial;
    }

    public void setOisTaskSerial(String oisTaskSerial) {
        this.oisTaskSerial = oisTaskSerial;
    }
}
