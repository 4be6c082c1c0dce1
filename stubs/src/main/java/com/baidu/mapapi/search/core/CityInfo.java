// Stand-in for the Baidu search SDK's CityInfo (com.baidu.mapapi.search.core), which no registry serves: a
// city suggested when the keyword is found in other cities, with its number of results.
package com.baidu.mapapi.search.core;

public class CityInfo {

    public String city;
    public int num;
}
