package com.hp.mx.html.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
  All the Tree Utility methods, in one place.
*/
public class MxTreeUtil {


  /**
   * Only static methods; no instances are made.
   */
  private MxTreeUtil() {}


  //------------------------------------------------------------------------
  /**
    Gets the Tag from this Tree Node. If the Tag does not exist
    for that Node, it creates one.<p>

    When creating a Tag, the only attribute set is the node key, and the 
    only value set is the name.<p>

    If you want attributes you have to set them manually in the Tag.<p>
  */
  public static MxTag convertTreeNode(TreeNode oNode) {
    // Only a node that is not a DefaultMutableTreeNode keeps this placeholder. It is never stored,
    // so each call gives it a new random id and getNodeFromId can never match it.
    MxTag oTag = new MxDefaultTag("?");
    // AFAIK, this will always be a DefaultMutableTreeNode
    if (oNode instanceof DefaultMutableTreeNode) {
      DefaultMutableTreeNode oTreeNode = (DefaultMutableTreeNode) oNode;
      Object oObj = oTreeNode.getUserObject();
      if (null != oObj) {
        if (oObj instanceof MxTag) {
          // The stored tag itself is returned, so attributes set on the result change the node.
          oTag = (MxTag) oTreeNode.getUserObject();
        } else {
          // if the user had just put a String into the UserObject
          // we convert that String into an MxTag
          oTag.setAttr("label", oObj.toString());
          // The id comes from the node's position when it is first converted. For root -> child 0
          // -> child 2 the hash is "_0_2" and the id is "A_0_2". Sorting later does not change ids
          // that already exist.
          oTag.setAttr("id", "A" + MxTreeUtil.getTreePathHash(oNode));
          // Storing the tag makes later calls return the same tag and id.
          oTreeNode.setUserObject(oTag);
        }
      } else {
        // A null user object becomes a tag labelled "null". Its id comes from the random fallback
        // below.
        oTag.setAttr("label", "null");
        oTreeNode.setUserObject(oTag);
      }
    }
    // even if the User Object was already a tag, it's still not guaranteed
    // that it has an ID
    if (null == oTag.getAttr("id")) {
      // Once stored in the node, this random id stays fixed for that node.
      oTag.setAttr("id", "A" + MxHtmlUtil.getRandom());
    }

    return oTag;
  }

  //------------------------------------------------------------------------
  /**
    Gets the id attribute for the given node
  */
  public static String getNodeIdForNode(TreeNode oNode) {
    if (null == oNode) {
      return "";
    }
    MxTag oTag = null;
    // The node must be a DefaultMutableTreeNode or the cast throws. A tag without an id yields
    // null, not "".
    Object oObj = ((DefaultMutableTreeNode)oNode).getUserObject();
    if (null != oObj && (oObj instanceof MxTag)) {
      oTag = (MxTag) oObj;
      return oTag.getAttr("id");
    } else {
      return "";
    }
  }

  //------------------------------------------------------------------------
  /**
    Gets the node id from the path
  */
  public static String getNodeIdFromPath(TreePath oPath) {
    if (null == oPath) {
      return "";
    }
    
    TreeNode oNode = (TreeNode) oPath.getLastPathComponent();
    MxTag oTag = null;
    // The last path component must be a DefaultMutableTreeNode or the cast throws.
    Object oObj = ((DefaultMutableTreeNode)oNode).getUserObject();
    if (null != oObj && (oObj instanceof MxTag)) {
      oTag = (MxTag) oObj;
      return oTag.getAttr("id");
    } else {
      return "";
    }
  }

  //------------------------------------------------------------------------
  /**
    Gets a node given its id attribute
  */
  public static TreeNode getNodeFromId(TreeModel oModel, String szId) {
    // The root itself is never matched, only its descendants. Returns null when no node has the
    // id.
    return getNodeFromId2((TreeNode) oModel.getRoot(), szId);
  }

  /**
    Recursive function to find the given node
  */
  protected static TreeNode getNodeFromId2(TreeNode oParent, String szId) {
    // look for this node in the children
    for (int i=0; i<oParent.getChildCount(); i++) {
      // The search is depth-first in child order, so with duplicate ids the first match wins.
      // Every node visited is converted, so its tag and id get created as a side effect.
      TreeNode oChild = oParent.getChildAt(i);
      MxTag oTag = MxTreeUtil.convertTreeNode(oChild);
      String szTagId = oTag.getAttr("id");
      if (null != szTagId && szTagId.equals(szId)) {
        return oChild;
      }
      // otherwise, look recursively down the tree
      if (oChild.getChildCount() > 0) {
        TreeNode oFoundNode = getNodeFromId2(oChild, szId);
        if (null != oFoundNode) {
          return oFoundNode;
        }
      }
    }
    // if we find nothing, we return null
    return null;
  }

