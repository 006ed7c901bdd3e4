/*
 * Implements every OnDialogListener callback as an empty method, so a subclass overrides only the
 * ones it needs.
 */
package com.lorvario.common.listener;

public class MyDialogListener implements MyInterface.OnDialogListener {
    @Override
    public void onClickLeftButton() {

    }

    @Override
    public void onClickRightButton() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onDismiss() {

    }
}
