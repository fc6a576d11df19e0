package com.hp.mx.portal.res;

import java.io.Serializable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Reads the resource bundle of a base name for a locale.
 */
public class MxResourceBean implements Serializable
{
  protected String m_szBaseName;
  protected Locale m_locale;

  public MxResourceBean(String szBaseName, Locale locale)
  {
    m_szBaseName = szBaseName;
    m_locale = locale;
  }

  /**
   * The text translated for the locale.
   */
  public String getString(String szKey)
  {
    return ResourceBundle.getBundle(m_szBaseName, m_locale).getString(szKey);
  }

  /**
   * The untranslated text, from the base bundle.
   */
  public String get(String szKey)
  {
    return ResourceBundle.getBundle(m_szBaseName, Locale.ROOT).getString(szKey);
  }
}
