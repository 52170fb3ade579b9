/*
 * Binds a contribute-value view, and optionally an activity, to the shared presenter base without
 * adding behaviour; subscriptions and release come from BasePresenter.
 */
package com.lanbebex.tadpolelive.presenter;

import com.lanbebex.tadpolelive.ui.activities.KDBaseActivity;
import com.lanbebex.tadpolelive.ui.viewInterface.IContributeValueView;

public class ContributeValuePresenter extends BasePresenter<IContributeValueView> {
	public ContributeValuePresenter(IContributeValueView operationView) {
		super(operationView);
	}

	public ContributeValuePresenter(IContributeValueView operationView, KDBaseActivity baseActivity) {
		super(operationView, baseActivity);
	}
}
