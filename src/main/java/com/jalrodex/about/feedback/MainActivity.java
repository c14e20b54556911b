/*
 * Runs the feedback screen, where the user types a message, picks issue or suggestion, optionally
 * gives an email and sends it. onCreate wires the views and fills a UserInfo with device and
 * product details. It also restores any cached draft, starts loading the chat history and shows it
 * through an adapter over the shared messages list. onStart binds the feedback service and
 * registers a receiver that adds server replies to that list. onStop writes the list to a file and
 * undoes both. A submit builds JSON from the pending UserInfo and posts it on a background thread,
 * then reports 100 or 200 to mainHandler.
 */
package com.jalrodex.about.feedback;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jalrodex.about.R;
import com.jalrodex.about.feedback.user.MessageInfo;
import com.jalrodex.about.feedback.user.UserInfo;

import app.feedback.chat.MainHandler;
import app.feedback.chat.MainLoadThread;
import app.feedback.chat.MainTouchListener;
import app.feedback.chat.MessageAdapter;
import compat.ReceiverCompat;
import storage.ChatFileStore;
import util.ChatHistory;
import util.ToastUtils;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds UserInfo objects waiting to be sent; the upload thread reads only the first entry and
     * always clears the list afterwards.
     */
    public ArrayList pendingFeedbacks;
    /**
     * Static, so a product name from one launch intent stays for later instances that are started
     * without the open action.
     */
    public static String productName = "FeedBack";
    // 变量
    public String content;
    public String email;
    public MessageInfo latestMessage;
    public String productVersion;
    public String productVersionCode;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public TextView countView;        // 输入字符显示
    public ProgressDialog progressDialog;
    public int statusBarColor;
    public RadioGroup issueTypeGroup;
    public RadioButton issueRadio;
    public RadioButton suggestionRadio;

    // 组件
    public ImageView screenshotView;
    public ListView messageList;
    public TextView addImageText;
    public Button submitButton;    // 提交按钮
    public EditText addressInput;    // 邮箱地址输入
    public EditText messageInput;    // 消息输入
    public RelativeLayout addImageLayout;
    public ImageView deleteImageView;

    /**
     * A JSON snapshot of messages made in onStop; the writer thread sets it back to null once the
     * file is written.
     */
    public JSONArray chatData;
    public ArrayList messages;
    public MessageAdapter messageAdapter;
    public MainHandler mainHandler;
    public String lastText;

    /**
     * The three helper objects are built with the activity, and the receiver and watcher keep a
     * reference to it so they can write its public fields.
     */
    public final EmptyServiceConnection serviceConnection = new EmptyServiceConnection();
    public final FeedbackReceiver messageReceiver = new FeedbackReceiver(this);
    public final CharCountWatcher countTextWatcher = new CharCountWatcher(this);
    public TelephonyManager telephonyManager;
    public UserInfo userInfo;

    @Override
    public void onClick(View view) {
        // A submit needs one of the two radio buttons checked; otherwise only a toast is shown and
        // nothing is sent.
        if (view.getId() == R.id.feedback_btn_submit) {
            if ((!issueRadio.isChecked()) && (!suggestionRadio.isChecked())) {
                ToastUtils.makeText(this, "Choose from Issue and Suggestion", Toast.LENGTH_LONG).show();
            } else {
                if (issueRadio.isChecked()) {
                    userInfo.setFeedback_type("issue");
                } else {
                    userInfo.setFeedback_type("suggestion");
                }

                //显示loading
                progressDialog.show();

                // The draft is read at tap time; an empty message stops the submit here, and the
                // progress dialog already shown stays open.
                content = messageInput.getText().toString();

                email = addressInput.getText().toString();

                if (!content.equals("")) {
                    if (content != null) {
                        userInfo.setContent(content);
                        // A blank or missing email is stored as an empty string, so the JSON
                        // always carries an email key.
                        if (email != null && !email.equals("")) {
                            userInfo.setEmail(email);
                        } else {
                            userInfo.setEmail("");
                        }
                        // With a connection, the shared userInfo is queued and sent off the main
                        // thread, because network I/O is not allowed on it.
                        if (ChatHistory.isNetworkAvailable(this)) {
                            pendingFeedbacks.add(userInfo);
                            new Thread() {
                                @Override
                                public final void run() {
                                    boolean ok;
                                    MainActivity activity;
                                    String uploadData;
                                    Message message = new Message();
                                    try {
                                        //  生成要上传到服务器的json数据字符串
                                        uploadData = buildFeedbackJson(pendingFeedbacks);

                                        ok = postFeedback(uploadData);
                                        if (ok) {
                                            // The result is handed on only as a code: 100 when the
                                            // server answered 200, and 200 for any other status or
                                            // an exception.
                                            message.what = 100;
                                        } else {
                                            message.what = 200;
                                        }
                                    } catch (final Exception exception) {
                                        exception.printStackTrace();
                                        Log.i("MainActivity", exception + "");
                                        message.what = 200;
                                    } finally {
                                        // Clearing in finally empties the queue whether the post
                                        // worked or failed, so a failed feedback is not retried on
                                        // the next submit.
                                        activity = MainActivity.this;
                                        activity.pendingFeedbacks.clear();
                                    }

                                    // The outcome is sent through mainHandler rather than touching
                                    // views here, because this runs on the worker thread.
                                    activity.mainHandler.sendMessage(message);
                                }
                            }.start();
                            // The screenshot preview resets right away on the main thread, without
                            // waiting for the upload result.
                            screenshotView.setImageResource(R.drawable.feedback_ic_addimg);
                        } else {
                            ToastUtils.makeText(this, getResources()
                                .getString(R.string.feedback_fail_by_without_network), Toast.LENGTH_SHORT).show();
                            // Offline, the typed text is saved under content_cache and onCreate
                            // restores it as the draft next time; the dialog is cancelled because
                            // no thread will report back.
                            preferencesEditor.putString("content_cache", content);
                            preferencesEditor.commit();
                            progressDialog.cancel();
                        }
                    }
                }
            }
        } else if (view.getId() == R.id.feedback_tv_image_delete) {
            // Removing the image restores the add-image label and icon, hides the delete control
            // and makes the add area tappable again.
            addImageText.setText(getResources().getString(R.string.feedback_add_image));
            deleteImageView.setVisibility(View.GONE);
            screenshotView.setImageResource(R.drawable.feedback_ic_addimg);
            addImageLayout.setClickable(true);
        }
    }

    @Override
    public final void onCreate(Bundle savedArg) {
        super.onCreate(savedArg);
        setContentView(R.layout.feedback_activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.feedback_title_name);
            actionBar.setDisplayHomeAsUpEnabled(true);

            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.show();
            actionBar.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }

        Intent intent = getIntent();

        // Product name, versions and status bar color are read only when the activity is opened
        // with this action; otherwise they keep their previous values.
        if (TextUtils.equals(intent.getAction(), "feedback.intent.openactivity")) {
            productName = intent.getStringExtra("product_name");
            productVersion = intent.getStringExtra("product_version");
            productVersionCode = intent.getStringExtra("product_version_code");
            // The feedback title color is used when the caller gives no status bar color.
            statusBarColor = intent.getIntExtra("status_bar_color", getResources().getColor(R.color.feedback_title_color));
        }

        messageInput = (EditText) findViewById(R.id.feedback_et_message);    // 提交内容输入
        countView = (TextView) findViewById(R.id.feedback_et_count);    // 字符计数
        countView.setText(getResources().getString(R.string.feedback_tv_message_count));

        addressInput = (EditText) findViewById(R.id.feedback_et_address);    // 邮箱地址输入
        deleteImageView = (ImageView) findViewById(R.id.feedback_tv_image_delete);
        deleteImageView.setVisibility(View.GONE);
        deleteImageView.setOnClickListener(this);

        screenshotView = (ImageView) findViewById(R.id.feedback_iv);

        submitButton = (Button) findViewById(R.id.feedback_btn_submit);    // 提交按钮

        addImageLayout = (RelativeLayout) findViewById(R.id.feedback_rl_addimage);
        addImageLayout.setClickable(true);

        addImageText = (TextView) findViewById(R.id.feedback_tv_addimage);    // 添加图片
        messageList = (ListView) findViewById(R.id.feedback_lv_message);

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("");
        progressDialog.setMessage(getResources().getString(R.string.feedback_sending));

        // 绑定监听
        messageInput.addTextChangedListener(countTextWatcher);

        addImageLayout.setOnClickListener(this);    // 添加图片点击事件
        submitButton.setOnClickListener(this);

        issueTypeGroup = (RadioGroup) findViewById(R.id.feedback_type_rg);
        issueRadio = (RadioButton) findViewById(R.id.feedback_issue_rb);
        suggestionRadio = (RadioButton) findViewById(R.id.feedback_suggestion_rb);

        pendingFeedbacks = new ArrayList();
        userInfo = new UserInfo();
        messages = new ArrayList();

        preferences = getSharedPreferences("cache", MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        // The text watcher is attached before this call, so restoring a cached draft also updates
        // the counter and the submit button.
        messageInput.setText(preferences.getString("content_cache", ""));

        if (chatData == null) {
            chatData = new JSONArray();
        }

        {
            // These device details are taken once, when the screen is created, and reused for
            // every submit.
            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            userInfo.setUid(ChatHistory.getUid(this));
            userInfo.setPhone_model(Build.MODEL);
            userInfo.setAndroid_version(Build.VERSION.RELEASE);
            userInfo.setCountry(telephonyManager.getNetworkCountryIso());
            userInfo.setOperator(telephonyManager.getNetworkOperatorName());
            Log.i("MainActivity", telephonyManager.getNetworkCountryIso() + " " + telephonyManager.getNetworkOperatorName());
            userInfo.setProduct_name(productName);
            userInfo.setProduct_version(productVersion);
            userInfo.setProduct_version_code(productVersionCode);
        }

        // Any versions passed in the intent are replaced by this package's own versionName and
        // versionCode; if the lookup fails, the intent values stay.
        try {
            userInfo.setProduct_version(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            userInfo.setProduct_version_code(String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The handler is created before the load thread starts, so results can be posted to it.
        if (mainHandler == null) {
            mainHandler = new MainHandler(this);
        }

        new MainLoadThread(this).start();
        // The adapter wraps the same messages list that the receiver and onStop use, so their
        // changes show after notifyDataSetChanged.
        messageAdapter = new MessageAdapter(this, messages);
        messageList.setAdapter(messageAdapter);

        messageList.setOnTouchListener(new MainTouchListener(this));

        // Force the overflow menu to show even on devices with a hardware menu key
        try {
            ViewConfiguration configuration = ViewConfiguration.get(this);
            // Sets the private ViewConfiguration flag sHasPermanentMenuKey to false; if the field
            // is missing or cannot be set, the exception is only logged.
            Field field = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (field != null) {
                field.setAccessible(true);
                field.setBoolean(configuration, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            Window window = getWindow();

            // This takes the color saved in onCreate, or 0 when no open intent supplied one.
            int barColor = statusBarColor;    // 设置状态栏颜色
            actionBar.show();
            //添加标识，指明将通过在框架控制系统栏的背景
            try {
                // Status bar coloring needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS with translucency
                // off; the NoSuchMethodError catch covers platforms without
                // Window.setStatusBarColor.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(barColor);
            } catch (Exception e) {
            } catch (NoSuchMethodError noSuchMethodError) {
            }
        }
        getMenuInflater().inflate(R.menu.feedback_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        // Both lists are emptied on destroy; the null checks cover a destroy that happens before
        // onCreate created them.
        if(messages != null){
            messages.clear();
        }
        if(pendingFeedbacks != null){
            pendingFeedbacks.clear();
        }
        lastText = null;

        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }

        // The help item opens the FAQ screen; the home item above closes this one.
        if (menuItem.getItemId() == R.id.action_help) {
            startActivity(new Intent(this, FeedbackFAQActivity.class));
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // BIND_AUTO_CREATE starts the service if needed; this pairs with unbindService and
        // unregisterReceiver in onStop, so the receiver only adds messages while the screen is
        // started.
        bindService(new Intent(this, GetFeedBackService.class), serviceConnection, BIND_AUTO_CREATE);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(GetFeedBackService.ACTION_UPDATE);
        ReceiverCompat.registerReceiver(this, messageReceiver, intentFilter);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The snapshot is taken on the main thread before the writer starts, so later changes to
        // messages do not affect what gets written.
        final JSONArray data = ChatHistory.toJsonArray(messages);
        chatData = data;
        new Thread(new Runnable() {
            @Override
            public final synchronized void run() {
                Log.i("MainActivity", MainActivity.productName);
                // The history goes to CHATDATA.txt in a directory chosen by productName, so
                // different products keep separate files.
                ChatFileStore.writeFile(data.toString(), ChatFileStore.getDirectory(MainActivity.this, MainActivity.productName), "CHATDATA.txt");
                if (chatData != null) {
                    chatData = null;
                }
            }
        }).start();

        unbindService(serviceConnection);
        unregisterReceiver(messageReceiver);
    }

    /**
     * Only the first pending UserInfo is used; with a null or empty list the result is "", and
     * with two queued entries the second is ignored.
     */
    public final String buildFeedbackJson(final ArrayList pendings) throws Exception {
        String json = "";
        JSONObject jsonObject = new JSONObject();
        if ((pendings != null) && (pendings.size() > 0)) {
            jsonObject.put("uid", ((UserInfo) pendings.get(0)).getUid());
            jsonObject.put("feedback_type", ((UserInfo) pendings.get(0)).getFeedback_type());
            jsonObject.put("content", ((UserInfo) pendings.get(0)).getContent());
            jsonObject.put("email", ((UserInfo) pendings.get(0)).getEmail());
            jsonObject.put("phone_model", ((UserInfo) pendings.get(0)).getPhone_model());
            jsonObject.put("android_version", ((UserInfo) pendings.get(0)).getAndroid_version());
            jsonObject.put("country", ((UserInfo) pendings.get(0)).getCountry());
            jsonObject.put("operator", ((UserInfo) pendings.get(0)).getOperator());
            jsonObject.put("image", ((UserInfo) pendings.get(0)).getImage());
            jsonObject.put("screenshot", ((UserInfo) pendings.get(0)).getImage_name());
            jsonObject.put("product_name", ((UserInfo) pendings.get(0)).getProduct_name());
            jsonObject.put("product_version", ((UserInfo) pendings.get(0)).getProduct_version());
            jsonObject.put("product_version_code", ((UserInfo) pendings.get(0)).getProduct_version_code());
            json = jsonObject.toString();
        }
        return json;
    }

    /**
     * Sends the JSON as the request body and treats only status 200 as success; a connect attempt
     * that takes longer than 5000 ms throws, and the caller turns that into failure code 200.
     */
    public final boolean postFeedback(final String json) throws Exception {
        URL url = new URL(network.ServerSetting.url("http://203.0.113.10:8000/web_feedback_wallpaper/feedback/insertdb_back.php"));
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setConnectTimeout(5000);
        httpURLConnection.setDoInput(true);
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setUseCaches(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
        httpURLConnection.setRequestProperty("Content-Type",
            "application/x-www-form-urlencoded");
        httpURLConnection.setRequestProperty("Charset", "utf-8");

        httpURLConnection.connect();

        OutputStream out = httpURLConnection.getOutputStream();

        // getBytes() with no argument uses the platform default charset, whatever the Charset
        // header says.
        out.write(json.getBytes());
        out.flush();
        out.close();

        int res = httpURLConnection.getResponseCode();
        Log.i("MainActivity", res + "");
        httpURLConnection.disconnect();
        return (res == 200);
    }
}
