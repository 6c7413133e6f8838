/*
 * Presenter for the map search screen: the constructor attaches the given view, and initModel
 * builds a MapSearchModel that holds a reference back to this presenter.
 */
package com.galmetra.android.defaults.map.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.map.model.MapSearchModel;
import com.galmetra.android.defaults.map.view.MapSearchView;

public class MapSearchPresenter extends BaseMVPPresenter<MapSearchView, MapSearchModel>{
	
	public MapSearchPresenter(MapSearchView mapSearchView) {
		this.attachView(mapSearchView);
	}
	
	@Override
	protected MapSearchModel initModel() {
		return new MapSearchModel(this);
	}
	
}
