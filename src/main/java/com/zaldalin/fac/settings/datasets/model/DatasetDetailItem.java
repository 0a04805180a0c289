package com.zaldalin.fac.settings.datasets.model;

/**
 * One row of the dataset details list: a header (label), a size in bytes with its label, or a
 * line of text.
 */
public class DatasetDetailItem {

    private final DatasetDetailItemType type;
    private final String label;
    private final long sizeBytes;
    private final String text;

    /**
     * The factories below set the fields a kind does not use to 0 or null.
     */
    private DatasetDetailItem(DatasetDetailItemType type, String label, long sizeBytes, String text) {
        this.type = type;
        this.label = label;
        this.sizeBytes = sizeBytes;
        this.text = text;
    }

    public static DatasetDetailItem header(String label) {
        // Header rows carry only a label; their size is 0 and their text is null.
        return new DatasetDetailItem(DatasetDetailItemType.HEADER, label, 0, null);
    }

    /**
     * The size is a byte count, for example 2048 for 2 KB.
     */
    public static DatasetDetailItem size(String label, long sizeBytes) {
        return new DatasetDetailItem(DatasetDetailItemType.DETAIL_LONG, label, sizeBytes, null);
    }

    public static DatasetDetailItem text(String text) {
        // Text rows have no label, and their size is 0.
        return new DatasetDetailItem(DatasetDetailItemType.DETAIL_STRING, null, 0, text);
    }

    public DatasetDetailItemType getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public long getSizeBytes() {
        return sizeBytes;
    }

    public String getText() {
        return text;
    }
}
