package com.dordania.android.meiliao.saler.domain.vo.stock;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A price unit ("productUnits" of productUnit/get), cached in the local database. The row id is
 * local only.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "unit")
public class Unit {

    @DatabaseField(generatedId = true)
    private Integer id;
    @DatabaseField
    private String unitName;

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}
