/*
 * Collects row settings through chained setters and turns them into a RowModel. The RowModel
 * constructor reads these package-private fields directly.
 */
package com.zaldalin.fac.connect.rows;

import com.zaldalin.fac.connect.views.ConnectState;

public class RowModelBuilder {
    RowType type;
    /**
     * Starts at -1, so a row built without setIndex reports -1. The other fields default to null,
     * zero or false.
     */
    int index = -1;
    int span;
    ConnectState widget;
    boolean enabled;
    int gravity;
    String text;

    /**
     * Each call makes a new RowModel from the current values, so one builder can produce several
     * rows.
     */
    public RowModel build() {
        return new RowModel(this);
    }

    public RowModelBuilder setIndex(int idx) {
        index = idx;
        return this;
    }

    public RowModelBuilder setType(RowType t) {
        type = t;
        return this;
    }

    public RowModelBuilder setWidget(ConnectState widget) {
        this.widget = widget;
        return this;
    }

    public RowModelBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public RowModelBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public RowModelBuilder setSpan(int span) {
        this.span = span;
        return this;
    }

    public RowModelBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }
}
