/*
 * Drives the category picker screen. The constructor decodes the incoming selection JSON into md,
 * loads the category tree from localService and shows its groups and children. It then fetches
 * properties for the preselected item, or else for the first available child. Property lists are
 * requested from categoryService only when md has no cached CategoryItem for that id, and every
 * answer is cached in md before the view gets it. Child and value selections live in md, and the
 * jump methods read md's current item or items to close the screen. jumpToShopInfo first saves the
 * chosen categories through shopService unless type is 7.
 */
package com.dordania.android.meiliao.saler.ui.presenter.stock;

import android.content.Context;

import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.bossonz.json.JsonUtil;
import com.dordania.android.meiliao.saler.app.HLApplication;
import com.dordania.android.meiliao.saler.app.HLRsp;
import com.dordania.android.meiliao.saler.domain.service.local.ILocalService;
import com.dordania.android.meiliao.saler.domain.service.local.LocalService;
import com.dordania.android.meiliao.saler.domain.service.shop.IShopService;
import com.dordania.android.meiliao.saler.domain.service.shop.ShopService;
import com.dordania.android.meiliao.saler.domain.service.stock.CategoryService;
import com.dordania.android.meiliao.saler.domain.service.stock.ICategoryService;
import com.dordania.android.meiliao.saler.domain.vo.stock.Category;
import com.dordania.android.meiliao.saler.domain.vo.stock.CategoryItem;
import com.dordania.android.meiliao.saler.domain.vo.stock.Property;
import com.dordania.android.meiliao.saler.domain.vo.stock.Values;
import com.dordania.android.meiliao.saler.ui.model.stock.CategoryMd;
import com.dordania.android.meiliao.saler.ui.view.view.stock.ICategoryView;
import com.dordania.android.meiliao.saler.util.cube.HttpError;

import in.srain.cube.request.JsonData;

import java.util.List;

/**
 * <b>品类选择Presenter</b>
 *
 */
public class CategoryPresenter {
    private Context                  context;
    private ICategoryView view;
    /**
     * Holds the selection mode, the category tree, the cache of fetched property items and the
     * current selections; every public method reads or changes it.
     */
    private CategoryMd               md;
    private ICategoryService         categoryService;
    private IShopService             shopService;
    private ILocalService            localService;

    /**
     * Instantiates a new Category presenter.
     *
     * @param context   the context
     * @param view      the view
     * @param categorys the categorys
     * @param type      the type
     */
    public CategoryPresenter(Context context, ICategoryView view, String categorys, int type) {
        this.view = view;
        md = new CategoryMd();
        md.setType(type);
        this.context = context;
        categoryService = new CategoryService();
        shopService = new ShopService();
        localService = new LocalService();

        // Types 2 and 7 expect a JSON array of already chosen items. Any other type expects one
        // JSON object, which findCategory uses to decide whose properties load first.
        if (type == 2 || type == 7) {// 多选
            List<CategoryItem> categoryItems = JsonUtil.fromJsonList(categorys, CategoryItem.class);
            md.setHasSelect(categoryItems);
        } else {
            CategoryItem item = JsonUtil.fromJson(categorys, CategoryItem.class);
            md.setOneSelect(item);
        }
        // Runs last, so the type and any prior selection are already in md when the tree and the
        // first property list are shown.
        findCategory();
    }

    /**
     * Select category.
     *
     * @param groupId the group id
     * @param child   the child
     */
    public void selectCategory(Integer groupId, Category child) {
        // Properties are looked up only when the tapped child was not already selected.
        // md.selectChild runs in both cases.
        if (!child.isSelect()) {
            findCategoryProperty(child.getCategoryId(), false);
        }
        md.selectChild(groupId, child.getCategoryId());
    }

    /**
     * Clears the current item's selection in md and re-shows the cached entry for that id so the
     * view redraws it. Does nothing when md has no current item.
     */
    public void clearSelect() {
        CategoryItem item = md.getCurrent();
        if (item != null) {
            md.clearSelect(item.getCategoryId());
            view.setCategoryItem(md.getCacheById(item.getCategoryId()));
        }
    }

    /**
     * A single preselected item loads its own properties. Otherwise the scan takes the first child
     * of the first group that has any, and the return stops after that one request. A tree with no
     * children loads nothing.
     */
    private void findCategory() {
        List<Category> categorys = localService.localGetCategory();
        md.setCategories(categorys);
        view.setCategory(md.getGroup(), md.getChild());
        if (md.getOneSelect() != null) {
            Integer categoryId = md.getOneSelect().getCategoryId();
            findCategoryProperty(categoryId, false);
        } else {
            if (CollectsUtil.isNotEmpty(md.getChild())) {
                for (List<Category> cs : md.getChild()) {
                    if (CollectsUtil.isNotEmpty(cs)) {
                        Category category = cs.get(0);
                        findCategoryProperty(category.getCategoryId(), false);
                        return;
                    }
                }
            }
        }
    }

