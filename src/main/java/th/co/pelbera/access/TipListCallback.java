/*
 * Receives the parsed tips when a tip list request completes or fails.
 */
package th.co.pelbera.access;

import java.util.List;

public interface TipListCallback {
	
	/**
	 * Call back method after tip list received.
	 * @param list The list of tips.
	 */
	public void didLoadTipListRequest (List<Tip> list);
}
