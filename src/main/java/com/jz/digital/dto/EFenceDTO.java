/*
 * Carries one fence record: an identifier, a wkt geometry string, and start and end times, all
 * held as text without any parsing.
 */
package com.jz.digital.dto;

/**
 * 作业电子围栏 实体
 */
public class EFenceDTO {

    private String efenceNo;

    private String wkt;

    /**
     * No order between startTime and endTime is enforced, so an end earlier than the start is
     * stored unchanged.
     */
    private String startTime;

    private String endTime;

    public String getEfenceNo() {
        return efenceNo;
    }

    public void setEfenceNo(String efenceNo) {
        this.efenceNo = efenceNo;
    }

    public String getWkt() {
        return wkt;
    }

    public void setWkt(String wkt) {
        this.wkt = wkt;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public EFenceDTO() {
    }

    /**
     * Arguments follow field order, and all four are stored as given, nulls included.
     */
    public EFenceDTO(String efenceNo, String wkt, String startTime, String endTime) {
        this.efenceNo = efenceNo;
        this.wkt = wkt;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
