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

    public int compare(Object nodeObj1, Object nodeObj2)
    {
        DefaultMutableTreeNode node1 = (DefaultMutableTreeNode)nodeObj1;
        DefaultMutableTreeNode node2 = (DefaultMutableTreeNode)nodeObj2;
     
        DefaultMutableTreeNode parentNode1 = (DefaultMutableTreeNode)node1.getParent();
        DefaultMutableTreeNode parentNode2 = (DefaultMutableTreeNode)node2.getParent();
        
        Object parentUserObj1 = parentNode1.getUserObject();
        Object parentUserObj2 = parentNode2.getUserObject();
        
        String parentNodeId1 = "";
        String parentNodeId2 = "";
        if(parentUserObj1 != null && (parentUserObj1 instanceof MxTag))
            parentNodeId1 = ((MxTag)parentUserObj1).getAttr("label");
        if(parentUserObj2 != null && (parentUserObj2 instanceof MxTag))
            parentNodeId2 = ((MxTag)parentUserObj2).getAttr("label");
        if(parentNodeId1 == null)
            parentNodeId1 = "";
        if(parentNodeId2 == null)
            parentNodeId2 = "";
       
        if(node1.getLevel()==node2.getLevel())
        {
        	if(m_locale != null)
            {
                RuleBasedCollator collator = (RuleBasedCollator)Collator.getInstance(m_locale);
                return collator.compare(parentNodeId1, parentNodeId2);
            } else
            {
                return parentNodeId1.compareToIgnoreCase(parentNodeId2);
            }
        }
        else return node1.getLevel() < node2.getLevel() ? -1 : 1;
    }

    public boolean equals(Object obj)
    {
        return this == obj;
    }

    Locale m_locale;
}
