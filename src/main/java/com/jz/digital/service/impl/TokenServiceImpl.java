/*
 * Supplies the Authorization value for IECS calls by posting a client-credentials form to
 * TokenConstants.tokenDomain and caching the returned token with a local expiry time. The two
 * fields are the whole state, and getAccessToken is synchronized so that the check and the refresh
 * happen as one step and concurrent callers do not fetch twice.
 */
package com.jz.digital.service.impl;

import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;

import com.alibaba.fastjson.JSONObject;
import com.jz.digital.common.TokenConstants;
import com.jz.digital.service.TokenService;

import java.util.HashMap;
import java.util.Map;

/**
 * OAuth2 client credentials: the token is kept and fetched anew once TokenConstants.expireIn
 * seconds have passed.
 */
public class TokenServiceImpl implements TokenService {

    private String accessToken;

    private long expireTime;

    @Override
    public synchronized String getAccessToken() {
        // The cache is used only while a token exists and the clock is before expireTime; the
        // server's own expires_in is not read.
        if (accessToken == null || System.currentTimeMillis() >= expireTime) {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("grant_type", "client_credentials");
            paramMap.put("client_id", TokenConstants.clientId);
            paramMap.put("client_secret", TokenConstants.clientSecret);
            paramMap.put("scope", TokenConstants.scope);
            HttpResponse response = HttpRequest.post(TokenConstants.tokenDomain).form(paramMap).execute();
            JSONObject resultJson = JSONObject.parseObject(response.body());
            // A non-2xx status, a null parse result or a missing access_token fails the call with
            // the raw body in the message, such as the invalid_client error the test looks for;
            // the old token and expiry stay as they were, so the next call tries again.
            if (!response.isOk() || resultJson == null || resultJson.getString("access_token") == null) {
                throw new RuntimeException("token request refused: " + response.body());
            }
            accessToken = "Bearer " + resultJson.getString("access_token");
            // With an expireIn of 3600, a token fetched at t ms is reused until t + 3,600,000 ms.
            expireTime = System.currentTimeMillis() + TokenConstants.expireIn * 1000;
        }
        return accessToken;
    }
}
