/*
 * Runs the store screen: user details, ten level icons, an experience bar, an upgrade button and a
 * vertical product list. onCreate reads the upgrade money and learn mode from DianduPrefs, binds
 * every view, gets the user DAO, then starts a StoreDataLoader on a new thread with this activity.
 * The nested ProductAdapter draws the shared products list and reads userInfo to label each row's
 * action button as buy, select or selected. onClick handles the upgrade, back and help taps:
 * upgrade opens a RewardDialog whose callback is an UpgradeConfirmListener, and help opens a
 * fullscreen dialog closed by DismissDialogListener.
 */
package learn.words.learn.english.simple.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.dialog.RewardDialog;
import util.DensityUtils;
import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.bean.ProductBean;
import learn.words.learn.english.simple.database.DataBaseSingleton;
import learn.words.learn.english.simple.database.UserInfo;
import learn.words.learn.english.simple.database.UserInfoDao;
import learn.words.learn.english.simple.view.EXPProgressBar;
import app.prefs.DianduPrefs;
import app.prefs.SpacingItemDecoration;

public class StoreActivity extends BaseActivity implements View.OnClickListener{

    public final ArrayList<String> storeItems = new ArrayList<>();
    /**
     * Ten ascending values, the same count as levelIcons and levelPrices.
     */
    public final int[] gradeThresholds = {0, 50, 100, 200, 300, 400, 500, 1000, 1500, 2000};
    /**
     * Ten Integer slots that start out null, since an Integer array is not filled with zeros.
     */
    public final Integer[] levelPrices = new Integer[10];
    /**
     * Read once in onCreate; zero grays the upgrade button, and any value above zero lets a tap
     * open the reward dialog.
     */
    public int upgradeMoney;
    public RecyclerView productList;
    public TextView userNameText;
    public TextView userLevelText;
    public TextView nicknameText;
    public TextView rankText;
    public TextView expText;
    public TextView upgradeButton;
    /**
     * Dereferenced without a null check by lockIconsAboveLevel and onBindViewHolder, so it must be
     * set before either runs.
     */
    public UserInfo userInfo;
    public EXPProgressBar expBar;
    public ImageView levelIcon0;
    public ImageView levelIcon1;
    public ImageView levelIcon2;
    public ImageView levelIcon3;
    public ImageView levelIcon4;
    public ImageView levelIcon5;
    public ImageView levelIcon6;
    public ImageView levelIcon7;
    public ImageView levelIcon8;
    public ImageView levelIcon9;
    /**
     * Holds levelIcon0 to levelIcon9 in order, so index i is the icon for level i.
     */
    public final ArrayList<ImageView> levelIcons = new ArrayList<ImageView>();
    /**
     * Backing list for ProductAdapter; getItemCount returns its size and onBindViewHolder reads it
     * by position.
     */
    public final ArrayList<ProductBean> products = new ArrayList<>();
    public androidx.appcompat.app.AlertDialog upgradeDialog;
    public LinearLayout topLayout;
    public LinearLayout bottomLayout;
    public ImageView crownIcon;
    public ImageView bagIcon;
    public UserInfoDao userInfoDao;
    public ProductAdapter productAdapter;
    /**
     * Only the value 1 changes the help dialog, which then shows +20 for both rewards.
     */
    public int learnMode;

