// Stand-in for the device's geocoder (Robolectric's does not answer getFromLocationName(String, int) on SDK 35):
// a shadow of android.location.Geocoder that answers from the places that a run or a test sets.
package content;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Geocoder.class)
public class PlaceGeocoder {

	private static final Map<String, Address> places = new HashMap<String, Address>();

	public static void addPlace(String name, double latitude, double longitude) {
		Address address = new Address(Locale.getDefault());
		address.setLocality(name);
		address.setLatitude(latitude);
		address.setLongitude(longitude);
		places.put(name.toLowerCase(Locale.ROOT), address);
	}

	@Implementation
	protected List<Address> getFromLocationName(String locationName, int maxResults) {
		List<Address> found = new ArrayList<Address>();
		Address address = places.get(locationName.trim().toLowerCase(Locale.ROOT));
		if (address != null && maxResults > 0) {
			found.add(address);
		}
		return found;
	}
}
