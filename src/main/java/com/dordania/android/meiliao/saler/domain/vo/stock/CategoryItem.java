package com.dordania.android.meiliao.saler.domain.vo.stock;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A category with its properties ("categoryProps" of category/getProperty/{id}). As a choice
 * passed between screens, props holds only the chosen properties, each with only its chosen
 * values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CategoryItem {

    private Integer categoryId;
    private String categoryName;
    private List<Property> props;

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<Property> getProps() {
        return props;
    }

    public void setProps(List<Property> props) {
        this.props = props;
    }
}
