/*
 * Callback contract through which a screen receives totals, shop name and icon URL, and the
 * current review outcome, all as ready-made strings.
 */
package com.norsavik.kseller.payment.ui.Interfaces;

import java.util.List;

public interface UIController {

	/** 统计:累计已结  */
	void UI_SetBalanced(String strBalanced);

	/** 统计:累计未结 */
	void UI_SetUnBalanced(String strUnBalanced);

	/** 累计在线交易 */
	void UI_SetOnlineTotal(String strOnlineTotal);

	/** 累计退款 */
	void UI_SetRefund(String strRefund);

	/** 账号的个人信息，名字，头像 */
	void UI_SetShopName(String strName);
	void UI_SetShopIcon(String strIconUrl);

	void UI_WhenNotActive();

	void UI_WhenReviewFail();

	void UI_WhenReviewing(List<ReviewProgress> reviewProgresses);

    void UI_WhenReviewed(String homepage, String onlinePay, String KB, String USB, String KLock, String KLamp);

    void UI_WhenFreezed(String reason, String time);

	public enum ReviewState {
		COMMITED, ACCEPTED, WAITING, REVIEWING, PASSED
	}

	/**
	 * Pairs one ReviewState with its time string; UI_WhenReviewing receives a list of these to
	 * show each step reached.
	 */
	public class ReviewProgress {
		public ReviewState rs;
		public String time;

		public ReviewProgress(ReviewState rs, String time) {
			this.rs = rs;
			this.time = time;
		}
	}
}
