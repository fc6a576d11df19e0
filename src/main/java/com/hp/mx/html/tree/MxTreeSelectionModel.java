package com.hp.mx.html.tree;

import com.hp.mx.html.core.MxTag;
import com.hp.mx.html.core.MxTreeUtil;

import java.util.HashMap;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

//--------------------------------------------------------------------
public class MxTreeSelectionModel extends DefaultTreeSelectionModel 
{
	public static final String MULTI_CONTAINER_SELECTION = "multi_container_selection";
	public static final String COMPLEX_MULTI_SELECTION = "complex_multi_select";

    /**
     * Values stored in both state maps. "1" means the node itself is selected, "2" means only
     * something below it is, and "3" means both.
     */
    public static final String MXTREE_DISABLED = "-1";
    public static final String MXTREE_DESELECTED = "0";
    public static final String MXTREE_SELECTED = "1";
    public static final String MXTREE_CONTENTS_SELECTED = "2";
    public static final String MXTREE_BOTH_SELECTED = "3";

	protected boolean m_bFirstTime = true;
	protected String m_extendedSelectionMode = "";
	/**
	 * Keyed by TreePath. TreePath equality compares the path components, so a path rebuilt from
	 * node.getPath() finds an existing entry. Every writer updates this map and the id map
	 * together.
	 */
	protected HashMap	m_selectionStateForPath;
    /**
     * Same states, keyed by the id from MxTreeUtil.getNodeIdForNode.
     */
    protected HashMap m_selectionStateForId;


