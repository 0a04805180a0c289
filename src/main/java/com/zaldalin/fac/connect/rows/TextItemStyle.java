/*
 * Names the three text styles a TextItem can take: blank, title, answer.
 */
package com.zaldalin.fac.connect.rows;

public enum TextItemStyle {
    BLANK,
    TITLE,
    ANSWER
}
