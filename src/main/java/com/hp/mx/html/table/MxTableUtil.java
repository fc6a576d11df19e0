package com.hp.mx.html.table;

import com.hp.mx.html.core.MxEcsUtil;
import com.hp.mx.html.core.MxHtmlUtil;
import com.hp.mx.html.core.MxTag;

import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Locale;

import javax.swing.table.TableModel;

import org.apache.ecs.ConcreteElement;
import org.apache.ecs.Element;
import org.apache.ecs.ElementAttributes;
import org.apache.ecs.StringElement;
import org.apache.ecs.html.A;
import org.apache.ecs.html.IMG;
import org.apache.ecs.html.Span;
import org.apache.ecs.html.Strong;

public class MxTableUtil {

  public static final boolean       INCLUDE_ATTRS = true;

  /**
   * Static helpers only; this class is never instantiated.
   */
  private MxTableUtil() {
  }



  //----------------------------------------------------------------------------------------------
  // MxTag Conversions
  //----------------------------------------------------------------------------------------------
  public static StringElement convertMxTag(MxTag tag, boolean bIncludeAttrs) {
    ElementAttributes attributes = null;
    // If we have an anchor, then that will be the outermost DOM node which will contain either
    // a span, an image, or text. If we don't have an anchor, then perhaps we'll use a span 
    // instead (lightweight grouping node) so we can attach a tooltip. Otherwise we'll just put 
    // out... just ze content.
    if (tag.getAttr("url") != null) {
      A anchor = new A();
      attributes = anchor;
      anchor.setHref(tag.getAttr("url"));
      if (tag.getAttr("target") != null) {
        anchor.setTarget(tag.getAttr("target"));
      }
    }
    if (bIncludeAttrs) {
      if (attributes == null) {
        // If we were asked to include attributes, but we had no anchor, then use a span
        attributes = new Span();
        // A false result means nothing was copied, so the empty span is discarded.
        if (!MxEcsUtil.copyDomAttrs(attributes, tag)) {
          // There were no attributes on the tag, so attributes will be thrown away
          attributes = null;
        }
      } else {
        MxEcsUtil.copyDomAttrs(attributes, tag);
      }
    }
    if (tag.getAttr("title") != null) {
      // A title always forces an outer element so the tooltip has a node to attach to.
      if (attributes == null) attributes = new Span();
      // Encode the tool tip text as HTML entities
      ((ConcreteElement)attributes).setTitle(MxHtmlUtil.encodeHtmlEntities(tag.getAttr("title")));
    }
    if (attributes == null) {
      return getCellContent(tag);
    } else {
      ((ConcreteElement)attributes).addElementToRegistry(getCellContent(tag));
      StringElement whole = new StringElement();
      whole.addElement((Element)attributes);
      return whole;
    }
  }

  protected static StringElement getCellContent(MxTag tag) {
    StringElement whole = new StringElement();
    if (tag.getAttr("img") != null) {
      IMG img = new IMG(tag.getAttr("img"), 0);
      img.setAlign("absbottom");
      whole.addElement(img);
      // If we processed an img, then we might have a separate text... Add a space if needed
      if (tag.getAttr("label") != null) {
        // The separator is added only when an image and a label are both present.
        whole.addElement("&#160;");
      }
    }
    if (tag.getAttr("label") != null) {
      StringElement cell = new StringElement();
      cell.setTagText(tag.getAttr("label"));
      // Turn off filtering so the label text is dumped directly
      cell.setFilterState(false);
      // Without the "html" flag, the label gets the special-case treatment; with the flag, it is
      // written out as is.
      if (!MxHtmlUtil.isTagFlagSet(tag, "html")) {
        MxEcsUtil.applyHtmlSpecialCase(cell);
      }
      if (MxHtmlUtil.isTagFlagSet(tag, "bold")) {
        Strong strong = new Strong();
        MxEcsUtil.addElement(strong, cell);
        MxEcsUtil.addElement(whole, strong);
      } else {
        MxEcsUtil.addElement(whole, cell);
      }
    }
    return whole;
  }
  //----------------------------------------------------------------------------------------------



  //----------------------------------------------------------------------------------------------
  // These routines will grab renderer-formatted data from our decidedly non-Swing compliant 
  // TableModel interface.
  //----------------------------------------------------------------------------------------------
  protected static Object getValueAt(TableModel tableModel, int r, int c, boolean bInactiveContent) {
    // Since we've been passed a viewable TableModel instead of a view object, we
    // do mapping to the base model here on a case-by-case basis.
    if (r == MxTableViewModel.ROW_HEADER) {
      if (tableModel instanceof MxTableSortingModel) {
        MxTableSortingModel sm = (MxTableSortingModel)tableModel;
        MxTableCellRenderer renderer = sm.getColumnHeaderRenderer(c);
        if (renderer != null) {
          // The model and column are switched to the base model before the try block. If the
          // renderer throws, the fallback below reads the base model's column name at the base
          // column.
          tableModel = sm.getTableModel();
          c = sm.mapToBaseColumn(c);
          try {
            return renderer.getAsMxTag(tableModel, r, c, bInactiveContent);
          } catch(Throwable e) {
          }
        }
      }
      return tableModel.getColumnName(c);
    } else {
      if (tableModel instanceof MxTableSortingModel) {
        MxTableSortingModel sm = (MxTableSortingModel)tableModel;
        MxTableCellRenderer renderer = null;
        // COLUMN_NONE means grid mode, which uses the grid renderer.
        if (c == MxTableViewModel.COLUMN_NONE) {
          renderer = sm.getGridRenderer();
        } else {
          renderer = sm.getColumnRenderer(true, c);
        }
        if (renderer != null) {
          // If the renderer throws, the plain read below uses the base model, row and column
          // mapped here.
          tableModel = sm.getTableModel();
          r = sm.mapToBaseRow(r);
          if (c != MxTableViewModel.COLUMN_NONE) c = sm.mapToBaseColumn(c);
          try {
            return renderer.getAsMxTag(tableModel, r, c, bInactiveContent);
          } catch(Throwable e) {
          }
        }
      }
      // In grid mode without a renderer, column 0 is read.
      if (c == MxTableViewModel.COLUMN_NONE) c = 0;
      // Finally, do a plain when all else fails
      return tableModel.getValueAt(r, c);
    }
  }

