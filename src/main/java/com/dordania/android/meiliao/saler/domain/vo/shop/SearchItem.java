package com.dordania.android.meiliao.saler.domain.vo.shop;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A hot search word ("searchItems" of sysSearchKeyWord/get), cached in the local database under its
 * type: "product", "require" or "shop". The row id is local only.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "search_item")
public class SearchItem {

    @DatabaseField(generatedId = true)
    private Integer id;
    @DatabaseField
    private String keyword;
    @DatabaseField
    private String type;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
