package com.caltelix.cc.app.toolkit.cam.app_crash_detection;

import java.io.Serializable;

/**
 * Serializable; the enum fields below serialize by name, so renaming a constant breaks previously
 * serialized instances.
 */
public class LogDataConfiguration implements Serializable
{
  /** Log buffer to read from. */
  public static enum Buffer
  {
    /** The main log buffer. */
    MAIN("main"),
    /** The event log buffer. It contains binary log data. */
    EVENT("event"),
    /** The radio log buffer. */
    RADIO("radio");

    String value = null;

    private Buffer(String value)
    {
      this.value = value;
    }

    public final String getValue()
    {
      return value;
    }

    /**
     * Matches case-insensitively and returns null for null or unknown input instead of throwing
     * like valueOf; e.g. "Main" gives MAIN.
     */
    public static Buffer fromValue(String value)
    {
      if (value != null)
      {
        for (Buffer field : values())
        {
          if (value.equalsIgnoreCase(field.value))
            return field;
        }
      }
      return null;
    }
  }

  public static enum Format
  {
    /** Displays the priority, the tag, and the PID. */
    BRIEF("brief"),
    /**
     * Displays the priority, PID, and the process name.
     */
    PROCESS("process"),
    /**
     * Displays the priority and tag.
     */
    TAG("tag"),
    /**
     * Displays the raw log message with no other metadata fields.
     */
    RAW("raw"),
    /**
     * Displays the date, invocation time, priority/tag, and the PID of the process issuing the message.
     */
    TIME("time"),
    /**
     * Display the same way as time format, but it adds the year, month, day, and milliseconds.
     */
    THREADTIME("threadtime"),
    /**
     * Display all metadata fields and separate messages with blank lines.
     */
    LONG("long");

    String value = null;

    private Format(String value)
    {
      this.value = value;
    }

    public final String getValue()
    {
      return value;
    }

    /**
     * Same lookup rule as Buffer.fromValue: "THREADTIME" gives THREADTIME, an unknown string gives
     * null.
     */
    public static Format fromValue(String value)
    {
      if (value != null)
      {
        for (Format field : values())
        {
          if (value.equalsIgnoreCase(field.value))
            return field;
        }
      }
      return null;
    }
  }

  /**
   * Defaults to 100. The setter does no range check, so zero or negative values are stored as
   * given.
   */
  private int rowCount = 100;
  private String filter = null;
  /**
   * Format and buffer stay null until set.
   */
  private Format format = null;
  private Buffer buffer = null;

  public Buffer getBuffer()
  {
    return buffer;
  }

  public void setBuffer(Buffer buffer)
  {
    this.buffer = buffer;
  }

  public int getRowCount()
  {
    return rowCount;
  }

  public void setRowCount(int rowCount)
  {
    this.rowCount = rowCount;
  }

  public String getFilter()
  {
    return filter;
  }

  public void setFilter(String filter)
  {
    this.filter = filter;
  }

  public Format getFormat()
  {
    return format;
  }

  public void setFormat(Format format)
  {
    this.format = format;
  }
}
