/*
 * Fixed settings for requesting a token: the endpoint, read once at class load from the
 * token.domain system property with a fallback, plus client id, secret, scope and header name.
 */
package com.jz.digital.common;

/**
 * Token常量
 */
public class TokenConstants {

    /**
     * token 域名
     */
    public static final String tokenDomain = System.getProperty("token.domain", "http://10.140.20.163:31720/oauth/token");

    /**
     * clientId
     */
    public static final String clientId = "YOUR_CLIENT_ID";

    public static final String clientSecret = "YOUR_CLIENT_SECRET";

    public static final Long expireIn = 85000L;

    public static final String scope = "dt";

    public static final String authPrefix = "Authorization";
}
