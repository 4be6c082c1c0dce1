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

    /**
     * The names of items joined by '、', e.g. "棉布、丝绸"; fallback when there are none.
     */
    public static String joinNames(List<CategoryItem> items, String fallback) {
        if (items == null || items.isEmpty()) {
            return fallback;
        }
        StringBuilder name = new StringBuilder();
        for (CategoryItem item : items) {
            if (name.length() > 0) {
                name.append("、");
            }
            name.append(item.getCategoryName());
        }
        return name.toString();
    }
}
