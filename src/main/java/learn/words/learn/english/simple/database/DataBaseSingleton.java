/*
 * Gives the app one shared Room database file, learnEnglish.db, together with the four DAO
 * accessors declared here. getInstance builds the database on its first call and returns the same
 * object afterwards. buildDatabase assembles the DatabaseConfiguration itself, finds the
 * DataBaseSingleton_Impl subclass by name, creates it by reflection and calls init on it.
 */
package learn.words.learn.english.simple.database;

import android.app.ActivityManager;
import android.content.Context;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.concurrent.Executor;

public abstract class DataBaseSingleton extends RoomDatabase {

    /**
     * Shared instance, null until the first getInstance call stores the built database in it.
     */
    public static DataBaseSingleton db = null;

    public abstract EnglishWordBookDao englishWordBookDao();

    public abstract WordProgressDao wordProgressDao();

    public abstract LocalWordBookDao localWordBookDao();

    public abstract UserInfoDao userInfoDao();

    /**
     * Builds on the first call and returns the cached object after that. The context is used only
     * on that first call; once db is set, later calls ignore their argument, even a null one.
     */
    public static DataBaseSingleton getInstance(Context context) {
        if (db == null) {
            db = buildDatabase(context);
        }
        return db;
    }

    /**
     * A null context throws IllegalArgumentException before the executor or open-helper factory is
     * obtained. Otherwise it returns an initialised instance of the subclass.
     */
    private static DataBaseSingleton buildDatabase(Context context) {
        // The migration container stays empty, because this method never adds a migration to it.
        RoomDatabase.MigrationContainer migrationContainer = new RoomDatabase.MigrationContainer();
        if (context == null) {
            throw new IllegalArgumentException("Cannot provide null context for the database.");
        }
        // The same IO executor is handed to the configuration for both query work and transaction
        // work.
        Executor executor = ArchTaskExecutor.getIOThreadExecutor();
        FrameworkSQLiteOpenHelperFactory factory = new FrameworkSQLiteOpenHelperFactory();
        // 内存不足的设备不使用 WAL 日志模式
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        // Falls back to TRUNCATE when the activity service is unavailable.
        RoomDatabase.JournalMode journalMode = activityManager != null && !activityManager.isLowRamDevice()
                ? RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING : RoomDatabase.JournalMode.TRUNCATE;
        // No callbacks, no main-thread queries, no multi-instance invalidation, migrations required,
        // no destructive migration on downgrade.
        DatabaseConfiguration configuration = new DatabaseConfiguration(context, "learnEnglish.db", factory,
                migrationContainer, null, false, journalMode, executor, executor, false, true, false, null);
        // 按名称加载生成的 <类名>_Impl 实现类
        String packageName = DataBaseSingleton.class.getPackage().getName();
        String canonicalName = DataBaseSingleton.class.getCanonicalName();
        // The canonical name loses the package and its dot, any remaining dots become underscores,
        // and _Impl is appended. So learn.words.learn.english.simple.database.DataBaseSingleton
        // gives DataBaseSingleton_Impl, while a nested Outer.Inner would give Outer_Inner_Impl.
        String implName = (!packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1) : canonicalName)
                .replace('.', '_') + "_Impl";
        Object instance;
        try {
            // newInstance needs an accessible no-argument constructor. Each of the three
            // reflective failures is rethrown as a RuntimeException naming the class, so a missing
            // subclass surfaces on the first getInstance call.
            instance = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName).newInstance();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("cannot find implementation for " + DataBaseSingleton.class.getCanonicalName()
                    + ". " + implName + " does not exist");
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot access the constructor" + DataBaseSingleton.class.getCanonicalName());
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to create an instance of " + DataBaseSingleton.class.getCanonicalName());
        }
        RoomDatabase database = (RoomDatabase) instance;
        // init must run before the object is used, because it applies the configuration, including
        // the open helper and journal mode, to the new instance.
        database.init(configuration);
        return (DataBaseSingleton) database;
    }
}
