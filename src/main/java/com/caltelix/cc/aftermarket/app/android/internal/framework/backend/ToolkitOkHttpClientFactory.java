/*
 * Returns an OkHttpClient taken from the app toolkit's HttpConfigurationComponent. When the
 * component isn't running it is configured if needed and then started before its default client is
 * read. Each failure the method checks for, a missing registry or component, a failed start, or a
 * null default client or clone, logs an error or warning and returns a plain new OkHttpClient
 * instead of throwing.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.backend;

import com.squareup.okhttp.OkHttpClient;
import com.caltelix.cc.aftermarket.app.android.framework.b.HttpClientProvider;
import com.caltelix.cc.app.toolkit.cam.app_component_management.ComponentRegistry;
import com.caltelix.cc.app.toolkit.cam.commons.AppToolkitException;
import com.caltelix.cc.app.toolkit.chc.HttpConfigurationComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Special okhttp client factory class that returns an okhttp client pre configured
 * by app toolkit
 */
public final class ToolkitOkHttpClientFactory implements HttpClientProvider {
  private static final Logger logger = LoggerFactory.getLogger("carla-fw-backend----");

  @Override
  public final OkHttpClient getHttpClient() {
    OkHttpClient result;
    ComponentRegistry registry = ComponentRegistry.getInstance();
    if (registry == null) {
      logger.error(
          "ToolkitOkHttpClientFactory#provideOkHttpClient: AppComponentRegistry.getInstance() returns null");
      result = new OkHttpClient();
    } else {
      HttpConfigurationComponent component =
          registry.getComponent(HttpConfigurationComponent.class);
      if (component == null) {
        logger.error("ToolkitOkHttpClientFactory#provideOkHttpClient: "
            + "registry.getComponent(HttpConfigurationComponent.class) returns null");
        result = new OkHttpClient();
      } else {
        // A component that is already running skips both configure and start.
        if (!component.isRunning()) {
          logger.warn("ToolkitOkHttpClientFactory#provideOkHttpClient: !component.isRunning()");
          // Configuration has to happen before start, so an unconfigured component is configured
          // first.
          if (!component.isConfigured()) {
            logger.warn("ToolkitOkHttpClientFactory#provideOkHttpClient: !component.isConfigured()");
            component.configure();
          }
          try {
            component.start();
            logger.info("ToolkitOkHttpClientFactory#provideOkHttpClient: component.start() ok");
          } catch (AppToolkitException e) {
            logger.error("ToolkitOkHttpClientFactory#provideOkHttpClient: component.start() throws "
                + e.getMessage(), e);
            result = new OkHttpClient();
            return result;
          }
        }
        OkHttpClient productionClient = component.getDefaultClient();
        if (productionClient == null) {
          logger.error(
              "ToolkitOkHttpClientFactory#provideOkHttpClient: component.getDefaultClient() returns null");
          result = new OkHttpClient();
        } else {
          // Cloning hands the caller its own copy, so later changes to it leave the toolkit's
          // shared default client untouched.
          result = productionClient.clone();
          if (result == null) {
            logger.error(
                "ToolkitOkHttpClientFactory#provideOkHttpClient: okHttpClient.clone() returns null");
            result = new OkHttpClient();
          } else {
            logger.info("ToolkitOkHttpClientFactory#provideOkHttpClient: ok");
          }
        }
      }
    }
    return result;
  }
}
