package com.jz.digital.common;

/**
 * Every endpoint below is built by concatenating onto domain, so domain must keep its trailing
 * slash; changing host or port here moves all of them at once.
 */
public class DomainUrl {

    /**
     * 前缀 域名
     */
    public static final String domain = System.getProperty("iecs.domain", "http://10.140.20.163:31710/iecs/");

    /**
     * 箱覆盖 接口
     */
    public static final String getCNTRUrl = domain + "iecsYardContainers/getCNTR";

    /**
     * 岸桥 TASK 接口
     */
    public static final String getQuayCraneTaskUrl = domain + "iecsOperateInstrCranes/getQuayCraneTask";

    /**
     * 轨道吊 TASK 接口
     */
    public static final String getRTGTaskUrl = domain + "iecsOperateInstrMachines/getRTGTask";

    /**
     * 卡车 TASK 接口
     */
    public static final String getVTaskUrl = domain + "iecsOperateInstrTrucks/getVTask";

    /**
     * 最新TASKID 接口
     */
    public static final String getTaskIDUrl = domain + "iecsOperateInstrMachines/getTaskID";

    /**
     * TASK 状态接口
     */
    public static final String getTaskStatusUrl = domain + "iecsOperateInstrMachines/getTaskStatus";

    /**
     * 作业人员 接口
     */
    public static final String getWorkerUrl = domain + "uwb/getWorker";

    /**
     * 作业电子围栏 接口
     */
    public static final String getEFenceUrl = domain + "geographicFence/getEFence";

    /**
     * 船期信息 接口
     */
    public static final String getVESSEL = domain + "iecsBpsVessels/getVESSEL";

    /**
     * 岸桥 TASK 接口
     */
    public static final String getAllQuayCraneTaskUrl = domain + "iecsOperateInstrCranes/getAllQuayCraneTask";

    /**
     * 轨道吊 TASK 接口
     */
    public static final String getAllRTGTaskUrl = domain + "iecsOperateInstrMachines/getAllRTGTask";

    /**
     * 卡车 TASK 接口
     */
    public static final String getAllVTaskUrl = domain + "iecsOperateInstrTrucks/getAllVTask";


}