    /**
     * The view shows its empty state during the lookup, and every branch below turns it off again.
     * A cache hit shows the item at once with no request. A miss asks categoryService and passes
     * showDialog through.
     */
    private void findCategoryProperty(final Integer categoryId, boolean showDialog) {
        CategoryItem item = md.getCacheById(categoryId);
        view.showEmpty(true);
        if (item == null) {
            categoryService.findCategoryProperty(context, showDialog, categoryId,
                    new HLRsp<CategoryItem>() {
                        @Override
                        public void onSuccess(JsonData jsonData, CategoryItem categoryItem) {
                            if (categoryItem != null) {
                                // The answer is stamped with the requested id before caching, so
                                // getCacheById(categoryId) finds it and later taps on this
                                // category are served from the cache.
                                categoryItem.setCategoryId(categoryId);
                                md.addCache(categoryItem);
                                view.setCategoryItem(md.getCacheById(categoryId));
                                view.showEmpty(false);
                            } else {
                                // A null body clears the property panel and shows an error
                                // instead.
                                view.showMessage("获取属性失败");
                                view.setCategoryItem(null);
                                view.showEmpty(false);
                            }
                        }

                        @Override
                        public void onFailure(HttpError error) {
                            // On a request failure the panel keeps whatever item it showed before.
                            view.showMessage(error.getMsg());
                            view.showEmpty(false);
                        }
                    });
        } else {
            view.setCategoryItem(item);
            view.showEmpty(false);
        }
    }

    /**
     * Select value.
     *
     * @param categoryId the category id
     * @param propertyId the property id
     * @param valueId    the value id
     */
    public void selectValue(Integer categoryId, Integer propertyId, Integer valueId) {
        md.selectValue(categoryId, propertyId, valueId);
    }

    /**
     * Jump to search.
     */
    public void jumpToSearch() {
        view.finishToSearch(md.getCurrent());
    }

    /**
     * Jump to shop info.
     */
    public void jumpToShopInfo() {
        // An empty selection only shows a prompt. Type 7 hands the items back with no server call.
        // Other types save them through shopService as getProps text and hand them back only when
        // the server answers true.
        final List<CategoryItem> items = md.getCurrents();
        if (CollectsUtil.isEmpty(items)) {
            view.showMessage("请至少选择一种主营");
        } else if (md.getType() == 7) {
            view.finishToShopInfo(items);
        } else {
            shopService
                    .updateShopCategory(context, HLApplication.userId(), HLApplication.shopId(),
                            getProps(items), new HLRsp<Boolean>() {
                        @Override
                        public void onSuccess(JsonData jsonData, Boolean aBoolean) {
                            if (aBoolean) {
                                view.finishToShopInfo(items);
                            } else {
                                view.showMessage("设置主营失败");
                            }
                        }

                        @Override
                        public void onFailure(HttpError error) {
                            view.showMessage(error.getMsg());
                        }
                    });
        }
    }

    /**
     * Jump to goods publish.
     */
    public void jumpToGoodsPublish() {
        // Requires a current item whose props list is non-empty; otherwise the prompt is shown and
        // nothing opens.
        if (md.getCurrent() != null && !CollectsUtil.isEmpty(md.getCurrent().getProps())) {
            view.jumpToGoodsPublish(md.getCurrent());
        } else {
            view.showMessage("请至少选择一个属性");
        }
    }

    /**
     * Jump to camera search.
     *
     * @param path the path
     */
    public void jumpToCameraSearch(String path) {
        view.finishToCameraSearch(path, md.getCurrent());
    }

    /**
     * Flattens every selected value into categoryId:propertyId:keyId entries joined by '|'. For
     * example, category 5 with property 3 holding keys 10 and 11 gives "5:3:10|5:3:11". Items,
     * properties or value lists that are empty add nothing, and no items gives an empty string.
     */
    private String getProps(List<CategoryItem> items) {
        String categoryProp = "";
        if (CollectsUtil.isNotEmpty(items)) {
            for (CategoryItem item : items) {// 主营
                if (CollectsUtil.isNotEmpty(item.getProps())) {// 属性
                    for (Property property : item.getProps()) {
                        //"categoryId1:propertyId1:keyId1|categoryId2:propertyId2:keyId2"
                        if (CollectsUtil.isNotEmpty(property.getValues())) {// 属性值
                            for (Values values : property.getValues()) {
                                categoryProp += item.getCategoryId() + ":" + property.getPropertyId()
                                        + ":" + values.getKeyId() + "|";
                            }
                        }
                    }
                }
            }
            // Cuts the trailing '|' left by the loop, but only when at least one entry was
            // appended.
            if (categoryProp.length() > 0) {
                categoryProp = categoryProp.substring(0, categoryProp.length() - 1);
            }
        }
        return categoryProp;
    }
}
