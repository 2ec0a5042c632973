/*
 * Downloads the videos feed and maps the attributes of each video element, including type,
 * thumbnail and youtubeID, onto a Video. videoRequest starts the request. The anonymous handler
 * parses the response into the instance's list, then calls the callback exactly once, even on
 * failure.
 */
package th.co.pelbera.access;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Getting lists of videos.
 * Request video list from the server.
 *
 */
public class VideoListRequest {

	private AsyncHttpClient client;
	private VideoListCallback callback;
	private List<Video> list;
	// Held until the answer is handled: android-async-http 1.4.4 keeps its handler weakly once the request is done.
	private AsyncHttpResponseHandler handler;
	
	public VideoListRequest(VideoListCallback callback) {
		// Initialization.
		this.callback = callback;
		client = new AsyncHttpClient();
		list = new ArrayList<Video>();
	}
	
	/**
	 * Getting video information from the server.
	 * Then call back to the didLoadVideoListRequest in callback of the caller.
	 */
	public void videoRequest() {
		// Getting video information.
		client.get("http://content.example/feeds/videos.xml", handler = new AsyncHttpResponseHandler(){
			
			@Override
			public void onSuccess (String response) {
				super.onSuccess(response);
				
				try {				
					XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
					parser.setInput(new StringReader(response));
				
					int eventType = parser.getEventType();
					
					while (eventType != XmlPullParser.END_DOCUMENT) {
				    
				    String name = null;
				    
				        switch (eventType) {
				        case XmlPullParser.START_DOCUMENT:
				            break;
				        case XmlPullParser.START_TAG:
				            name = parser.getName();
				            // Only video start tags become entries; matching ignores case, and the
				            // loop still visits nested elements.
				            if (name.equalsIgnoreCase("video")) {
				        	   Video video = new Video();
				        	   video.setTitle(parser.getAttributeValue(null, "title"));
				        	   video.setSubtitle(parser.getAttributeValue(null, "subtitle"));
				        	   video.setType(parser.getAttributeValue(null, "type"));
				        	   video.setThumbnailURL(parser.getAttributeValue(null, "thumbnailURL"));
				        	   // Missing attributes come back null and are stored as they are;
				        	   // nothing here checks them.
				        	   video.setYoutubeID(parser.getAttributeValue(null, "youtubeID"));
				        	   list.add(video);
				        	}
				            break;
				        }
				    
				        // Advancing here for every event type, including ones the switch ignores,
				        // is what moves the loop toward END_DOCUMENT.
				        eventType = parser.next();
					    }
				
					} catch( XmlPullParserException e ) {
						e.printStackTrace();
					} catch( Exception e ) {
					} 
				// Reached whether or not an exception ended the loop early.
				callback.didLoadVideoListRequest(list);
			}
			
			@Override
			public void onFailure (Throwable e) {
				// A failed download reports the list unchanged, so the caller always hears back
				// once.
				callback.didLoadVideoListRequest(list);
			}
		});
	}
}
