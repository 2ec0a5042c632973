/*
 * Tests the branch screen by reaching it as a user does. @Before launches the Find Us screen,
 * waits for its map rows, clicks the first one, and builds BranchActivity from the Intent that the
 * click started. The branch and location extras are therefore the ones that LocationActivity
 * really sends. The tests then check the details, the manager's photo, the map and the directions,
 * call and Up actions.
 */
package th.co.pelbera.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import content.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class BranchActivityTest {

	private BranchActivity activity;

	/** Opens the first branch as the Find Us screen does. */
	@Before
	public void open() throws Exception {
		ContentServer.serve("stubs/content");
		final SherlockFragmentActivity findUs = Host.launch();
		// Four rows are three branches plus the camera line. Waiting for all of them means row 0
		// is surely the first branch, Silom.
		Host.until(() -> Host.mapRows(findUs).size() == 4);
		Host.mapRows(findUs).get(0).performClick();
		// setup() drives the activity through create, start and resume, so views and map are ready
		// before each test.
		activity = Robolectric.buildActivity(BranchActivity.class, shadowOf(findUs).getNextStartedActivity()).setup().get();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheBranchItsManagerAndItsMarker() throws Exception {
		assertEquals("Silom Branch", activity.getSupportActionBar().getTitle());
		assertEquals("Address: 12 Silom Road, Bang Rak, Bangkok", text(R.id.textViewAddress));
		assertEquals("Telephone: 022345678", text(R.id.textViewTel));
		assertEquals("Fax: 022345679", text(R.id.textViewFax));
		assertEquals("Somchai Dee", text(R.id.textViewManagerName));
		final ImageView photo = (ImageView) activity.findViewById(R.id.imageViewStaff);
		// The photo loads asynchronously, so the looper is pumped until a bitmap drawable is set.
		Host.until(() -> photo.getDrawable() instanceof BitmapDrawable);
		assertEquals(64, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
		// mapLines gives "ic_find_us " for this marker: its icon name and a space, followed by an
		// empty title. The camera sits on the branch at zoom 13, with zoom controls and gestures
		// turned off.
		assertEquals(Arrays.asList("ic_find_us ", "Camera: 13.7278,100.5241 zoom 13.0, no zoom controls, no gestures"),
				Host.mapLines(activity));
	}

	@Test
	public void directionsRunFromTheUserToTheBranch() {
		activity.findViewById(R.id.buttonDirections).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// saddr is the fix that Host.launch set and daddr is the branch, which proves that the
		// location extra reached this screen.
		assertEquals("http://maps.google.com/maps?saddr=13.765,100.5383&daddr=13.7278,100.5241", intent.getDataString());
	}

	@Test
	public void callDialsTheBranch() {
		activity.findViewById(R.id.buttonCall).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, intent.getAction());
		assertEquals("tel:022345678", intent.getDataString());
	}

	@Test
	public void upClosesTheScreen() {
		// android.R.id.home is the action bar's Up item.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}
}
