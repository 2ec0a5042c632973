/*
 * Holds one video from the videos feed as strings that are not checked. youtubeID is the clip's id
 * on YouTube, such as the eleven-character values that the tests expect, and type is a free label,
 * "corporate" in the tests.
 */
package th.co.pelbera.access;

/**
 * A video on YouTube.
 *
 */
public class Video {

	private String title;
	private String subtitle;
	private String type;
	private String thumbnailURL;
	private String youtubeID;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getThumbnailURL() {
		return thumbnailURL;
	}

	public void setThumbnailURL(String thumbnailURL) {
		this.thumbnailURL = thumbnailURL;
	}

	public String getYoutubeID() {
		return youtubeID;
	}

	public void setYoutubeID(String youtubeID) {
		this.youtubeID = youtubeID;
	}
}
