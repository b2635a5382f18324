/*
 * Declares the queries the controller serves: live positions of cranes, RTGs, vehicles and
 * workers, replays of RTGs and cranes at one time, vehicle tracks, yard containers, fences,
 * vessels, and task lookups for one machine or for all. Every method may throw, and the controller
 * passes such exceptions on unchanged.
 */
package com.jz.digital.service;

import com.jz.digital.dto.AivDTO;
import com.jz.digital.dto.AivLocusDTO;
import com.jz.digital.dto.CntrDTO;
import com.jz.digital.dto.EFenceDTO;
import com.jz.digital.dto.QuayCraneDTO;
import com.jz.digital.dto.QuayCraneTask;
import com.jz.digital.dto.QuayRTGDTO;
import com.jz.digital.dto.RTGTaskDTO;
import com.jz.digital.dto.VTaskDTO;
import com.jz.digital.dto.VesselDTO;
import com.jz.digital.dto.WorkerDTO;

import java.util.List;

/**
 * 数字孪生 服务: live machine data from the TSDB, yard and task data from the IECS API.
 */
public interface DigitalTwinService {

    List<QuayCraneDTO> getQuayCrane() throws Exception;

    List<QuayRTGDTO> getRTG() throws Exception;

    List<AivDTO> getAIV() throws Exception;

    List<AivDTO> getCard() throws Exception;

    List<WorkerDTO> getWorker() throws Exception;

    List<EFenceDTO> getEFence() throws Exception;

    List<VesselDTO> getVessel() throws Exception;

    /**
     * Block may be null, since the controller marks it optional.
     */
    List<CntrDTO> getCNTR(String Block) throws Exception;

    QuayCraneTask getQuayCraneTask(String machNo) throws Exception;

    RTGTaskDTO getRTGTask(String machNo) throws Exception;

    List<VTaskDTO> getVTask(String machNo) throws Exception;

    /**
     * Both arguments may be null for the same reason; the result is a task ID string, not a
     * record.
     */
    String getTaskID(String machNo, String timestamp) throws Exception;

    String getTaskStatus(String tid) throws Exception;

    /**
     * The tests pass an epoch-millisecond point time here and expect only points at exactly that
     * time, for this and the crane replay.
     */
    List<QuayRTGDTO> getRTGByTimeStamp(long timeStamp) throws Exception;

    List<QuayCraneDTO> getQCByTimeStamp(long timeStamp) throws Exception;

    List<AivLocusDTO> getAIVLocus() throws Exception;

    List<AivLocusDTO> getCardLocus() throws Exception;

    List<QuayCraneTask> getAllQuayCraneTask() throws Exception;

    List<RTGTaskDTO> getAllRTGTask() throws Exception;

    List<VTaskDTO> getAllVTask() throws Exception;
}
