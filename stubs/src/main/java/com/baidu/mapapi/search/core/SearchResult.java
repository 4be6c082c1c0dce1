// Stand-in for the Baidu search SDK's SearchResult (com.baidu.mapapi.search.core), which no registry serves:
// the outcome code every search answer carries.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD
    }

    public ERRORNO error;
}
