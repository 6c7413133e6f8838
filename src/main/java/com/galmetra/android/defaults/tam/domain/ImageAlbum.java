/*
 * One picture in the local gallery: its path and a selected flag that starts false and changes
 * through setSelected.
 */
package com.galmetra.android.defaults.tam.domain;

/**
 * 本地图库中的一张图片
 */
public class ImageAlbum {

	private String imagePath;//图片路径
	private boolean selected;//是否选中

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
