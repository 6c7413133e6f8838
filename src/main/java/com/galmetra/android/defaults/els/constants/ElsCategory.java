/*
 * One node of a category tree that can be serialized. The id and name have setters, but the
 * children have only a getter.
 */
package com.galmetra.android.defaults.els.constants;

import java.io.Serializable;
import java.util.List;

/**
 * 课程分类: a category and its child categories (a tree; the root holds the first level).
 */
public class ElsCategory implements Serializable {
	private String categoryId;
	private String categoryName;
	private java.util.List<ElsCategory> childCategories;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it alter the tree.
	 */
	public java.util.List<ElsCategory> getChildCategories() {
		return childCategories;
	}
}
