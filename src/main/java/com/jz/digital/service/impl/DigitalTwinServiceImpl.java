/*
 * Serves a live view of quay cranes, yard cranes (RTG), AIVs, trucks and related yard data,
 * drawing on two sources: recent datapoints from a time-series database client, and authenticated
 * HTTP GET endpoints. The crane methods first query a shared trajectory metric over a short window
 * ending now. They reduce it to the newest record per machine, then run one extra query per
 * machine to attach its centre coordinate. The AIV and truck methods share one helper that keeps
 * the newest point per vehicle, and a second helper that returns every recent point per vehicle in
 * time order. Each HTTP method goes through one GET helper and unwraps a JSON envelope, throwing
 * RuntimeException with resultMsg whenever resultCode is not "200".
 */
package com.jz.digital.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpRequest;

import com.alibaba.fastjson.JSONObject;
import com.baidubce.services.tsdb.model.Filters;
import com.baidubce.services.tsdb.model.Group;
import com.baidubce.services.tsdb.model.Query;
import com.baidubce.services.tsdb.model.QueryDatapointsResponse;
import com.baidubce.services.tsdb.model.Result;
import com.baidubce.services.tsdb.model.TagFilter;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.jz.digital.common.DomainUrl;
import com.jz.digital.common.TsdbConstants;
import com.jz.digital.config.TsdbClientConfig;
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
import com.jz.digital.service.TokenService;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

/**
 * Spring service with no mutable per-request state; every query method reads the clock itself and
 * derives its window from the constants below.
 */
@Service
public class DigitalTwinServiceImpl implements DigitalTwinService {
    //相对时间
    private final static String relativeStart = "2 seconds ago";
    //绝对时间,2s
    private final static long absoluteStart = 2000;
    /**
     * Width in milliseconds of the AIV and truck query window, which starts at the current time
     * minus 5000 ms.
     */
    private final static long aivAndCardAbsoluteStart = 5 * 1000;//5s

    /**
     * Quay crane window of 10000 ms, used by both the trajectory query and the per-crane centre
     * query in getQuayCrane.
     */
    private final static long qcAbsoluteStart = 10 * 1000;//10s

    /**
     * Yard crane window of 5000 ms, used by both query phases of getRTG.
     */
    private final static long rtgAbsoluteStart = 5 * 1000;//5s

    /**
     * Created with new rather than injected, so it is not a Spring bean;
     * httpGetRequestCommonMethod asks it for a token on every HTTP call.
     */
    private TokenService tokenService = new TokenServiceImpl();

    /**
     * Shared GET helper: sets the Authorization header to the raw token and attaches paramMap
     * through form(), which Hutool sends as query parameters on a GET. A null or empty map sends
     * the bare URL. Returns the body text without checking the HTTP status; callers parse it as
     * JSON.
     */
    private String httpGetRequestCommonMethod(String url, Map<String, Object> paramMap) {
        String accessToken = tokenService.getAccessToken();
        HttpRequest request = HttpRequest.get(url).header("Authorization", accessToken);
        if (CollUtil.isNotEmpty(paramMap)) {
            request.form(paramMap);
        }
        return request.execute().body();
    }

