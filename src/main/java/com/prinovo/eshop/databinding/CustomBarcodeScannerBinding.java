/*
 * Binds the custom barcode scanner layout: a RelativeLayout root holding a DecoratedBarcodeView
 * from the journeyapps scanner library plus back, choose-image and flash buttons. inflate builds
 * the tree and passes it to bind. bind resolves the four children in order (scanner, back, choose
 * image, flash) and either returns a binding with every field set or throws for the first absent
 * one.
 */
package com.prinovo.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.prinovo.eshop.R;

public final class CustomBarcodeScannerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final DecoratedBarcodeView barcodeScanner;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final Button btnChooseImage;

    @NonNull
    public final Button btnFlash;

    private CustomBarcodeScannerBinding(@NonNull RelativeLayout rootView,
            @NonNull DecoratedBarcodeView barcodeScanner, @NonNull ImageButton btnBack,
            @NonNull Button btnChooseImage, @NonNull Button btnFlash) {
        this.rootView = rootView;
        this.barcodeScanner = barcodeScanner;
        this.btnBack = btnBack;
        this.btnChooseImage = btnChooseImage;
        this.btnFlash = btnFlash;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is never attached during inflation; when attachToParent is true it is added
        // to parent manually, so passing true with a null parent fails there.
        View root = inflater.inflate(R.layout.custom_barcode_scanner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomBarcodeScannerBinding bind(@NonNull View rootView) {
        // Each lookup first stores its id, so after a break the id names the missing view; for
        // example, if btn_choose_image is absent, the block is left after btn_back succeeds and
        // the message carries btn_choose_image's resource name.
        int id = R.id.barcode_scanner;
        missingId: {
            DecoratedBarcodeView barcodeScanner = ViewBindings.findChildViewById(rootView, id);
            if (barcodeScanner == null) {
                break missingId;
            }

            id = R.id.btn_back;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_choose_image;
            Button btnChooseImage = ViewBindings.findChildViewById(rootView, id);
            if (btnChooseImage == null) {
                break missingId;
            }

            id = R.id.btn_flash;
            Button btnFlash = ViewBindings.findChildViewById(rootView, id);
            if (btnFlash == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout, so binding a tree with another root type throws
            // ClassCastException here.
            return new CustomBarcodeScannerBinding((RelativeLayout) rootView, barcodeScanner, btnBack,
                    btnChooseImage, btnFlash);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
