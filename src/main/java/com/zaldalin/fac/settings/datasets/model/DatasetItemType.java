package com.zaldalin.fac.settings.datasets.model;

/**
 * Kind of row in the dataset management list.
 */
public enum DatasetItemType {
    /**
     * HEADER rows carry only a title, and DATASET rows carry a dataset.
     */
    HEADER,
    DATASET
}
