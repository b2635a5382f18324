/*
 * Runs every endpoint through MockMvc against local HTTP servers for TSDB, IECS and tokens,
 * started once when the class initialises and reached through system properties. Machine and
 * vehicle tests write their own points through the shared TsdbClient, and those points stay in the
 * TSDB server for later tests, so results are picked out by machine number or by an exact time.
 * IECS answers come from the sample JSON file. The token test swaps the token server out and back
 * on the same port.
 */
package com.jz.digital;

import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidubce.services.tsdb.model.Datapoint;
import com.jz.digital.common.TokenConstants;
import com.jz.digital.config.TsdbClientConfig;
import com.jz.digital.service.impl.TokenServiceImpl;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

import stubs.IecsStub;
import stubs.TokenStub;
import stubs.TsdbStub;

/**
 * Each job through its GET endpoint, against the stand-ins of stubs/ started once for the test JVM.
 */
@SpringBootTest
@AutoConfigureMockMvc
class DigitalTwinJobsTest {

    /**
     * Kept so the token test can stop this server and restart it on the same port.
     */
    private static HttpServer tokenServer;

    static {
        // This must run before TsdbClientConfig is first used, because that class copies the tsdb
        // properties into static finals once. Port 0 lets the system pick a free port, which is
        // read back from the started server.
        try {
            System.setProperty("tsdb.endpoint", "http://127.0.0.1:" + TsdbStub.start(0).getAddress().getPort());
            System.setProperty("tsdb.accessKey", "ak");
            System.setProperty("tsdb.secretKey", "sk");
            // The path is relative, so the tests must run with the project root as working
            // directory.
            System.setProperty("iecs.domain", "http://127.0.0.1:" + IecsStub.start(0, Path.of("stubs/iecs-sample.json")).getAddress().getPort() + "/iecs/");
            tokenServer = TokenStub.start(0, TokenConstants.clientId, TokenConstants.clientSecret);
            System.setProperty("token.domain", "http://127.0.0.1:" + tokenServer.getAddress().getPort() + "/oauth/token");
        } catch (Exception e) {
            // A failure here fails class initialisation, so every test in the class errors instead
            // of running in a half-set environment.
            throw new IllegalStateException(e);
        }
    }

    @Autowired
    private MockMvc mvc;

    /**
     * Returns the body even for error statuses; an exception thrown by a handler is rethrown by
     * perform instead.
     */
    private String call(String url) throws Exception {
        return mvc.perform(get(url)).andReturn().getResponse().getContentAsString();
    }

    /**
     * Collectors.toMap throws IllegalStateException on a repeated machNo, so an endpoint that
     * lists a machine twice fails here.
     */
    private Map<String, JSONObject> byMachNo(String json) {
        return JSON.parseArray(json).toJavaList(JSONObject.class).stream()
                .collect(Collectors.toMap(o -> o.getString("machNo"), Function.identity()));
    }

    /**
     * Writes one point under the field business_data, whose value is the map serialised as a JSON
     * string.
     */
    private static void point(String metric, Map<String, String> tags, long time, Map<String, Object> value) {
        TsdbClientConfig.getTsdbClient().writeDatapoints(List.of(new Datapoint().withMetric(metric)
                .withField("business_data").withTags(tags).addStringValue(time, JSON.toJSONString(value))));
    }

    private static void vehicle(String metric, long time, String machNo, String curTime, String longitude, String state) {
        point(metric, Map.of("pid", "610"), time, Map.of("machNo", machNo, "curTime", curTime,
                "longitude", longitude, "latitude", "29.9", "vehicleState", state));
    }

