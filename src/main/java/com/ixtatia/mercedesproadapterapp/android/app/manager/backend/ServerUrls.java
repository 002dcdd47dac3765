package com.ixtatia.mercedesproadapterapp.android.app.manager.backend;

import android.content.Context;
import android.support.annotation.Nullable;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.StringUtils2;

import java.util.Map;

import retrofit.client.Header;
import retrofit.client.Response;

/**
 * Helper class for building backend endpoint URLs and reading response headers.
 */
public final class ServerUrls {

  /**
   * Builds the final endpoint from given resources. The final endpoint consists of the
   * configured base url and the given endpoint, joined by a single slash where needed.
   * Returns an empty string if no context is given.
   */
  public static String buildEndpointUrl(Context context, String endpoint) {
    if (context == null) {
      return "";
    }
    StringBuilder finalEndpoint = new StringBuilder();
    finalEndpoint.append(context.getString(R.string.envBaseServerUrl));
    // A slash is added only when neither side has one. For example, base "B" with a null endpoint
    // gives "B/", and "B" with "/ext/trip-gateway" gives "B/ext/trip-gateway". A base ending in
    // "/" joined to an endpoint starting with "/" keeps both slashes.
    if (!finalEndpoint.toString().endsWith("/")
            && ((endpoint == null || !endpoint.startsWith("/")))){
      finalEndpoint.append("/");
    }
    if (!StringUtils2.isNullOrEmpty(endpoint)) {
      finalEndpoint.append(endpoint);
    }
    return finalEndpoint.toString();
  }

  public static String appendQueryParams(String url, Map<String, String> params){
    // An empty map returns the url unchanged. Keys and values are appended as given, in map
    // iteration order. For example, {a=1, b=2} gives "url?a=1&b=2".
    if (!params.isEmpty()) {
      StringBuilder urlBuilder = new StringBuilder(url);
      urlBuilder.append("?");
      for(String param: params.keySet()){
        urlBuilder.append(param).append("=").append(params.get(param)).append("&");
      }
      url = urlBuilder.toString();
      // drop the trailing "&"
      url = url.substring(0,urlBuilder.length()-1);
    }
    return url;
  }

  /**
   * Returns the value of the named header of a successful (200/201) response, or null.
   */
  @Nullable
  public static String getHeaderValue(Response r, String headerName) {
    int status = r.getStatus();
    // Any other status returns null even when the header is present. The name is matched ignoring
    // case, as HTTP header names are, and the first match wins.
    if(status==201 || status == 200) {
      for (Header header : r.getHeaders()) {
        if (header.getName().equalsIgnoreCase(headerName)) {
          return header.getValue();
        }
      }
    }
    return null;
  }
}
