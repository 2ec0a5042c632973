/*
 * Shows one branch handed in by the caller: its address, phone, fax, manager name and photo, plus
 * a fixed map centred on its position. Before starting it, the caller must put an ACTLocation
 * under the branch extra and a Location under the location extra. The branch is read at once; the
 * location is read only when the directions button is pressed. Two buttons hand off to other apps:
 * one gives directions from the user's position to the branch, and one places a phone call.
 */
package th.co.pelbera.app;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import th.co.pelbera.access.ACTLocation;

/**
 * This class shows the details and location of a single branch to the users.
 *
 */
public class BranchActivity extends SherlockFragmentActivity {

	private TextView addressText;
	private TextView telText;
	private TextView faxText;
	private TextView managerText; 
	private ImageView managerImage;
	private ACTLocation act;
	private Location location;
	
	private GoogleMap gMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_branch);

		// The cast requires the extra to be an ACTLocation; without it act is null, and the title
		// line below throws.
		act = (ACTLocation) getIntent().getSerializableExtra("branch");
		// May be null if the caller had no position fix; it is only used inside the directions
		// click handler.
		location = getIntent().getParcelableExtra("location");
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(act.getName());
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.action_bar_bg));

		addressText = (TextView) findViewById(R.id.textViewAddress);
		telText = (TextView) findViewById(R.id.textViewTel);
		faxText = (TextView) findViewById(R.id.textViewFax);
		managerText = (TextView) findViewById(R.id.textViewManagerName);
		managerImage = (ImageView) findViewById(R.id.imageViewStaff);

		addressText.setText("Address: " + act.getAddress());
		telText.setText("Telephone: " + act.getTelephone());
		faxText.setText("Fax: " + act.getFax());
		managerText.setText(act.getManager());

		// Fetches the manager photo from the stored URL and sets it on the image view.
		UrlImageViewHelper.setUrlDrawable(managerImage, act.getManagerURL());
		
		findViewById(R.id.buttonDirections).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The directions query takes the user's coordinates as start and the branch's as
				// destination. For example, start 1.5,2.25 and destination 3.0,4.0 go into saddr
				// and daddr, and whichever app handles the view intent opens it.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + location.getLatitude() + "," + location.getLongitude() + "&daddr=" + act.getLatitude() + "," + act.getLongitude()));
				startActivity(intent);
			}
		});
		
		findViewById(R.id.buttonCall).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_CALL dials straight away instead of opening the dialer, and needs the
				// CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:" + act.getTelephone()));
				startActivity(intent);
			}
		});
		
		gMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		gMap.addMarker(new MarkerOptions().position(new LatLng(act.getLatitude(), act.getLongitude())).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_find_us)));
		// Centres on the branch at zoom 13; with all gestures and zoom controls turned off below,
		// the view stays fixed.
		gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(act.getLatitude(), act.getLongitude()), 13));
		gMap.getUiSettings().setZoomControlsEnabled(false);
		gMap.getUiSettings().setAllGesturesEnabled(false);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up in the action bar closes this screen; every item is reported as handled.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();	
			break;
		}
		return true;
	}
}
