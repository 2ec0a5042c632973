/*
 * Shows every branch as a marker on a map, centred and zoomed around the user or a searched place.
 * onCreate checks Google Play services, sets up the map and location updates, and starts an
 * ACTLocationListRequest. The result comes back through didLoadACTLocationListRequest, which adds
 * markers, links marker taps to BranchActivity and calls updateMap. The user's last position lives
 * in a static field, kept current by the location listener. The search action geocodes a typed
 * place, drops a marker there, and reuses updateMap with the branch list kept from the load.
 */
package th.co.pelbera.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import th.co.pelbera.access.ACTLocation;
import th.co.pelbera.access.ACTLocationListCallback;
import th.co.pelbera.access.ACTLocationListRequest;

/**
 * This class show the branches location to the users.
 * This class serve the branches location to the users.
 *
 */
public class LocationActivity extends SherlockFragmentActivity implements LocationListener, ACTLocationListCallback {

	// Field for the map.
	private GoogleMap googleMap;
	
	/**
	 * Static, so it is shared by all instances and outlives this activity. onCreate and
	 * onLocationChanged write it; the marker tap handler and updateMap read it.
	 */
	private static Location location;
	
	/**
	 * Starts empty and is replaced by the loaded list only when that list is non-empty and the map
	 * exists; a search before then zooms against no branches.
	 */
	private List<ACTLocation> actList = new ArrayList<ACTLocation>(); 
	private ACTLocationListRequest request;
	
	// Field for search option.
	private static final int SEARCH = Menu.FIRST + 1;
	private SearchView searchView;
	private Geocoder geo;
	private Marker searchMarker;
	
	/**
	 * Kept between updateMap calls; each call continues from the value the previous one left.
	 */
	private int zoomLevel = 4; // start at 4.
	
