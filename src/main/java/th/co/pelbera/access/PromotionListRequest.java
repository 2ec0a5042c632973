/*
 * Downloads an XML feed of promotions and builds a Promotion from each promotion element, taking
 * most fields from attributes and its text from the element body. The instance owns the list and
 * the callback. promotionListRequest starts the download, and the callback later gets the list
 * from either onSuccess or onFailure.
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
 * A getter class for getting the list of promotion.
 * Access to a web server for getting the list of promotion.
 *
 */
public class PromotionListRequest {
	
	private AsyncHttpClient client;
	private PromotionListCallback callback;
	private List<Promotion> promotionList;
	// Held until the answer is handled: android-async-http 1.4.4 keeps its handler weakly once the request is done.
	private AsyncHttpResponseHandler handler;
	
	public PromotionListRequest (PromotionListCallback callback) {
		this.callback = callback;
		client = new AsyncHttpClient();
		promotionList = new ArrayList<Promotion>();
	}
	
	/**
	 * For retrieving the promotion from the web server and parse it to the promotion.
	 */
	public void promotionListRequest () {
		client.get ("http://content.example/feeds/promotions.xml", handler = new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess (String response) {
				super.onSuccess(response);
				
				try {
					XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
					parser.setInput(new StringReader(response));
					
					int eventType = parser.getEventType();
					
					while(eventType != XmlPullParser.END_DOCUMENT) {
					    
					String name = null;
					    
				        switch (eventType) {
				        case XmlPullParser.START_DOCUMENT:
				            break;
				        case XmlPullParser.START_TAG:
				            name = parser.getName();
				            // Matching ignores case, as in the other feed parsers; any other
				            // element is passed over.
				            if (name.equalsIgnoreCase("promotion")) {
				        	   Promotion promotion = new Promotion();
				        	   promotion.setName(parser.getAttributeValue(null, "name"));
				        	   promotion.setDate(parser.getAttributeValue(null, "date"));
				        	   // The URL is read from the attribute named pdf.
				        	   promotion.setPdfURL(parser.getAttributeValue(null, "pdf"));
				        	   promotion.setThumbnailURL(parser.getAttributeValue(null, "thumbnailURL"));
				        	   promotion.setImageURL(parser.getAttributeValue(null, "imageURL"));
				        	   // nextText reads the element's text and leaves the parser on its
				        	   // end tag, so the next call to next moves past this promotion. If
				        	   // the element has child elements, nextText throws and parsing stops
				        	   // with the promotions read so far.
				        	   promotion.setText(parser.nextText());
				        	   promotionList.add(promotion);
				        	}
				            break;
				        }				    
				        eventType = parser.next();
					    }
					} catch( XmlPullParserException e ) {
						e.printStackTrace();
					} catch( Exception e ) {
					} 
				// Reached after any exception too, so a malformed feed still ends in exactly one
				// callback with a partial list.
				callback.didLoadPromotionListRequest(promotionList);
			}
			
			@Override
			public void onFailure (Throwable e) {
				// A network failure delivers the same list object, which is empty unless an
				// earlier call on this instance filled it.
				callback.didLoadPromotionListRequest(promotionList);
			}
		});
	}
}
