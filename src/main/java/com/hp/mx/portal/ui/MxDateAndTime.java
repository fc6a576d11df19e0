package com.hp.mx.portal.ui;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A date and time, written for a locale in a time zone.
 */
public class MxDateAndTime
{
  protected Locale m_locale;
  protected TimeZone m_timeZone;
  protected Date m_date;

  public MxDateAndTime(Locale locale, TimeZone timeZone, Date date)
  {
    m_locale = locale;
    m_timeZone = timeZone;
    m_date = date;
  }

  /**
   * The date (short) and time (medium) in the locale's format.
   */
  public String getDateTimeStringSIMFormat()
  {
    DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, m_locale);
    format.setTimeZone(m_timeZone);
    return format.format(m_date);
  }
}
