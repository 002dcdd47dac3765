package com.ixtatia.mercedesproadapterapp.android.app;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtatia.mercedesproadapterapp.android.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The backend stand-in over its HTTP routes, for the tests: what it holds (GET) and what another
 * party sends it or removes (POST, DELETE). They sign in as the data file's user with the app's
 * client (authorize, code for a token) and send that token.
 */
public final class StandInReads {

    private static long nextVehicleRead;
    private static JsonObject lastVehicle;

    private StandInReads() {
    }

    /** GET of a path below the app's base URL; the JSON answer. */
    public static JsonObject get(Context app, String path) throws Exception {
        String base = app.getString(R.string.envBaseServerUrl);
        HttpURLConnection get = (HttpURLConnection) new URL(base + path).openConnection();
        get.setRequestProperty("Authorization", "Bearer " + accessToken(app, base));
        return JsonParser.parseString(read(get.getInputStream())).getAsJsonObject();
    }

    /**
     * The vehicle as the stand-in's dashboard route holds it for the data file's driver, read at
     * most once a second (a test asks in each step of its wait); null if it holds none.
     */
    static JsonObject vehicle(Context app, String vin) {
        if (System.currentTimeMillis() >= nextVehicleRead) {
            nextVehicleRead = System.currentTimeMillis() + 1000;
            lastVehicle = null;
            try {
                for (JsonElement each : get(app, "/van-service/users/ciam-7f3a2c91/vehicles").getAsJsonArray("vehicles")) {
                    if (vin.equals(each.getAsJsonObject().get("vin").getAsString())) {
                        lastVehicle = each.getAsJsonObject();
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return lastVehicle;
    }

    /** The value of the named data value of a status or position message, else null. */
    static JsonElement value(JsonObject message, String name) {
        for (JsonElement value : message.getAsJsonArray("dataValues")) {
            if (name.equals(value.getAsJsonObject().get("name").getAsString())) {
                return value.getAsJsonObject().get("value");
            }
        }
        return null;
    }

    /** POST of a JSON body to a path below the app's base URL; the JSON answer. */
    public static JsonObject post(Context app, String path, JsonObject body) throws Exception {
        String base = app.getString(R.string.envBaseServerUrl);
        HttpURLConnection post = (HttpURLConnection) new URL(base + path).openConnection();
        post.setRequestProperty("Authorization", "Bearer " + accessToken(app, base));
        post.setRequestProperty("Content-Type", "application/json");
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(read(post.getInputStream())).getAsJsonObject();
    }

    /** DELETE of a path below the app's base URL; the JSON answer. */
    public static JsonObject delete(Context app, String path) throws Exception {
        String base = app.getString(R.string.envBaseServerUrl);
        HttpURLConnection delete = (HttpURLConnection) new URL(base + path).openConnection();
        delete.setRequestMethod("DELETE");
        delete.setRequestProperty("Authorization", "Bearer " + accessToken(app, base));
        return JsonParser.parseString(read(delete.getInputStream())).getAsJsonObject();
    }

    private static String accessToken(Context app, String base) throws Exception {
        String clientId = app.getString(R.string.envClientId);
        String redirect = URLEncoder.encode(app.getString(R.string.envAuthRedirectUri), "UTF-8");
        HttpURLConnection authorize = (HttpURLConnection) new URL(base + "/oauth2/authorize?response_type=code&client_id="
                + clientId + "&redirect_uri=" + redirect).openConnection();
        authorize.setInstanceFollowRedirects(false);
        String location = authorize.getHeaderField("Location");
        String code = location.substring(location.indexOf("code=") + 5);
        HttpURLConnection token = (HttpURLConnection) new URL(base + "/oauth2/token").openConnection();
        token.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(
                (clientId + ":" + app.getString(R.string.envClientSecret)).getBytes(StandardCharsets.UTF_8)));
        token.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        token.setDoOutput(true);
        try (OutputStream out = token.getOutputStream()) {
            out.write(("grant_type=authorization_code&code=" + code + "&redirect_uri=" + redirect)
                    .getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(read(token.getInputStream())).getAsJsonObject().get("access_token").getAsString();
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
