package com.caltelix.cc.app.toolkit.caa.auth_management.oauth2.userinfo;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads the claims from the payload (second part) of a JWT. The token comes straight from the
 * token endpoint over the client's connection; its signature is not checked here.
 */
public class DefaultIdTokenParser implements IdTokenParser {

    @Override
    public Map<String, String> parseClaims(String idToken) throws JWTParserException {
        try {
            String[] parts = idToken.split("\\.");
            if (parts.length < 2) {
                throw new IllegalArgumentException("a JWT has at least two parts");
            }
            byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            JSONObject json = new JSONObject(new String(payload, Charset.forName("UTF-8")));
            Map<String, String> claims = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                claims.put(key, json.isNull(key) ? null : json.get(key).toString());
            }
            return claims;
        } catch (Exception e) {
            throw new JWTParserException("id_token could not be parsed", e);
        }
    }
}
