/*
 * Receives the parsed videos when a video list request completes or fails.
 */
package th.co.pelbera.access;

import java.util.List;

public interface VideoListCallback {
	
	/**
	 * Call back method after VideoList received.
	 * @param list the list of received video.
	 */
	public void didLoadVideoListRequest (List<Video> list);
}
