/*
 * Holds one action row: a type, a display text and a Runnable to run for it, all set at
 * construction and changeable later through setters.
 */
package com.zaldalin.fac.connect.rows;

public class ActionItem {

    private String text;
    private Runnable action;
    private ActionItemType type;

    /**
     * Values are stored as given, and none is checked for null.
     */
    public ActionItem(ActionItemType type, String value, Runnable action) {
        setType(type);
        setText(value);
        setAction(action);
    }

    public Runnable getAction() {
        return action;
    }

    public void setType(ActionItemType type) {
        this.type = type;
    }

    public void setAction(Runnable action) {
        this.action = action;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public ActionItemType getType() {
        return type;
    }
}
