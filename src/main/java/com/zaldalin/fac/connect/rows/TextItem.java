/*
 * Styling for a text row that cannot be changed: a style, padding and indent, copied from a
 * TextItemBuilder because the constructor is package-private.
 */
package com.zaldalin.fac.connect.rows;

public class TextItem {

    private TextItemStyle style;
    private int padding;
    private int indent;

    TextItem(TextItemBuilder builder) {
        this.indent = builder.indent;
        this.padding = builder.padding;
        this.style = builder.style;
    }

    public TextItemStyle getStyle() {
        return this.style;
    }

    public int getPadding() {
        return this.padding;
    }

    public int getIndent() {
        return this.indent;
    }
}
