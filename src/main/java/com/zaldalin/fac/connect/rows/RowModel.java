/*
 * Describes one row that cannot be changed: its type, index, span, widget state, enabled flag,
 * text and gravity. They are copied once from a RowModelBuilder and exposed only through getters.
 */
package com.zaldalin.fac.connect.rows;

import com.zaldalin.fac.connect.views.ConnectState;

/**
 * Row model, created by {@link RowModelBuilder}
 */
public class RowModel {

    private RowType type;
    private int index;
    private ConnectState widget;
    private boolean enabled;
    private String text;
    private int span;
    private int gravity;

    /**
     * Package-private, so only code in this package creates rows. The widget reference is copied,
     * not the ConnectState object it points to.
     */
    RowModel(RowModelBuilder b) {
        this.type = b.type;
        this.index = b.index;
        this.span = b.span;
        this.widget = b.widget;
        this.enabled = b.enabled;
        this.gravity = b.gravity;
        this.text = b.text;
    }

    public RowType getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    public int getSpan() {
        return span;
    }

    public ConnectState getWidget() {
        return widget;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getGravity() {
        return gravity;
    }

    public String getText() {
        return text;
    }
}
