// Stand-in for the Baidu search SDK's PoiDetailResult (com.baidu.mapapi.search.poi), which no registry serves:
// the answer to a detail search, of which the app reads only the outcome code.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
