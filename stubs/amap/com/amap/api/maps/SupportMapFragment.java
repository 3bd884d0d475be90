// Stand-in (renderer) for the AMap map SDK: a fragment holding a plain map view.
package com.amap.api.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
	private AMap map;

	public AMap getMap() {
		if (map == null) {
			map = new AMap();
		}
		return map;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		MapSurface surface = new MapSurface(getActivity(), getMap());
		getMap().surface = surface;
		return surface;
	}

	@Override
	public void onResume() {
		super.onResume();
		getMap().onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		getMap().onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getMap().surface = null;
	}
}
