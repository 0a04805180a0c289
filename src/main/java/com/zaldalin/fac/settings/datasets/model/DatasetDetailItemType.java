package com.zaldalin.fac.settings.datasets.model;

/**
 * Kind of row in the dataset details list.
 */
public enum DatasetDetailItemType {
    HEADER,
    /**
     * DETAIL_LONG rows hold a size in bytes, and DETAIL_STRING rows hold a line of text.
     */
    DETAIL_LONG,
    DETAIL_STRING
}
