/*
 * Reads a bundled app asset as UTF-8 text and parses it into a JSONObject, choosing
 * conversations.json for a null conversation id and messages_<id>.json for any other.
 */
package com.caltelix.drivermessages.android.messaging;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

final class AssetJsonLoader {
    /**
     * Returns null when opening or reading the asset throws IOException, after printing the stack
     * trace.
     */
    private static String readAssetText(Context context, String name) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(name);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return json;
    }

    /**
     * Returns null when the asset could not be read or its text is not valid JSON.
     */
    static JSONObject loadJson(String conversationId, Context context) {
        JSONObject json = null;
        try {
            String name = conversationId == null ? "conversations.json" : "messages_" + conversationId + ".json";
            String text = readAssetText(context, name);
            if (text == null) {
                return null;
            }
            json = new JSONObject(text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
