package com.caltelix.cc.app.toolkit.caa.auth_management.credentials;

import java.io.Serializable;

/**
 * Credentials handed to an authenticator. They are serialized when stored.
 */
public interface Credentials extends Serializable {

    /**
     * @return true if the credentials may be stored and used again for a later authentication
     */
    boolean isReusable();
}
