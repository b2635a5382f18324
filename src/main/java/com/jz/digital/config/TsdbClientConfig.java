package com.jz.digital.config;

import com.baidubce.BceClientConfiguration;
import com.baidubce.auth.DefaultBceCredentials;
import com.baidubce.services.tsdb.TsdbClient;

/**
 * TSDB 客户端: one client for the whole program, built from the system properties tsdb.endpoint,
 * tsdb.accessKey and tsdb.secretKey.
 */
public class TsdbClientConfig {

    private static final String endpoint = System.getProperty("tsdb.endpoint", "YOUR_TSDB_ENDPOINT");

    private static final String accessKey = System.getProperty("tsdb.accessKey", "YOUR_ACCESS_KEY");

    private static final String secretKey = System.getProperty("tsdb.secretKey", "YOUR_SECRET_KEY");

    /**
     * Built once, when the class is first loaded. The tsdb.* system properties must therefore be
     * set before the first getTsdbClient call, and any later change to them is ignored.
     */
    private static final TsdbClient tsdbClient = new TsdbClient(new BceClientConfiguration()
            .withCredentials(new DefaultBceCredentials(accessKey, secretKey))
            .withEndpoint(endpoint));

    public static TsdbClient getTsdbClient() {
        return tsdbClient;
    }
}
