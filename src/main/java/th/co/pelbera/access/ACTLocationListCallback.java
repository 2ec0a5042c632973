/*
 * Receives the branch list after a location list request finishes, successfully or not.
 */
package th.co.pelbera.access;

import java.util.List;

public interface ACTLocationListCallback {
	
	/**
	 * Call back method after ACT location received. 
	 * @param list the list of ACT Location.
	 */
	public void didLoadACTLocationListRequest(List<ACTLocation> list);
}
