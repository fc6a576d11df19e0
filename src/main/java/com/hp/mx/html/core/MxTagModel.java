/*
 * Holds an ordered list of MxTag items along with a selection id, which renderers match against
 * each tag's "id" attribute to find the selected one.
 */
package com.hp.mx.html.core;

public interface MxTagModel
{
    public abstract void clearMxTags();

    public abstract int getMxTagCount();

    MxTag addMxTag(MxTag tag);

    public abstract MxTag getMxTag(int i);

    public abstract String getMxTagSelectionId();

    public abstract void setMxTagSelectionId(String id);

    public abstract int getMxTagSelectionIndex(boolean bDefaultToOrigin);

    public abstract void setTagModel(MxTagModel tagModel);
}
