// Stand-in for Google Maps' GoogleMap (not served): draws no map. Its view is a row per marker (icon and title; a click
// on the row is the info-window tap) and a line with the camera's target and zoom and the UI settings.
package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private final UiSettings uiSettings = new UiSettings(this);
	private OnInfoWindowClickListener infoWindowClickListener;
	private LatLng target = new LatLng(0, 0);
	private float zoom = 2;
	private boolean myLocationEnabled;
	private LinearLayout view;

	View createView(Context context) {
		view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		show();
		return view;
	}

	void show() {
		if (view == null) {
			return;
		}
		view.removeAllViews();
		for (final Marker marker : markers) {
			TextView row = new TextView(view.getContext());
			row.setText(marker.getTitle());
			row.setContentDescription(view.getResources().getResourceEntryName(marker.getIcon().getResourceId()));
			row.setCompoundDrawablesWithIntrinsicBounds(marker.getIcon().getResourceId(), 0, 0, 0);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (infoWindowClickListener != null) {
						infoWindowClickListener.onInfoWindowClick(marker);
					}
				}
			});
			view.addView(row);
		}
		TextView camera = new TextView(view.getContext());
		camera.setText("Camera: " + target.latitude + "," + target.longitude + " zoom " + zoom
				+ (myLocationEnabled ? ", my location" : "")
				+ (uiSettings.zoomControlsEnabled ? "" : ", no zoom controls")
				+ (uiSettings.allGesturesEnabled ? "" : ", no gestures"));
		view.addView(camera);
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, this);
		markers.add(marker);
		show();
		return marker;
	}

	public void removeMarker(Marker marker) {
		markers.remove(marker);
		show();
	}

	/**
	 * Stores the zoom as given, where the library clamps it to the map's minimum and maximum zoom
	 * levels.
	 */
	public void moveCamera(CameraUpdate update) {
		if (update.target != null) {
			target = update.target;
		}
		if (update.zoom != null) {
			zoom = update.zoom;
		}
		show();
	}

	/**
	 * Jumps at once, where the library animates the camera over time.
	 */
	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		show();
	}

	/** No location layer here: the app falls back to the device's last known location. */
	public Location getMyLocation() {
		return null;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}
}
