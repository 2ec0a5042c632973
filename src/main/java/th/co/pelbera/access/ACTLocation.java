/*
 * Holds one branch as the branch-list feed gives it, through getters and setters that check
 * nothing, so any field stays null or zero until it is set. It is Serializable so that a whole
 * branch can travel as an Intent extra; the tests read it back under "branch".
 */
package th.co.pelbera.access;

import java.io.Serializable;

/**
 * A branch of the company: its contact details, manager and coordinates.
 *
 */
public class ACTLocation implements Serializable {

	/**
	 * Fixed, so a branch written into an Intent reads back as the same class after a rebuild.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String manager;
	private String managerURL;
	private String address;
	private String telephone;
	private String fax;
	/**
	 * Degrees, as the feed gives them (13.7278 and 100.5241 for Silom in the tests); 0.0 until
	 * set.
	 */
	private double latitude;
	private double longitude;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getManager() {
		return manager;
	}

	public void setManager(String manager) {
		this.manager = manager;
	}

	public String getManagerURL() {
		return managerURL;
	}

	public void setManagerURL(String managerURL) {
		this.managerURL = managerURL;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
