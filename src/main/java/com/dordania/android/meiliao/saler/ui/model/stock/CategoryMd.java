package com.dordania.android.meiliao.saler.ui.model.stock;

import com.dordania.android.meiliao.saler.domain.vo.stock.Category;
import com.dordania.android.meiliao.saler.domain.vo.stock.CategoryItem;
import com.dordania.android.meiliao.saler.domain.vo.stock.Property;
import com.dordania.android.meiliao.saler.domain.vo.stock.Values;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The category picker's state: the categories as groups and children, the category whose
 * properties are shown (current, marked select), and the full property lists fetched so far,
 * where the user's choices are kept as Values.select. Types 2 and 7 choose several categories
 * (the shop's main business); a category with chosen values is then marked multiSelect.
 */
public class CategoryMd {

    private int type;

    /**
     * The choice passed in for single-select types, or null.
     */
    private CategoryItem oneSelect;

    /**
     * The choices passed in for multi-select types, or null.
     */
    private List<CategoryItem> hasSelect;

    private List<Category> group = new ArrayList<Category>();

    private List<List<Category>> child = new ArrayList<List<Category>>();

    /**
     * The category whose properties are shown.
     */
    private Integer currentId;

    /**
     * Full property lists by category id. The view draws from these objects, so they are never
     * replaced once cached.
     */
    private Map<Integer, CategoryItem> cache = new HashMap<Integer, CategoryItem>();

    /**
     * Splits the flat list into roots (categoryParentId 0) and their children, in list order.
     * The category passed in, or else the first child of the first group that has children, is
     * the current one. Call after setOneSelect/setHasSelect.
     */
    public void setCategories(List<Category> categories) {
        group = new ArrayList<Category>();
        child = new ArrayList<List<Category>>();
        if (categories == null) {
            return;
        }
        for (Category c : categories) {
            if (c.getCategoryParentId() == null || c.getCategoryParentId() == 0) {
                group.add(c);
            }
        }
        for (Category g : group) {
            List<Category> children = new ArrayList<Category>();
            for (Category c : categories) {
                if (g.getCategoryId().equals(c.getCategoryParentId())) {
                    children.add(c);
                }
            }
            child.add(children);
        }

        if (oneSelect != null) {
            currentId = oneSelect.getCategoryId();
        } else {
            for (List<Category> cs : child) {
                if (!cs.isEmpty()) {
                    currentId = cs.get(0).getCategoryId();
                    break;
                }
            }
        }
        for (List<Category> cs : child) {
            for (Category c : cs) {
                c.setSelect(c.getCategoryId().equals(currentId));
                c.setMultiSelect(isMulti() && chosen(c.getCategoryId()) != null);
            }
        }
    }

    /**
     * Makes this child the current one.
     */
    public void selectChild(Integer groupId, Integer childCategoryId) {
        currentId = childCategoryId;
        for (int i = 0; i < group.size(); i++) {
            boolean inGroup = group.get(i).getCategoryId().equals(groupId);
            for (Category c : child.get(i)) {
                c.setSelect(inGroup && c.getCategoryId().equals(childCategoryId));
            }
        }
    }

    /**
     * Picks or unpicks one value of a fetched category.
     */
    public void selectValue(Integer categoryId, Integer propertyId, Integer keyId) {
        CategoryItem item = cache.get(categoryId);
        if (item == null || item.getProps() == null) {
            return;
        }
        for (Property p : item.getProps()) {
            if (p.getPropertyId().equals(propertyId) && p.getValues() != null) {
                for (Values v : p.getValues()) {
                    if (v.getKeyId().equals(keyId)) {
                        v.setSelect(!v.isSelect());
                    }
                }
            }
        }
        markMulti(categoryId);
    }

    /**
     * Unpicks every value of a fetched category.
     */
    public void clearSelect(Integer categoryId) {
        CategoryItem item = cache.get(categoryId);
        if (item != null && item.getProps() != null) {
            for (Property p : item.getProps()) {
                if (p.getValues() != null) {
                    for (Values v : p.getValues()) {
                        v.setSelect(false);
                    }
                }
            }
        }
        markMulti(categoryId);
    }

    /**
     * The current category with only its chosen properties and values; null when nothing is
     * chosen.
     */
    public CategoryItem getCurrent() {
        return currentId == null ? null : chosen(currentId);
    }

    /**
     * Every category with chosen values, in list order, those passed in and never opened included.
     */
    public List<CategoryItem> getCurrents() {
        List<CategoryItem> items = new ArrayList<CategoryItem>();
        for (List<Category> cs : child) {
            for (Category c : cs) {
                CategoryItem item = chosen(c.getCategoryId());
                if (item != null) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    public CategoryItem getCacheById(Integer categoryId) {
        return cache.get(categoryId);
    }

    /**
     * Caches a fetched category, marking the values chosen in the choice passed in.
     */
    public void addCache(CategoryItem item) {
        CategoryItem pre = preselected(item.getCategoryId());
        if (pre != null && pre.getProps() != null && item.getProps() != null) {
            for (Property pp : pre.getProps()) {
                for (Property p : item.getProps()) {
                    if (p.getPropertyId().equals(pp.getPropertyId()) && pp.getValues() != null
                            && p.getValues() != null) {
                        for (Values pv : pp.getValues()) {
                            for (Values v : p.getValues()) {
                                if (v.getKeyId().equals(pv.getKeyId())) {
                                    v.setSelect(true);
                                }
                            }
                        }
                    }
                }
            }
        }
        cache.put(item.getCategoryId(), item);
    }

    /**
     * The chosen part of a category: from its fetched properties when cached, else from the
     * choice passed in (every value listed there counts as chosen). Null when nothing is chosen.
     */
    private CategoryItem chosen(Integer categoryId) {
        CategoryItem source = cache.get(categoryId);
        boolean fetched = source != null;
        if (!fetched) {
            source = preselected(categoryId);
        }
        if (source == null || source.getProps() == null) {
            return null;
        }
        List<Property> props = new ArrayList<Property>();
        for (Property p : source.getProps()) {
            List<Values> values = new ArrayList<Values>();
            if (p.getValues() != null) {
                for (Values v : p.getValues()) {
                    if (!fetched || v.isSelect()) {
                        values.add(v);
                    }
                }
            }
            if (!values.isEmpty()) {
                Property prop = new Property();
                prop.setPropertyId(p.getPropertyId());
                prop.setPropertyName(p.getPropertyName());
                prop.setValues(values);
                props.add(prop);
            }
        }
        if (props.isEmpty()) {
            return null;
        }
        CategoryItem item = new CategoryItem();
        item.setCategoryId(categoryId);
        Category c = findChild(categoryId);
        item.setCategoryName(c != null ? c.getCategoryName() : source.getCategoryName());
        item.setProps(props);
        return item;
    }

    private CategoryItem preselected(Integer categoryId) {
        if (oneSelect != null && categoryId.equals(oneSelect.getCategoryId())) {
            return oneSelect;
        }
        if (hasSelect != null) {
            for (CategoryItem e : hasSelect) {
                if (categoryId.equals(e.getCategoryId())) {
                    return e;
                }
            }
        }
        return null;
    }

    private void markMulti(Integer categoryId) {
        Category c = findChild(categoryId);
        if (c != null && isMulti()) {
            c.setMultiSelect(chosen(categoryId) != null);
        }
    }

    private Category findChild(Integer categoryId) {
        for (List<Category> cs : child) {
            for (Category c : cs) {
                if (c.getCategoryId().equals(categoryId)) {
                    return c;
                }
            }
        }
        return null;
    }

    private boolean isMulti() {
        return type == 2 || type == 7;
    }

    /* =============== get&set ============== */

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CategoryItem getOneSelect() {
        return oneSelect;
    }

    public void setOneSelect(CategoryItem oneSelect) {
        this.oneSelect = oneSelect;
    }

    public void setHasSelect(List<CategoryItem> hasSelect) {
        this.hasSelect = hasSelect;
    }

    public List<Category> getGroup() {
        return group;
    }

    public List<List<Category>> getChild() {
        return child;
    }
}
