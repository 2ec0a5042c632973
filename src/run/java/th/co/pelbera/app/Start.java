package th.co.pelbera.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import content.ContentServer;

/**
 * Starts the app the way its host here runs it (see the README): the feeds served from stubs/content, the device
 * in Bangkok, the manifest's launcher activity under Robolectric. Prints what the screen shows and saves it as
 * target/find-us.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

	/**
	 * NATIVE graphics mode makes decor.draw put real pixels into the bitmap. Under the legacy mode
	 * the saved picture would not show the screen.
	 */
	@Test
	public void start() throws Exception {
		ContentServer.serve("stubs/content");
		final SherlockFragmentActivity activity = Host.launch();
		// More than one row means at least one branch marker besides the camera line, which is
		// always present.
		Host.until(() -> Host.mapRows(activity).size() > 1);
		System.out.println("Title: " + activity.getSupportActionBar().getTitle());
		for (String line : Host.mapLines(activity)) {
			System.out.println("Map: " + line);
		}
		View decor = activity.getWindow().getDecorView();
		// The decor view is sized to the configured screen: 360 by 640 dp at the xhdpi factor of
		// two gives 720 by 1280 pixels.
		Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(screen));
		// The target folder must already exist, or this throws FileNotFoundException.
		FileOutputStream out = new FileOutputStream("target/find-us.png");
		// PNG is lossless, so Android ignores the quality of 100 here.
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screen: target/find-us.png");
	}
}
