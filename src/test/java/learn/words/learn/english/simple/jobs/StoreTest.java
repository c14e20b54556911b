/*
 * Tests the store: buying a schoolmate with gold, refusing one that costs too much, and claiming
 * the level-up reward. givenUser writes the signed-in user's nick name pref and Room row, and user
 * reads that row back. Both run their Room calls through offMain because Room refuses main-thread
 * queries. openStore waits until the product adapter exists, and pressProduct and confirm then
 * click a product's button and the confirmation dialog.
 */
package learn.words.learn.english.simple.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.AppTest;
import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.StoreActivity;
import learn.words.learn.english.simple.database.DataBaseSingleton;
import learn.words.learn.english.simple.database.UserInfo;

/** The store, where gold buys mascots ("schoolmates") and level-up rewards are claimed. */
public class StoreTest extends AppTest {

    /**
     * Serves both as the nick name pref and as the Room account, so the row is found by that name.
     */
    static final String ACCOUNT = "abc123";

    /** The signed-in user the guide would have made: the account's row and its nick name. */
    static void givenUser(int gold, int level, int exp) {
        // commit writes synchronously, so the pref is in place before any screen reads it.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("user_nick_name", ACCOUNT).commit();
        UserInfo user = new UserInfo();
        user.setAccount(ACCOUNT);
        user.setGold(gold);
        user.setLevel(level);
        user.setExp(exp);
        // The owned schoolmates are a "/"-terminated list, and Pete is both owned and worn.
        user.setSchoolmate("Pete/");
        user.setNowSchoolmate("Pete");
        offMain(() -> {
            DataBaseSingleton.getInstance(app()).userInfoDao().insertData(user);
            return null;
        });
    }

    static UserInfo user() {
        return offMain(() -> DataBaseSingleton.getInstance(app()).userInfoDao().getDataByName(ACCOUNT));
    }

    /** Runs a Room call off the main thread, where Room allows it, and returns its result. */
    static <T> T offMain(Callable<T> call) {
        FutureTask<T> task = new FutureTask<>(call);
        // A fresh thread keeps the Room call off the main thread, while get blocks the test until
        // it has finished.
        new Thread(task).start();
        try {
            return task.get();
        } catch (Exception e) {
            // Any failure, including an exception thrown by the call itself and wrapped by the
            // FutureTask, fails the test.
            throw new AssertionError(e);
        }
    }

    /** Opens the store as the settings' store button does, once its products are listed. */
    private static StoreActivity openStore() throws InterruptedException {
        StoreActivity store = launch(StoreActivity.class);
        // The products arrive asynchronously, so the test waits until the adapter exists.
        idleUntil("the products", () -> store.productAdapter != null);
        return store;
    }

    /** Presses the buy/select button of the product at the position. */
    private static void pressProduct(StoreActivity store, int position) {
        // Scrolling, then idling the main looper, gets the row laid out before its view holder is
        // looked up.
        store.productList.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        StoreActivity.ProductAdapter.ProductViewHolder row =
                (StoreActivity.ProductAdapter.ProductViewHolder) store.productList.findViewHolderForAdapterPosition(position);
        row.actionButton.performClick();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void buyingAMascotSpendsGoldAndWearsIt() throws Exception {
        givenUser(600, 2, 120);
        StoreActivity store = openStore();
        assertEquals("600", store.userNameText.getText().toString());

        pressProduct(store, 1); // Tiramisu, 500
        confirm();

        // 600 minus the 500 price leaves 100 once the purchase is saved.
        idleUntil("the purchase saved", () -> user().getGold() == 100);
        // Tiramisu is appended to the owned list and becomes the worn schoolmate.
        assertTrue(user().getSchoolmate().endsWith("/Tiramisu"));
        assertEquals("Tiramisu", user().getNowSchoolmate());
        idleUntil("the gold left shown", () -> "100".contentEquals(store.userNameText.getText()));
    }

    @Test
    public void aMascotDearerThanTheGoldIsNotSold() throws Exception {
        givenUser(300, 2, 120);
        StoreActivity store = openStore();

        pressProduct(store, 3); // Pumpkin, 1000

        // With 300 gold against a 1000 price, the store shows the no_coin toast, opens no
        // confirmation dialog and leaves the gold unchanged.
        assertEquals(store.getString(R.string.no_coin), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(300, user().getGold());
    }

    @Test
    public void theLevelUpRewardIsAddedToTheGoldOnce() throws Exception {
        givenUser(50, 2, 120);
        // A pending reward of 40 gold waits to be claimed.
        DianduPrefs.putInt(40, app(), "GRADE_UPGRADE_MONEY");
        StoreActivity store = openStore();

        store.upgradeButton.performClick();
        // Idling lets the reward dialog show before its button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.reward_button)).performClick();

        // The default of -1 means only a written 0 ends the wait; the claim then gives 50 plus 40,
        // that is 90.
        idleUntil("the reward claimed", () -> DianduPrefs.getInt(-1, app(), "GRADE_UPGRADE_MONEY") == 0);
        assertEquals(90, user().getGold());
        assertEquals("90", store.userNameText.getText().toString());
        // Nothing is left to claim: the button now only says so.
        store.upgradeButton.performClick();
        assertEquals(store.getString(R.string.upradeSub), ShadowToast.getTextOfLatestToast());
    }
}
