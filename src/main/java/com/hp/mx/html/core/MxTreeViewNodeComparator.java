package com.hp.mx.html.core;

import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Comparator;
import java.util.Locale;

import javax.swing.tree.DefaultMutableTreeNode;

/**
  A class in order to sort a list alphabetically by label. No verification is done
  to ensure that the <code>Object</code>s being compared are indeed
  <code>DefaultMutableTreeNode</code>s holding <code>MxTag</code>s.
*/
public class MxTreeViewNodeComparator implements Comparator {
  /**
   * A null locale is allowed and switches to case-insensitive String comparison.
   */
  Locale m_oLocale = Locale.ENGLISH;

  public void setLocale(Locale oLocale) {
    m_oLocale = oLocale;
  }

  public int compare(Object o1, Object o2) {
    String szNode1 = "";
    String szNode2 = "";
    // Any failure, such as a non-DefaultMutableTreeNode, a non-MxTag or a null user object, makes
    // the pair compare equal. A stable sort then leaves them in place.
    try {
      MxTag oTag1 = (MxTag)((DefaultMutableTreeNode)o1).getUserObject();
      MxTag oTag2 = (MxTag)((DefaultMutableTreeNode)o2).getUserObject();
      szNode1 = oTag1.getAttr("label");
      szNode2 = oTag2.getAttr("label");
      if (szNode1 == null) szNode1 = "";
      if (szNode2 == null) szNode2 = "";
    } catch (Throwable ex) {
      return 0;
    }

    // Only two empty labels are equal here. One empty label still goes through the collator.
    if (szNode1.length() == 0 && szNode2.length() == 0 ) {
      return 0 ;
    }

    if (m_oLocale != null) {
      // A new collator is obtained on every comparison.
      RuleBasedCollator oCollator = (RuleBasedCollator) Collator.getInstance(m_oLocale);
      return oCollator.compare(szNode1, szNode2);
	}

    return szNode1.compareToIgnoreCase(szNode2);
  }

  @Override
  public boolean equals(Object oObj) {
    // Two comparators are equal only when they are the same instance, whatever their locale.
    return (this == oObj);
  }

}
