/*
 * Serializable holder of a client's HTTP settings, written through setters and read through
 * differently named getters. connectionTimeout is read by getConnectTimeout, socketTimeout by
 * getReadTimeout and useRequestCompression by isCompressionEnabled.
 */
package com.caltelix.cc.app.toolkit.cam.commons.http;

import java.io.Serializable;

/**
 * HTTP settings of a toolkit client: timeouts in seconds and gzip compression.
 */
public class HttpConfiguration implements Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * Unset fields stay at 0 or false, and no setter checks the range of a timeout.
   */
  private int connectionTimeout;
  private int socketTimeout;
  private boolean useRequestCompression;
  private boolean useResponseCompression;

  public void setConnectionTimeout(int connectionTimeout)
  {
    this.connectionTimeout = connectionTimeout;
  }

  public int getConnectTimeout()
  {
    return connectionTimeout;
  }

  public void setSocketTimeout(int socketTimeout)
  {
    this.socketTimeout = socketTimeout;
  }

  public int getReadTimeout()
  {
    return socketTimeout;
  }

  public void setUseRequestCompression(boolean useRequestCompression)
  {
    this.useRequestCompression = useRequestCompression;
  }

  /**
   * Request bodies are gzip-compressed when this is set.
   */
  public boolean isCompressionEnabled()
  {
    return useRequestCompression;
  }

  public void setUseResponseCompression(boolean useResponseCompression)
  {
    this.useResponseCompression = useResponseCompression;
  }
}
