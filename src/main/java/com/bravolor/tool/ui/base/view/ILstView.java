package com.bravolor.tool.ui.base.view;

import java.util.List;

/**
 * A screen that shows a list handed over by its presenter.
 */
public interface ILstView<T> extends IBaseView {
    void setList(List<T> items);
}