  //------------------------------------------------------------------------
  /**
    Builds the path of nodes from the root down to the given node.
  */
  public static TreePath getPathFromNode(TreeNode oNode) {
    // A null node gives an empty list and so a null path.
    List vPath = new Vector();
    TreeNode oLoopNode = oNode;
    while (null != oLoopNode) {
      // Inserting at the front puts the root first and the given node last.
      vPath.add(0, oLoopNode);
      oLoopNode = oLoopNode.getParent();
    }
    TreePath oPath = null;
    if (vPath.size() > 0) {
      oPath = new TreePath(vPath.toArray());
    }
    return oPath;
  }

  //------------------------------------------------------------------------
  /**
    Finds a path of nodes given the id attribute
  */
  public static TreePath getPathFromId(TreeModel oModel, String szId) {
    // Returns null when the id is not found.
    return MxTreeUtil.getPathFromNode(MxTreeUtil.getNodeFromId(oModel, szId));
  }


  //------------------------------------------------------------------------
  /**
    Creates a hash key representing this tree path
  */
  public static String getTreePathHash(TreeNode oNode) {
    StringBuffer sbKey = new StringBuffer();
    TreePath oPath = getPathFromNode(oNode);
    if (null != oPath && oPath.getPathCount() > 0) {
      // the root has no parent, so start with its first descendant
      for (int i = 1; i < oPath.getPathCount(); i++) {
        if (i > 0) { 
          sbKey.append("_");
        }
        TreeNode oItem = (TreeNode) oPath.getPathComponent(i);
        // This is the index among siblings at the time of the call, so the hash changes when
        // children are reordered.
        sbKey.append(oItem.getParent().getIndex(oItem));
      }
    }
    return sbKey.toString();
  }

  //------------------------------------------------------------------------
  /**
    Checks if the node is selectable and is selected
  */
  public static boolean isNodeSelected(TreeNode oNode, TreeSelectionModel oTreeSelectionModel) {
    // A null selection model or a null node counts as not selected.
    if (null != oTreeSelectionModel) {
      TreePath oPath = MxTreeUtil.getPathFromNode(oNode);
      if (null != oPath) {
        return oTreeSelectionModel.isPathSelected(oPath);
      }
    }
    return false;
  }

  //------------------------------------------------------------------------
  /**
    checks if all the descendents of this node are selected (and thus have to be 
    considered as a whole)
  */
  public static boolean areAllNodesSelected(TreeNode oNode, TreeSelectionModel oTreeSelectionModel) {
    // A leaf always gives false, even when it is selected itself.
    if (0 == oNode.getChildCount()) {
      return false;
    }
    return areAllNodesSelected2(oNode, oTreeSelectionModel);
  }

  /**
    recursive helper
  */
  protected static boolean areAllNodesSelected2(TreeNode oParent, TreeSelectionModel oTreeSelectionModel) {
    // if the node is selectable and its not selected, it's over, return false
    MxTag oTag = MxTreeUtil.convertTreeNode(oParent);
    // Nodes flagged "no_selection" are not required to be selected, but their children are still
    // checked.
    if (!MxHtmlUtil.isTagFlagSet(oTag, "no_selection")) {
      if (!MxTreeUtil.isNodeSelected(oParent, oTreeSelectionModel)) {
        return false;
      }
    }
    // otherwise we check for every child
    for (int i = 0; i < oParent.getChildCount(); i++) {
      if (!areAllNodesSelected2(oParent.getChildAt(i), oTreeSelectionModel)) {
        return false;
      }
    }
    // if we got there, we have all we want, return true
    return true;
  }

  /**
    selects all the nodes in a tree
  */
  public static void selectAllSelectable(TreeNode oNode, TreeSelectionModel oTreeSelectionModel) {
    // Adds the given node too, unless it is flagged "no_selection", then recurses into every
    // child.
    MxTag oTag = MxTreeUtil.convertTreeNode(oNode);
    if (!MxHtmlUtil.isTagFlagSet(oTag, "no_selection")) {
      oTreeSelectionModel.addSelectionPath(MxTreeUtil.getPathFromNode(oNode));
    }
    for (int i = 0; i < oNode.getChildCount(); i++) {
      selectAllSelectable(oNode.getChildAt(i), oTreeSelectionModel);
    }
  }

