package com.dordania.android.meiliao.saler.domain.vo.stock;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A category property with its values. valuesName is the server's text of the chosen values,
 * shown on the goods and requirement details.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Property {

    private Integer propertyId;
    private String propertyName;
    private String valuesName;
    private List<Values> values;

    public Integer getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(Integer propertyId) {
        this.propertyId = propertyId;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getValuesName() {
        return valuesName;
    }

    public void setValuesName(String valuesName) {
        this.valuesName = valuesName;
    }

    public List<Values> getValues() {
        return values;
    }

    public void setValues(List<Values> values) {
        this.values = values;
    }
}
