package com.alvolia.app.base.view;

/**
 * What every presenter may call on its view. BaseActivity and BaseFragment already implement
 * these methods.
 */
public interface BaseView {
    void showDialog();

    void dismissDialog();

    void showErrorSnackbar(String message);
}
