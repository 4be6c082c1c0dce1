package com.dordania.android.meiliao.saler.domain.vo.stock;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One category of the flat list the server sends ("categoryItems" of GET category), cached in the
 * local database. A root has categoryParentId 0. select and multiSelect are screen state only and
 * are not stored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "category")
public class Category {

    @DatabaseField(id = true)
    private Integer categoryId;
    @DatabaseField
    private String categoryName;
    @DatabaseField
    private String categoryIcon;
    @DatabaseField
    private Integer categoryParentId;

    /**
     * The category whose properties are shown.
     */
    private boolean select;
    /**
     * In multi-select, a category with chosen values.
     */
    private boolean multiSelect;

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

    public String getCategoryIcon() {
        return categoryIcon;
    }

    public void setCategoryIcon(String categoryIcon) {
        this.categoryIcon = categoryIcon;
    }

    public Integer getCategoryParentId() {
        return categoryParentId;
    }

    public void setCategoryParentId(Integer categoryParentId) {
        this.categoryParentId = categoryParentId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }
}
