package com.zaldalin.hsflibrary.PublicClasses.ObjectClasses;

/**
 * A site type from the meta database: its name and its identifier.
 */
public class HSFSiteType {
    private final String description;
    private final String identifier;

    /**
     * Values never change after construction. Null is not rejected.
     */
    public HSFSiteType(String description, String identifier) {
        this.description = description;
        this.identifier = identifier;
    }

    public String getDescription() { return description; }

    public String getIdentifier() { return identifier; }
}