    /**
     * Two phases: the latest TRAJECTORY record per QC machine, then one QC_REAL_TIME query per
     * machine for its centre coordinate.
     */
    @Override
    public List<QuayCraneDTO> getQuayCrane() throws Exception {
        // Captured once so the trajectory query and every per-crane query share the same window
        // start.
        long sysCurrentTime = System.currentTimeMillis();
        List<QuayCraneDTO> allDtos = Lists.newArrayList();
        List<QuayCraneDTO> resultDtos = Lists.newArrayList();
        QueryDatapointsResponse response;
        // Requesting the machNo tag makes each TimeAndValue carry the field value at index 0 and
        // the machNo tag at index 1, which the loop below reads by those indexes.
        List<Query> queryList = Arrays.asList(new Query()
                .withMetric("TRAJECTORY") //指定metric名称
                .withField("business_data") //指定field名称
                .withTags(Arrays.asList("machNo")) //分组策略为TAG，并指定tag的key名称
                .withFilters(new Filters().withAbsoluteStart(sysCurrentTime - qcAbsoluteStart)
                        .addTag("pid", TsdbConstants.RtgAndCranePid)
                        .addTag("machType", "QC"))
        );

        response = TsdbClientConfig.getTsdbClient().queryDatapoints(queryList);
        for (Result result : response.getResults()) {
            for (Group group : result.getGroups()) {
                for (Group.TimeAndValue timeAndValue : group.getTimeAndValueList()) {
                    // The payload is a JSON string; SOP_CREATEDT is parsed with Long.valueOf
                    // during the later sort, so a missing or non-numeric value there raises an
                    // exception.
                    JSONObject dtoJson = JSONObject.parseObject(timeAndValue.getStringValue(0));
                    QuayCraneDTO dto = new QuayCraneDTO();
                    dto.setMachNo(timeAndValue.getStringValue(1));
                    dto.setCurTime(dtoJson.getString("SOP_CREATEDT"));
                    //单位换算,除以1000
                    dto.setmTrolleyPos(String.valueOf((Optional.ofNullable(dtoJson.getDouble("SOP_MTROLLEYPOS"))
                            .orElseGet(() -> 0.0D) / 1000)));
                    dto.setSpeed2(dtoJson.getString("SOP_MTROLLEYSPEED"));
                    dto.setSpeed3(dtoJson.getString("SOP_MHOISTSPEED"));
                    dto.setLockstatus(dtoJson.getString("SOP_MHSPREADERLOCKSEA"));
                    // Like the trolley position above, a raw value is divided by 1000, and a
                    // missing key becomes 0.0; e.g. 12345 becomes "12.345" and null becomes "0.0".
                    dto.setHandpos(String.valueOf((Optional.ofNullable(dtoJson.getDouble("SOP_MHOISTPOS"))
                            .orElseGet(() -> 0.0D) / 1000)));
                    allDtos.add(dto);
                }
            }
        }

        //按时间倒序后按车号分组,取每台最新的一条记录
        Map<String, List<QuayCraneDTO>> dtoMap = allDtos.stream()
                .sorted((o1, o2) -> Long.valueOf(o2.getCurTime()).compareTo(Long.valueOf(o1.getCurTime())))
                .collect(Collectors.groupingBy(QuayCraneDTO::getMachNo));

        // groupingBy collects into lists in the encounter order of the sorted stream, so index 0
        // of each list is the newest record; e.g. curTime 1700 and 1500 for one machNo gives
        // [1700, 1500] and picks 1700. Result order follows the map's iteration order, which is
        // unspecified.
        for (Map.Entry<String, List<QuayCraneDTO>> entry : dtoMap.entrySet()) {
            resultDtos.add(entry.getValue().get(0));
        }

        // Reverse comparator makes firstKey the latest timestamp. The map is shared across loop
        // iterations, and a repeated timestamp overwrites the earlier coordinate.
        TreeMap<Long, String> sortMap = Maps.newTreeMap((o1, o2) -> o2.compareTo(o1));
        //获取每台岸桥的中心坐标
        for (QuayCraneDTO resultDto : resultDtos) {
            // No tags are requested here, so the index-free getStringValue() below reads the field
            // value. This costs one database round-trip per crane.
            queryList = Arrays.asList(new Query()
                    .withMetric("QC_REAL_TIME") //指定metric名称
                    .withField("business_data") //指定field名称
                    .withFilters(new Filters().withAbsoluteStart(sysCurrentTime - qcAbsoluteStart)
                            .addTag("pid", TsdbConstants.qcRealTimePidTag)
                            .addTag("machNo", resultDto.getMachNo()))
            );
            response = TsdbClientConfig.getTsdbClient().queryDatapoints(queryList);
            for (Result result : response.getResults()) {
                for (Group group : result.getGroups()) {
                    for (Group.TimeAndValue timeAndValue : group.getTimeAndValueList()) {
                        sortMap.put(timeAndValue.getTime(), JSONObject.parseObject(timeAndValue.getStringValue())
                                .getString("qcCenterCoordinate"));
                    }
                }
            }

            // When no datapoint falls in the window, the crane keeps no centre coordinate.
            if (CollUtil.isNotEmpty(sortMap)) {
                // Removes every run of spaces; e.g. "12.3, 45.6" becomes "12.3,45.6".
                resultDto.setQcCenterCoordinate(sortMap.get(sortMap.firstKey()).replaceAll(" +", ""));
            }
            // Clearing here is required, or the next crane could take a coordinate left over from
            // this one.
            sortMap.clear();
        }
        return resultDtos;
    }

