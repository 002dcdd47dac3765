/*
 * Holds the settings that the crash detection component reads, as a mutable bean in which each
 * property has a plain getter and setter with no checks. Any value, null included, is stored
 * exactly as passed. Before any setter runs, authentication is on, the dialog is off, the dialog
 * text and title numbers are zero, and every object property is null.
 */
package com.caltelix.cc.app.toolkit.cam.app_crash_detection;

import com.caltelix.cc.app.toolkit.cam.app_component_management.AppComponentConfiguration;
import com.caltelix.cc.app.toolkit.cam.commons.http.HttpConfiguration;

import java.io.Serializable;
import java.net.URI;

/**
 * This is the configuration the CrashDetectionComponent needs.
 */
public class AppCrashDetectionConfiguration implements AppComponentConfiguration, Serializable
{
  private URI appLogSenderUri;
  private URI crashReportSenderUri;
  private String customData = null;
  private LogDataConfiguration logDataConfiguration = null;
  /**
   * The array is stored and returned as the same object, so a caller that changes it after setting
   * or getting also changes this configuration.
   */
  private ReportData.Field[] disabledFields = null;
  /**
   * Off unless it is set, while authenticationEnabled below starts as true.
   */
  private boolean showDialog = false;
  private boolean authenticationEnabled = true;
  /**
   * Stays 0 unless set, as does resDialogTitle.
   */
  private int resDialogText = 0;
  private int resDialogTitle = 0;
  private HttpConfiguration httpConfiguration;

  public URI getAppLogSenderUri()
  {
    return appLogSenderUri;
  }

  public void setAppLogSenderUri(URI appLogSenderUri)
  {
    this.appLogSenderUri = appLogSenderUri;
  }

  public URI getCrashReportSenderUri()
  {
    return crashReportSenderUri;
  }

  public void setCrashReportSenderUri(URI crashReportSenderUri)
  {
    this.crashReportSenderUri = crashReportSenderUri;
  }

  public String getCustomData()
  {
    return customData;
  }

  public void setCustomData(String customData)
  {
    this.customData = customData;
  }

  public boolean isShowDialog()
  {
    return showDialog;
  }

  public void setShowDialog(boolean showDialog)
  {
    this.showDialog = showDialog;
  }

  public ReportData.Field[] getDisabledFields()
  {
    return disabledFields;
  }

  public void setDisabledFields(ReportData.Field[] disabledFields)
  {
    this.disabledFields = disabledFields;
  }

  public LogDataConfiguration getLogDataConfiguration()
  {
    return logDataConfiguration;
  }

  public void setLogDataConfiguration(LogDataConfiguration logDataConfiguration)
  {
    this.logDataConfiguration = logDataConfiguration;
  }

  public int getResDialogText()
  {
    return resDialogText;
  }

  public void setResDialogText(int resDialogText)
  {
    this.resDialogText = resDialogText;
  }

  public int getResDialogTitle()
  {
    return resDialogTitle;
  }

  public void setResDialogTitle(int resDialogTitle)
  {
    this.resDialogTitle = resDialogTitle;
  }

  public boolean isAuthenticationEnabled()
  {
    return authenticationEnabled;
  }

  public void setAuthenticationEnabled(boolean authenticationEnabled)
  {
    this.authenticationEnabled = authenticationEnabled;
  }
  
  public HttpConfiguration getHttpConfiguration()
  {
    return httpConfiguration;
  }
  
  public void setHttpConfiguration(HttpConfiguration httpConfiguration)
  {
    this.httpConfiguration = httpConfiguration;
  }
}
