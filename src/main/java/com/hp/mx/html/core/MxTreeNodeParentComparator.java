/*
 * Orders tree nodes by depth, shallower first, and orders nodes at the same depth by their
 * parents' labels, using a Collator for the set locale, English by default, or a case-insensitive
 * compare when the locale is null.
 */
package com.hp.mx.html.core;

import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Comparator;
import java.util.Locale;

import javax.swing.tree.DefaultMutableTreeNode;

public class MxTreeNodeParentComparator implements Comparator
{
    
    public MxTreeNodeParentComparator()
    {
        m_locale = Locale.ENGLISH;
    }

    public void setLocale(Locale locale)
    {
        m_locale = locale;
    }

    /**
     * Both nodes must have non-null parents; otherwise getParent().getUserObject() throws.
     */
    public int compare(Object nodeObj1, Object nodeObj2)
    {
        DefaultMutableTreeNode node1 = (DefaultMutableTreeNode)nodeObj1;
        DefaultMutableTreeNode node2 = (DefaultMutableTreeNode)nodeObj2;
     
        DefaultMutableTreeNode parentNode1 = (DefaultMutableTreeNode)node1.getParent();
        DefaultMutableTreeNode parentNode2 = (DefaultMutableTreeNode)node2.getParent();
        
        Object parentUserObj1 = parentNode1.getUserObject();
        Object parentUserObj2 = parentNode2.getUserObject();
        
        String parentNodeLabel1 = "";
        String parentNodeLabel2 = "";
        // A parent without an MxTag user object, or one with no label, sorts as "".
        if(parentUserObj1 != null && (parentUserObj1 instanceof MxTag))
            parentNodeLabel1 = ((MxTag)parentUserObj1).getAttr("label");
        if(parentUserObj2 != null && (parentUserObj2 instanceof MxTag))
            parentNodeLabel2 = ((MxTag)parentUserObj2).getAttr("label");
        if(parentNodeLabel1 == null)
            parentNodeLabel1 = "";
        if(parentNodeLabel2 == null)
            parentNodeLabel2 = "";
       
        // Depth decides first; for example, levels 2 and 4 give -1 whatever the labels. Siblings
        // share a parent label and so compare as 0.
        if(node1.getLevel()==node2.getLevel())
        {
        	if(m_locale != null)
            {
                RuleBasedCollator collator = (RuleBasedCollator)Collator.getInstance(m_locale);
                return collator.compare(parentNodeLabel1, parentNodeLabel2);
            } else
            {
                return parentNodeLabel1.compareToIgnoreCase(parentNodeLabel2);
            }
        }
        else return node1.getLevel() < node2.getLevel() ? -1 : 1;
    }

    /**
     * Only the same instance counts as equal.
     */
    public boolean equals(Object obj)
    {
        return this == obj;
    }

    Locale m_locale;
}
