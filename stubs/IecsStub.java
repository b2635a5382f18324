package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Stream;

/**
 * Stand-in for the terminal's IECS HTTP API under /iecs/: records come from a JSON file with the
 * arrays containers, craneTasks, rtgTasks, truckTasks, workers, fences and vessels; every call
 * needs a token that TokenStub issued.
 */
public class IecsStub {

    public static HttpServer start(int port, Path dataFile) throws IOException {
        JSONObject data = JSON.parseObject(Files.readString(dataFile));
        Map<String, Function<Function<String, String>, Object>> routes = new HashMap<>();
        routes.put("iecsYardContainers/getCNTR", p -> records(data, "containers")
                .filter(r -> String.valueOf(r.getString("oisToloc")).contains(p.apply("Block"))).toList());
        routes.put("iecsOperateInstrCranes/getQuayCraneTask", p -> newest(records(data, "craneTasks"), p.apply("machNo"), Long.MAX_VALUE).orElse(null));
        routes.put("iecsOperateInstrMachines/getRTGTask", p -> newest(records(data, "rtgTasks"), p.apply("machNo"), Long.MAX_VALUE).orElse(null));
        routes.put("iecsOperateInstrTrucks/getVTask", p -> records(data, "truckTasks")
                .filter(r -> p.apply("machNo").equals(r.getString("machNo"))).toList());
        routes.put("iecsOperateInstrMachines/getTaskID", p -> newest(records(data, "rtgTasks"), p.apply("machNo"),
                Long.parseLong(p.apply("timestamp"))).map(r -> r.getString("oisOpinstridId")).orElse(""));
        routes.put("iecsOperateInstrMachines/getTaskStatus", p -> records(data, "rtgTasks")
                .filter(r -> p.apply("TID").equals(r.getString("oisOpinstridId"))).findFirst().map(r -> r.getString("taskStatus")).orElse(""));
        routes.put("uwb/getWorker", p -> data.get("workers"));
        routes.put("geographicFence/getEFence", p -> data.get("fences"));
        routes.put("iecsBpsVessels/getVESSEL", p -> data.get("vessels"));
        routes.put("iecsOperateInstrCranes/getAllQuayCraneTask", p -> data.get("craneTasks"));
        routes.put("iecsOperateInstrMachines/getAllRTGTask", p -> data.get("rtgTasks"));
        routes.put("iecsOperateInstrTrucks/getAllVTask", p -> data.get("truckTasks"));

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/iecs/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring("/iecs/".length());
            Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
            String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
            JSONObject answer = new JSONObject();
            if (!authorization.startsWith("Bearer ") || !TokenStub.issued.contains(authorization.substring(7))) {
                answer.fluentPut("resultCode", "401").fluentPut("resultMsg", "invalid or missing access token");
            } else if (!routes.containsKey(path)) {
                answer.fluentPut("resultCode", "404").fluentPut("resultMsg", "no such interface: " + path);
            } else {
                try {
                    Object resultData = routes.get(path).apply(name -> Optional.ofNullable(params.get(name))
                            .orElseThrow(() -> new IllegalArgumentException("missing parameter " + name)));
                    answer.fluentPut("resultCode", "200").fluentPut("resultMsg", "success").fluentPut("resultData", resultData);
                } catch (IllegalArgumentException e) {
                    answer.fluentPut("resultCode", "400").fluentPut("resultMsg", e.getMessage());
                }
            }
            TokenStub.send(exchange, 200, JSON.toJSONString(answer, com.alibaba.fastjson.serializer.SerializerFeature.WriteMapNullValue));
        });
        server.start();
        return server;
    }

    private static Stream<JSONObject> records(JSONObject data, String kind) {
        return data.getJSONArray(kind).toJavaList(JSONObject.class).stream();
    }

    /**
     * The machine's task with the greatest curTime not after the given time.
     */
    private static Optional<JSONObject> newest(Stream<JSONObject> tasks, String machNo, long notAfter) {
        return tasks.filter(r -> machNo.equals(r.getString("machNo")) && r.getLongValue("curTime") <= notAfter)
                .max(Comparator.comparingLong(r -> r.getLongValue("curTime")));
    }

    static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (!kv[0].isEmpty()) {
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }
}
