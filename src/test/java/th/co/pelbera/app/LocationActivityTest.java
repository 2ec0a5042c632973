/*
 * Tests the Find Us screen, LocationActivity, launched through Host with the device in Bangkok.
 * The tests cover the branch markers and the zoom chosen from the nearest branch, the error toast
 * when the feed is missing, running without Play services or location providers, opening a branch
 * with the user's location, keeping location updates, place search, and removing updates once the
 * screen is destroyed. loaded() waits for three branch rows plus the camera line before a test
 * touches the screen. Search types into the ActionBarSherlock search view, and PlaceGeocoder
 * answers the place names.
 */
package th.co.pelbera.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import content.ContentServer;
import content.PlaceGeocoder;
import th.co.pelbera.access.ACTLocation;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

	@Before
	public void serve() throws Exception {
		ContentServer.serve("stubs/content");
	}

	private static LocationActivity loaded() throws Exception {
		// The cast fails if the manifest's launcher is not LocationActivity.
		final LocationActivity activity = (LocationActivity) Host.launch();
		Host.until(() -> Host.mapRows(activity).size() == 4);
		return activity;
	}

	@Test
	public void showsEachBranchAndZoomsToTheUser() throws Exception {
		// 40000/2^13 is 4.88 km, still above 4.4. 40000/2^14 is 2.44 km, so 14 less 2 gives the
		// 12.0 in the camera line.
		LocationActivity activity = loaded();
		assertEquals("Find Us", activity.getSupportActionBar().getTitle());
		// Silom, the nearest branch, is 4.4 km away: 40000 km / 2^14 is the first width below that, less 2.
		assertEquals(Arrays.asList("ic_find_us Silom Branch", "ic_find_us Chiang Mai Branch", "ic_find_us Phuket Branch",
				"Camera: 13.765,100.5383 zoom 12.0, my location"), Host.mapLines(activity));
	}

	@Test
	public void aFailedFeedShowsNetworkError() throws Exception {
		// Switched before launch, so the branch request finds no feed.
		ContentServer.serve("stubs/content/none");
		LocationActivity activity = (LocationActivity) Host.launch();
		Host.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Network error", ShadowToast.getTextOfLatestToast());
		// Only the camera line remains; no branch marker was added.
		assertEquals(1, Host.mapRows(activity).size());
		PlaceGeocoder.addPlace("Hua Hin", 12.5684, 99.9577);
		search(searchField(activity), "Hua Hin");
		// Row 1 is the camera line, because the Hua Hin mark is the only marker row and comes
		// first.
		assertTrue(Host.mapLines(activity).get(1).startsWith("Camera: 12.5684,99.9577 zoom "));
	}

	@Test
	public void withoutPlayServicesTheBranchesAndSearchesNeedNoMap() throws Exception {
		GooglePlayServicesUtil.status = 2; // an update is required
		try {
			LocationActivity activity = (LocationActivity) Host.launch();
			// Calls the feed callback directly with one branch whose fields are all defaults. The
			// test then needs only that nothing throws and that a dialog is showing after the
			// search.
			activity.didLoadACTLocationListRequest(Arrays.asList(new ACTLocation()));
			search(searchField(activity), "Hua Hin");
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			// status is static, so it is restored for every later test even if this one fails.
			GooglePlayServicesUtil.status = ConnectionResult.SUCCESS;
		}
	}

	@Test
	public void withEveryProviderOffTheBranchesStillShow() throws Exception {
		// Turned off before launch. The test fails only if loaded() times out waiting for the
		// rows.
		shadowOf(Host.locationManager()).setLocationEnabled(false);
		loaded();
	}

	@Test
	public void tappingAMarkerOpensItsBranchWithTheUsersLocation() throws Exception {
		LocationActivity activity = loaded();
		// Row 1 is Chiang Mai, the second branch in feed order. The click stands for tapping its
		// info window.
		Host.mapRows(activity).get(1).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(BranchActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("Chiang Mai Branch", ((ACTLocation) intent.getSerializableExtra("branch")).getName());
		// 13.765 is the latitude of the fix that Host.launch set.
		assertEquals(13.765, ((Location) intent.getParcelableExtra("location")).getLatitude(), 0);
	}

	@Test
	public void locationUpdatesKeepTheUsersLocation() throws Exception {
		LocationActivity activity = loaded();
		shadowOf(Host.locationManager()).simulateLocation(Host.fix(12.9236, 100.8825));
		// Delivers the simulated update on the main looper before the click below.
		shadowOf(Looper.getMainLooper()).idle();
		Host.mapRows(activity).get(0).performClick();
		// The extra now carries the update rather than the launch fix.
		Location location = shadowOf(activity).getNextStartedActivity().getParcelableExtra("location");
		assertEquals(12.9236, location.getLatitude(), 0);
		assertEquals(100.8825, location.getLongitude(), 0);
	}

	private static TextView searchField(LocationActivity activity) {
		View decor = activity.getWindow().getDecorView();
		ArrayList<View> action = new ArrayList<View>();
		// Finds the search action by its "Search" content description; clicking it opens the
		// search view whose text field is returned.
		decor.findViewsWithText(action, "Search", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		action.get(0).performClick();
		return (TextView) decor.findViewById(com.actionbarsherlock.R.id.abs__search_src_text);
	}

	private static void search(TextView query, String place) {
		query.setText(place);
		// IME_ACTION_SEARCH stands for the keyboard's search key, which submits the query.
		query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	@Test
	public void searchMarksThePlaceAndReplacesTheLastMark() throws Exception {
		// Places must be added before searching. The geocoder matches names after trimming and
		// lower-casing them.
		PlaceGeocoder.addPlace("Hua Hin", 12.5684, 99.9577);
		PlaceGeocoder.addPlace("Pattaya", 12.9236, 100.8825);
		LocationActivity activity = loaded();
		TextView query = searchField(activity);
		search(query, "Hua Hin");
		List<String> lines = Host.mapLines(activity);
		// Index 3 follows the three branch rows, which pushes the camera line to index 4.
		assertEquals("ic_search_location Hua Hin", lines.get(3));
		assertTrue(lines.get(4), lines.get(4).startsWith("Camera: 12.5684,99.9577 zoom "));
		search(query, "Pattaya");
		lines = Host.mapLines(activity);
		// Five rows means the Pattaya mark replaced the Hua Hin mark instead of adding a sixth
		// row.
		assertEquals(5, lines.size());
		assertEquals("ic_search_location Pattaya", lines.get(3));
		assertTrue(lines.get(4), lines.get(4).startsWith("Camera: 12.9236,100.8825 zoom "));
		// Atlantis gives the geocoder no address, so the map must stay exactly as it was.
		search(query, "Atlantis");
		assertEquals(lines, Host.mapLines(activity));
	}

	@Test
	public void upClosesTheScreenAndLocationUpdatesEnd() throws Exception {
		LocationActivity activity = loaded();
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
		// Destroyed by hand because Up only marks the activity as finishing. The empty listener
		// list then shows that updates were removed.
		new Instrumentation().callActivityOnDestroy(activity);
		assertTrue(shadowOf(Host.locationManager()).getLocationUpdateListeners().isEmpty());
	}
}
