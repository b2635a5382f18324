/*
 * Exposes the digital twin queries over HTTP, each handler a one-line pass-through to the injected
 * service, whose return value Spring writes as the response body. The service bean is the only
 * state, shared by all requests. Exceptions from the service are not caught here and go on to
 * Spring's error handling. Optional parameters arrive as null when absent, while the two replay
 * endpoints require their timestamp.
 */
package com.jz.digital.controller;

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
import com.jz.digital.service.DigitalTwinService;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Serves each DigitalTwinService method as GET /<method name>, request parameters named as the
 * method's parameters.
 */
@RestController
public class DigitalTwinController {

    private final DigitalTwinService digitalTwinService;

    public DigitalTwinController(DigitalTwinService digitalTwinService) {
        this.digitalTwinService = digitalTwinService;
    }

    @GetMapping("/getQuayCrane")
    public List<QuayCraneDTO> getQuayCrane() throws Exception {
        return digitalTwinService.getQuayCrane();
    }

    @GetMapping("/getRTG")
    public List<QuayRTGDTO> getRTG() throws Exception {
        return digitalTwinService.getRTG();
    }

    @GetMapping("/getAIV")
    public List<AivDTO> getAIV() throws Exception {
        return digitalTwinService.getAIV();
    }

    @GetMapping("/getCard")
    public List<AivDTO> getCard() throws Exception {
        return digitalTwinService.getCard();
    }

    @GetMapping("/getWorker")
    public List<WorkerDTO> getWorker() throws Exception {
        return digitalTwinService.getWorker();
    }

    @GetMapping("/getEFence")
    public List<EFenceDTO> getEFence() throws Exception {
        return digitalTwinService.getEFence();
    }

    @GetMapping("/getVessel")
    public List<VesselDTO> getVessel() throws Exception {
        return digitalTwinService.getVessel();
    }

    /**
     * The query name is Block with a capital B, matching the parameter; a request without it
     * passes null on, and rejecting that is left to the service and the IECS call behind it.
     */
    @GetMapping("/getCNTR")
    public List<CntrDTO> getCNTR(@RequestParam(required = false) String Block) throws Exception {
        return digitalTwinService.getCNTR(Block);
    }

    /**
     * A null task is sent as an empty 200 response, not as JSON null; the tests rely on this for
     * an unknown machine.
     */
    @GetMapping("/getQuayCraneTask")
    public QuayCraneTask getQuayCraneTask(@RequestParam(required = false) String machNo) throws Exception {
        return digitalTwinService.getQuayCraneTask(machNo);
    }

    @GetMapping("/getRTGTask")
    public RTGTaskDTO getRTGTask(@RequestParam(required = false) String machNo) throws Exception {
        return digitalTwinService.getRTGTask(machNo);
    }

    @GetMapping("/getVTask")
    public List<VTaskDTO> getVTask(@RequestParam(required = false) String machNo) throws Exception {
        return digitalTwinService.getVTask(machNo);
    }

    /**
     * String results are written as plain text, so a caller gets R-2001 or -100 unquoted, not as a
     * JSON string.
     */
    @GetMapping("/getTaskID")
    public String getTaskID(@RequestParam(required = false) String machNo, @RequestParam(required = false) String timestamp) throws Exception {
        return digitalTwinService.getTaskID(machNo, timestamp);
    }

    @GetMapping("/getTaskStatus")
    public String getTaskStatus(@RequestParam(required = false) String tid) throws Exception {
        return digitalTwinService.getTaskStatus(tid);
    }

    /**
     * timeStamp is required and primitive: Spring answers a missing or non-numeric value with 400
     * before the service is called.
     */
    @GetMapping("/getRTGByTimeStamp")
    public List<QuayRTGDTO> getRTGByTimeStamp(@RequestParam long timeStamp) throws Exception {
        return digitalTwinService.getRTGByTimeStamp(timeStamp);
    }

    @GetMapping("/getQCByTimeStamp")
    public List<QuayCraneDTO> getQCByTimeStamp(@RequestParam long timeStamp) throws Exception {
        return digitalTwinService.getQCByTimeStamp(timeStamp);
    }

    /**
     * Unlike getAIV, which yields one latest point per vehicle, this returns each vehicle with its
     * list of track points.
     */
    @GetMapping("/getAIVLocus")
    public List<AivLocusDTO> getAIVLocus() throws Exception {
        return digitalTwinService.getAIVLocus();
    }

    @GetMapping("/getCardLocus")
    public List<AivLocusDTO> getCardLocus() throws Exception {
        return digitalTwinService.getCardLocus();
    }

    @GetMapping("/getAllQuayCraneTask")
    public List<QuayCraneTask> getAllQuayCraneTask() throws Exception {
        return digitalTwinService.getAllQuayCraneTask();
    }

    @GetMapping("/getAllRTGTask")
    public List<RTGTaskDTO> getAllRTGTask() throws Exception {
        return digitalTwinService.getAllRTGTask();
    }

    @GetMapping("/getAllVTask")
    public List<VTaskDTO> getAllVTask() throws Exception {
        return digitalTwinService.getAllVTask();
    }
}