  //-------------------------------------------------------------------------
  /**
    Propagates the "bold" tag flag 
  */
  public static void propagateBoldMenus(TreeModel oModel) {
    // Top-level children of the root never get "bold" from propagation. Only deeper branch nodes
    // do. Bold is only ever added, never cleared.
    boldDescendents((TreeNode) oModel.getRoot(), 0);
  }
  /** 
    returns true if a child was bold 
  */
  protected static boolean boldDescendents(TreeNode oParent, int nLevel) {
    boolean bBold = false;
    for (int i=0; i<oParent.getChildCount(); i++) {
      TreeNode oChild = oParent.getChildAt(i);
      // Children are handled first, so one bottom-up pass carries a leaf's bold flag through every
      // level. For root > A > B > bold leaf, B gets bold and A does not.
      boolean bChildBold = boldDescendents(oChild, nLevel + 1);
      if (bChildBold && nLevel > 0) {
        MxTag oTag = MxTreeUtil.convertTreeNode(oChild);
        oTag.setAttr("bold", "true");
        bBold = true;
      }
      // Only leaves count by their own flag. A branch flagged bold with no bold leaf beneath it
      // does not mark its parent.
      if (0 == oChild.getChildCount()) {
        MxTag oTag = MxTreeUtil.convertTreeNode(oChild);
        if (MxHtmlUtil.isTagFlagSet(oTag, "bold")) {
          bBold = true;
        }
      }
    }
    return bBold;
  }
 
  //-------------------------------------------------------------------------
  /**
    Clones the given tree, building a corresponding new tree. The operation
    is recursive.
  */
  public static DefaultMutableTreeNode cloneTree(DefaultMutableTreeNode oSrcParent, DefaultMutableTreeNode oTgtParent) {
    for (int i=0; i<oSrcParent.getChildCount(); i++) {
      DefaultMutableTreeNode oSrcChild = (DefaultMutableTreeNode) oSrcParent.getChildAt(i);
      // DefaultMutableTreeNode.clone() gives a node without parent or children that shares the
      // same user object. Both trees therefore share the same MxTag instances.
      DefaultMutableTreeNode oTgtChild = (DefaultMutableTreeNode) oSrcChild.clone();
      oTgtParent.add(oTgtChild);
      // The source root is not cloned. The caller supplies the target root, which is returned.
      MxTreeUtil.cloneTree(oSrcChild, oTgtChild);
    }
    return oTgtParent;
  }

  //-------------------------------------------------------------------------
  /**
    Sort list by node name.
  */
  public static void sortNodeListByName(List oList, Locale oLocale) {
    MxTreeNodeComparator oTreeNodeComparator = new MxTreeNodeComparator();
    oTreeNodeComparator.setLocale(oLocale);
    // Sorts the list in place. Collections.sort is stable, so items that compare equal keep their
    // order.
    Collections.sort(oList, oTreeNodeComparator);
  }

  /**
   Sort a list by depth.
   */
  public static void sortNodeListByDepth(List oList, Locale oLocale) {
    MxTreeNodeDepthComparator oTreeNodeDepthComparator = new MxTreeNodeDepthComparator();
    oTreeNodeDepthComparator.setLocale(oLocale);
    Collections.sort(oList, oTreeNodeDepthComparator);
  }

  /**
   Sort nodes in list by parent name.
   */
  public static void sortNodeListByParentName(List oList, Locale oLocale) {
    MxTreeNodeParentComparator oTreeNodeParentComparator = new MxTreeNodeParentComparator();
    oTreeNodeParentComparator.setLocale(oLocale);
    Collections.sort(oList, oTreeNodeParentComparator);
  }

  /**
   Sorts all nodes in the tree view by their labels.
  */
  public static TreeNode sortTree(TreeNode oRoot, Locale oLocale){
    return MxTreeUtil.sortBranchNodes(oRoot, oLocale);
  } 

  /**
    Sorts the children of the given node by their labels, recursively.
  */
  public static TreeNode sortBranchNodes(TreeNode oNode, Locale oLocale){
        
    // The node must be a DefaultMutableTreeNode. Children are collected before removal because
    // removeAllChildren drops them all.
    DefaultMutableTreeNode oTempNode = (DefaultMutableTreeNode)oNode;
    List vNodes = new ArrayList();
    
    // Put all immediate child nodes to list for sorting
    for(int i=0; i<oNode.getChildCount(); i++){
      vNodes.add(oNode.getChildAt(i));
    }

    // Sort the list
    MxTreeViewNodeComparator oComparator = new MxTreeViewNodeComparator();
    oComparator.setLocale(oLocale);
    Collections.sort(vNodes, oComparator);

    // Remove all existing nodes
    oTempNode.removeAllChildren();

    // Add all newly sorted branches to tree node
    for(int i=0; i<vNodes.size(); i++){
      TreeNode oChildNode = (TreeNode)vNodes.get(i);
      if(oChildNode.getChildCount()>0){
        // Returns the same node, already sorted, so the reassignment keeps the same object.
        oChildNode = MxTreeUtil.sortBranchNodes(oChildNode, oLocale);
      }
      // add() sets this node as the parent again.
      oTempNode.add((DefaultMutableTreeNode)oChildNode);
    }    

    return oTempNode;

  }

 
}
