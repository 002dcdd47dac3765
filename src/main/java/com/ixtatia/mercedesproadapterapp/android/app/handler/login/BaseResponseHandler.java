/*
 * Dispatches backend response events to subclass callbacks, but only for the APIs a subclass
 * names. Each public handle method builds a list from getBackendApis(). It passes the event on
 * when that list holds BackendApi.ALL or the event's own API, and otherwise drops the event
 * silently. Subclasses supply the API list and the four response callbacks. This base class has no
 * event-bus subscription of its own, so a subclass must route events into the handle methods
 * itself.
 */
package com.ixtatia.mercedesproadapterapp.android.app.handler.login;

import com.ixtatia.mercedesproadapterapp.android.domain.backend.BackendApi;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnAccBackendResponseEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnAppBackendResponseEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnFrameworkBackendResponseEvent;
import com.ixtatia.mercedesproadapterapp.android.domain.eventbus.event.OnMessagingBackendResponseEvent;

import java.util.Arrays;
import java.util.List;

public abstract class BaseResponseHandler {

  public abstract String getLogTag();

  /**
   * May contain BackendApi.ALL as a wildcard; the array is read again on every event, so each
   * check uses what it returns at that moment.
   */
  protected abstract BackendApi[] getBackendApis();

  protected abstract void onAccResponse(final OnAccBackendResponseEvent onAccResponseEvent);

  protected abstract void onAppResponse(final OnAppBackendResponseEvent onAppResponseEvent);

  protected abstract void onFrameworkResponse(final OnFrameworkBackendResponseEvent onFrameworkResponseEvent);

  protected abstract void onMessagingResponse(final OnMessagingBackendResponseEvent onMessagingResponseEvent);

  public void handleAccResponseEvent(final OnAccBackendResponseEvent onAccResponseEvent) {
    // Example: with {FW_UPLOAD} configured, an APP_CC event is dropped; with {ALL}, every event
    // passes. A null event throws NullPointerException on getApi().
    List<BackendApi> backendApis = Arrays.asList(getBackendApis());
    if (backendApis.contains(BackendApi.ALL)
            || backendApis.contains(onAccResponseEvent.getApi())) {
      onAccResponse(onAccResponseEvent);
    }
  }

  public void handleAppResponseEvent(final OnAppBackendResponseEvent onAppResponseEvent) {
    List<BackendApi> backendApis = Arrays.asList(getBackendApis());
    if (backendApis.contains(BackendApi.ALL)
            || backendApis.contains(onAppResponseEvent.getApi())) {
      onAppResponse(onAppResponseEvent);
    }
  }

  public void handleFrameworkResponseEvent(final OnFrameworkBackendResponseEvent onFrameworkResponseEvent) {
    List<BackendApi> backendApis = Arrays.asList(getBackendApis());
    if (backendApis.contains(BackendApi.ALL)
            || backendApis.contains(onFrameworkResponseEvent.getApi())) {
      onFrameworkResponse(onFrameworkResponseEvent);
    }
  }

  public void handleMessagingResponseEvent(final OnMessagingBackendResponseEvent onMessagingResponseEvent) {
    List<BackendApi> backendApis = Arrays.asList(getBackendApis());
    if (backendApis.contains(BackendApi.ALL)
            || backendApis.contains(onMessagingResponseEvent.getApi())) {
      onMessagingResponse(onMessagingResponseEvent);
    }
  }
}
