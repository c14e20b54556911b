/*
 * Background loader for the store screen. On the worker thread it reads the current user by the
 * session nickname and fills ten level icons, ten level names and five products. It then updates
 * the views on the UI thread: it shows exp and gold, shows the current level's icon and name, and
 * locks the icons for that level. Finally it either animates progress toward the next level or, at
 * the top level, hides the progress area and centers the top layout.
 */
package learn.words.learn.english.simple.activity;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import app.listeners.StoreProgressAnimatorListener;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.bean.ProductBean;

import app.prefs.UserSession;

public final class StoreDataLoader implements Runnable {
    public final StoreActivity activity;

    public StoreDataLoader(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        StoreActivity a = this.activity;
        // The UI block reads userInfo without a null check, so it relies on this lookup finding a
        // user for the nickname.
        a.userInfo = a.userInfoDao.getDataByName(UserSession.getNickName(a));
        StoreActivity activity = a;
        // Index i holds the drawable id shown for level i. The UI block indexes this array by the
        // user's level and by level + 1.
        activity.levelPrices[0] = R.drawable.star2;
        activity.levelPrices[1] = R.drawable.item_1;
        activity.levelPrices[2] = R.drawable.item_02;
        activity.levelPrices[3] = R.drawable.icon_bm;
        activity.levelPrices[4] = R.drawable.icon_tt;
        activity.levelPrices[5] = R.drawable.ic_level_2;
        activity.levelPrices[6] = R.drawable.ic_level_1;
        activity.levelPrices[7] = R.drawable.item_13;
        activity.levelPrices[8] = R.drawable.item_12;
        activity.levelPrices[9] = R.drawable.ic_level_0;

        // These are appended, so entry i is the name for level i only while storeItems starts
        // empty.
        activity.storeItems.add(activity.getResources().getString(R.string.level0));
        activity.storeItems.add(activity.getResources().getString(R.string.level1));
        activity.storeItems.add(activity.getResources().getString(R.string.level2));
        activity.storeItems.add(activity.getResources().getString(R.string.level3));
        activity.storeItems.add(activity.getResources().getString(R.string.level4));
        activity.storeItems.add(activity.getResources().getString(R.string.level5));
        activity.storeItems.add(activity.getResources().getString(R.string.level6));
        activity.storeItems.add(activity.getResources().getString(R.string.level7));
        activity.storeItems.add(activity.getResources().getString(R.string.level8));
        activity.storeItems.add(activity.getResources().getString(R.string.level9));
        // Five products are added in this order. The last has price 0 and an empty introduction.
        ProductBean productBean = new ProductBean();
        productBean.setName("Ellie");
        productBean.setPrice(200);
        productBean.setImg(R.drawable.e05);
        productBean.setIntroduce("This cute girl is an elf who loves to learn. Her name is Ellie and she likes to learn human language in her free time.");
        activity.products.add(productBean);
        ProductBean productBean2 = new ProductBean();
        productBean2.setName("Tiramisu");
        productBean2.setPrice(500);
        productBean2.setImg(R.drawable.f01);
        productBean2.setIntroduce("This black and white cat is called Tiramisu. He is fat and round, just like a real Tiramisu." +
                "He just loves to stay by your side and study with you.");
        activity.products.add(productBean2);
        ProductBean productBean3 = new ProductBean();
        productBean3.setName("Oreo");
        productBean3.setPrice(500);
        productBean3.setImg(R.drawable.f06);
        productBean3.setIntroduce("This rabbit just looks very smart, but in fact he is also very hardworking. His name is Oreo, and you will become very clever when you study with him.");
        activity.products.add(productBean3);
        ProductBean productBean4 = new ProductBean();
        productBean4.setName("Pumpkin");
        productBean4.setPrice(1000);
        productBean4.setImg(R.drawable.f17);
        productBean4.setIntroduce("Corgi is one of the cutest dogs ever, and it just so happens that Pumpkin is a Corgi. He's your best study buddy.");
        activity.products.add(productBean4);
        ProductBean productBean5 = new ProductBean();
        productBean5.setName("Pete");
        productBean5.setPrice(0);
        productBean5.setImg(R.drawable.f10);
        productBean5.setIntroduce("");
        activity.products.add(productBean5);
        // Views can only be changed on the UI thread. Posting here also means every list and array
        // above is filled before it is read.
        activity.runOnUiThread(() -> {
            activity.userLevelText.setText(String.valueOf(activity.userInfo.getExp()));
            activity.userNameText.setText(String.valueOf(activity.userInfo.getGold()));
            // This bound keeps the array index valid: a level at or past levelPrices.length shows
            // no crown, name or lock.
            if (activity.userInfo.getLevel() < activity.levelPrices.length) {
                com.bumptech.glide.Glide.with(activity).load(activity.levelPrices[activity.userInfo.getLevel()]).into(activity.crownIcon);
                activity.nicknameText.setText(activity.storeItems.get(activity.userInfo.getLevel()));
                // Each case passes that level's own icon. A level outside 0 to 9 matches no case,
                // and nothing is locked.
                switch (activity.userInfo.getLevel()) {
                    case 0:
                        StoreActivity.lockIconsAboveLevel(activity, activity.levelIcon0);
                        break;
                    case 1:
                        StoreActivity.lockIconsAboveLevel(activity, activity.levelIcon1);
                        break;
                    case 2:
                        StoreActivity.lockIconsAboveLevel(activity, activity.levelIcon2);
                        break;
                    case 3:
                        StoreActivity.lockIconsAboveLevel(activity, activity.levelIcon3);
                        break;
                    case 4:
                        StoreActivity.lockIconsAboveLevel(activity, activity.levelIcon4);
                        break;
                    case 5:
                        StoreActivity.lockIconsAboveLevel(activity, activity.levelIcon5);
                        break;
                    case 6:
                        StoreActivity.lockIconsAboveLevel(activity, activity.levelIcon6);
                        break;
                    case 7:
                        StoreActivity.lockIconsAboveLevel(activity, activity.levelIcon7);
                        break;
                    case 8:
                        StoreActivity.lockIconsAboveLevel(activity, activity.levelIcon8);
                        break;
                    case 9:
                        StoreActivity.lockIconsAboveLevel(activity, activity.levelIcon9);
                        break;
                }
            }
            // Example: level 3, exp 120 and gradeThresholds[4] = 200 set max 200, animate from 0
            // to 120, show level 4's icon and name, and report 80 points needed. A level whose
            // next index is out of range takes the else branch.
            if (activity.userInfo.getLevel() + 1 < activity.levelPrices.length) {
                // Set the maximum value of ProgressBar
                activity.expBar.setMax(activity.gradeThresholds[activity.userInfo.getLevel() + 1]);

                // Create a ValueAnimator
                ValueAnimator animator = ValueAnimator.ofInt(0, activity.userInfo.getExp());
                animator.setDuration(1000); // Set the animation duration
                // ValueAnimator produces values from 0 up to the current exp over 1000 ms, and
                // StoreProgressAnimatorListener receives each update.
                animator.addUpdateListener(new StoreProgressAnimatorListener(activity));
                animator.start();
                com.bumptech.glide.Glide.with(activity).load(activity.levelPrices[activity.userInfo.getLevel() + 1]).into(activity.bagIcon);
                activity.rankText.setText(activity.storeItems.get(activity.userInfo.getLevel() + 1));
                int neededPoint = activity.gradeThresholds[activity.userInfo.getLevel() + 1] - activity.userInfo.getExp();
                activity.expText.setText(String.format(activity.getResources().getString(R.string.unlock_level), neededPoint, activity.storeItems.get(activity.userInfo.getLevel() + 1)));

            } else {
                activity.expBar.setVisibility(View.GONE);
                activity.bottomLayout.setVisibility(View.GONE);
                // With the bottom area gone, topLayout is centered in its parent. The cast
                // requires the parent to be a RelativeLayout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.topLayout.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                activity.topLayout.setLayoutParams(params);
                activity.expText.setText(activity.getResources().getString(R.string.full_level));
            }

            // The adapter is created last, after products was filled on the worker thread.
            activity.productAdapter = activity.new ProductAdapter(activity);
            activity.productList.setAdapter(activity.productAdapter);
        });
    }
}