    /**
     * Starts the store with a plain intent that carries no extras.
     */
    public static void launch(Context ctx) {
        Intent intent = new Intent(ctx, StoreActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        // Defaults to 0 when the key is absent, which leaves upgrading disabled.
        upgradeMoney = DianduPrefs.getInt2(0, StoreActivity.this,"GRADE_UPGRADE_MONEY");
        learnMode = DianduPrefs.getInt2(1, StoreActivity.this,"LEARN_MODE");

        ImageView backIcon = findViewById(R.id.back_icon);
        backIcon.setOnClickListener(this);

        TextView titleText = findViewById(R.id.title_text);
        titleText.setText(getResources().getString(R.string.store));

        userNameText = findViewById(R.id.user_name_text);
        userLevelText = findViewById(R.id.user_level_text);
        expText = findViewById(R.id.exp_text);
        upgradeButton = findViewById(R.id.upgrade_button);
        upgradeButton.setOnClickListener(this);
        expBar = findViewById(R.id.exp_bar);

        productList = findViewById(R.id.product_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        productList.setLayoutManager(layoutManager);
        productList.addItemDecoration(new SpacingItemDecoration(0, 12, 18, this));

        crownIcon = findViewById(R.id.crown_icon);
        bagIcon = findViewById(R.id.bag_icon);
        topLayout = findViewById(R.id.top_view);
        bottomLayout = findViewById(R.id.bottom_view);
        // Only the look changes here; onClick tests upgradeMoney again and shows a toast instead
        // of the dialog.
        if (upgradeMoney == 0) {
            upgradeButton.setBackgroundResource(R.drawable.conner_btn_gray);
        }

        nicknameText = findViewById(R.id.nickname_text);
        rankText = findViewById(R.id.rank_text);

        levelIcon0 = findViewById(R.id.level_icon_0);
        levelIcon1 = findViewById(R.id.level_icon_1);
        levelIcon2 = findViewById(R.id.level_icon_2);
        levelIcon3 = findViewById(R.id.level_icon_3);
        levelIcon4 = findViewById(R.id.level_icon_4);
        levelIcon5 = findViewById(R.id.level_icon_5);
        levelIcon6 = findViewById(R.id.level_icon_6);
        levelIcon7 = findViewById(R.id.level_icon_7);
        levelIcon8 = findViewById(R.id.level_icon_8);
        levelIcon9 = findViewById(R.id.level_icon_9);

        // The add order must match the level numbers, because lockIconsAboveLevel treats the list
        // index as the level.
        levelIcons.add(levelIcon0);
        levelIcons.add(levelIcon1);
        levelIcons.add(levelIcon2);
        levelIcons.add(levelIcon3);
        levelIcons.add(levelIcon4);
        levelIcons.add(levelIcon5);
        levelIcons.add(levelIcon6);
        levelIcons.add(levelIcon7);
        levelIcons.add(levelIcon8);
        levelIcons.add(levelIcon9);

        ImageView helpIcon = findViewById(R.id.help_icon);
        helpIcon.setOnClickListener(this);
        // The DAO is fetched before the loader thread starts, so the loader can find it already
        // set on the activity.
        userInfoDao = DataBaseSingleton.getInstance(this).userInfoDao();
        new Thread(new StoreDataLoader(StoreActivity.this)).start();

    }

    /**
     * Resizes the given icon to 50 by 50 dp, converted to pixels for this screen, then loads the
     * lock drawable into every level icon above the user's current level.
     */
    public static void lockIconsAboveLevel(StoreActivity activity, ImageView imageView) {
        // 修改ImageView的大小，宽度和高度都设置为50dp
        int widthInDp = 50; // 宽度50dp
        int heightInDp = 50; // 高度50dp
        // 获取ImageView的LayoutParams
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // 设置新的宽度和高度（单位是像素）
        layoutParams.width = DensityUtils.dpToPx(widthInDp, activity);
        layoutParams.height = DensityUtils.dpToPx(heightInDp, activity);
        // 应用新的LayoutParams到ImageView
        imageView.setLayoutParams(layoutParams);

        int im = R.drawable.lock;
        // Starts one past the current level: at level 3 icons 4 to 9 get the lock, six in all; at
        // level 9 or higher the loop does not run.
        for(int i = activity.userInfo.getLevel()+1; i < activity.levelIcons.size(); i++){
            Glide.with(activity).load(im).into(activity.levelIcons.get(i));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.upgrade_button:
                // With upgradeMoney 5 a RewardDialog for 5 opens; with 0 or less only the toast
                // appears.
                if (0 < upgradeMoney) {
                    RewardDialog rewardDialog = new RewardDialog(this, upgradeMoney);
                    rewardDialog.rewardListener = new UpgradeConfirmListener(StoreActivity.this);
                    rewardDialog.show();
                }else Toast.makeText(this, getResources().getString(R.string.upradeSub), Toast.LENGTH_SHORT).show();
                break;
            case R.id.back_icon:
                finish();
                break;
            case R.id.help_icon:
                // Each tap builds a new fullscreen translucent dialog from dialog_help; only its
                // close icon dismisses it.
                Dialog dialog = new Dialog(this, R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                Window window2 = dialog.getWindow();
                window2.setContentView(R.layout.dialog_help);
                ImageView close = window2.findViewById(R.id.close);
                close.setOnClickListener(new DismissDialogListener(dialog));
                TextView r1 = window2.findViewById(R.id.tv_1);
                TextView r2 = window2.findViewById(R.id.tv_2);
                // 10*2 is 20, so both labels read "+20"; in any other mode the layout's own text
                // stays.
                if (learnMode == 1) {
                    r1.setText("+" + 10*2 +"");
                    r2.setText("+" + 10*2 +"");
                }
                dialog.show();
                break;
        }
    }

    public final class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {
        // Back-reference read by the row listeners.
        public final StoreActivity activity = StoreActivity.this;
        public final Context context;

        /**
         * The passed activity is kept as the Context used for inflating rows and loading images.
         */
        public ProductAdapter(StoreActivity StoreActivity) { this.context = StoreActivity; }

        @Override
        public ProductAdapter.ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View view = layoutInflater.inflate(R.layout.product_item, parent, false);
            return new ProductAdapter.ProductViewHolder(view);
        }

        public final class ProductViewHolder extends RecyclerView.ViewHolder {
            public final TextView nameText;
            public final TextView priceText;
            public final TextView introduceText;
            public final TextView actionButton;
            public final ImageView productImage;

            public ProductViewHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.name_text);
                introduceText = itemView.findViewById(R.id.introduce_text);
                priceText = itemView.findViewById(R.id.price_text);
                actionButton = itemView.findViewById(R.id.action_btn);
                productImage = itemView.findViewById(R.id.product_image);
            }
        }

        @Override
        public void onBindViewHolder(ProductAdapter.ProductViewHolder holder, int position) {
            // Position indexes products directly, so the list must not shrink between getItemCount
            // and the bind.
            ProductBean product = products.get(position);
            String pName = product.getName();
            holder.nameText.setText(pName);
            int price = product.getPrice();
            String pPrice = String.valueOf(price);
            holder.priceText.setText(pPrice);
            int pUrl = product.getImg();
            // getImg is an int, so Glide loads it as a resource id.
            Glide.with(context).load(pUrl).into(holder.productImage);
            // An owned product shows select and is enabled; if it is also the current one it
            // becomes a gray, disabled selected. Example: owned A and B with A current gives A
            // selected and B select.
            if (userInfo.getSchoolmate() != null && userInfo.getSchoolmate().contains(product.getName())) {
                holder.actionButton.setText(getResources().getString(R.string.select));
                holder.actionButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_redborder_circle));
                holder.actionButton.setEnabled(true);
                if (userInfo.getNowSchoolmate().equals(product.getName())){
                    holder.actionButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_graycolor_circle));
                    holder.actionButton.setText(getResources().getString(R.string.selected));
                    holder.actionButton.setEnabled(false);
                }
            } else {
                // Products the user does not own show buy with the red-border background.
                holder.actionButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_redborder_circle));
                holder.actionButton.setText(getResources().getString(R.string.buy));
            }
            // New listeners are made on every bind so a recycled row always acts on the product it
            // now shows.
            holder.itemView.setOnClickListener(new ProductDetailClickListener(this, product));
            String introduceString = product.getIntroduce();
            holder.introduceText.setText(introduceString);
            holder.actionButton.setOnClickListener(new ProductPurchaseClickListener(this, holder, product));
        }

        @Override
        public int getItemCount() {
            return products.size();
        }
    }
}
