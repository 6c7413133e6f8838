/*
 * Presenter for the map index screen: the constructor attaches the given view, and initModel
 * builds a MapIndexModel that holds a reference back to this presenter.
 */
package com.galmetra.android.defaults.map.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.map.model.MapIndexModel;
import com.galmetra.android.defaults.map.view.MapIndexView;

public class MapIndexPresenter extends BaseMVPPresenter<MapIndexView, MapIndexModel>{
	
	public MapIndexPresenter(MapIndexView mapIndexView) {
		this.attachView(mapIndexView);
	}
	
	@Override
	protected MapIndexModel initModel() {
		return new MapIndexModel(this);
	}
	
}
