package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the Baidu TSDB server: the datapoint write and query calls of its HTTP protocol,
 * points kept in memory.
 */
public class TsdbStub {

    private static final Pattern RELATIVE = Pattern.compile("(\\d+)\\s*(second|minute|hour|day|week)s?\\s+ago");

    private final List<JSONObject> points = new ArrayList<>();

    public static HttpServer start(int port) throws IOException {
        TsdbStub stub = new TsdbStub();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v1/datapoint", stub::handle);
        server.start();
        return server;
    }

    /**
     * The Authorization header is never read, so any access key and secret are accepted, unlike
     * the Baidu service, which rejects requests whose BCE signature does not match.
     */
    private synchronized void handle(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        JSONObject body = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        String answer = "{}";
        if ("POST".equals(exchange.getRequestMethod())) {
            for (JSONObject datapoint : body.getJSONArray("datapoints").toJavaList(JSONObject.class)) {
                for (Object value : datapoint.getJSONArray("values")) {
                    JSONArray pair = (JSONArray) value;
                    JSONObject point = new JSONObject();
                    point.put("metric", datapoint.getString("metric"));
                    point.put("field", datapoint.getOrDefault("field", "value"));
                    point.put("tags", datapoint.getJSONObject("tags"));
                    point.put("time", pair.getLong(0));
                    point.put("value", pair.get(1));
                    points.add(point);
                }
            }
        } else {
            JSONArray results = new JSONArray();
            for (JSONObject query : body.getJSONArray("queries").toJavaList(JSONObject.class)) {
                results.add(query(query));
            }
            answer = new JSONObject().fluentPut("results", results).toJSONString();
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /**
     * Only the metric, field, tag grouping and the start, end and tag filters are read, and
     * aggregators and limit are ignored, so every matching point comes back in time order where
     * the Baidu TSDB would aggregate or cut them down.
     */
    private JSONObject query(JSONObject query) {
        String field = query.getString("field") == null ? "value" : query.getString("field");
        List<String> groupTags = query.getJSONArray("tags") == null ? List.of() : query.getJSONArray("tags").toJavaList(String.class);
        JSONObject filters = query.getJSONObject("filters");
        long now = System.currentTimeMillis();
        long start = time(filters.get("start"), now);
        long end = filters.get("end") == null ? now : time(filters.get("end"), now);
        Map<List<String>, JSONArray> groups = new LinkedHashMap<>();
        points.stream().filter(point -> point.getString("metric").equals(query.getString("metric"))
                        && point.getString("field").equals(field)
                        && point.getLongValue("time") >= start && point.getLongValue("time") <= end
                        && tagsMatch(point.getJSONObject("tags"), filters.get("tags")))
                .sorted((o1, o2) -> Long.compare(o1.getLongValue("time"), o2.getLongValue("time")))
                .forEach(point -> {
                    List<String> key = groupTags.stream().map(tag -> point.getJSONObject("tags").getString(tag)).toList();
                    JSONArray row = new JSONArray().fluentAdd(point.getLongValue("time")).fluentAdd(point.get("value"));
                    row.addAll(key);
                    groups.computeIfAbsent(key, k -> new JSONArray()).add(row);
                });
        JSONArray groupList = new JSONArray();
        groups.forEach((key, values) -> {
            JSONObject tags = new JSONObject();
            for (int i = 0; i < key.size(); i++) {
                tags.put(groupTags.get(i), key.get(i));
            }
            JSONArray groupInfos = key.isEmpty() ? new JSONArray()
                    : new JSONArray().fluentAdd(new JSONObject().fluentPut("name", "Tag").fluentPut("tags", tags));
            groupList.add(new JSONObject().fluentPut("groupInfos", groupInfos).fluentPut("values", values));
        });
        return new JSONObject().fluentPut("metric", query.getString("metric")).fluentPut("field", field)
                .fluentPut("tags", groupTags).fluentPut("groups", groupList);
    }

    private static long time(Object value, long now) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        Matcher matcher = RELATIVE.matcher(String.valueOf(value).trim());
        if (!matcher.matches()) {
            throw new IllegalArgumentException("bad time: " + value);
        }
        long seconds = Map.of("second", 1L, "minute", 60L, "hour", 3600L, "day", 86400L, "week", 604800L).get(matcher.group(2));
        return now - Long.parseLong(matcher.group(1)) * seconds * 1000;
    }

    /**
     * Filter tags come either as {"key":["v1","v2"]} or as [{"tag":"key","in":[...],"notIn":[...]}].
     */
    private static boolean tagsMatch(JSONObject tags, Object filter) {
        if (filter instanceof JSONObject) {
            return ((JSONObject) filter).entrySet().stream()
                    .allMatch(entry -> ((List<?>) entry.getValue()).contains(tags.getString(entry.getKey())));
        }
        if (filter instanceof JSONArray) {
            return ((JSONArray) filter).toJavaList(JSONObject.class).stream().allMatch(tagFilter -> {
                String value = tags.getString(tagFilter.getString("tag"));
                JSONArray in = tagFilter.getJSONArray("in");
                JSONArray notIn = tagFilter.getJSONArray("notIn");
                return (in == null || in.contains(value)) && (notIn == null || !notIn.contains(value));
            });
        }
        return true;
    }
}
