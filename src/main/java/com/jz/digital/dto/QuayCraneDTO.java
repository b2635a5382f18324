/*
 * Carries one crane reading: machine number, curTime, qcCenterCoordinate, three numbered speeds,
 * mTrolleyPos, handpos, gBoardStatus and lockstatus. Every value, numeric ones included, is a
 * String, and nothing here parses, rounds or range-checks it. An instance made with the
 * no-argument constructor holds only nulls until its setters are called.
 */
package com.jz.digital.dto;

public class QuayCraneDTO {

    private String machNo;

    private String curTime;

    private String qcCenterCoordinate;

    private String speed1;

    private String mTrolleyPos;

    private String speed2;

    private String handpos;

    private String speed3;

    private String gBoardStatus;

    private String lockstatus;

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

    public String getQcCenterCoordinate() {
        return qcCenterCoordinate;
    }

    public void setQcCenterCoordinate(String qcCenterCoordinate) {
        this.qcCenterCoordinate = qcCenterCoordinate;
    }

    public String getSpeed1() {
        return speed1;
    }

    public void setSpeed1(String speed1) {
        this.speed1 = speed1;
    }

    /**
     * The lower-case m after get keeps the bean property name mTrolleyPos; renaming the method to
     * getMTrolleyPos would change the name that bean introspection derives.
     */
    public String getmTrolleyPos() {
        return mTrolleyPos;
    }

    public void setmTrolleyPos(String mTrolleyPos) {
        this.mTrolleyPos = mTrolleyPos;
    }

    public String getSpeed2() {
        return speed2;
    }

    public void setSpeed2(String speed2) {
        this.speed2 = speed2;
    }

    public String getHandpos() {
        return handpos;
    }

    public void setHandpos(String handpos) {
        this.handpos = handpos;
    }

    public String getSpeed3() {
        return speed3;
    }

    public void setSpeed3(String speed3) {
        this.speed3 = speed3;
    }

    /**
     * Follows the same naming pattern as getmTrolleyPos, which keeps the property name
     * gBoardStatus.
     */
    public String getgBoardStatus() {
        return gBoardStatus;
    }

    public void setgBoardStatus(String gBoardStatus) {
        this.gBoardStatus = gBoardStatus;
    }

    public String getLockstatus() {
        return lockstatus;
    }

    public void setLockstatus(String lockstatus) {
        this.lockstatus = lockstatus;
    }

    public QuayCraneDTO() {
    }

    /**
     * The parameter order places speeds between positions: speed1, mTrolleyPos, speed2, handpos,
     * speed3. All ten parameters are strings, so a misplaced argument still compiles and is stored
     * silently.
     */
    public QuayCraneDTO(String machNo, String curTime, String qcCenterCoordinate, String speed1, String mTrolleyPos, String speed2, String handpos, String speed3, String gBoardStatus, String lockstatus) {
        this.machNo = machNo;
        this.curTime = curTime;
        this.qcCenterCoordinate = qcCenterCoordinate;
        this.speed1 = speed1;
        this.mTrolleyPos = mTrolleyPos;
        this.speed2 = speed2;
        this.handpos = handpos;
        this.speed3 = speed3;
        this.gBoardStatus = gBoardStatus;
        this.lockstatus = lockstatus;
    }
}
