package com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.userinfo;

import java.util.Map;

/**
 * Keeps the claims of the signed-in user.
 */
public interface UserInfoStore {

    void storeClaims(Map<String, String> claims) throws UserInfoStoreException;

    /**
     * @return the stored claims, or null
     */
    Map<String, String> loadClaims() throws UserInfoStoreException;

    void clear() throws UserInfoStoreException;
}
