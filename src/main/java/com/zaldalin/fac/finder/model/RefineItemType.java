package com.zaldalin.fac.finder.model;

/**
 * The kinds of row in the refine list: a section header, the keyword box, a site type or a site
 * category.
 */
public enum RefineItemType {
	/**
	 * RefineItem sets SITETYPE and SITECATEGORY through its type-specific constructors.
	 */
	HEADER,
	KEYWORDSEARCH,
	SITETYPE,
	SITECATEGORY
}
