/*
 * Fetches an XML feed of branches over HTTP, turns the attributes of each location element into an
 * ACTLocation, then hands the collected list to the callback given at construction. The list is a
 * field created once per instance. The callback gets that same object whether the download
 * succeeded, failed, or parsing stopped partway. locationListRequest only starts the request;
 * results arrive later through the handler's onSuccess or onFailure.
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
 * Requests the list of branch locations.
 * Gets each branch's name, manager, manager image, contact details and coordinates.
 *
 */
public class ACTLocationListRequest {

	private AsyncHttpClient client;
	private ACTLocationListCallback callback;
	private List<ACTLocation> list;
	// Held until the answer is handled: android-async-http 1.4.4 keeps its handler weakly once the request is done.
	private AsyncHttpResponseHandler handler;
	
	public ACTLocationListRequest(ACTLocationListCallback callback) {
		this.callback = callback;
		client = new AsyncHttpClient();
		list = new ArrayList<ACTLocation>();
	}
	
	/**
	 * Get the location list.
	 */
	public void locationListRequest() {
		client.get("http://content.example/feeds/locations.xml", handler = new AsyncHttpResponseHandler(){
			
			@Override
			public void onSuccess (String response) {
				super.onSuccess(response);
				
				try {				
					// A fresh parser is made for each response; it walks the string event by
					// event, and only start tags are acted on.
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
				            // Tag names compare case-insensitively, so Location or LOCATION also
				            // yield a branch; other elements are skipped, but the loop still
				            // visits their children.
				            if (name.equalsIgnoreCase("location")) {
				        	   ACTLocation act = new ACTLocation();
				        	   // A missing or non-numeric id makes parseInt throw; the catch below
				        	   // then ends parsing, and branches read so far are still delivered.
				        	   act.setId(Integer.parseInt(parser.getAttributeValue(null, "id")));
				        	   act.setName(parser.getAttributeValue(null, "name"));
				        	   act.setManager(parser.getAttributeValue(null, "manager"));
				        	   act.setManagerURL(parser.getAttributeValue(null, "managerURL"));
				        	   act.setAddress(parser.getAttributeValue(null, "address"));
				        	   act.setTelephone(parser.getAttributeValue(null, "telephone"));
				        	   act.setFax(parser.getAttributeValue(null, "fax"));
				        	   // The attribute holds latitude then longitude, separated by a
				        	   // comma: "1.5,2.25" gives latitude 1.5 and longitude 2.25. A
				        	   // missing attribute, or a value without a comma, throws and ends
				        	   // the parse the same way.
				        	   String[] coordinates = parser.getAttributeValue(null, "coordinates").split(",");
				        	   act.setLatitude(Double.parseDouble(coordinates[0]));
				        	   act.setLongitude(Double.parseDouble(coordinates[1]));
				        	   list.add(act);
				        	}
				            break;
						}
				    
				        eventType = parser.next();
					    }
				
					} catch( XmlPullParserException e ) {
						e.printStackTrace();
					} catch( Exception e ) {
					} 
				// Runs after both catches, so the callback fires once per response even if parsing
				// threw.
				callback.didLoadACTLocationListRequest(list);
			}
			
			@Override
			public void onFailure (Throwable e) {
				// On a failed download the callback still fires, with whatever the list already
				// holds, which is empty on a first request.
				callback.didLoadACTLocationListRequest(list);
			}
		});
	}
}
