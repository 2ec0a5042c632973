package th.co.pelbera.access;

import java.util.List;

public interface PromotionListCallback {
	
	/**
	 * Call back method after receiving promotion.
	 * @param promotionList The list of current promotions.
	 */
	public void didLoadPromotionListRequest (List<Promotion> promotionList);
}
