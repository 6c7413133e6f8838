/*
 * A plain serializable record of six string fields. Every field has a matching getter and setter,
 * and nothing is checked or given a default, so unset fields stay null.
 */
package com.galmetra.android.defaults.vip.domain;

import java.io.Serializable;

/**
 * Description 云课堂大咖课源列表项；作为 intent extra 传给详情页
 */
public class VipCourseInfo implements Serializable {

	/**
	 * No serialVersionUID is declared, so the default UID is computed from the class shape; adding
	 * or renaming fields changes it, and copies serialized before the change no longer read back.
	 */
	private String goodsId;

	private String orderItemId;

	private String codeItemId;

	private String goodsTitle;

	private String introduce;

	private String goodsPic;

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getOrderItemId() {
		return orderItemId;
	}

	public void setOrderItemId(String orderItemId) {
		this.orderItemId = orderItemId;
	}

	public String getCodeItemId() {
		return codeItemId;
	}

	public void setCodeItemId(String codeItemId) {
		this.codeItemId = codeItemId;
	}

	public String getGoodsTitle() {
		return goodsTitle;
	}

	public void setGoodsTitle(String goodsTitle) {
		this.goodsTitle = goodsTitle;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getGoodsPic() {
		return goodsPic;
	}

	public void setGoodsPic(String goodsPic) {
		this.goodsPic = goodsPic;
	}
}
