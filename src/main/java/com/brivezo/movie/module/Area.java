/*
 * Stores the user's selected city and cinema as a mutable value, which Preferences writes field by
 * field and rebuilds on read. The city fields start as null, while the cinema fields start from
 * the Constants defaults, so a fresh Area already holds the same cinema fallbacks that Preferences
 * uses.
 */
package com.brivezo.movie.module;

import com.brivezo.movie.core.Constants;

/**
 * 区域
 */
public class Area {

	private String cityId;
	private String cityName;
	private String cinemaId = Constants.DEFAULT_CINEMA_ID;
	private String cinemaName = Constants.DEFAULT_CINEMA_NAME;
	private int cinemaPlatform = Constants.DEFAULT_CINEMA_PLATFORM;

	public String getCityId() {
		return cityId;
	}

	public Area setCityId(String cityId) {
		// Each setter returns this, so calls can be chained, as in new
		// Area().setCityId(id).setCityName(name).
		this.cityId = cityId;
		return this;
	}

	public String getCityName() {
		return cityName;
	}

	public Area setCityName(String cityName) {
		this.cityName = cityName;
		return this;
	}

	public String getCinemaId() {
		return cinemaId;
	}

	public Area setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
		return this;
	}
	
	public String getCinemaName() {
		return cinemaName;
	}

	public Area setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
		return this;
	}

	public int getCinemaPlatform() {
		return cinemaPlatform;
	}

	public Area setCinemaPlatform(int cinemaPlatform) {
		this.cinemaPlatform = cinemaPlatform;
		return this;
	}

	@Override
	public String toString() {
		return "BrivezoArea [cityId=" + cityId + ", cityName=" + cityName
				+ ", cinemaId=" + cinemaId + ", cinemaName=" + cinemaName
				+ ", cinemaPlatform=" + cinemaPlatform + "]";
	}

	
}
