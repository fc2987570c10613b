package com.calvotor.app.business;

import com.calvotor.app.MApplication;

/**
 * 城市选择业务接口
 *
 */
public interface SelectCityBusiness {
    
    /**
     * 
     * @param app
     */
    void initCityData2ApplicationCache(MApplication app);

}