	//--------------------------------------------------------------------
	public MxTreeSelectionModel()
	{
		m_selectionStateForPath = new HashMap();
		m_selectionStateForId = new HashMap();
	}
	public void setSelectionMode(String mode)
	{
		// Plain modes are passed as the decimal string of the TreeSelectionModel constant, e.g.
		// "1" for SINGLE_TREE_SELECTION. An unrecognized mode changes nothing.
		if (String.valueOf(TreeSelectionModel.CONTIGUOUS_TREE_SELECTION).equals(mode))
			super.setSelectionMode(TreeSelectionModel.CONTIGUOUS_TREE_SELECTION);
		else if (String.valueOf(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION).equals(mode))
			super.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		else if (String.valueOf(TreeSelectionModel.SINGLE_TREE_SELECTION).equals(mode))
			super.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		else if (MULTI_CONTAINER_SELECTION.equals(mode))
		{
			// Both extended modes sit on discontiguous selection, because the selected nodes need
			// not be adjacent rows.
			super.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
			m_extendedSelectionMode = MULTI_CONTAINER_SELECTION;
		}
		else if (COMPLEX_MULTI_SELECTION.equals(mode))
		{
			super.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
			m_extendedSelectionMode = COMPLEX_MULTI_SELECTION;
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void clearSelection()
	{
		// Outside the extended modes the state maps are not cleared here.
		if (m_extendedSelectionMode != "")
		{
			m_selectionStateForPath.clear();
            m_selectionStateForId.clear();
			super.clearSelection();
		}
		else
			super.clearSelection();
	}

	public void setExtendedSelectionMode(String mode)
	{
		if (String.valueOf(TreeSelectionModel.CONTIGUOUS_TREE_SELECTION).equals(mode))
			super.setSelectionMode(TreeSelectionModel.CONTIGUOUS_TREE_SELECTION);
		else if (String.valueOf(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION).equals(mode))
			super.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		else if (String.valueOf(TreeSelectionModel.SINGLE_TREE_SELECTION).equals(mode))
			super.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		else if (MULTI_CONTAINER_SELECTION.equals(mode))
		{
			super.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
			m_extendedSelectionMode = MULTI_CONTAINER_SELECTION;
		}
		else if (COMPLEX_MULTI_SELECTION.equals(mode))
		{
			super.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
			m_extendedSelectionMode = COMPLEX_MULTI_SELECTION;
		}
	}

	//--------------------------------------------------------------------
	public String getExtendedSelectionMode() {return m_extendedSelectionMode;}

	//--------------------------------------------------------------------
	public String getSelectionState(TreeNode node)
	{
		Object nodeState = MXTREE_DESELECTED;
		// The node must be a DefaultMutableTreeNode, or the cast throws.
		TreePath nodePath = new TreePath(((DefaultMutableTreeNode)node).getPath());
		
		// get the stored value
		nodeState = m_selectionStateForPath.get(nodePath);
		// A stored state takes precedence. Without one, the answer comes from the underlying
		// selection and is only ever 1 or 0.
		if (nodeState == null)
			nodeState = isPathSelected(nodePath) ? MXTREE_SELECTED : MXTREE_DESELECTED;

		return nodeState.toString();
	}

	//--------------------------------------------------------------------
	@SuppressWarnings("unchecked")
	public void setSelectionState(TreeNode node, String state)
	{
		TreePath nodePath = new TreePath(((DefaultMutableTreeNode)node).getPath());
		String nodeId = MxTreeUtil.getNodeIdForNode(node);
		if(nodePath != null)
		{
			m_selectionStateForPath.put(nodePath, state);
			m_selectionStateForId.put(nodeId, state);
		}
	}

	//--------------------------------------------------------------------
	@SuppressWarnings("unchecked")
	public void addSelection(TreeNode node, String state)
	{
		TreePath nodePath = new TreePath(((DefaultMutableTreeNode)node).getPath());
		String nodeId = MxTreeUtil.getNodeIdForNode(node);
		if(nodePath != null)
		{
			// Only states 1 and 3 enter the underlying selection, and they do so with force. Other
			// states are recorded in the maps only.
			if (state.equals(MXTREE_SELECTED) || state.equals(MXTREE_BOTH_SELECTED))
				addSelectionPath(nodePath, true);

			m_selectionStateForPath.put(nodePath, state);
			m_selectionStateForId.put(nodeId, state);
		}
	}

	//--------------------------------------------------------------------
	@Override
	public void addSelectionPath(TreePath path)
	{
		// Every plain add is routed through the extended logic without force.
		addSelectionPath(path, false);
	}

	//--------------------------------------------------------------------
	public void addSelectionPath(TreePath path, boolean bForceSelection)
	{
		if (path == null) return;

		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)path.getLastPathComponent();
		// Every node's user object must be an MxTag. An mx_type of "list" or "collection" selects
		// the collection rules, and a missing type falls back to the complex rules.
		MxTag selectedTag = (MxTag)selectedNode.getUserObject();
		String szType = selectedTag.getAttr("mx_type");

		if (m_extendedSelectionMode == MULTI_CONTAINER_SELECTION)
		{
			// select this node, then walk up and down to update states
			addMultiSelectionPath(path, true);
		}
		else if (m_extendedSelectionMode == COMPLEX_MULTI_SELECTION)
		{
	        if (szType != null && (szType.equals("list") || szType.equals("collection")))
	            addCollectionSelectionPath(path, true, bForceSelection);
	        else
	            addComplexSelectionPath(path, true, bForceSelection);
		}
		else
			super.addSelectionPath(path);
	}

	//--------------------------------------------------------------------
	private void addMultiSelectionPath(TreePath path, boolean bUpdateParent)
	{
		TreeNode selectedNode = (TreeNode)path.getLastPathComponent();
		String selectedNodeId = MxTreeUtil.getNodeIdForNode(selectedNode);

		// only leaves go into the underlying selection; branches are tracked by state only
		if (selectedNode.getChildCount() == 0)
			super.addSelectionPath(path);

		// set the hash state
		m_selectionStateForPath.put(path, MXTREE_SELECTED);
		m_selectionStateForId.put(selectedNodeId, MXTREE_SELECTED);

		// now, check all of the chilren
		DefaultMutableTreeNode childNode = null;
		for (int i = 0; i < selectedNode.getChildCount(); ++i)
		{
			childNode = (DefaultMutableTreeNode)selectedNode.getChildAt(i);
			TreePath pathToAdd = new TreePath(childNode.getPath());

			// we know it is not a selectable parent, so don't check state
			addMultiSelectionPath(pathToAdd, false);
		}

		// check the parent if we are allowed to check the parent
		if (bUpdateParent)
		{
			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)selectedNode.getParent();
			TreePath parentPath = null;
			if(parentNode != null)
			{
				parentPath = new TreePath(parentNode.getPath());
				checkSimpleContainerParent(parentNode, parentPath, true);
			}
		}
	}

