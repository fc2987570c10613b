/*
 * Fetches the city list and turns the response into three views held by this instance: an
 * alphabetical list grouped by pinyin initial, a hot list ordered by count, and search results.
 * handleCityList must run before the getters, because it clears and rebuilds every list. Until it
 * runs, getCityList and getHotCityList are empty and every search returns nothing. The getters
 * return the internal lists themselves, so a later handleCityList or search changes lists a caller
 * already holds.
 */
package com.calvotor.film.model

import android.text.TextUtils
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.CityList
import com.mx.dalsalio.ServiceUrls
import com.mx.welnedor.CityListViewBean
import java.util.Collections
import java.util.Comparator
import java.util.regex.Pattern

class CityListModel : ICityListModel {

    private val originalData = ArrayList<CityListViewBean>()  //城市原始数据
    private val data = ArrayList<CityListViewBean>()          //城市排序后数据
    private val searchData = ArrayList<CityListViewBean>()    //城市根据条件搜索的数据
    private val hotData = ArrayList<CityListViewBean>()       //热点城市数据

    override fun requestCityList(tag: Any, callback: Callback<CityList>) {
        OKHttpManager.get(tag, ServiceUrls.cityListUrl(), callback)
    }

    override fun handleCityList(cityList: CityList) {
        clearData()
        cityList.city.forEach {
            val item = CityListViewBean.create(it)
            // The group key is the uppercased first pinyin letter, so "beijing" gives "B"; a city
            // with an empty pinyinFull is grouped under "#".
            item.sortKey = (if (it.pinyinFull.isEmpty()) "#" else it.pinyinFull[0].toString().toUpperCase())
            originalData.add(item)
        }
        handleHotCityList(originalData)
        handleCityListByGroupAndSort(originalData)
    }

    override fun getCityList(): ArrayList<CityListViewBean> = data

    override fun getHotCityList(): ArrayList<CityListViewBean> = hotData

    /**
     * Every call rebuilds the one shared searchData list, so the results of an earlier search are
     * overwritten.
     */
    override fun getSearchCityList(key: String): ArrayList<CityListViewBean> {
        searchData.clear()
        if (data.isNotEmpty() && !TextUtils.isEmpty(key)) {
            val search = key.toLowerCase()
            // Letter-only input is matched against both pinyin forms; input that mixes letters,
            // Chinese or other characters matches neither branch and yields an empty list.
            if (Pattern.matches("[a-zA-Z]+", search)) { //拼音英文匹配
                data.forEach {
                    if (it.pinyinShort.contains(search)) {
                        if (!searchData.contains(it)) {
                            searchData.add(it)
                        }
                    } else if (it.pinyinFull.contains(search) && !searchData.contains(it)) {
                        searchData.add(it)
                    }
                }
            } else if (Pattern.matches("[\\u4e00-\\u9fa5]+", search)) { //中文匹配
                val tempData = ArrayList<CityListViewBean>()
                data.forEach {
                    if (it.name.contains(search) && !searchData.contains(it)) tempData.add(it)
                }
                tempData.forEach { searchData.add(it) }
            }
            searchData.sortWith(CityCountComparator)
            return searchData
        }
        return searchData
    }

    //处理热点城市
    private fun handleHotCityList(list: ArrayList<CityListViewBean>) {
        // The hot list holds every city, not a subset, ordered from the highest count to the
        // lowest.
        hotData.addAll(list)
        hotData.sortWith(CityCountDescComparator)
    }

    //通过Key分组数据然后并排序
    private fun handleCityListByGroupAndSort(list: ArrayList<CityListViewBean>) {
        val map = HashMap<String, ArrayList<CityListViewBean>>()
        var tempData: ArrayList<CityListViewBean>
        list.forEach {
            // Fetches the group for this key, creating and storing an empty one on first use.
            tempData = map[it.sortKey] ?: ArrayList()
            if (map[it.sortKey] == null) map[it.sortKey] = tempData
            tempData.add(it)
            // Sorting again after each insert keeps every group ordered by pinyinFull.
            tempData.sortWith(CityPinyinComparator)
        }
        handleCityListByMap(map)
    }

    //处理拆分好分组的数据
    private fun handleCityListByMap(map: Map<String, ArrayList<CityListViewBean>>) {
        if (map.isEmpty()) return
        val sortKeys = ArrayList(map.keys)
        // Plain string order puts "#" before the letters, so cities without pinyin come first in
        // data.
        Collections.sort(sortKeys, SortKeyComparator)
        for (sortKey in sortKeys) {
            if ((map[sortKey]?.size
                    ?: 0) < 1
            ) continue
            // Only the first city of each group gets showLab set, so the flag marks where a new
            // key starts in data.
            map[sortKey]?.get(0)?.showLab = true
            data.addAll(map[sortKey] ?: ArrayList())
        }
    }

    private fun clearData() {
        originalData.clear()
        data.clear()
        hotData.clear()
        searchData.clear()
    }

    //拼音 K,L,M,N,E,F
    private object SortKeyComparator : Comparator<String> {
        override fun compare(o1: String, o2: String): Int = o1.compareTo(o2)
    }

    //同一拼音按地区升序处理
    private object CityPinyinComparator : Comparator<CityListViewBean> {
        override fun compare(o1: CityListViewBean, o2: CityListViewBean): Int = o1.pinyinFull.compareTo(o2.pinyinFull)
    }

    //地区按数据量降序处理
    private object CityCountDescComparator : Comparator<CityListViewBean> {
        override fun compare(o1: CityListViewBean, o2: CityListViewBean): Int = o2.count - o1.count
    }

    //地区按数据量降序处理,数据量不大于0的排前
    private object CityCountComparator : Comparator<CityListViewBean> {
        /**
         * For example, counts 5, 0 and 12 sort to 0, 12, 5, because a non-positive count goes
         * first before the descending comparison applies.
         */
        override fun compare(o1: CityListViewBean, o2: CityListViewBean): Int =
            if ((o1.count <= 0) != (o2.count <= 0)) (if (o1.count <= 0) -1 else 1) else (o2.count - o1.count)
    }

}
