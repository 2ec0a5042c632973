/*
 * Holds one tip from the tips feed: a title, a subtitle, a date string and the article's url, all
 * strings that are not checked and stay null until set.
 */
package th.co.pelbera.access;

/**
 * A tip: a link to an article.
 *
 */
public class Tip {

	private String title;
	private String subtitle;
	private String date;
	private String url;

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

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
