/*
 * Model for the map search screen; it keeps the presenter given at construction, and its detach
 * step only runs the base class behaviour.
 */
package com.galmetra.android.defaults.map.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.map.presenter.MapSearchPresenter;

public class MapSearchModel extends BaseMVPModel{
	private MapSearchPresenter mMapSearchPresenter;
	
	public MapSearchModel (MapSearchPresenter mapSearchPresenter) {
		mMapSearchPresenter = mapSearchPresenter;
	}
	
	@Override
	protected void detachModel() {
		super.detachModel();
	}

}
