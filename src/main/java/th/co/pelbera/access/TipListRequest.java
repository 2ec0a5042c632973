/*
 * Fetches the tips feed and turns every link element into a Tip, built from its title, subtitle,
 * date and url attributes. tipRequest only starts the download. The handler fills the instance's
 * list and reports it to the callback once, on success or on failure.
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
 * A getter for getting the tips.
 * Access to the web server for getting tips.
 *
 */
public class TipListRequest {

	/**
	 * For connection with web service.
	 */
	private AsyncHttpClient client;
	
	/**
	 * For calling back to the method.
	 */
	private TipListCallback callback;
	
	/**
	 * For keeping the tip list.
	 */
	private List<Tip> tipList;
	// Held until the answer is handled: android-async-http 1.4.4 keeps its handler weakly once the request is done.
	private AsyncHttpResponseHandler handler;
	
	public TipListRequest (TipListCallback callback) {
		// Initialization.
		this.callback = callback;
		client = new AsyncHttpClient();
		tipList = new ArrayList<Tip>();
	}
	
	/**
	 * For getting tips from web service.
	 * When finished, call back to callback method (didLoadTipListRequest) of caller.
	 */
	public void tipRequest() {
		client.get("http://content.example/feeds/tips.xml", handler = new AsyncHttpResponseHandler(){
			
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
				            // Tips come only from link elements, matched case-insensitively; other
				            // tags are ignored, but parsing continues into them.
				            if (name.equalsIgnoreCase("link")) {
				        	   Tip tip = new Tip();
				        	   // getAttributeValue returns null for a missing attribute, so a Tip
				        	   // may hold null fields instead of failing the parse.
				        	   tip.setTitle(parser.getAttributeValue(null, "title"));
				        	   tip.setSubtitle(parser.getAttributeValue(null, "subtitle"));
				        	   tip.setDate(parser.getAttributeValue(null, "date"));
				        	   tip.setUrl(parser.getAttributeValue(null, "url"));
				        	   tipList.add(tip);
				        	}
				            break;
						}
				        eventType = parser.next();
					    }
				
					} catch( XmlPullParserException e ) {
						e.printStackTrace();
					} catch( Exception e ) {
					} 
				// Called even when parsing threw, with the tips gathered before the error.
				callback.didLoadTipListRequest(tipList);
			}
			
			@Override
			public void onFailure (Throwable e) {
				// A failure still reports, so the caller can stop waiting; the list is empty on a
				// first request.
				callback.didLoadTipListRequest(tipList);
			}
		});
	}
}
