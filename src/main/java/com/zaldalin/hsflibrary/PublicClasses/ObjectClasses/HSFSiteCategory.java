package com.zaldalin.hsflibrary.PublicClasses.ObjectClasses;

/**
 * A site category from the meta database: its name and its identifier.
 */
public class HSFSiteCategory {
    private final String description;
    private final String identifier;

    /**
     * Both values are fixed at construction. Null is stored as given.
     */
    public HSFSiteCategory(String description, String identifier) {
        this.description = description;
        this.identifier = identifier;
    }

    public String getDescription() { return description; }

    public String getIdentifier() { return identifier; }
}