  public static StringElement convertCell(MxTableViewModel view, int nVantage, int r, int c) {
    Object o = view.getValueAt(nVantage, r, c);
    if (o instanceof MxTag) {
      return convertMxTag((MxTag)o, INCLUDE_ATTRS);
    } else {
      StringElement cell = new StringElement();
      // A null value yields an empty cell.
      if (o != null) {
        cell.setTagText(o.toString());
      }
      MxEcsUtil.applyHtmlSpecialCase(cell);
      return cell;
    }
  }

  public static void setCellStyle(MxTableViewModel view, int nVantage, ElementAttributes cell, int r, int c) {
    // Header cells and the selector column get no style.
    if ((r != MxTableViewModel.ROW_HEADER) && (c != MxTableSortingModel.ID_SELECTOR)) {
      // Either the cell contents or the column meta could have told us how to align.
      Object o = view.getValueAt(nVantage, r, c);
      if ((o == null) && (view.isGridView())) {
        // Integer division: a grid width of 3 gives 33% per cell.
        MxEcsUtil.addStyle(cell, "width:" + (100 / view.getGridWidth()) + "%");
      } else if ((o != null) && !view.isGridView()) {    
        if (o instanceof MxTag) {
          MxTag tag = (MxTag)o;
          // The MxTag align attribute must be honored
          if (tag.getAttr("align") != null) MxEcsUtil.addStyle(cell, "text-align:" + tag.getAttr("align"));
          if (tag.getAttr("valign") != null) MxEcsUtil.addStyle(cell, "vertical-align:" + tag.getAttr("valign"));
          if ((tag.getAttr("img") != null) && (tag.getAttr("label") == null)) MxEcsUtil.appendClass(cell, "iconCell");
        } else if (o instanceof Integer) {
          MxEcsUtil.addStyle(cell, "text-align:right");
        }
      }
    }
  }
  //----------------------------------------------------------------------------------------------



  //----------------------------------------------------------------------------------------------
  // Column sorting logic.
  //----------------------------------------------------------------------------------------------
  protected static int compareNulls(Object oo1, Object oo2) {
    if ((oo1 == null) && (oo2 == null)) return 0;
    // Called only when at least one side is null. A null sorts after a non-null value.
    return (oo1 == null) ? 1 : -1;
  }

  protected static int compareBasicObjects(Locale locale, Object first, Object second, boolean b) {
    String s1 = first.toString().trim();
    String s2 = second.toString().trim();
    if ((s1.length() == 0) && (s2.length() == 0)) return 0;
    // Blank text sorts after non-blank text when b is true and before it when b is false. The flag
    // has no other effect.
    if ((s1.length() == 0)) return b ? 1 : -1;
    if ((s2.length() == 0)) return b ? -1 : 1;
    if (locale != null) {
      RuleBasedCollator collator = (RuleBasedCollator)Collator.getInstance(locale);
      return collator.compare(s1, s2);
    } else {
      // With no locale, the comparison is plain and case-insensitive.
      return s1.compareToIgnoreCase(s2);
    }
  }

  /* 
   * This method is comparable to compareTo in that it returns 0 if objects are the same,
   * -(int) if first < second, and +(int) if first > second. Here are some of the tidbits:
   *  1. Nulls sort after non-null values.
   *  2. An MxTag is compared by its "sort-key" attribute, or by its label if it has none.
   *  3. Non-String Comparables of the same class use their native compareTo.
   *  4. Everything else is compared as trimmed text, using the locale's collator if given.
   */
  public static int compareAnyObjects(Locale locale, Object first, Object second, boolean b) {
    if ((first != null) && (second != null)) {
      if ((first instanceof MxTag) || (second instanceof MxTag)) {
        Object key1 = first;
        Object key2 = second;
        if (first instanceof MxTag) {
          key1 = ((MxTag)first).getAttrObject("sort-key");
          // With no sort-key, the label is used. If that is null too, the recursive call falls
          // through to compareNulls.
          if (key1 == null) key1 = ((MxTag)first).getAttr("label");
        }
        if (second instanceof MxTag) {
          key2 = ((MxTag)second).getAttrObject("sort-key");
          if (key2 == null) key2 = ((MxTag)second).getAttr("label");
        }
        // A plain value compared with an MxTag is compared against the tag's key.
        return compareAnyObjects(locale, key1, key2, b);
      } else if ((first instanceof Comparable) && !(first instanceof String) && (first.getClass().equals(second.getClass()))) {
        return ((Comparable)first).compareTo(second);
      } else {
        return compareBasicObjects(locale, first, second, b);
      }
    } else {
      return compareNulls(first, second);
    }
  }
  //----------------------------------------------------------------------------------------------

}
