// Stand-in for Google Maps' UiSettings (not served): keeps the settings so that the map's view shows them.
package com.google.android.gms.maps;

public class UiSettings {

	private final GoogleMap map;
	boolean zoomControlsEnabled = true;
	boolean allGesturesEnabled = true;

	UiSettings(GoogleMap map) {
		this.map = map;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
		map.show();
	}

	public void setAllGesturesEnabled(boolean enabled) {
		allGesturesEnabled = enabled;
		map.show();
	}
}
