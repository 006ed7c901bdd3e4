/*
 * Holds only nested callback interfaces, with no state or code of its own. Implementers receive
 * click, choice, close and dismiss events as plain method calls, with integer positions where one
 * applies.
 */
package com.lorvario.common.listener;

public class MyInterface {
    public interface OnDialogListener {
        void onClickLeftButton();
        void onClickRightButton();
        void onClose();

        void onDismiss();
    }

    /**
     * Adds onTimeOver to the four dialog callbacks, so an implementer must handle all five.
     */
    public interface OnDialogCountDownListener extends OnDialogListener {
        void onTimeOver();
    }

    /**
     * 相框适配器内按钮回调
     */
    public interface AdapterPhotoChooseCallBack {
        /**
         * 点击了选择的按钮
         * @param position 点击了viewGroup内的第几个
         */
        void onClickChoose(int position);
    }

    /**
     * gridview 点击回调
     */
    public interface AdapterGvChooseCallBack {
        /**
         * Receives both a row and a position, while onChoose gets the position alone.
         */
        void onClick(int row,int position);
        void onChoose(int position);
    }

    /**
     * lv内的常规的点击
     */
    public interface MultipleLvChooseCb {
        void onClick(int groupPosition,int position);
    }

    /**
     * item点击回调
     */
    public interface DialogItemChooseCb{
        void onItem(int position);
    }

    public interface DialogCameraAlbumChooseCb {
        void onClickCamera();
        void onClickAlbum();
        void onCancel();
    }

    /**
     * 适配器是侧滑的，通用的
     */
    public interface AdapterViewOptCallBack {
        /**
         * 点击左侧的回调
         * @param position 点击了几个view
         */
        void onLeft(int position);
        void onRight(int position);
    }
}
