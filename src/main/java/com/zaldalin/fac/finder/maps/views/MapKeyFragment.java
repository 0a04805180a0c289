/*
 * Dialog fragment that lists the map key. The key entries are rebuilt from MapKeyProviderFactory
 * on every resume and shown through a MapKeyAdapter in the layout's list view.
 */
package com.zaldalin.fac.finder.maps.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.BaseDialogFragment;
import com.zaldalin.fac.finder.maps.MapKeyProviderFactory;
import com.zaldalin.fac.finder.maps.state.MapState;

import de.telekom.hotspotpro.R;

import java.util.ArrayList;

public class MapKeyFragment extends BaseDialogFragment {
	private ListView listView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.base_map_key_layout, null);
		
		listView = (ListView)view.findViewById(R.id.list);
		
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Built in onResume rather than onCreateView, so the list reflects the provider's current
		// items each time the dialog returns to the foreground.
		ArrayList<MapState> states = MapKeyProviderFactory.createKeyProvider((BaseActivity)getActivity())
				.buildKeyItems();
		
		MapKeyAdapter adapter = new MapKeyAdapter(getActivity(), -1, states);
		
		listView.setAdapter(adapter);
	}
}
