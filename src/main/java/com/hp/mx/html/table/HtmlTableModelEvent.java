/*
 * Carries an integer type code plus body and script text, each kept in a StringBuffer and returned
 * as a String by its getter.
 */
package com.hp.mx.html.table;

import java.io.Serializable;

class HtmlTableModelEvent implements Serializable {
    public int getType() { return m_type; }
    public void setType(int type) { m_type = type; }
    protected int m_type;
    
    public String getBody() { return m_sbBody.toString(); }
    /**
     * Stores the given buffer itself, so later appends by the caller show up in getBody.
     */
    public void setBody(StringBuffer sb) { m_sbBody = sb; }
    protected StringBuffer m_sbBody = new StringBuffer();

    public String getScript() { return m_sbScript.toString(); }
    public void setScript(StringBuffer sb) { m_sbScript = sb; }
    protected StringBuffer m_sbScript = new StringBuffer();
}