    /**
     * Same two-phase flow as getQuayCrane, but for machType RTG with a 5000 ms window; the second
     * phase reads rtgCenterCoordinate from RTG_STATE into rtgLocation.
     */
    @Override
    public List<QuayRTGDTO> getRTG() throws Exception {
        // One clock read, shared by both query phases.
        long sysCurrentTime = System.currentTimeMillis();
        List<QuayRTGDTO> allDtos = Lists.newArrayList();
        List<QuayRTGDTO> resultDtos = Lists.newArrayList();
        QueryDatapointsResponse response;
        List<Query> queryList = Arrays.asList(new Query()
                .withMetric("TRAJECTORY") //指定metric名称
                .withField("business_data") //指定field名称
                .withTags(Arrays.asList("machNo")) //分组策略为TAG，并指定tag的key名称
                .withFilters(new Filters().withAbsoluteStart(sysCurrentTime - rtgAbsoluteStart)
                        .addTag("pid", TsdbConstants.RtgAndCranePid)
                        .addTag("machType", "RTG"))
        );

        response = TsdbClientConfig.getTsdbClient().queryDatapoints(queryList);

        for (Result result : response.getResults()) {
            for (Group group : result.getGroups()) {
                for (Group.TimeAndValue timeAndValue : group.getTimeAndValueList()) {
                    // Index 0 holds the JSON payload and index 1 the machNo tag, because the query
                    // asks for that tag.
                    JSONObject dtoJson = JSONObject.parseObject(timeAndValue.getStringValue(0));
                    QuayRTGDTO dto = new QuayRTGDTO();
                    dto.setMachNo(timeAndValue.getStringValue(1));
                    dto.setCurTime(dtoJson.getString("SOP_CREATEDT"));
                    //单位换算,除以1000
                    dto.setmTrolleyPos(String.valueOf((Optional.ofNullable(dtoJson.getDouble("SOP_MTROLLEYPOS"))
                            .orElseGet(() -> 0.0D) / 1000)));
                    dto.setSpeed2(dtoJson.getString("SOP_MTROLLEYSPEED"));
                    dto.setSpeed3(dtoJson.getString("SOP_MHOISTSPEED"));
                    dto.setLockstatus(dtoJson.getString("SOP_MHSPREADERLOCKSEA"));
                    dto.setHandpos(String.valueOf((Optional.ofNullable(dtoJson.getDouble("SOP_MHOISTPOS"))
                            .orElseGet(() -> 0.0D) / 1000)));
                    allDtos.add(dto);
                }
            }
        }

        //按时间倒序后按车号分组,取每台最新的一条记录
        Map<String, List<QuayRTGDTO>> dtoMap = allDtos.stream()
                .sorted((o1, o2) -> Long.valueOf(o2.getCurTime()).compareTo(Long.valueOf(o1.getCurTime())))
                .collect(Collectors.groupingBy(QuayRTGDTO::getMachNo));
        // Index 0 is the newest record per machine because the stream was sorted in descending
        // order before grouping.
        for (Map.Entry<String, List<QuayRTGDTO>> entry : dtoMap.entrySet()) {
            resultDtos.add(entry.getValue().get(0));
        }
        // Descending order puts the most recent RTG_STATE point at firstKey.
        TreeMap<Long, String> sortMap = Maps.newTreeMap((o1, o2) -> o2.compareTo(o1));
        //获取每台场桥的中心坐标
        for (QuayRTGDTO resultDto : resultDtos) {
            // Per-machine query filtered by machNo; its field value is read without an index
            // below.
            queryList = Arrays.asList(new Query()
                    .withMetric("RTG_STATE") //指定metric名称
                    .withField("business_data") //指定field名称
                    .withFilters(new Filters().withAbsoluteStart(sysCurrentTime - rtgAbsoluteStart)
                            .addTag("pid", TsdbConstants.rtgStatePidTag)
                            .addTag("machNo", resultDto.getMachNo()))
            );
            response = TsdbClientConfig.getTsdbClient().queryDatapoints(queryList);
            for (Result result : response.getResults()) {
                for (Group group : result.getGroups()) {
                    for (Group.TimeAndValue timeAndValue : group.getTimeAndValueList()) {
                        sortMap.put(timeAndValue.getTime(), JSONObject.parseObject(timeAndValue.getStringValue())
                                .getString("rtgCenterCoordinate"));
                    }
                }
            }

            // Machines without RTG_STATE data in the window leave rtgLocation unset.
            if (CollUtil.isNotEmpty(sortMap)) {
                resultDto.setRtgLocation(sortMap.get(sortMap.firstKey()).replaceAll(" +", ""));
            }
            // Reset before the next machine so its result cannot reuse this one's coordinate.
            sortMap.clear();
        }
        return resultDtos;
    }

