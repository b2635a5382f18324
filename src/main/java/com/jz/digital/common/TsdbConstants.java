package com.jz.digital.common;

/**
 * Metric and PID strings must match the names already stored in the time-series database, or
 * queries return nothing.
 */
public class TsdbConstants {

    /**
     * ITK PID
     */
    public static final String ItkPid = "610";

    /**
     * itk metric
     */
    public static final String ItkMetric = "ITK";

    /**
     * Field of the ITK metric that holds the payload.
     */
    public static final String ItkField = "business_data";

    /**
     * AIV metric
     */
    public static final String AivMetric = "AIV";

    /**
     * 轨迹 metric
     */
    public static final String RtgAndCraneMetric = "TRAJECTORY";

    /**
     * 轨迹 PID
     */
    public static final String RtgAndCranePid = "12";

    /**
     * 岸桥 机械类型
     */
    public static final String qcMachType = "QC";

    /**
     * 轨道吊 机械类型
     */
    public static final String rTGMachType = "RTG";

    /**
     * 岸桥 实时数据的TAG PID
     */
    public static final String qcRealTimeMetric = "QC_REAL_TIME";

    /**
     * PID tag value paired with qcRealTimeMetric; change both together.
     */
    public static final String qcRealTimePidTag = "22";

    /**
     * 轨道吊 状态的TAG PID
     */
    public static final String rtgStateMetric = "RTG_STATE";

    /**
     * PID tag value paired with rtgStateMetric; change both together.
     */
    public static final String rtgStatePidTag = "215";

}
