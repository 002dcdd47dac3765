package com.ixtatia.mercedesproadapterapp.android.app.handler.login;

import com.ixtatia.mercedesproadapterapp.android.domain.backend.BackendApi;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnAccBackendResponseEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnAppBackendResponseEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnFrameworkBackendResponseEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnMessagingBackendResponseEvent;

import java.util.Arrays;
import java.util.List;

/**
 * Base for handlers of backend response events. Each handle method forwards an event to its
 * abstract hook only when getBackendApis() lists BackendApi.ALL or the event's own API.
 */
public abstract class BaseResponseHandler {

  public abstract String getLogTag();

  /**
   * Read on every event. Listing ALL accepts every API and an empty array accepts none. Must not
   * be null, because Arrays.asList throws on a null array.
   */
  protected abstract BackendApi[] getBackendApis();

  protected abstract void onAccResponse(final OnAccBackendResponseEvent onAccResponseEvent);

  protected abstract void onAppResponse(final OnAppBackendResponseEvent onAppResponseEvent);

  protected abstract void onFrameworkResponse(final OnFrameworkBackendResponseEvent onFrameworkResponseEvent);

  protected abstract void onMessagingResponse(final OnMessagingBackendResponseEvent onMessagingResponseEvent);

  public void handleAccResponseEvent(final OnAccBackendResponseEvent onAccResponseEvent) {
    new StringBuilder().append(getLogTag()).append("handleAccResponseEvent# retrieved. event=").append(onAccResponseEvent);
    List<BackendApi> backendApis = Arrays.asList(getBackendApis());
    // ALL short-circuits the check; otherwise the event must be non-null and its getApi() value
    // listed, compared by equals.
    if (backendApis.contains(BackendApi.ALL)
            || backendApis.contains(onAccResponseEvent.getApi())) {
      new StringBuilder().append(getLogTag()).append("handleAccResponseEvent# handle it.");
      onAccResponse(onAccResponseEvent);
    }
  }

  public void handleAppResponseEvent(final OnAppBackendResponseEvent onAppResponseEvent) {
    new StringBuilder().append(getLogTag()).append("handleAppResponseEvent# retrieved. event=").append(onAppResponseEvent);
    List<BackendApi> backendApis = Arrays.asList(getBackendApis());
    if (backendApis.contains(BackendApi.ALL)
            || backendApis.contains(onAppResponseEvent.getApi())) {
      new StringBuilder().append(getLogTag()).append("handleAppResponseEvent# handle it.");
      onAppResponse(onAppResponseEvent);
    }
  }

  public void handleFrameworkResponseEvent(final OnFrameworkBackendResponseEvent onFrameworkResponseEvent) {
    new StringBuilder().append(getLogTag()).append("handleFrameworkResponseEvent# retrieved. event=").append(onFrameworkResponseEvent);
    List<BackendApi> backendApis = Arrays.asList(getBackendApis());
    if (backendApis.contains(BackendApi.ALL)
            || backendApis.contains(onFrameworkResponseEvent.getApi())) {
      new StringBuilder().append(getLogTag()).append("handleFrameworkResponseEvent# handle it.");
      onFrameworkResponse(onFrameworkResponseEvent);
    }
  }

  public void handleMessagingResponseEvent(final OnMessagingBackendResponseEvent onMessagingResponseEvent) {
    new StringBuilder().append(getLogTag()).append("handleMessagingResponseEvent# retrieved. event=").append(onMessagingResponseEvent);
    List<BackendApi> backendApis = Arrays.asList(getBackendApis());
    if (backendApis.contains(BackendApi.ALL)
            || backendApis.contains(onMessagingResponseEvent.getApi())) {
      new StringBuilder().append(getLogTag()).append("handleMessagingResponseEvent# handle it.");
      onMessagingResponse(onMessagingResponseEvent);
    }
  }
}
