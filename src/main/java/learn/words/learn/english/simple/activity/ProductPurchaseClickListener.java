/*
 * Handles the action button on a store product row. If the button reads the "buy" string, it
 * checks the user's gold and asks to confirm the purchase. Otherwise it asks to confirm wearing
 * the item. PurchaseConfirmListener and SchoolmateResetListener carry out the confirmed choice.
 * Each starts a thread that changes activity.userInfo and saves it through userInfoDao.upData. The
 * shown dialog is stored in activity.upgradeDialog so the "no" buttons can dismiss it.
 */
package learn.words.learn.english.simple.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.bean.ProductBean;

/**
 * {@link StoreActivity.ProductAdapter}
 */
public final class ProductPurchaseClickListener implements View.OnClickListener {
    private final StoreActivity.ProductAdapter.ProductViewHolder holder;
    private final ProductBean product;
    private final StoreActivity.ProductAdapter adapter;

    public ProductPurchaseClickListener(StoreActivity.ProductAdapter product1, StoreActivity.ProductAdapter.ProductViewHolder holder1, ProductBean itemBean) {
        this.adapter = product1;
        this.holder = holder1;
        this.product = itemBean;
    }

    @Override
    public void onClick(View view) {
        // The choice is made from the button's visible text, so the adapter must set that text to
        // the "buy" string exactly for products that are not owned yet.
        if (holder.actionButton.getText().equals(adapter.activity.getResources().getString(R.string.buy))) {
            // The price may equal the gold: with price 100 and gold 100 the purchase is allowed
            // and leaves 0.
            if (product.getPrice() > adapter.activity.userInfo.getGold()) {
                String no_coin = adapter.activity.getResources().getString(R.string.no_coin);
                Toast.makeText(adapter.context, no_coin, Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(adapter.activity);
                String message1 = adapter.activity.getResources().getString(R.string.buy) + " " + product.getName();
                builder1.setMessage(message1);
                String yes = adapter.activity.getResources().getString(R.string.yes);
                builder1.setPositiveButton(yes, new PurchaseConfirmListener(this));
                String no = adapter.activity.getResources().getString(R.string.no);
                builder1.setNegativeButton(no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        adapter.activity.upgradeDialog.dismiss();
                    }
                });
                // The dialog is stored before the user can press "no", because the "no" handler
                // dismisses activity.upgradeDialog.
                adapter.activity.upgradeDialog = builder1.show();
            }
        } else {
            AlertDialog.Builder builder2 = new AlertDialog.Builder(adapter.activity);
            String message2 = adapter.activity.getResources().getString(R.string.wear) + " " + product.getName();
            builder2.setMessage(message2);
            String yes = adapter.activity.getResources().getString(R.string.yes);
            builder2.setPositiveButton(yes, new SchoolmateResetListener(this));
            String no = adapter.activity.getResources().getString(R.string.no);
            builder2.setNegativeButton(no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    adapter.activity.upgradeDialog.dismiss();
                }
            });
            // The same upgradeDialog field is reused, so only the dialog shown most recently is
            // reachable through it.
            adapter.activity.upgradeDialog = builder2.show();
        }

    }

    /**
     * Runs when a purchase is confirmed. It updates the user's gold and items on a new thread,
     * then refreshes the gold label and the product list.
     */
    public class PurchaseConfirmListener implements DialogInterface.OnClickListener {
        private final ProductPurchaseClickListener owner;

        public PurchaseConfirmListener(ProductPurchaseClickListener owner) {
            this.owner = owner;
        }

        public void onClick(DialogInterface dialogInterface, int i) {
            Runnable purchaseRunnable = new PurchaseGoldUpdateRunnable(this);
            (new Thread(purchaseRunnable)).start();
            // This runs right after the thread starts, so the list and label are refreshed without
            // waiting for the deduction.
            owner.adapter.activity.userNameText.setText(String.valueOf(owner.adapter.activity.userInfo.getGold()));
            owner.adapter.activity.productAdapter.notifyDataSetChanged();
        }

        /**
         * Does the purchase work off the main thread and posts the final gold value back to the
         * label.
         */
        public class PurchaseGoldUpdateRunnable implements Runnable {
            private final PurchaseConfirmListener confirm;

            public PurchaseGoldUpdateRunnable(PurchaseConfirmListener listener) {
                this.confirm = listener;
            }

            public void run() {
                // Takes the price from the gold, and makes the product the one in use.
                confirm.owner.adapter.activity.userInfo.setGold(confirm.owner.adapter.activity.userInfo.getGold() - confirm.owner.product.getPrice());
                confirm.owner.adapter.activity.userInfo.setNowSchoolmate(confirm.owner.product.getName());
                // Owned items are kept as a single "/"-separated string. Owning "A" and buying "B"
                // gives "A/B"; with none owned it is just "B".
                if (confirm.owner.adapter.activity.userInfo.getSchoolmate() != null) {
                    confirm.owner.adapter.activity.userInfo.setSchoolmate(confirm.owner.adapter.activity.userInfo.getSchoolmate() + "/" + confirm.owner.product.getName());
                } else {
                    confirm.owner.adapter.activity.userInfo.setSchoolmate(confirm.owner.product.getName());
                }

                // The whole userInfo is saved, including the gold, the item in use and the owned
                // list.
                confirm.owner.adapter.activity.userInfoDao.upData(confirm.owner.adapter.activity.userInfo);
                // The label set in onClick may still show the gold from before the purchase.
                confirm.owner.adapter.activity.runOnUiThread(() -> confirm.owner.adapter.activity.userNameText.setText(String.valueOf(confirm.owner.adapter.activity.userInfo.getGold())));
            }
        }
    }

    /**
     * Runs when wearing an owned item is confirmed. It sets that item as the one in use and saves
     * it on a new thread. Gold and the owned list are not changed.
     */
    public class SchoolmateResetListener implements DialogInterface.OnClickListener {
        private final ProductPurchaseClickListener owner;

        public SchoolmateResetListener(ProductPurchaseClickListener owner) {
            this.owner = owner;
        }

        public void onClick(DialogInterface dialogInterface, int i) {
            // notifyDataSetChanged is called before the thread starts, so it does not wait for the
            // database update.
            owner.adapter.notifyDataSetChanged();
            Runnable resetRunnable = new SchoolmateResetRunnable(this);
            (new Thread(resetRunnable)).start();
        }

        public class SchoolmateResetRunnable implements Runnable {
            private final SchoolmateResetListener reset;

            public SchoolmateResetRunnable(SchoolmateResetListener schoolmateResetListener) {
                this.reset = schoolmateResetListener;
            }

            public void run() {
                // Only nowSchoolmate changes before the save.
                reset.owner.adapter.activity.userInfo.setNowSchoolmate(reset.owner.product.getName());
                reset.owner.adapter.activity.userInfoDao.upData(reset.owner.adapter.activity.userInfo);
            }
        }
    }
}
