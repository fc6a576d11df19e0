/*
 * Declares a tagged item, such as a tab or tree node, that holds named attributes, together with
 * the attribute key names that the renderers look up. Keyed attributes are read back either as
 * strings or as raw objects, and a second pair of methods handles String-valued DOM attributes
 * along with a list of them.
 */
package com.hp.mx.html.core;

import java.util.List;

public interface MxTag
{    
    /**
     * The tab renderers compare this key with the model's selection id to find the selected tab,
     * and use LABEL, URL, TARGET and TITLE to build each tab.
     */
    public static final String ID = "id";
    public static final String LABEL = "label";
    public static final String URL = "url";
    public static final String TARGET = "target";
    public static final String TITLE = "title";
    public static final String TABINDEX = "tabindex";
    public static final String SEPARATOR = "separator";
    public static final String DISABLED = "disabled";
    public static final String BOLD = "bold";
    /**
     * The renderers test this as a flag through MxHtmlUtil.isTagFlagSet; when it is set, the label
     * is written without entity encoding.
     */
    public static final String HTML = "html";
    public static final String IMG = "img";
    public static final String ALIGN = "align";
    public static final String VALIGN = "valign";
    public static final String TYPE = "type";
    public static final String NO_RESIZE = "no-resize";
    public static final String MX_SYSTEM_DRILLDOWN = "mx_system_drilldown";
    public static final String MX_STATUS_DRILLDOWN = "mx_status_drilldown";
    public static final String MX_COLLECTION_DRILLDOWN = "mx_collection_drilldown";
    public static final String MX_DEFAULT_DRILLDOWN_VIEW = "mx_default_drilldown_view";
    public static final String MX_LIST_DRILLDOWN = "mx_list_drilldown";
    public static final String MX_STATUS_VALUE = "mx_status_value";
    public static final String MX_DEVICE_STATUS_VALUE = "mx_device_status_value";
    public static final String MX_NAME = "mx_name";
    public static final String MX_TYPE = "mx_type";
    public static final String MX_MODEL_NAME = "mx_model_name";
    public static final String MX_TYPE_LOCALIZED = "mx_type_localized";
    public static final String MX_SYSTEM_ICON = "mx_system_icon";
    public static final String TREE_TABLE_DATA = "tree_table_data";
    public static final String NO_SELECTION = "no_selection";
    public static final String DISABLED_BRANCH = "disabled_branch";
    public static final String HIDDEN = "hidden";
    public static final String STATUS_HIDDEN = "status_hidden";
    public static final String MX_DEVICE_STATUS_HIDDEN = "mx_device_status_hidden";
    public static final String LOAD_ON_DEMAND = "load_on_demand";
    public static final String IS_BRANCH = "is_branch";
    public static final String SORT_KEY = "sort-key";
    public static final String USER_OBJECT = "user-object";
    
    
    /**
     * The renderers read each attribute with this method and treat a null result as an absent
     * attribute.
     */
    public abstract String getAttr(String key);

    /**
     * Object form of an attribute, for values set through setAttr that are not strings.
     */
    public abstract Object getAttrObject(String key);

    public abstract void setAttr(String key, Object value);

    /**
     * Takes only String values, unlike setAttr, which takes any Object.
     */
    public abstract void setDomAttr(String key, String value);

    public abstract String getDomAttr(String key);

    public abstract List getDomAttrs();
    
    
}