	@Override
	protected void onCreate(Bundle saveBundle) {
		super.onCreate(saveBundle);
		
		// Must come before setContentView so the action bar's progress spinner is available.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.activity_location);

		EasyTracker.getInstance().setContext(this);
	    EasyTracker.getInstance().activityStart(this);
	    
		// Initialize action bar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("Find Us");
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.action_bar_bg));
		
		// Initialize map and user's location.
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		// Without Play services the map is never created and googleMap stays null, which the load
		// callback and the search handler check for.
		if (status != ConnectionResult.SUCCESS) {
			int RQS_GooglePlayServices = 10;  //cualquier nº
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this, RQS_GooglePlayServices);
			dialog.show();
		} else {
			SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
			googleMap = fm.getMap();
			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(13.710035, 100.502930), 4));
			googleMap.setMyLocationEnabled(true);
			LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			Criteria criteria = new Criteria();
			// Asks for the best enabled provider; with none enabled, no starting location is read
			// and no updates are requested.
			String provider = locationManager.getBestProvider(criteria, true);
			if (provider != null) {
				location = locationManager.getLastKnownLocation(provider);
				// The map's own location, when it already has one, takes precedence over the
				// provider's last known fix.
				if (googleMap.getMyLocation() != null) {
					location = googleMap.getMyLocation();
				}
				// Updates come at most every 20000 ms, with no minimum distance; onDestroy removes
				// them again.
				locationManager.requestLocationUpdates(provider, 20000, 0, this);
			}
		}
		
		setSupportProgressBarIndeterminateVisibility(true);
		
		// The request keeps this activity as its callback; the spinner turned on above is turned
		// off when the result arrives.
		request = new ACTLocationListRequest(this);
		request.locationListRequest();
		
		geo = new Geocoder (this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		LocationActivity.location = location;
	}

	@Override
	public void onProviderDisabled(String provider) {}

	@Override
	public void onProviderEnabled(String provider) {}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {}

	@Override
	public void didLoadACTLocationListRequest(final List<ACTLocation> list) {
		// An empty list means the download failed or the feed had no branches. A non-empty list
		// with no map is dropped without a message.
		if (list.size() > 0 && googleMap != null) {
			actList = list;
			
			for (ACTLocation actLocation : list) {
				// Each marker's title is the branch name, which the tap handler uses to find the
				// branch again, so names must be unique.
				googleMap.addMarker(
						new MarkerOptions().position(new LatLng(actLocation.getLatitude(), actLocation.getLongitude()))
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_find_us))
						.title(actLocation.getName())); // Unique!!!!
				
				// The handler looks up the tapped marker's branch by title in the loaded list,
				// then opens BranchActivity with that branch and the current location; the first
				// matching name wins.
				googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
					@Override
					public void onInfoWindowClick(Marker marker) {
						for (ACTLocation act : list) {
							if (marker.getTitle().equals(act.getName())) {
								Intent intent = new Intent(getBaseContext(), BranchActivity.class);
								intent.putExtra("location", location);
								intent.putExtra("branch", act);
								startActivity(intent);
								break;
							}
						}
					}
				});
			}
			// Passes the current static location, which is null when no fix has been obtained.
			this.updateMap(location, list);
		} else if (list.isEmpty()) {
			Toast.makeText(this, "Network error", Toast.LENGTH_SHORT).show();
		}
		setSupportProgressBarIndeterminateVisibility(false);
	}
	
	/**
	 * Moves the camera to location and picks a zoom from the distance to the nearest branch: the
	 * zoom grows until the ratio test passes, then drops by 2. Example from zoom 4, nearest branch
	 * 500000 m: 0.001 times 500000 is 500; 40000/16 is 2500, /32 is 1250, /64 is 625, /128 is
	 * 312.5, which is below 500, so zoom stops at 7 and becomes 5.
	 */
	public void updateMap(final Location location, final List<ACTLocation> list) {
		// Automatic zoom out if necessary.
			double shortestDistance = 0;
			for (int i = 0; i < list.size(); i++) {
				ACTLocation act = list.get(i);
				Location tempLocation = new Location("");
				tempLocation.setLatitude(act.getLatitude());
				tempLocation.setLongitude(act.getLongitude());
				// The first branch seeds the minimum; later branches replace it only when closer.
				if (i == 0 && location != null) {
					shortestDistance = location.distanceTo(tempLocation);
				}
				double tempDistance = 0;
				if (location != null) {
					tempDistance = location.distanceTo(tempLocation);
				}
				if (tempDistance < shortestDistance) {
					shortestDistance = tempDistance;
				}
				// Without a positive distance the zoom condition can never be met.
				while (shortestDistance > 0 && ! ((40000 / Math.pow(2, zoomLevel)) < (0.001 * shortestDistance))) {
					zoomLevel++;
				}
				// Runs once per branch inside the loop; with an unchanged shortest distance, the
				// while loop climbs back 2 before each reduction, so the result settles.
				zoomLevel -=2;
			}
			if (location != null) {
				// Centres first, then animates only the zoom, so the view ends on location at the
				// computed level.
				googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
				googleMap.animateCamera(CameraUpdateFactory.zoomTo(zoomLevel));
			}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Built on the action bar's themed context so the search field matches the bar's styling.
		searchView = new SearchView(getSupportActionBar().getThemedContext());
		searchView.setQueryHint("Search for location");
		searchView.setIconifiedByDefault(true);
		
		// Shown as an icon in the bar when there is room, and expands into the search field when
		// tapped.
		menu.add(Menu.NONE, SEARCH, Menu.NONE, "Search").setIcon(R.drawable.action_search)
		.setActionView(searchView)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW | MenuItem.SHOW_AS_ACTION_IF_ROOM);
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
		case SEARCH:
			// The query listener is attached here, when the search item is selected, not when the
			// menu is built.
			searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
				
				@Override
				public boolean onQueryTextSubmit(String query) {
					try {
						// Takes only the best match. The lookup runs synchronously and throws
						// IOException when the geocoder service cannot be reached.
						List<Address> addresses = geo.getFromLocationName(query, 1);
						// No match or no map leaves everything as it was; returning true still
						// marks the query as handled.
						if (addresses == null || addresses.isEmpty() || googleMap == null) {
							return true;
						}
						Address address = addresses.get(0);
						Location searchLocation = new Location(address.getLocality());
						searchLocation.setLatitude(address.getLatitude());
						searchLocation.setLongitude(address.getLongitude());
						// Only one search marker is kept; the previous one is removed first.
						if (searchMarker != null) {
							searchMarker.remove();
						}
						searchMarker = googleMap.addMarker(new MarkerOptions().position(new LatLng(address.getLatitude(), address.getLongitude())).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_search_location)).title(address.getLocality()));
						// Reuses the branch zoom logic around the searched place instead of the
						// user's location.
						updateMap (searchLocation, actList);
					} catch (IOException e) {
						// The user sees the geocoder's error message as a short toast.
						Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
					return true;
				}
				
				@Override
				public boolean onQueryTextChange(String newText) {
					// Typing does nothing until the query is submitted.
					return true;
				}
			});
			break;
		}
		return true;
	}
}
