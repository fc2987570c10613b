/*
 * Loads adverts through AdvertiseModel and hands each AdvertiseModel.Response that arrives in
 * onEvent to handleProviderResponse. An advert click is counted as the "home_ticket_click_banner"
 * analytics event.
 */
package com.calvotor.app.fragments.list;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.list.AdvertiseModel;
import com.mirero.sdk.model.AbstractModel;

/** The advert banner above the hot films. */
public class HotFilmAdvertise extends AbstractAdvertise<AdvertiseModel.Response> {

    @Override
    protected Class<? extends AbstractModel> getModelClass() {
        return AdvertiseModel.class;
    }

    @Override
    protected void onAdClickEvent() {
        MobclickAgent.onEvent(getActivity(), "home_ticket_click_banner");
    }

    public void onEvent(AdvertiseModel.Response response) {
        handleProviderResponse(response);
    }

    /** Fetches the adverts again. */
    public void OnRefresh() {
        // The meaning of the four flags is defined by AbstractAdvertise.loadData.
        loadData(true, false, false, false);
    }
}
