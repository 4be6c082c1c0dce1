package com.dordania.android.meiliao.saler.domain.vo.shop;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A keyword the user searched, kept in the local database under its type. The id is made from
 * type and key, so saving the same search again updates its row instead of adding one.
 */
@DatabaseTable(tableName = "search_history")
public class SearchHistory {

    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private String type;
    @DatabaseField
    private String key;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
        this.id = type + ":" + key;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
        this.id = type + ":" + key;
    }
}
