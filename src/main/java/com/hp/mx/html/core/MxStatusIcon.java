/*
 * Defines a fixed set of status icons, each pairing an image and resource key with a numeric
 * severity, so that other code can pick an icon for a status and sort icons by severity. Three
 * static mappers turn integer status codes into one of these shared instances: two use identical
 * switch tables, and the WBEM one uses a lookup map filled once when the class loads. Each icon
 * builds its image URL from the shared base URL and looks up its label through the resource
 * helper.
 */
package com.hp.mx.html.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;

public final class MxStatusIcon implements Comparable,
Serializable
{
    /**
     * Orders icons by severity, from NONE (10) up to CRITICAL (100). For null or a non-icon
     * argument it returns -1, so this icon is reported as the smaller one.
     */
    public int compareTo(Object obj)
    {
        if(obj != null && (obj instanceof MxStatusIcon))
            return m_severity.compareTo(((MxStatusIcon)obj).m_severity);
        else
            return -1;
    }

    /**
     * A null locale falls back to the JVM default. The file key is passed both as the resource key
     * and as the last argument to the resource lookup.
     */
    public String getLabel(Locale locale)
    {
        if(locale == null)
            locale = Locale.getDefault();
        return MxHtmlUtil.getResourceString(locale, m_file, m_file);
    }

    public String getIcon()
    {
        return getIcon(false);
    }

    public String getIconWithBorder()
    {
        return getIcon(true);
    }

    /**
     * The bordered image is 15 pixels and the plain one 13; for example CRITICAL with a border
     * resolves to URL_BASE + "/images/status_critical_15.gif".
     */
    private String getIcon(boolean bBorder)
    {
        int size = bBorder ? 15 : 13;
        return MxHtmlUtil.URL_BASE + "/images/status_" + m_file + "_" + size + ".gif";
    }

    /**
     * Codes 0 to 5 rise in severity from UNKNOWN to CRITICAL, and 9 gives DISABLED. Codes 6, 7 and
     * 8, and any value outside 0 to 9, fall to INFORMATIONAL; placing default before case 9 does
     * not change which label matches.
     */
    public static MxStatusIcon mapFromNodeStatus(int status)
    {
        switch(status)
        {
        case 0:
            return UNKNOWN;

        case 1:
            return NORMAL;

        case 2:
            return WARNING;

        case 3:
            return MINOR;

        case 4:
            return MAJOR;

        case 5:
            return CRITICAL;

        case 6:
        case 7:
        case 8:
        default:
            return INFORMATIONAL;

        case 9:
            return DISABLED;
        }
    }

    /**
     * Uses the same code table as mapFromNodeStatus, so a change to one table will not reach the
     * other.
     */
    public static MxStatusIcon mapFromAlertStatus(int status)
    {
        switch(status)
        {
        case 0:
            return UNKNOWN;

        case 1:
            return NORMAL;

        case 2:
            return WARNING;

        case 3:
            return MINOR;

        case 4:
            return MAJOR;

        case 5:
            return CRITICAL;

        case 6:
        case 7:
        case 8:
        default:
            return INFORMATIONAL;

        case 9:
            return DISABLED;
        }
    }

    /**
     * Any code missing from the map, such as a negative value or one above 18, gives
     * INFORMATIONAL; for example 13 gives CRITICAL.
     */
    public static MxStatusIcon mapFromWBEMStatus(int status)
    {
        MxStatusIcon icon = (MxStatusIcon)wbemStatuses.get(new Integer(status));
        return icon == null ? INFORMATIONAL : icon;
    }

    private final String m_file;
    /**
     * The severity is kept boxed so that compareTo can delegate to Integer.compareTo.
     */
    private final Integer m_severity;
    /**
     * The static block below fills this map. It runs after the constant fields above it, so the
     * stored values are non-null; moving the block above those declarations would store nulls.
     */
    private static final HashMap wbemStatuses = new HashMap();
    /**
     * Severities step down by 10 from 100 to 10, and a higher value means more severe.
     */
    public static final MxStatusIcon CRITICAL = new MxStatusIcon("critical", 100);
    public static final MxStatusIcon MAJOR = new MxStatusIcon("major", 90);
    public static final MxStatusIcon MINOR = new MxStatusIcon("minor", 80);
    public static final MxStatusIcon WARNING = new MxStatusIcon("warning", 70);
    public static final MxStatusIcon NORMAL = new MxStatusIcon("normal", 60);
    public static final MxStatusIcon DISABLED = new MxStatusIcon("disabled", 50);
    public static final MxStatusIcon UNKNOWN = new MxStatusIcon("unknown", 40);
    public static final MxStatusIcon INFORMATIONAL = new MxStatusIcon("info", 30);
    public static final MxStatusIcon TRANSPARENT = new MxStatusIcon("transparent", 20);
    public static final MxStatusIcon NONE = new MxStatusIcon("none", 10);


    // private constructor to guarantee enumeration behaviour
    private MxStatusIcon(String file, int severity)
    {
        m_file = file;
        m_severity = new Integer(severity);
    }


    static {
        // Several WBEM codes share one icon; for example 3 and 4 both give MINOR, and 10 and 11
        // both give DISABLED.
        wbemStatuses.put(new Integer(0), UNKNOWN);
        wbemStatuses.put(new Integer(1), INFORMATIONAL);
        wbemStatuses.put(new Integer(2), NORMAL);
        wbemStatuses.put(new Integer(3), MINOR);
        wbemStatuses.put(new Integer(4), MINOR);
        wbemStatuses.put(new Integer(5), MAJOR);
        wbemStatuses.put(new Integer(6), MAJOR);
        wbemStatuses.put(new Integer(7), CRITICAL);
        wbemStatuses.put(new Integer(8), INFORMATIONAL);
        wbemStatuses.put(new Integer(9), INFORMATIONAL);
        wbemStatuses.put(new Integer(10), DISABLED);
        wbemStatuses.put(new Integer(11), DISABLED);
        wbemStatuses.put(new Integer(12), UNKNOWN);
        wbemStatuses.put(new Integer(13), CRITICAL);
        wbemStatuses.put(new Integer(14), MAJOR);
        wbemStatuses.put(new Integer(15), INFORMATIONAL);
        wbemStatuses.put(new Integer(16), MAJOR);
        wbemStatuses.put(new Integer(17), NORMAL);
        wbemStatuses.put(new Integer(18), INFORMATIONAL);
    }
}
