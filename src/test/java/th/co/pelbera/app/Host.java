/*
 * Drives the app the same way for the tests and for Start. launch() fixes the device's last known
 * GPS location and builds the manifest's launcher activity. until() pumps the paused main looper
 * while asynchronous answers arrive. mapRows and mapLines read the map stub's rows back as views
 * or as text. Every method is static and must run on the test thread with Robolectric's paused
 * looper mode; otherwise the cast to ShadowPausedLooper fails.
 */
package th.co.pelbera.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

/** The device as the tests and the start use it: its location, the app's launch, the main looper and the map. */
public final class Host {

	public static Location fix(double latitude, double longitude) {
		// The provider "gps" matches the one that launch registers this fix under.
		Location location = new Location("gps");
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	public static LocationManager locationManager() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	/** Puts the device in Bangkok and starts the activity that the manifest names the launcher's. */
	public static SherlockFragmentActivity launch() throws Exception {
		// Set before the activity is built. Tests later read 13.765,100.5383 back as the user's
		// position, for example as saddr.
		shadowOf(locationManager()).setLastKnownLocation("gps", fix(13.765, 100.5383));
		Application app = RuntimeEnvironment.getApplication();
		// No activity class is named here. If the manifest has no launcher, this is null and the
		// next line throws NullPointerException.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<?> activity = Class.forName(launch.getComponent().getClassName());
		// asSubclass throws ClassCastException if the launcher is not a SherlockFragmentActivity.
		return Robolectric.buildActivity(activity.asSubclass(SherlockFragmentActivity.class), launch).setup().get();
	}

	/** Runs the main looper, as soon as anything is posted to it, until the answer of a request has arrived. */
	public static void until(Callable<Boolean> arrived) throws Exception {
		ShadowPausedLooper looper = Shadow.extract(Looper.getMainLooper());
		// Each round waits up to 10 ms for a posted message and then runs everything due. 1000
		// rounds cap a silent wait near 10 seconds, and an early answer ends the loop at once.
		for (int i = 0; i < 1000 && !arrived.call(); i++) {
			looper.poll(10);
			looper.idle();
		}
		// The condition is checked once more, so one met in the last round still passes.
		assertTrue("no answer within 10 s", arrived.call());
	}

	/** The map's rows: one for each marker, then the camera line. */
	public static List<TextView> mapRows(SherlockFragmentActivity activity) {
		// support-v4 wraps a fragment's view in a frame of its own.
		ViewGroup frame = (ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.map).getView();
		// The map stub's view is a vertical LinearLayout, so a LinearLayout here is the map
		// itself. If the activity has no fragment with id map, the line above throws
		// NullPointerException.
		ViewGroup map = frame instanceof LinearLayout ? frame : (ViewGroup) frame.getChildAt(0);
		List<TextView> rows = new ArrayList<TextView>();
		for (int i = 0; i < map.getChildCount(); i++) {
			// The map stub adds only TextViews: marker rows in the order they were added, and the
			// camera line last.
			rows.add((TextView) map.getChildAt(i));
		}
		return rows;
	}

	/** The map's rows as text: "icon title" for each marker, then the camera line. */
	public static List<String> mapLines(SherlockFragmentActivity activity) {
		List<String> lines = new ArrayList<String>();
		for (TextView row : mapRows(activity)) {
			CharSequence icon = row.getContentDescription();
			// The camera line has no content description and reads "Camera: ...". A marker row
			// reads, for example, "ic_find_us Silom Branch".
			lines.add((icon == null ? "" : icon + " ") + row.getText());
		}
		return lines;
	}
}
