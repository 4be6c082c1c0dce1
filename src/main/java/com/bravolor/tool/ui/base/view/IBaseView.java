package com.bravolor.tool.ui.base.view;

/**
 * What every screen offers its presenter.
 */
public interface IBaseView {
    void showMessage(String msg);
}
