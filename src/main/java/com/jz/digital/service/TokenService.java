package com.jz.digital.service;

/**
 * Token 服务
 */
public interface TokenService {

    /**
     * @return the Authorization header value for the endpoints in DomainUrl, "Bearer <access_token>"
     */
    String getAccessToken();
}