	//--------------------------------------------------------------------
	private void addComplexSelectionPath(TreePath path, boolean bUpdateParent, boolean bForceSelection)
	{
		TreeNode selectedNode = (TreeNode)path.getLastPathComponent();
		String selectedNodeId = MxTreeUtil.getNodeIdForNode(selectedNode);
		Object currentState = m_selectionStateForPath.get(path);
		boolean bIsBranch = selectedNode.getChildCount() > 0;

		// is this a parent or a child?
		if (bIsBranch)
		{
			// branches are always selectable
			if ((currentState == null) || bForceSelection)
			{
				// now select the branch
				super.addSelectionPath(path);

				String szState = MXTREE_BOTH_SELECTED;
                // With force, the state is 1 if no direct child has any stored state and 3
                // otherwise. Forced selection never recurses into children, so the children keep
                // whatever states they had.
                if (bForceSelection && !areAnyChildrenSelected(selectedNode))
					szState = MXTREE_SELECTED;

				m_selectionStateForPath.put(path, szState);
				m_selectionStateForId.put(selectedNodeId, szState);

				// Only an unforced select cascades. Each child is added without a parent walk, and
				// a child branch that already has a state (other than 2) is left as it is.
				if (!bForceSelection)
				{
					// if not already selected, we need to check all children for selection and add
					DefaultMutableTreeNode childNode = null;
					TreePath pathToAdd = null;
					for (int i = 0; i < selectedNode.getChildCount(); ++i)
					{
						childNode = (DefaultMutableTreeNode)selectedNode.getChildAt(i);
						pathToAdd = new TreePath(childNode.getPath());

						// we know it is a selectable parent, so check state and add the children (to cover both states of the multiple node)
						addComplexSelectionPath(pathToAdd, false, false);
					}
				}
			}
			else if (currentState.equals(MXTREE_CONTENTS_SELECTED))
			{
                // Both arms store the same state. Either way the node becomes 1 and all descendant
                // states are wiped by the following clearAllChildren.
                if (areAnyChildrenSelected(selectedNode) && !areAllChildrenSelected(selectedNode))
				{
					// we are simply selecting a folder when some children are already selected, so deselect the mixed state and show the all-selected state
					super.addSelectionPath(path);
					m_selectionStateForPath.put(path, MXTREE_SELECTED);
                    m_selectionStateForId.put(selectedNodeId, MXTREE_SELECTED);
				}
				else
				{
					// we are simply selecting the folder when all the children are already selected, so we just mark this to both selected
					super.addSelectionPath(path);
					m_selectionStateForPath.put(path, MXTREE_SELECTED);
                    m_selectionStateForId.put(selectedNodeId, MXTREE_SELECTED);
				}

				// must always make sure all children are none-selected to prevent bad state
				clearAllChildren(selectedNode, false);
			}
		}
		else
		{
			// just a child , so add to state and set the image
			super.addSelectionPath(path);
			m_selectionStateForPath.put(path, MXTREE_SELECTED);
            m_selectionStateForId.put(selectedNodeId, MXTREE_SELECTED);
		}

		// check the parent if we are allowed to check the parent
		if (bUpdateParent)
		{
			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)selectedNode.getParent();
			TreePath parentPath = null;
			if(parentNode != null)
			{
				parentPath = new TreePath(parentNode.getPath());
				checkComplexContainerParent(parentNode, parentPath, true);
			}
		}
	}

	//--------------------------------------------------------------------
	private void addCollectionSelectionPath(TreePath path, boolean bUpdateParent, boolean bForceSelection)
	{
		TreeNode selectedNode = (TreeNode)path.getLastPathComponent();
		String selectedNodeId = MxTreeUtil.getNodeIdForNode(selectedNode);
        super.addSelectionPath(path);

		Object currentState = m_selectionStateForPath.get(path);
		boolean bIsBranch = selectedNode.getChildCount() > 0;

		// is this a parent or a child?
		if (bIsBranch)
		{
			// if not already selected, mark it selected and disable all children
			if (currentState == null || bForceSelection)
            {
				m_selectionStateForPath.put(path, MXTREE_SELECTED);
                m_selectionStateForId.put(selectedNodeId, MXTREE_SELECTED);
				clearAllChildren(selectedNode, true);
            }
		}
		else
        {
			m_selectionStateForPath.put(path, MXTREE_SELECTED);
            m_selectionStateForId.put(selectedNodeId, MXTREE_SELECTED);
        }

		// check the parent if we are allowed to check the parent
		if (bUpdateParent)
		{
			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)selectedNode.getParent();
			TreePath parentPath = null;
			if(parentNode != null)
			{
				parentPath = new TreePath(parentNode.getPath());
				checkComplexContainerParent(parentNode, parentPath, true);
			}
		}
	}

	//--------------------------------------------------------------------
	@Override
	public void removeSelectionPath(TreePath path)
	{
		if (path == null) return;

		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)path.getLastPathComponent();
		MxTag selectedTag = (MxTag)selectedNode.getUserObject();
		// The same MxTag and mx_type requirements as addSelectionPath apply.
		String szType = selectedTag.getAttr("mx_type");
		
		if (m_extendedSelectionMode == MULTI_CONTAINER_SELECTION)
		{
			// deselect this node, then walk up and down to update states
			removeMultiSelectionPath(path, true);
		}
		else if (m_extendedSelectionMode == COMPLEX_MULTI_SELECTION)
 		{
            if (szType != null && (szType.equals("list") || szType.equals("collection")))
                removeCollectionSelectionPath(path, true);
            else
                removeComplexSelectionPath(path, true);
		}
		else
			super.removeSelectionPath(path);
	}

	//--------------------------------------------------------------------
	private void removeMultiSelectionPath(TreePath path, boolean bUpdateParent)
	{
		TreeNode deselectedNode = (TreeNode)path.getLastPathComponent();
		String deselectedNodeId = MxTreeUtil.getNodeIdForNode(deselectedNode);

		// only leaves are in the underlying selection; branches are tracked by state only
		if (deselectedNode.getChildCount() == 0)
			super.removeSelectionPath(path);

		// set the hash state
		m_selectionStateForPath.remove(path);
		m_selectionStateForId.remove(deselectedNodeId);

		// now, check all of the chilren
		DefaultMutableTreeNode childNode = null;
		for (int i = 0; i < deselectedNode.getChildCount(); ++i)
		{
			childNode = (DefaultMutableTreeNode)deselectedNode.getChildAt(i);
			TreePath pathToRemove = new TreePath(childNode.getPath());

			// we need to remove these children
			removeMultiSelectionPath(pathToRemove, false);
		}

		// check the parent if we are allowed to check the parent
		if (bUpdateParent)
		{
			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)deselectedNode.getParent();
			TreePath parentPath = null;
			if(parentNode != null)
			{
				parentPath = new TreePath(parentNode.getPath());
				checkSimpleContainerParent(parentNode, parentPath, false);
			}
		}
	}

	//--------------------------------------------------------------------
	private void removeComplexSelectionPath(TreePath path, boolean bUpdateParent)
	{
		TreeNode deselectedNode = (TreeNode)path.getLastPathComponent();
		String deselectedNodeId = MxTreeUtil.getNodeIdForNode(deselectedNode);
        super.removeSelectionPath(path);

		Object currentState = m_selectionStateForPath.get(path);
		boolean bIsBranch = deselectedNode.getChildCount() > 0;

		// is this a parent or a child?
		if (bIsBranch && (currentState != null))
		{
			// branches are always selectable
			if (currentState.equals(MXTREE_SELECTED))
			{
				// we are deselecting a folder that was marked all selected, clear the state
				m_selectionStateForPath.remove(path);
				m_selectionStateForId.remove(deselectedNodeId);
			}
			else if (currentState.equals(MXTREE_BOTH_SELECTED))
			{
				// just clearing the folder selection, but all children are selected, so set the state
				m_selectionStateForPath.put(path, MXTREE_CONTENTS_SELECTED);
                m_selectionStateForId.put(deselectedNodeId, MXTREE_CONTENTS_SELECTED);
				// Going from 3 to 2: the node leaves the underlying selection, and every
				// descendant is re-selected so the contents still read as selected.
				selectAllChildren(deselectedNode);
			}
			else if (currentState.equals(MXTREE_CONTENTS_SELECTED))
			{
				// just for safety, wipe out the selected path
				m_selectionStateForPath.remove(path);
                m_selectionStateForId.remove(deselectedNodeId);

				clearAllChildren(deselectedNode, false);
			}
		}
		else
		{
			// just a child , so remove from state
			m_selectionStateForPath.remove(path);
            m_selectionStateForId.remove(deselectedNodeId);
		}

		// check the parent if we are allowed to check the parent
		if (bUpdateParent)
		{
			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)deselectedNode.getParent();
			TreePath parentPath = null;
			if(parentNode != null)
			{
				parentPath = new TreePath(parentNode.getPath());
				checkComplexContainerParent(parentNode, parentPath, false);
			}
		}
	}

	//--------------------------------------------------------------------
	private void removeCollectionSelectionPath(TreePath path, boolean bUpdateParent)
	{
		TreeNode deselectedNode = (TreeNode)path.getLastPathComponent();
		String deselectedNodeId = MxTreeUtil.getNodeIdForNode(deselectedNode);
        super.removeSelectionPath(path);

		Object currentState = m_selectionStateForPath.get(path);
		boolean bIsBranch = deselectedNode.getChildCount() > 0;

		// is this a parent or a child?
		if (bIsBranch && (currentState != null))
		{
			// branches are always selectable
			if (currentState.equals(MXTREE_SELECTED))
			{
				// we are deselecting a folder that was marked all selected, so we must set the contents to selected
				m_selectionStateForPath.put(path, MXTREE_CONTENTS_SELECTED);
                m_selectionStateForId.put(deselectedNodeId, MXTREE_CONTENTS_SELECTED);

				DefaultMutableTreeNode childNode = null;
				for (int i = 0; i < deselectedNode.getChildCount(); ++i)
				{
					childNode = (DefaultMutableTreeNode)deselectedNode.getChildAt(i);

					MxTag childTag = (MxTag)childNode.getUserObject();
					String szType = childTag.getAttr("mx_type");

					TreePath pathToAdd = new TreePath(childNode.getPath());
					if (szType != null && (szType.equals("list") || szType.equals("collection")))
						addCollectionSelectionPath(pathToAdd, false, true);
					else
						addComplexSelectionPath(pathToAdd, false, true);
				}
			}
			else if (currentState.equals(MXTREE_CONTENTS_SELECTED))
			{
				// just for safety, wipe out the selected path
				m_selectionStateForPath.remove(path);
                m_selectionStateForId.remove(deselectedNodeId);
				clearAllChildren(deselectedNode, false);
			}
		}
		else
		{
			// just a child , so remove from state
			m_selectionStateForPath.remove(path);
            m_selectionStateForId.remove(deselectedNodeId);
		}

		// check the parent if we are allowed to check the parent
		if (bUpdateParent)
		{
			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)deselectedNode.getParent();
			TreePath parentPath = null;
			if(parentNode != null)
			{
				parentPath = new TreePath(parentNode.getPath());
				checkComplexContainerParent(parentNode, parentPath, false);
			}
		}
	}

	//--------------------------------------------------------------------
	private void checkSimpleContainerParent(DefaultMutableTreeNode node, TreePath path, boolean bSelected)
	{
		Object currentState = m_selectionStateForPath.get(path);
		String nodeId = MxTreeUtil.getNodeIdForNode(node);

		if (bSelected)
		{
			// if the state is null, set it to the contents-selected state
			if (currentState == null)
			{
				m_selectionStateForPath.put(path, MXTREE_CONTENTS_SELECTED);
                m_selectionStateForId.put(nodeId, MXTREE_CONTENTS_SELECTED);
			}
			// else if the state is contents_selected and all children are selected, set this to fully selected
			else if (currentState == MXTREE_CONTENTS_SELECTED && areAllChildrenSelected(node))
			{
				m_selectionStateForPath.put(path, MXTREE_SELECTED);
                m_selectionStateForId.put(nodeId, MXTREE_SELECTED);
			}
		}
		else // !bSelected
		{
			// if the state is set to something, deselect the state
			if (currentState != null)
			{
				// deselecting this path, so now check if any of the other children are contents selected
				// we can't just check to see if all children are selected, since this may not have been the
				// last child selected, i.e.  I selected all children and this is the last one and then deselected it
				if (areAnyChildrenSelected(node))
				{
					// now set contents-selected for this path
					m_selectionStateForPath.put(path, MXTREE_CONTENTS_SELECTED);
                    m_selectionStateForId.put(nodeId, MXTREE_CONTENTS_SELECTED);
				}
				else
				{
					// now clear the selected path
					m_selectionStateForPath.remove(path);
                    m_selectionStateForId.remove(nodeId);
				}
			}
		}

		// walk up and update the parent as well
		DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)node.getParent();
		TreePath parentPath = null;
		if(parentNode != null)
		{
			parentPath = new TreePath(parentNode.getPath());
			checkSimpleContainerParent(parentNode, parentPath, bSelected);
		}
	}

	//--------------------------------------------------------------------
	private void checkComplexContainerParent(DefaultMutableTreeNode node, TreePath path, boolean bSelected)
	{
		Object currentState = m_selectionStateForPath.get(path);
		String nodeId = MxTreeUtil.getNodeIdForNode(node);

		if (bSelected)
		{
			// if the state is null, set it to the contents-selected state
			if (currentState == null)
			{
				m_selectionStateForPath.put(path, MXTREE_CONTENTS_SELECTED);
                m_selectionStateForId.put(nodeId, MXTREE_CONTENTS_SELECTED);
			}
			// no all-selected check is done when adding
		}
		else // !bSelected
		{
			// if the state is set to something, deselect the state
			if (currentState != null)
			{
				// now check to see if there are any remaining selected children
				if (areAnyChildrenSelected(node))
				{
					// unless both selected, mark the contents as selected
					if (!currentState.equals(MXTREE_BOTH_SELECTED))
					{
						m_selectionStateForPath.put(path, MXTREE_CONTENTS_SELECTED);
                        m_selectionStateForId.put(nodeId, MXTREE_CONTENTS_SELECTED);
					}
				}
				else
				{
					// no remaining selected children: both-selected falls back to just selected
					if (currentState.equals(MXTREE_BOTH_SELECTED))
					{
						m_selectionStateForPath.put(path, MXTREE_SELECTED);
                        m_selectionStateForId.put(nodeId, MXTREE_SELECTED);
					}
					else if (currentState.equals(MXTREE_CONTENTS_SELECTED))
					{
						// now clear the selected path
						m_selectionStateForPath.remove(path);
                        m_selectionStateForId.remove(nodeId);
					}
				}
			}
		}

		// walk up and update the parent as well
		DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)node.getParent();
		TreePath parentPath = null;
		if(parentNode != null)
		{
			parentPath = new TreePath(parentNode.getPath());
			checkComplexContainerParent(parentNode, parentPath, bSelected);
		}
	}

	//--------------------------------------------------------------------
	public void clearAllSelections(TreeNode root, boolean bDisabled)
	{
		// de-select all
		clearAllChildren(root, bDisabled);
	}

	//--------------------------------------------------------------------
	@SuppressWarnings("unchecked")
	private void clearAllChildren(TreeNode node, boolean bDisabled)
	{
		DefaultMutableTreeNode childNode = null;
		String childNodeId = "";
		TreePath pathToRemove = null;
		for (int i = 0; i < node.getChildCount(); ++i)
		{
			childNode = (DefaultMutableTreeNode)node.getChildAt(i);
			childNodeId = MxTreeUtil.getNodeIdForNode(childNode);
			pathToRemove = new TreePath(childNode.getPath());

			// remove the path if it is selected
			super.removeSelectionPath(pathToRemove);

			// remove from our state if we are not being disabled
			if (bDisabled)
			{
			    m_selectionStateForPath.put(pathToRemove, MXTREE_DISABLED);
                m_selectionStateForId.put(childNodeId, MXTREE_DISABLED);
			}
			else
			{
                m_selectionStateForPath.remove(pathToRemove);
                m_selectionStateForId.remove(childNodeId);
			}

			if (childNode.getChildCount() > 0)
				clearAllChildren(childNode, bDisabled);
		}
	}

	//--------------------------------------------------------------------
	private void selectAllChildren(TreeNode node)
	{
		// The subtree is cleared first so that each descendant has no stored state when it is
		// re-added. In complex mode this makes a branch take the fresh-select path (state 3,
		// children selected) rather than keep a mixed state.
		clearAllChildren(node, false);

		DefaultMutableTreeNode childNode = null;
		TreePath pathToAdd = null;
		for (int i = 0; i < node.getChildCount(); ++i)
		{
			childNode = (DefaultMutableTreeNode)node.getChildAt(i);
			pathToAdd = new TreePath(childNode.getPath());

			// select the child
			addSelectionPath(pathToAdd);

			if (childNode.getChildCount() > 0)
				selectAllChildren(childNode);
		}
	}

	//--------------------------------------------------------------------
	public boolean areAllChildrenSelected(TreeNode node)
	{
		boolean bAnswer = true;
		Object oSelectedState = "";

		for (int i = 0; i < node.getChildCount(); ++i)
		{
			DefaultMutableTreeNode childNode = (DefaultMutableTreeNode)node.getChildAt(i);
			TreePath pathToCheck = new TreePath(childNode.getPath());

			oSelectedState = m_selectionStateForPath.get(pathToCheck);
			if(oSelectedState == null)
			{
				// A child with no stored state fails the check even if it is in the underlying
				// selection. A node with no children gives true.
				bAnswer = false;
				break;
			}
			else if (!(oSelectedState.equals(MXTREE_SELECTED) || oSelectedState.equals(MXTREE_BOTH_SELECTED)))
			{
				bAnswer = false;
				break;
			}
		}

		return bAnswer;
	}

	//--------------------------------------------------------------------
	public boolean areAnyChildrenSelected(TreeNode node)
	{
		boolean bAnswer = false;

		for (int i = 0; i < node.getChildCount(); ++i)
		{
			DefaultMutableTreeNode childNode = (DefaultMutableTreeNode)node.getChildAt(i);
			TreePath pathToCheck = new TreePath(childNode.getPath());
            // Any stored key counts, including "-1" (disabled) and "0", so a disabled child makes
            // its parent look contents-selected. Only direct children are checked, and a leaf
            // always gives false.
            if (m_selectionStateForPath.containsKey(pathToCheck))
			{
				bAnswer = true;
				break;
			}
		}

		return bAnswer;
	}
} // end of class
