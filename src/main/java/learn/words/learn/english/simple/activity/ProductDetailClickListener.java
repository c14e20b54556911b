/*
 * Shows a ProductDialog for a store product when its row is tapped. The dialog is built with the
 * adapter's activity and the product that was bound to this row when the listener was made.
 */
package learn.words.learn.english.simple.activity;

import android.view.View;

import app.dialog.ProductDialog;
import learn.words.learn.english.simple.bean.ProductBean;

/**
 * {@link StoreActivity.ProductAdapter}
 */
public final class ProductDetailClickListener implements View.OnClickListener {
    private final ProductBean product;
    private final StoreActivity.ProductAdapter adapter;

    public ProductDetailClickListener(StoreActivity.ProductAdapter product1, ProductBean itemBean) {
        this.adapter = product1;
        this.product = itemBean;
    }

    @Override
    public void onClick(View view) {
        // A new dialog is built and shown on each tap.
        new ProductDialog(adapter.activity, product).show();
    }
}
