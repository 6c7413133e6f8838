/*
 * Model for the map index screen; it stores the presenter passed at construction, and its detach
 * step only defers to the base class.
 */
package com.galmetra.android.defaults.map.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.map.presenter.MapIndexPresenter;

public class MapIndexModel extends BaseMVPModel{
	private MapIndexPresenter mMapIndexPresenter;
	
	public MapIndexModel (MapIndexPresenter mapIndexPresenter) {
		mMapIndexPresenter = mapIndexPresenter;
	}
	
	@Override
	protected void detachModel() {
		super.detachModel();
	}

}
