/*
 * Loads the user's word books and profile for the home fragment on a background thread, then
 * starts the daily plan pass. If the book list or the profile for the saved nickname is missing,
 * it logs the user out, opens the guide screen and finishes the main activity. Otherwise it
 * rebuilds the two mirrored mascot bitmaps when the mascot changed and stores today's date in
 * savedKey. On a new day it also resets the day-scoped preferences. It then sets the hour and
 * starts DailyPlanResetTask. Message 1 goes to uiHandler right after that thread starts, without
 * waiting for it.
 */
package app.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.Date;

import app.prefs.DianduPrefs;
import app.prefs.UserSession;
import learn.words.learn.english.simple.activity.GuideActivity;
import learn.words.learn.english.simple.activity.MainActivity;
import learn.words.learn.english.simple.database.UserInfo;
import learn.words.learn.english.simple.R;

/**
 * 从数据库中读取所有的单词书，用来判断更新
 */
public final class UserDataLoadTask implements Runnable {
    /**
     * DailyPlanResetTask later reads the bookList and savedKey that are written into this fragment
     * here.
     */
    public final HomeFragment fragment;

    public UserDataLoadTask(HomeFragment bookListFragment) {
        this.fragment = bookListFragment;
    }

    @Override
    public final void run() {
        this.fragment.bookList = this.fragment.bookDao.getAllData();
        // A null list, not an empty one, is treated as a broken login. Without a context nothing
        // can be started, so the task just returns.
        if (this.fragment.bookList == null) {
            if (this.fragment.getContext() != null) {
                UserSession.setLoginState(this.fragment.getContext(), false);
                Intent intent = new Intent(this.fragment.getContext(), GuideActivity.class);
                this.fragment.getContext().startActivity(intent);
                MainActivity.instance.finish();
                return;
            }
            return;
        }
        // The context is null once the fragment is detached, and every later step needs it.
        if (this.fragment.getContext() == null) {
            return;
        }
        UserInfo dataByName = this.fragment.userInfoDao.getDataByName(UserSession.getNickName(this.fragment.getContext()));
        this.fragment.userInfo = dataByName;
        if (dataByName == null) {
            UserSession.setLoginState(fragment.getContext(), false);
            this.fragment.getContext().startActivity(new Intent(this.fragment.getContext(), GuideActivity.class));
            MainActivity.instance.finish();
            return;
        }
        // A null mascot clears mascotName, so the next non-null name counts as a change. Bitmaps
        // are rebuilt only when the name differs and isAdded() also returns true.
        if (this.fragment.userInfo.getNowSchoolmate() == null) {
            this.fragment.mascotName = "";
        } else if (!this.fragment.mascotName.equals(this.fragment.userInfo.getNowSchoolmate()) && this.fragment.isAdded()) {
            this.fragment.mascotName = this.fragment.userInfo.getNowSchoolmate();
            Bitmap decodeResource;
            // Any name other than the four checked falls back to the default pair of drawables.
            if (this.fragment.mascotName.equals("Ellie")) {
                decodeResource = BitmapFactory.decodeResource(this.fragment.getResources(), R.drawable.mascot_ellie_a);
            } else if (this.fragment.mascotName.equals("Tiramisu")) {
                decodeResource = BitmapFactory.decodeResource(this.fragment.getResources(), R.drawable.mascot_tiramisu_a);
            } else if (this.fragment.mascotName.equals("Oreo")) {
                decodeResource = BitmapFactory.decodeResource(this.fragment.getResources(), R.drawable.mascot_oreo_a);
            } else if (this.fragment.mascotName.equals("Pumpkin")) {
                decodeResource = BitmapFactory.decodeResource(this.fragment.getResources(), R.drawable.mascot_pumpkin_a);
            } else {
                decodeResource = BitmapFactory.decodeResource(this.fragment.getResources(), R.drawable.mascot_default_a);
            }
            // Each frame is drawn into a new bitmap of the same size and config, through a scale
            // of -1 on x followed by a shift by the width. This mirrors it horizontally, so a
            // column at x lands at width minus x.
            this.fragment.avatarBitmapA = Bitmap.createBitmap(decodeResource.getWidth(), decodeResource.getHeight(), decodeResource.getConfig());
            Canvas canvas = new Canvas(this.fragment.avatarBitmapA);
            Paint paint = new Paint();
            paint.setColor(-16777216);
            Matrix matrix = new Matrix();
            matrix.setScale(-1.0f, 1.0f);
            matrix.postTranslate(decodeResource.getWidth(), 0.0f);
            canvas.drawBitmap(decodeResource, matrix, paint);
            Bitmap decodeResource2;
            // The second frame repeats the same lookup with the _b drawables and reuses the same
            // paint.
            if (this.fragment.mascotName.equals("Ellie")) {
                decodeResource2 = BitmapFactory.decodeResource(this.fragment.getResources(), R.drawable.mascot_ellie_b);
            } else if (this.fragment.mascotName.equals("Tiramisu")) {
                decodeResource2 = BitmapFactory.decodeResource(this.fragment.getResources(), R.drawable.mascot_tiramisu_b);
            } else if (this.fragment.mascotName.equals("Oreo")) {
                decodeResource2 = BitmapFactory.decodeResource(this.fragment.getResources(), R.drawable.mascot_oreo_b);
            } else if (this.fragment.mascotName.equals("Pumpkin")) {
                decodeResource2 = BitmapFactory.decodeResource(this.fragment.getResources(), R.drawable.mascot_pumpkin_b);
            } else {
                decodeResource2 = BitmapFactory.decodeResource(this.fragment.getResources(), R.drawable.mascot_default_b);
            }
            this.fragment.avatarBitmapB = Bitmap.createBitmap(decodeResource2.getWidth(), decodeResource2.getHeight(), decodeResource2.getConfig());
            Canvas canvas2 = new Canvas(this.fragment.avatarBitmapB);
            Matrix matrix2 = new Matrix();
            matrix2.setScale(-1.0f, 1.0f);
            matrix2.postTranslate(decodeResource2.getWidth(), 0.0f);
            canvas2.drawBitmap(decodeResource2, matrix2, paint);
        }
        Date date = new Date(System.currentTimeMillis());
        // savedKey is today's date in dateFormat, and DailyPlanResetTask compares each book's
        // stored day against it.
        this.fragment.savedKey = this.fragment.dateFormat.format(date);
        // On the first run of a new day, TODAY_NEW_DATE is updated, the learned-word list is
        // cleared and ALLOW_TODAY_INSISTED_COUNT is turned back on.
        if (this.fragment.getContext() != null && !this.fragment.savedKey.equals(DianduPrefs.getString2(this.fragment.getContext(), "TODAY_NEW_DATE"))) {
            DianduPrefs.putString(this.fragment.getContext(), "TODAY_NEW_DATE", this.fragment.savedKey);
            DianduPrefs.putString(this.fragment.getContext(), "TODAY_LEARNED_WORD", "");
            DianduPrefs.putBoolean(this.fragment.getContext(), "ALLOW_TODAY_INSISTED_COUNT", true);
        }
        HomeFragment bookListFragment = this.fragment;
        // greetingPeriod is the integer before the first ':' of timeFormat's output, so "14:05"
        // gives 14.
        bookListFragment.greetingPeriod = Integer.parseInt(bookListFragment.timeFormat.format(date).split(":")[0]);
        // Started only after savedKey is set, because the reset task compares against it.
        new Thread(new DailyPlanResetTask(this.fragment)).start();
        this.fragment.uiHandler.sendEmptyMessage(1);
    }
}
