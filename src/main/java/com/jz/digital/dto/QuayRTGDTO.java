/*
 * Carries one RTG reading shaped like QuayCraneDTO, but with rtgLocation in place of
 * qcCenterCoordinate and with no gBoardStatus field. All values are kept as strings, with no
 * parsing or checks, and the no-argument constructor leaves every field null.
 */
package com.jz.digital.dto;

public class QuayRTGDTO {

    private String machNo;

    private String curTime;

    private String rtgLocation;

    private String speed1;

    private String mTrolleyPos;

    private String speed2;

    private String handpos;

    private String speed3;

    /**
     * lockstatus is both the last field and the last constructor argument; unlike QuayCraneDTO, no
     * gBoardStatus slot comes before it.
     */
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

    public String getRtgLocation() {
        return rtgLocation;
    }

    public void setRtgLocation(String rtgLocation) {
        this.rtgLocation = rtgLocation;
    }

    public String getSpeed1() {
        return speed1;
    }

    public void setSpeed1(String speed1) {
        this.speed1 = speed1;
    }

    /**
     * The lower-case m after get keeps the bean property name mTrolleyPos, matching QuayCraneDTO.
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

    public String getLockstatus() {
        return lockstatus;
    }

    public void setLockstatus(String lockstatus) {
        this.lockstatus = lockstatus;
    }

    public QuayRTGDTO() {
    }

    /**
     * Takes nine string parameters in field order, with speeds placed between positions: speed1,
     * mTrolleyPos, speed2, handpos, speed3. Since nothing is validated, a swapped argument
     * compiles and is stored silently.
     */
    public QuayRTGDTO(String machNo, String curTime, String rtgLocation, String speed1, String mTrolleyPos, String speed2, String handpos, String speed3, String lockstatus) {
        this.machNo = machNo;
        this.curTime = curTime;
        this.rtgLocation = rtgLocation;
        this.speed1 = speed1;
        this.mTrolleyPos = mTrolleyPos;
        this.speed2 = speed2;
        this.handpos = handpos;
        this.speed3 = speed3;
        this.lockstatus = lockstatus;
    }
}