    @ParameterizedTest
    // "one" comes first in the HashMap that the service walks, so a coordinate map left uncleared
    // would hand its point to "two".
    @CsvSource({"QC, QC2, QC1, QC_REAL_TIME, 22, qcCenterCoordinate, /getQuayCrane, qcCenterCoordinate",
            "RTG, RTG1, RTG2, RTG_STATE, 215, rtgCenterCoordinate, /getRTG, rtgLocation"})
    void machinesTakeTheirNewestPointAndOwnCoordinate(String machType, String one, String two, String metric, String pid,
                                                      String key, String url, String field) throws Exception {
        long now = System.currentTimeMillis();
        // Machine one gets trolley positions 12000 at now-1000 and 15000 at now, and two gets 3000
        // at now; SOP_CREATEDT repeats the point time as a string.
        for (Object[] p : new Object[][]{{one, now - 1000, 12000}, {one, now, 15000}, {two, now, 3000}}) {
            point("TRAJECTORY", Map.of("pid", "12", "machType", machType, "machNo", (String) p[0]), (long) p[1],
                    Map.of("SOP_CREATEDT", String.valueOf(p[1]), "SOP_MTROLLEYPOS", p[2], "SOP_MHOISTPOS", 4000));
        }
        // The older, malformed coordinate must lose to the newer one, whose spaces after the comma
        // are expected to be removed.
        point(metric, Map.of("pid", pid, "machNo", one), now - 500, Map.of(key, "1 1,2 2"));
        point(metric, Map.of("pid", pid, "machNo", one), now, Map.of(key, "121.1,  29.9"));

        Map<String, JSONObject> machines = byMachNo(call(url));
        // Positions come back divided by 1000: 15000 from the newest point gives 15.0 rather than
        // 12.0, and 4000 gives 4.0.
        assertEquals("15.0", machines.get(one).getString("mTrolleyPos"));
        assertEquals("4.0", machines.get(one).getString("handpos"));
        assertEquals("121.1,29.9", machines.get(one).getString(field));
        assertEquals("3.0", machines.get(two).getString("mTrolleyPos"));
        // two has no coordinate point, so its field must stay null rather than carry one's.
        assertNull(machines.get(two).getString(field));
    }

    @ParameterizedTest
    @CsvSource({"AIV, /getAIV, /getAIVLocus", "ITK, /getCard, /getCardLocus"})
    void vehiclesLatestPointAndTrack(String metric, String latestUrl, String locusUrl) throws Exception {
        long now = System.currentTimeMillis();
        String one = metric + "1", two = metric + "2";
        // For one, the payload curTime runs 200, 100, 0, 300 while the point times rise from now-3
        // to now, and the point at now has a blank longitude.
        vehicle(metric, now - 3, one, "200", "121.1", "1");
        vehicle(metric, now - 2, one, "100", "121.2", "2");
        vehicle(metric, now - 1, one, "0", "121.3", "3");
        vehicle(metric, now, one, "300", " ", "4");
        vehicle(metric, now, two, "50", "122.0", "5");

        Map<String, JSONObject> latest = byMachNo(call(latestUrl));
        // Expected is the point at now-2: the one at now has a blank longitude and the one at
        // now-1 has curTime 0, so both are passed over, and curTime reports the point time, not
        // the payload's 100.
        assertEquals(String.valueOf(now - 2), latest.get(one).getString("curTime"));
        assertEquals("121.2", latest.get(one).getString("longitude"));
        assertEquals("2", latest.get(one).getString("vehicleStatus"));
        assertEquals("5", latest.get(two).getString("vehicleStatus"));

        Map<String, JSONObject> tracks = byMachNo(call(locusUrl));
        // The track is ordered by payload curTime and leaves out only the point with curTime 0,
        // keeping the one with a blank longitude.
        assertEquals(List.of("100", "200", "300"), tracks.get(one).getJSONArray("aivDTOS").stream()
                .map(p -> ((JSONObject) p).getString("curTime")).toList());
        assertEquals(1, tracks.get(two).getJSONArray("aivDTOS").size());
    }

    @Test
    void replayMatchesOnlyTheExactMillisecond() throws Exception {
        long now = System.currentTimeMillis();
        // Each machine also gets a point 1 ms earlier, which must not be returned.
        point("RTG_STATE", Map.of("pid", "215", "machNo", "H243"), now - 1, Map.of("rtgCenterCoordinate", "0,0"));
        point("RTG_STATE", Map.of("pid", "215", "machNo", "H243"), now, Map.of("rtgCenterCoordinate", "1,2"));
        point("QC_REAL_TIME", Map.of("pid", "22", "machNo", "H100"), now - 1, Map.of("qcCenterCoordinate", "0,0"));
        point("QC_REAL_TIME", Map.of("pid", "22", "machNo", "H100"), now, Map.of("qcCenterCoordinate", "3,4"));

        JSONArray rtg = JSON.parseArray(call("/getRTGByTimeStamp?timeStamp=" + now));
        assertEquals(1, rtg.size());
        assertEquals("1,2", rtg.getJSONObject(0).getString("rtgLocation"));
        JSONArray qc = JSON.parseArray(call("/getQCByTimeStamp?timeStamp=" + now));
        assertEquals(1, qc.size());
        assertEquals("3,4", qc.getJSONObject(0).getString("qcCenterCoordinate"));
        assertEquals(String.valueOf(now), qc.getJSONObject(0).getString("curTime"));
    }

