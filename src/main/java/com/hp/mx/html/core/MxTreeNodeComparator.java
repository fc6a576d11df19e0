/*
 * Sorts tree nodes that carry MxTag user objects so that nodes are grouped by their parent's id
 * and, within one parent, ordered by label. Labels are compared with a Collator for the set
 * locale, English by default, or case-insensitively when the locale is null.
 */
package com.hp.mx.html.core;

import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Comparator;
import java.util.Locale;

import javax.swing.tree.DefaultMutableTreeNode;

public class MxTreeNodeComparator implements Comparator
{
    public MxTreeNodeComparator()
    {
        m_locale = Locale.ENGLISH;
    }

    public void setLocale(Locale locale)
    {
        m_locale = locale;
    }

    /**
     * Both nodes must be DefaultMutableTreeNodes with MxTag user objects and non-null parents;
     * otherwise the casts or parent lookups throw.
     */
    public int compare(Object nodeObj1, Object nodeObj2)
    {
        DefaultMutableTreeNode node1 = (DefaultMutableTreeNode)nodeObj1;
        DefaultMutableTreeNode node2 = (DefaultMutableTreeNode)nodeObj2;
        MxTag tag1 = (MxTag)node1.getUserObject();
        MxTag tag2 = (MxTag)node2.getUserObject();
        String nodeLabel1 = tag1.getAttr("label");
        String nodeLabel2 = tag2.getAttr("label");
        if(nodeLabel1 == null)
            nodeLabel1 = "";
        if(nodeLabel2 == null)
            nodeLabel2 = "";
        DefaultMutableTreeNode parentNode1 = (DefaultMutableTreeNode)node1.getParent();
        DefaultMutableTreeNode parentNode2 = (DefaultMutableTreeNode)node2.getParent();
        Object parentUserObj1 = parentNode1.getUserObject();
        Object parentUserObj2 = parentNode2.getUserObject();
        String parentNodeId1 = "";
        String parentNodeId2 = "";
        // A parent without an MxTag user object, such as a root node, is given the id "".
        if(parentUserObj1 != null && (parentUserObj1 instanceof MxTag))
            parentNodeId1 = ((MxTag)parentUserObj1).getAttr("id");
        if(parentUserObj2 != null && (parentUserObj2 instanceof MxTag))
            parentNodeId2 = ((MxTag)parentUserObj2).getAttr("id");
        if(nodeLabel1.length() == 0 && nodeLabel2.length() == 0 && parentNodeId1.equals(parentNodeId2))
            return 0;
        // Parent ids decide first: parents "a" and "b" give a negative result whatever the labels
        // are.
        if(!parentNodeId1.equals(parentNodeId2))
            return parentNodeId1.compareTo(parentNodeId2);
        if(parentNodeId1.equals(parentNodeId2))
        {
            if(m_locale != null)
            {
                // A new collator is fetched on each call.
                RuleBasedCollator collator = (RuleBasedCollator)Collator.getInstance(m_locale);
                return collator.compare(nodeLabel1, nodeLabel2);
            } else
            {
                return nodeLabel1.compareToIgnoreCase(nodeLabel2);
            }
        } else
        {
            return 0;
        }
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
