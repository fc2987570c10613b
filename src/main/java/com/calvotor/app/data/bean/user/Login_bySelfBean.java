/*
 * Carries a LoginBean together with a city code and a stats string in one Serializable object.
 */
package com.calvotor.app.data.bean.user;

import com.mivarel.film.mobile.hessian.member.entity.LoginBean;

import java.io.Serializable;

public class Login_bySelfBean implements Serializable {

    private LoginBean bean;
    private String cityCode;//会员账号登陆，输入城市之后走a参数，之后都走cityCode
    /**
     * Stored as a string, not a boolean, so readers compare its text to choose between the two
     * lookups.
     */
    private String stats;//用于标示当前网络是否可用，用于判断是走数据库三字码查询还是使用a参数

    public LoginBean getBean() {
        return bean;
    }

    public void setBean(LoginBean bean) {
        this.bean = bean;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getStats() {
        return stats;
    }

    public void setStats(String stats) {
        this.stats = stats;
    }

}