    @Test
    void containersOfABlockAndTheServerMessageOnError() throws Exception {
        // Block=A1 matches the sample containers whose oisToloc contains A1, in file order.
        assertEquals(List.of("TGHU1234567", "MSKU7654321"), JSON.parseArray(call("/getCNTR?Block=A1")).stream()
                .map(c -> ((JSONObject) c).getString("containerNo")).toList());
        // Without Block, IECS answers resultCode 400 with this message; the service's exception
        // must carry the text, and MockMvc rethrows it.
        assertThatThrownBy(() -> call("/getCNTR")).hasMessageContaining("missing parameter Block");
    }

    @ParameterizedTest
    @CsvSource({"/getWorker, workerNo, W001;W002", "/getEFence, efenceNo, F01;F02",
            "/getVessel, vslCnname, COSCO STAR;MAERSK ONE", "/getAllQuayCraneTask, oisOpinstridId, C-1001;C-1002",
            "/getAllRTGTask, oisOpinstridId, R-2001;R-2002", "/getAllVTask, oisOpinstridId, T-3001;T-3002;T-3003"})
    void allRecords(String url, String key, String expected) throws Exception {
        // Expected values are split on semicolons because commas separate the CSV columns; records
        // must come back in the sample file's order.
        assertEquals(Arrays.asList(expected.split(";")), JSON.parseArray(call(url)).stream()
                .map(r -> ((JSONObject) r).getString(key)).toList());
    }

    @Test
    void oneMachinesTaskOrNone() throws Exception {
        // Where a machine has several tasks, IECS hands back the one with the greatest curTime.
        assertEquals("C-1002", JSON.parseObject(call("/getQuayCraneTask?machNo=Q1")).getString("oisOpinstridId"));
        assertEquals("R-2002", JSON.parseObject(call("/getRTGTask?machNo=H243")).getString("oisOpinstridId"));
        assertEquals(2, JSON.parseArray(call("/getVTask?machNo=T01")).size());
        // For an unknown machine the service returns null, giving an empty body.
        assertEquals("", call("/getQuayCraneTask?machNo=Q9"));
        assertEquals("", call("/getRTGTask?machNo=H9"));
    }

    @Test
    void taskIdAndStatusOrMinus100() throws Exception {
        // The RTG task of H243 with the greatest curTime not after the timestamp is R-2001; with
        // timestamp 1 none qualifies and the service answers -100.
        assertEquals("R-2001", call("/getTaskID?machNo=H243&timestamp=1765500300000"));
        assertEquals("-100", call("/getTaskID?machNo=H243&timestamp=1"));
        assertEquals("DONE", call("/getTaskStatus?tid=R-2001"));
        assertEquals("-100", call("/getTaskStatus?tid=R-2002"));
    }

    @Test
    void tokenIsKeptAndARefusedClientFails() throws Exception {
        // A fresh instance, not the Spring bean, so its cache starts empty and the first call
        // posts to the token server.
        TokenServiceImpl tokenService = new TokenServiceImpl();
        String token = tokenService.getAccessToken();
        assertTrue(token.startsWith("Bearer "));
        // The second call must return the cached string without a new request.
        assertEquals(token, tokenService.getAccessToken());

        int port = tokenServer.getAddress().getPort();
        tokenServer.stop(0);
        // The replacement server on the same port registers another secret, so the configured
        // credentials are refused with 401 and invalid_client.
        HttpServer refusing = TokenStub.start(port, TokenConstants.clientId, "another secret");
        try {
            // Again a fresh instance, since one holding a cached token would not contact the
            // server.
            assertThatThrownBy(() -> new TokenServiceImpl().getAccessToken()).hasMessageContaining("invalid_client");
        } finally {
            refusing.stop(0);
            // Restores the normal server for later tests; tokens issued before stay valid for
            // IECS, because TokenStub keeps them in a static set.
            tokenServer = TokenStub.start(port, TokenConstants.clientId, TokenConstants.clientSecret);
        }
    }
}
