/*
 * Collects style, indent and padding through chained setters, and build copies them into a new
 * TextItem. Values that are never set stay null or zero.
 */
package com.zaldalin.fac.connect.rows;

public class TextItemBuilder {
    TextItemStyle style;
    int indent;
    int padding;

    public TextItem build() {
        return new TextItem(this);
    }

    public TextItemBuilder setStyle(TextItemStyle s) {
        style = s;
        return this;
    }

    public TextItemBuilder setIndent(int indent) {
        this.indent = indent;
        return this;
    }

    public TextItemBuilder setPadding(int padding) {
        this.padding = padding;
        return this;
    }
}
