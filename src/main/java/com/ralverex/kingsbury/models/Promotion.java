package com.ralverex.kingsbury.models;

/**
 * the promotion offered to this device; status "1" asks for the sign-up form
 */
public class Promotion extends BaseElement {

	private String promotionid;
	private String promotion;
	private String status;

	public String getPromotionid() {
		return promotionid;
	}

	public void setPromotionid(String promotionid) {
		this.promotionid = promotionid;
	}

	public String getPromotion() {
		return promotion;
	}

	public void setPromotion(String promotion) {
		this.promotion = promotion;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
