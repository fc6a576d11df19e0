/*
 * Holds a node name, a collection date and time, and a description, all set by the constructor and
 * read back through getters, with no setters.
 */
package com.hp.mx.core.tools.comparison;

import java.io.Serializable;
import java.util.Date;

/**
 * One node's collected snapshot.
 */
public class MxNodeSnapshot implements Serializable
{
  protected String m_szNodeName;
  /**
   * The Date is kept as passed, not copied, so later changes to the caller's Date object also show
   * through getCollectionDateTime.
   */
  protected Date m_collectionDateTime;
  protected String m_szDescription;

  /**
   * No argument is checked, so a null is stored as is and returned by the matching getter.
   */
  public MxNodeSnapshot(String szNodeName, Date collectionDateTime, String szDescription)
  {
    m_szNodeName = szNodeName;
    m_collectionDateTime = collectionDateTime;
    m_szDescription = szDescription;
  }

  public String getNodeName()
  {
    return m_szNodeName;
  }

  public Date getCollectionDateTime()
  {
    return m_collectionDateTime;
  }

  public String getDescription()
  {
    return m_szDescription;
  }
}
