/*
 * Holds one promotion from the promotions feed in setters that check nothing. Unlike ACTLocation
 * it is not Serializable. The date stays the feed's string, and nothing here parses it.
 */
package th.co.pelbera.access;

/**
 * A current promotion, with its leaflet and pictures.
 *
 */
public class Promotion {

	private String name;
	private String date;
	private String pdfURL;
	private String thumbnailURL;
	private String imageURL;
	/**
	 * The promotion's body text, read from the feed with the rest of its entry.
	 */
	private String text;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getPdfURL() {
		return pdfURL;
	}

	public void setPdfURL(String pdfURL) {
		this.pdfURL = pdfURL;
	}

	public String getThumbnailURL() {
		return thumbnailURL;
	}

	public void setThumbnailURL(String thumbnailURL) {
		this.thumbnailURL = thumbnailURL;
	}

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
