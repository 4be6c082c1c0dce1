/*
 * Holds one selectable property value: its id, its name and a picked flag, all through bare
 * accessors.
 */
package com.dordania.android.meiliao.saler.domain.vo.stock;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One value of a property. select marks a value the user picked.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Values {

    private Integer keyId;
    private String keyName;
    /**
     * Defaults to false; with isSelect and setSelect, Jackson maps it as a select property, so the
     * mark survives a JSON round trip.
     */
    private boolean select;

    public Integer getKeyId() {
        return keyId;
    }

    public void setKeyId(Integer keyId) {
        this.keyId = keyId;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
