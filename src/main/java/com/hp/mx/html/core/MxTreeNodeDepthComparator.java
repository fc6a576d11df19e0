/*
 * Orders tree nodes by depth alone, shallower first, and treats nodes at the same level as equal.
 */
package com.hp.mx.html.core;

import java.util.Comparator;
import java.util.Locale;

import javax.swing.tree.DefaultMutableTreeNode;

public class MxTreeNodeDepthComparator implements Comparator
{
    
    public MxTreeNodeDepthComparator()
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
       
        // For example, a node at level 1 compared with one at level 3 gives -1.
        if(node1.getLevel()<node2.getLevel())
        	return -1;
        else if(node1.getLevel()>node2.getLevel())
        	return 1;
       
        return 0;
    }

    public boolean equals(Object obj)
    {
        return this == obj;
    }

    Locale m_locale;
}
