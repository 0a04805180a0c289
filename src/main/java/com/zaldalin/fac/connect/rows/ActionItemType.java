/*
 * Names the three kinds an ActionItem can be: blank, action, switch.
 */
package com.zaldalin.fac.connect.rows;

/**
 * Row definitions
 */
public enum ActionItemType {
    BLANK,
    ACTION,
    SWITCH
}
