/*
 * Shows one product's image, name and introduction, all taken from a ProductBean. The image loads
 * asynchronously through Glide. The single button only closes the dialog.
 */
package app.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.StoreActivity;
import learn.words.learn.english.simple.bean.ProductBean;

public final class ProductDialog extends androidx.appcompat.app.AlertDialog {
    public TextView introView;
    public TextView nameView;
    public ImageView productImage;
    public final ProductBean product;

    /**
     * Only a StoreActivity can host it; it is passed on as the dialog's context.
     */
    public ProductDialog(StoreActivity context, ProductBean product) {
        super(context, 0);
        this.product = product;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_product);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.productImage = (ImageView) findViewById(R.id.product_image);
        this.nameView = (TextView) findViewById(R.id.product_name);
        this.introView = (TextView) findViewById(R.id.product_intro);
        ((TextView) findViewById(R.id.buttton_howto)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button does nothing except dismiss.
                ProductDialog.this.dismiss();
            }
        });
        // Glide fetches getImg() in the background and sets the ImageView when it arrives, tied to
        // the dialog's context.
        com.bumptech.glide.Glide.with(getContext()).load(this.product.getImg()).into(this.productImage);
        this.nameView.setText(this.product.getName());
        this.introView.setText(this.product.getIntroduce());
    }
}