    /**
     * Latest point per vehicle for the AIV metric.
     */
    @Override
    public List<AivDTO> getAIV() throws Exception {
        return getCardAndAivCommonMethod("AIV");
    }

    /**
     * Latest point per vehicle for the ITK metric.
     */
    @Override
    public List<AivDTO> getCard() throws Exception {
        return getCardAndAivCommonMethod("ITK");
    }

    /**
     * 获取AIV和集卡车辆指令信息,绝对时间获取最新一段时间的信息
     *
     * @param metric metric名称
     * @return 每辆车最新的一条记录
     * @throws Exception
     */
    public List<AivDTO> getCardAndAivCommonMethod(String metric) throws Exception {
        // Window is closed on both ends: from now minus 5000 ms up to now.
        long sysTime = System.currentTimeMillis();
        // Logs the query moment to standard output.
        System.out.println("查询时间:" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss:SSS")));
        QueryDatapointsResponse response;
        List<Query> cardQueryList = null;
        // Both branches build the same query from the passed metric and the TsdbConstants.ItkPid
        // filter, so the branch taken does not change the request.
        if (metric.equals("AIV")) {
            cardQueryList = Arrays.asList(new Query()
                    .withMetric(metric) //指定metric名称
                    .withField("business_data") //指定field名称
                    .withFilters(new Filters()
                            .withAbsoluteStart(sysTime - aivAndCardAbsoluteStart)
                            .withAbsoluteEnd(sysTime)
                            .addTagFilter(new TagFilter().withTag("pid").addIn(TsdbConstants.ItkPid))
                    )
            );
        } else {
            cardQueryList = Arrays.asList(new Query()
                    .withMetric(metric) //指定metric名称
                    .withField("business_data") //指定field名称
                    .withFilters(new Filters()
                            .withAbsoluteStart(sysTime - aivAndCardAbsoluteStart)
                            .withAbsoluteEnd(sysTime)
                            .addTagFilter(new TagFilter().withTag("pid").addIn(TsdbConstants.ItkPid))
                    )
            );
        }

        response = TsdbClientConfig.getTsdbClient().queryDatapoints(cardQueryList);
        List<AivDTO> allAivDtos = Lists.newArrayList();
        List<AivDTO> resultList = Lists.newArrayList();
        for (Result result : response.getResults()) {
            for (Group group : result.getGroups()) {
                for (Group.TimeAndValue timeAndValue : group.getTimeAndValueList()) {
                    // The whole payload is mapped onto AivDTO, then parsed a second time to copy
                    // its vehicleState key into vehicleStatus.
                    AivDTO aivDTO = JSONObject.parseObject(timeAndValue.getStringValue(), AivDTO.class);
                    aivDTO.setVehicleStatus(JSONObject.parseObject(timeAndValue.getStringValue()).getString("vehicleState"));
                    //去除curTime为0或者经度为空的无效数据
                    if (!"0".equals(aivDTO.getCurTime()) && StrUtil.isNotBlank(aivDTO.getLongitude())) {
                        // Points with curTime "0" or a blank longitude are skipped. Kept points
                        // have curTime overwritten with the datapoint's own timestamp in
                        // milliseconds, which the sort and log below use.
                        aivDTO.setCurTime(String.valueOf(timeAndValue.getTime()));
                        allAivDtos.add(aivDTO);
                    }

                }
            }
        }

        // groupingBy throws if any kept record has a null machNo.
        Map<String, List<AivDTO>> group = allAivDtos.stream().collect(Collectors.groupingBy(o -> o.getMachNo()));
        for (Map.Entry<String, List<AivDTO>> entry : group.entrySet()) {
            List<AivDTO> value = entry.getValue();
            // Descending sort on the datapoint time, so index 0 is the newest point for this
            // vehicle.
            value.sort((o1, o2) -> Long.valueOf(o2.getCurTime()).compareTo(Long.valueOf(o1.getCurTime())));
            AivDTO aivDTO = value.get(0);
            // Prints that point's time rendered at UTC+8.
            System.out.println("车号:" + aivDTO.getMachNo() + "获取数据时间:" + Instant.ofEpochMilli(Long.valueOf(aivDTO.getCurTime())).atZone(ZoneOffset.ofHours(8)).toLocalDateTime().
                    format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss:SSS")));
            // Adds exactly one record per vehicle; list order follows the unspecified order of the
            // grouping map.
            resultList.add(value.get(0));
        }
        return resultList;
    }

    /**
     * Plain list fetch; a resultCode given as the number 200 also passes, since getString turns it
     * into "200".
     */
    @Override
    public List<WorkerDTO> getWorker() throws Exception {
        List<WorkerDTO> workerDTOS = Lists.newArrayList();
        // No query parameters.
        String result = this.httpGetRequestCommonMethod(DomainUrl.getWorkerUrl, null);
        JSONObject resultJson = JSONObject.parseObject(result);
        if ("200".equals(resultJson.getString("resultCode"))) {
            workerDTOS = resultJson.getJSONArray("resultData").toJavaList(WorkerDTO.class);
            return workerDTOS;
        } else {
            // Any other resultCode, or a missing one, becomes a RuntimeException carrying the
            // server's resultMsg.
            throw new RuntimeException(resultJson.getString("resultMsg"));
        }
    }

    /**
     * Same envelope handling as getWorker, applied to the electronic fence endpoint.
     */
    @Override
    public List<EFenceDTO> getEFence() throws Exception {
        List<EFenceDTO> eFenceDTOS = Lists.newArrayList();
        String result = this.httpGetRequestCommonMethod(DomainUrl.getEFenceUrl, null);
        JSONObject resultJson = JSONObject.parseObject(result);
        if ("200".equals(resultJson.getString("resultCode"))) {
            eFenceDTOS = resultJson.getJSONArray("resultData").toJavaList(EFenceDTO.class);
            return eFenceDTOS;
        } else {
            throw new RuntimeException(resultJson.getString("resultMsg"));
        }
    }

    /**
     * Same envelope handling, producing vessel records.
     */
    @Override
    public List<VesselDTO> getVessel() throws Exception {
        List<VesselDTO> vesselDTOList = Lists.newArrayList();
        String result = this.httpGetRequestCommonMethod(DomainUrl.getVESSEL, null);
        JSONObject resultJson = JSONObject.parseObject(result);
        if ("200".equals(resultJson.getString("resultCode"))) {
            vesselDTOList = resultJson.getJSONArray("resultData").toJavaList(VesselDTO.class);
            return vesselDTOList;
        } else {
            throw new RuntimeException(resultJson.getString("resultMsg"));
        }
    }

    /**
     * Sends Block as a query parameter, then filters the result locally as well.
     */
    @Override
    public List<CntrDTO> getCNTR(String Block) throws Exception {
        List<CntrDTO> cntrDTOList = Lists.newArrayList();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("Block", Block);
        String result = this.httpGetRequestCommonMethod(DomainUrl.getCNTRUrl, paramMap);
        JSONObject resultJson = JSONObject.parseObject(result);
        if ("200".equals(resultJson.getString("resultCode"))) {
            cntrDTOList = resultJson.getJSONArray("resultData").toJavaList(CntrDTO.class);
            // Keeps containers whose oisToloc starts with Block. This is a prefix match, so Block
            // "A1" keeps both "A101" and "A12".
            cntrDTOList = cntrDTOList.stream().filter(cntrDTO -> cntrDTO.getOisToloc().startsWith(Block)).collect(Collectors.toList());
            return cntrDTOList;
        } else {
            throw new RuntimeException(resultJson.getString("resultMsg"));
        }
    }

    /**
     * Returns null when the envelope succeeds but resultData is absent or null; resultData must be
     * a JSON object, not an array.
     */
    @Override
    public QuayCraneTask getQuayCraneTask(String machNo) throws Exception {
        QuayCraneTask quayCraneTask = null;
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("machNo", machNo);
        String result = this.httpGetRequestCommonMethod(DomainUrl.getQuayCraneTaskUrl, paramMap);
        JSONObject resultJson = JSONObject.parseObject(result);
        if ("200".equals(resultJson.getString("resultCode"))) {
            JSONObject resultData = resultJson.getJSONObject("resultData");
            if (resultData != null) {
                quayCraneTask = resultData.toJavaObject(QuayCraneTask.class);
            }
            return quayCraneTask;
        } else {
            throw new RuntimeException(resultJson.getString("resultMsg"));
        }
    }

    /**
     * Same contract as getQuayCraneTask: null when no task data is returned.
     */
    @Override
    public RTGTaskDTO getRTGTask(String machNo) throws Exception {
        RTGTaskDTO rTGTaskDTO = null;
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("machNo", machNo);
        String result = this.httpGetRequestCommonMethod(DomainUrl.getRTGTaskUrl, paramMap);
        JSONObject resultJson = JSONObject.parseObject(result);
        if ("200".equals(resultJson.getString("resultCode"))) {
            JSONObject resultData = resultJson.getJSONObject("resultData");
            if (resultData != null) {
                rTGTaskDTO = resultData.toJavaObject(RTGTaskDTO.class);
            }
            return rTGTaskDTO;
        } else {
            throw new RuntimeException(resultJson.getString("resultMsg"));
        }
    }

    /**
     * List of tasks for one machine, passed as the machNo parameter.
     */
    @Override
    public List<VTaskDTO> getVTask(String machNo) throws Exception {
        List<VTaskDTO> vTaskDTOList = Lists.newArrayList();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("machNo", machNo);
        String result = this.httpGetRequestCommonMethod(DomainUrl.getVTaskUrl, paramMap);
        JSONObject resultJson = JSONObject.parseObject(result);
        if ("200".equals(resultJson.getString("resultCode"))) {
            vTaskDTOList = resultJson.getJSONArray("resultData").toJavaList(VTaskDTO.class);
            return vTaskDTOList;
        } else {
            throw new RuntimeException(resultJson.getString("resultMsg"));
        }
    }

    /**
     * Returns "-100" when the call succeeds but resultData is blank or missing; otherwise
     * resultData is returned as text.
     */
    @Override
    public String getTaskID(String machNo, String timestamp) throws Exception {
        String taskIdResult = "-100";
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("machNo", machNo);
        paramMap.put("timestamp", timestamp);
        String result = this.httpGetRequestCommonMethod(DomainUrl.getTaskIDUrl, paramMap);
        JSONObject resultJson = JSONObject.parseObject(result);
        if ("200".equals(resultJson.getString("resultCode"))) {
            if (StrUtil.isNotBlank(resultJson.getString("resultData"))) {
                taskIdResult = resultJson.getString("resultData");
            }
            return taskIdResult;
        } else {
            throw new RuntimeException(resultJson.getString("resultMsg"));
        }
    }

    /**
     * The server expects the parameter key in upper case as TID; a blank result falls back to
     * "-100".
     */
    @Override
    public String getTaskStatus(String tid) throws Exception {
        String taskStatusResult = "-100";
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("TID", tid);
        String result = this.httpGetRequestCommonMethod(DomainUrl.getTaskStatusUrl, paramMap);
        JSONObject resultJson = JSONObject.parseObject(result);
        if ("200".equals(resultJson.getString("resultCode"))) {
            if (StrUtil.isNotBlank(resultJson.getString("resultData"))) {
                taskStatusResult = resultJson.getString("resultData");
            }
            return taskStatusResult;
        } else {
            throw new RuntimeException(resultJson.getString("resultMsg"));
        }
    }

    /**
     * Reads RTG_STATE for machine H243 only, over the last 2 seconds, and keeps points whose time
     * equals timeStamp to the millisecond. A timestamp older than that window, or off by 1 ms,
     * returns an empty list.
     */
    @Override
    public List<QuayRTGDTO> getRTGByTimeStamp(long timeStamp) throws Exception {
        List<QuayRTGDTO> resultDtos = Lists.newArrayList();
        QueryDatapointsResponse response;
        List<Query> queryList = Arrays.asList(new Query()
                .withMetric("RTG_STATE") //指定metric名称
                .withField("business_data") //指定field名称
                .withFilters(new Filters().withRelativeStart(relativeStart)
                        .addTag("pid", TsdbConstants.rtgStatePidTag)
                        .addTag("machNo", "H243"))
        );

        response = TsdbClientConfig.getTsdbClient().queryDatapoints(queryList);
        for (Result result : response.getResults()) {
            for (Group group : result.getGroups()) {
                for (Group.TimeAndValue timeAndValue : group.getTimeAndValueList()) {
                    long time = timeAndValue.getTime();
                    JSONObject dataJson = JSONObject.parseObject(timeAndValue.getStringValue());
                    // Exact match on the datapoint time in milliseconds.
                    if (timeStamp == time) {
                        QuayRTGDTO quayRTGDTO = new QuayRTGDTO();
                        quayRTGDTO.setMachNo("H243");
                        quayRTGDTO.setRtgLocation(dataJson.getString("rtgCenterCoordinate"));
                        quayRTGDTO.setCurTime(String.valueOf(time));
                        // speed1 is always "1" in these records.
                        quayRTGDTO.setSpeed1("1");
                        resultDtos.add(quayRTGDTO);
                    }
                }
            }
        }
        return resultDtos;
    }

    /**
     * Same pattern as getRTGByTimeStamp, but for QC_REAL_TIME, machine H100 and a window of one
     * day.
     */
    @Override
    public List<QuayCraneDTO> getQCByTimeStamp(long timeStamp) throws Exception {
        List<QuayCraneDTO> resultDtos = Lists.newArrayList();
        QueryDatapointsResponse response;
        List<Query> queryList = Arrays.asList(new Query()
                .withMetric("QC_REAL_TIME") //指定metric名称
                .withField("business_data") //指定field名称
                .withFilters(new Filters().withRelativeStart("1 days ago")
                        .addTag("pid", TsdbConstants.qcRealTimePidTag)
                        .addTag("machNo", "H100"))
        );
        response = TsdbClientConfig.getTsdbClient().queryDatapoints(queryList);
        for (Result result : response.getResults()) {
            for (Group group : result.getGroups()) {
                for (Group.TimeAndValue timeAndValue : group.getTimeAndValueList()) {
                    long time = timeAndValue.getTime();
                    JSONObject dataJson = JSONObject.parseObject(timeAndValue.getStringValue());
                    // Only points at exactly timeStamp are returned; every other point in the day
                    // is parsed and then dropped.
                    if (timeStamp == time) {
                        QuayCraneDTO quayCraneDTO = new QuayCraneDTO();
                        quayCraneDTO.setMachNo("H100");
                        quayCraneDTO.setQcCenterCoordinate(dataJson.getString("qcCenterCoordinate"));
                        quayCraneDTO.setCurTime(String.valueOf(time));
                        quayCraneDTO.setSpeed1("1");
                        resultDtos.add(quayCraneDTO);
                    }
                }
            }
        }
        return resultDtos;
    }

    /**
     * 获取AIV轨迹数据
     *
     * @return
     * @throws Exception
     */
    @Override
    public List<AivLocusDTO> getAIVLocus() throws Exception {
        // Full recent track per AIV.
        return getCardAndAivCommonLocusMethod("AIV");
    }

    /**
     * 获取Card轨迹数据
     *
     * @return
     * @throws Exception
     */
    @Override
    public List<AivLocusDTO> getCardLocus() throws Exception {
        // Full recent track per truck, read from the ITK metric.
        return getCardAndAivCommonLocusMethod("ITK");
    }

    /**
     * 获取AIV/集卡车辆指令信息,绝对时间获取最新一段时间的信息
     *
     * @param metric metric名称
     * @return 按车号分组、按时间正序的轨迹数据
     * @throws Exception
     */
    public List<AivLocusDTO> getCardAndAivCommonLocusMethod(String metric) throws Exception {
        List<AivLocusDTO> aivLocusDTOS = Lists.newArrayList();
        // Unlike the latest-record helper, this window has only a start, now minus 5000 ms, and no
        // explicit end.
        List<Query> queryList = Arrays.asList(new Query()
                .withMetric(metric) //指定metric名称
                .withField("business_data") //指定field名称
                .withFilters(new Filters()
                        .withAbsoluteStart(System.currentTimeMillis() - aivAndCardAbsoluteStart)
                        .addTagFilter(new TagFilter().withTag("pid").addIn(TsdbConstants.ItkPid)))
        );
        QueryDatapointsResponse response = TsdbClientConfig.getTsdbClient().queryDatapoints(queryList);
        List<AivDTO> allAivDtos = Lists.newArrayList();
        for (Result result : response.getResults()) {
            for (Group group : result.getGroups()) {
                for (Group.TimeAndValue timeAndValue : group.getTimeAndValueList()) {
                    // curTime stays as sent in the payload here; it is not replaced by the
                    // datapoint time.
                    AivDTO aivDTO = JSONObject.parseObject(timeAndValue.getStringValue(), AivDTO.class);
                    aivDTO.setVehicleStatus(JSONObject.parseObject(timeAndValue.getStringValue()).getString("vehicleState"));
                    allAivDtos.add(aivDTO);
                }
            }
        }

        // Drops points with curTime "0", sorts ascending by that payload time, and groups in that
        // order, so each vehicle's list runs oldest to newest; e.g. times 300, 100 and 200 become
        // [100, 200, 300].
        Map<String, List<AivDTO>> aivDtoMap = allAivDtos.stream().filter(aivDTO -> !aivDTO.getCurTime().equals("0"))
                .sorted((o1, o2) -> Long.valueOf(o1.getCurTime()).compareTo(Long.valueOf(o2.getCurTime())))
                .collect(Collectors.groupingBy(AivDTO::getMachNo));

        // Wraps each vehicle's ordered points with its machNo, one AivLocusDTO per vehicle.
        for (Map.Entry<String, List<AivDTO>> entry : aivDtoMap.entrySet()) {
            AivLocusDTO aivLocusDTO = new AivLocusDTO();
            aivLocusDTO.setMachNo(entry.getKey());
            aivLocusDTO.setAivDTOS(entry.getValue());
            aivLocusDTOS.add(aivLocusDTO);
        }

        return aivLocusDTOS;
    }

    /**
     * Bulk form of getQuayCraneTask, with no parameters, returning a list.
     */
    @Override
    public List<QuayCraneTask> getAllQuayCraneTask() throws Exception {
        List<QuayCraneTask> quayCraneTaskList = Lists.newArrayList();
        String result = this.httpGetRequestCommonMethod(DomainUrl.getAllQuayCraneTaskUrl, null);
        JSONObject resultJson = JSONObject.parseObject(result);
        if ("200".equals(resultJson.getString("resultCode"))) {
            quayCraneTaskList = resultJson.getJSONArray("resultData").toJavaList(QuayCraneTask.class);
            return quayCraneTaskList;
        } else {
            throw new RuntimeException(resultJson.getString("resultMsg"));
        }
    }

    /**
     * Bulk form of getRTGTask, returning a list under the same envelope rules.
     */
    @Override
    public List<RTGTaskDTO> getAllRTGTask() throws Exception {
        List<RTGTaskDTO> rtgTaskDTOList = Lists.newArrayList();
        String result = this.httpGetRequestCommonMethod(DomainUrl.getAllRTGTaskUrl, null);
        JSONObject resultJson = JSONObject.parseObject(result);
        if ("200".equals(resultJson.getString("resultCode"))) {
            rtgTaskDTOList = resultJson.getJSONArray("resultData").toJavaList(RTGTaskDTO.class);
            return rtgTaskDTOList;
        } else {
            throw new RuntimeException(resultJson.getString("resultMsg"));
        }
    }

    /**
     * Bulk form of getVTask, with no machNo filter.
     */
    @Override
    public List<VTaskDTO> getAllVTask() throws Exception {
        List<VTaskDTO> vTaskDTOList = Lists.newArrayList();
        String result = this.httpGetRequestCommonMethod(DomainUrl.getAllVTaskUrl, null);
        JSONObject resultJson = JSONObject.parseObject(result);
        if ("200".equals(resultJson.getString("resultCode"))) {
            vTaskDTOList = resultJson.getJSONArray("resultData").toJavaList(VTaskDTO.class);
            return vTaskDTOList;
        } else {
            throw new RuntimeException(resultJson.getString("resultMsg"));
        }
    }

}
