/*
 * Runs the feedback screen: onCreate wires the views, restores an unsent draft from the "cache"
 * preferences, fills one UserInfo with device and package details, starts a FeedBackLoadThread and
 * attaches an adapter over the shared messages list. onStart binds GetFeedBackService and
 * registers a receiver that prepends pushed messages and stores the newest timestamp. onStop saves
 * the messages to a chat file on a background thread, then unbinds and unregisters, so start and
 * stop must stay paired. Submitting checks the type and text, then posts the JSON-built feedback
 * on a worker thread and reports code 100 or 200 to resultHandler, or caches the draft when
 * offline.
 */
package com.jalrodex.about.feedback;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

import app.feedback.chat.FeedBackClientHandler;
import app.feedback.chat.FeedBackLoadThread;
import app.feedback.chat.FeedBackTouchListener;
import app.feedback.chat.MessageAdapter;
import compat.ReceiverCompat;
import storage.ChatFileStore;
import util.ChatHistory;
import util.PayloadCodec;
import util.ToastUtils;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedBackClientActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so every instance shares it; replaced by the package name only when the screen is
     * opened with the openactivity action, and read by the onStop save thread to pick the storage
     * directory.
     */
    public static String productName = "FeedBack";
    // 手机
    public TelephonyManager telephonyManager;
    /**
     * One UserInfo reused for every submission: device fields are set once in onCreate, while
     * type, content and email are overwritten on each submit.
     */
    public UserInfo feedbackInfo;
    /**
     * Holds the feedback being sent; buildJson reads only element 0, and the worker clears the
     * list in its finally block, so each send normally carries one entry.
     */
    public ArrayList<UserInfo> pendingFeedbacks;
    /**
     * 会话数据
     */
    public JSONArray chatData;
    /**
     * 展示单条会话的结构
     */
    public MessageInfo latestMessage;
    /**
     * 对话的集合
     */
    public ArrayList<MessageInfo> messages;
    /**
     * Wraps the same messages list the receiver modifies, so notifyDataSetChanged is enough to
     * show new entries.
     */
    public MessageAdapter adapter;
    public FeedBackClientHandler resultHandler;
    public ListView messageList;
    public String inputText;
    public String pendingText;
    /**
     * Shown as soon as a submit passes validation; the offline branch cancels it straight away.
     */
    public ProgressDialog sendingDialog;
    /**
     * Stores the "content_cache" draft text and the "time" of the newest received message.
     */
    public SharedPreferences cachePrefs;
    public SharedPreferences.Editor cacheEditor;
    /**
     * Filled from intent extras, then overwritten in feedbackInfo by the package's own version
     * when the package lookup succeeds.
     */
    public String productVersion, productVersionCode;
    public TextView countView, submitButton, addImageText;
    public ImageView imageDeleteView, addImageView;
    public RadioGroup typeGroup;
    public EditText messageInput;
    public RelativeLayout addImageLayout;
    public RadioButton suggestionButton, issueButton;

    @SuppressLint("HandlerLeak")
    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setTitle(R.string.feedback_title_name);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setHomeButtonEnabled(true);
        }
        // Records whether the MIUI reflection path managed to set dark status bar icons.
        boolean flymeSetStatusBarLightModeSuc = false;
        Intent it = this.getIntent();
        // Only this action switches productName to the package name and reads the version extras;
        // any other launch keeps the static name and leaves both versions null.
        if ("feedback.intent.openactivity".equals(it.getAction())) {
            productName = getPackageName();
            productVersion = it.getStringExtra("product_version");
            productVersionCode = it.getStringExtra("product_version_code");
            getResources().getColor(R.color.feedback_title_color);
        }
        messageInput = (EditText) findViewById(R.id.feedback_et_message);
        countView = (TextView) findViewById(R.id.feedback_et_count);
        countView.setText(getResources().getString(R.string.feedback_tv_message_count));
        imageDeleteView = (ImageView) findViewById(R.id.feedback_tv_image_delete);
        imageDeleteView.setVisibility(View.GONE);
        imageDeleteView.setOnClickListener(this);
        addImageView = (ImageView) findViewById(R.id.feedback_iv);
        submitButton = (TextView) findViewById(R.id.feedback_btn_submit);
        addImageLayout = (RelativeLayout) findViewById(R.id.feedback_rl_addimage);
        addImageLayout.setClickable(true);
        addImageText = (TextView) findViewById(R.id.feedback_tv_addimage);
        messageList = (ListView) findViewById(R.id.feedback_lv_message);
        sendingDialog = new ProgressDialog(FeedBackClientActivity.this);
        sendingDialog.setTitle("");
        sendingDialog.setMessage(getResources().getString(R.string.feedback_sending));
        messageInput.addTextChangedListener(textWatcher);
        addImageLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        typeGroup = (RadioGroup) findViewById(R.id.feedback_type_rg);
        issueButton = (RadioButton) findViewById(R.id.feedback_issue_rb);
        suggestionButton = (RadioButton) findViewById(R.id.feedback_suggestion_rb);
        pendingFeedbacks = new ArrayList<>();
        feedbackInfo = new UserInfo();
        messages = new ArrayList<>();
        cachePrefs = getSharedPreferences("cache", Context.MODE_PRIVATE);
        cacheEditor = cachePrefs.edit();
        // An empty default means a fresh screen starts with no text.
        String messageCache = cachePrefs.getString("content_cache", "");
        messageInput.setText(messageCache);
        // The field starts null on a new instance and the onStop save thread may also reset it to
        // null.
        if (chatData == null) {
            chatData = new JSONArray();
        }
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        feedbackInfo.setUid(ChatHistory.getUid(this));
        feedbackInfo.setPhone_model(Build.MODEL);
        feedbackInfo.setAndroid_version(Build.VERSION.RELEASE);
        feedbackInfo.setCountry(telephonyManager.getNetworkCountryIso());
        feedbackInfo.setOperator(telephonyManager.getNetworkOperatorName());
        Log.i("MainActivity", telephonyManager.getNetworkCountryIso() + " " + telephonyManager.getNetworkOperatorName());
        feedbackInfo.setProduct_name(productName);
        feedbackInfo.setProduct_version(productVersion);
        // These intent values survive only if the package lookup below throws
        // NameNotFoundException, which is printed and otherwise ignored.
        feedbackInfo.setProduct_version_code(productVersionCode);
        try {
            feedbackInfo.setProduct_version(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            feedbackInfo.setProduct_version_code(String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Created once per instance and used by the submit worker to report its result code.
        if (resultHandler == null) {
            resultHandler = new FeedBackClientHandler(this);
        }
        new FeedBackLoadThread(this).start();
        adapter = new MessageAdapter(this, messages);
        messageList.setAdapter(adapter);
        messageList.setOnTouchListener(new FeedBackTouchListener(this));
        //实现沉浸状态栏
        int statusBarColor = 0xFFF6F9FB;
        // The opaque ARGB colour is applied to the status bar, the decor background and the action
        // bar so all three match.
        Window window = getWindow();
        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required
        // for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        ColorDrawable dd = new ColorDrawable(statusBarColor);
        window.getDecorView().setBackgroundDrawable(dd);
        // 根View的属性
        window.getDecorView().setFitsSystemWindows(true);
        if (mActionBar != null) {
            dd = new ColorDrawable(statusBarColor);
            mActionBar.setBackgroundDrawable(dd);
        }
        // Tried first; only a false result leads to the platform flag below.
        flymeSetStatusBarLightModeSuc = setStatusBarDarkIcon(getWindow(), true);
        // Fall back to the standard light status bar flag when the MIUI call is unavailable
        if (!flymeSetStatusBarLightModeSuc && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // LAYOUT_FULLSCREEN lets the layout extend under the status bar, while
            // fitsSystemWindows on the decor keeps content padded below it.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    // Requests dark status bar icons through the MIUI window extra flags via reflection
    private static boolean setStatusBarDarkIcon(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int miuiInt = 0;
                // This class exists only on MIUI builds; elsewhere Class.forName throws and the
                // catch leaves result false.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object passed to getInt is not used for the lookup.
                miuiInt = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // The second argument is the mask and the first the value: passing miuiInt sets
                // the dark-icon bit, passing 0 clears it.
                extraFlagField.invoke(window, dark ? miuiInt : 0, miuiInt);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                result = true;
            } catch (Exception e) {
            }
        }
        // True only when every reflective step succeeded; any exception is swallowed and reported
        // as false so the caller can fall back.
        return result;
    }

    @Override
    public final void onDestroy() {
        // Null checks guard against onDestroy running after an onCreate that failed before the
        // lists were created.
        if (messages != null) {
            messages.clear();
        }
        if (pendingFeedbacks != null) {
            pendingFeedbacks.clear();
        }
        pendingText = null;
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen, and every item is still passed to the superclass.
        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The same instance must be passed to bindService in onStart and unbindService in onStop.
     */
    public final BindConnection serviceConnection = new BindConnection();

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Intent intent = new Intent(this, GetFeedBackService.class);
        // BIND_AUTO_CREATE creates the service if it is not already running.
        bindService(intent, serviceConnection, Service.BIND_AUTO_CREATE);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(GetFeedBackService.ACTION_UPDATE);
        // Registered on every start; onStop's unregisterReceiver requires this registration and
        // throws IllegalArgumentException without it.
        ReceiverCompat.registerReceiver(this, messageReceiver, intentFilter);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The list is converted on the UI thread, so the writer thread works from a fixed snapshot
        // instead of the live list.
        chatData = ChatHistory.toJsonArray(messages);
        final JSONArray snapshot = chatData;
        new Thread(new Runnable() {
            @Override
            public synchronized void run() {
                Log.i("MainActivity", productName);
                ChatFileStore.writeFile(snapshot.toString(), ChatFileStore.getDirectory(FeedBackClientActivity.this, productName), "CHATDATA.txt");
                // Clears the field only if no later onStop has replaced it with a newer snapshot.
                if (chatData == snapshot) {
                    chatData = null;
                }
            }
        }).start();
        // Runs right after the write thread starts, without waiting for the file write to finish.
        unbindService(serviceConnection);
        unregisterReceiver(messageReceiver);
    }

    public final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), GetFeedBackService.ACTION_UPDATE)) {
                String stringData = intent.getStringExtra("data");
                if (!TextUtils.isEmpty(stringData)) {
                    // Inserting at index 0 puts the parsed messages ahead of the ones already
                    // shown.
                    messages.addAll(0, ChatHistory.parseMessages(stringData));
                    if (!messages.isEmpty()) {
                        // Scans every message for the largest getTimeLong, starting from 0; for
                        // times 5, 9 and 7 the value 9 is committed under "time".
                        long maxTime = 0;
                        for (MessageInfo next : messages) {
                            if (maxTime < next.getTimeLong()) {
                                maxTime = next.getTimeLong();
                            }
                        }
                        cacheEditor.putLong("time", maxTime).commit();
                    }
                    // Runs only when the broadcast carried non-empty data.
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Serialises only the first UserInfo into thirteen keys, with the image name under
     * "screenshot"; a null or empty list gives "".
     */
    public final String buildJson(ArrayList<UserInfo> infos) throws Exception {
        JSONObject jSONObject = new JSONObject();
        if (infos != null && infos.size() > 0) {
            jSONObject.put("uid", infos.get(0).getUid());
            jSONObject.put("feedback_type", infos.get(0).getFeedback_type());
            jSONObject.put("content", infos.get(0).getContent());
            jSONObject.put("email", infos.get(0).getEmail());
            jSONObject.put("phone_model", infos.get(0).getPhone_model());
            jSONObject.put("android_version", infos.get(0).getAndroid_version());
            jSONObject.put("country", infos.get(0).getCountry());
            jSONObject.put("operator", infos.get(0).getOperator());
            jSONObject.put("image", infos.get(0).getImage());
            jSONObject.put("screenshot", infos.get(0).getImage_name());
            jSONObject.put("product_name", infos.get(0).getProduct_name());
            jSONObject.put("product_version", infos.get(0).getProduct_version());
            jSONObject.put("product_version_code", infos.get(0).getProduct_version_code());
            return jSONObject.toString();
        }
        return "";
    }

    public final boolean postFeedback(String jsonStr) throws Exception {
        // The fixed address is passed through ServerSetting.url before the connection is opened.
        URL u = new URL(network.ServerSetting.url("https://feedback.example/feedback.php"));
        HttpURLConnection connection = (HttpURLConnection) u.openConnection();
        // 5000 ms limits only how long connecting may take.
        connection.setConnectTimeout(5000);
        // 设置输入流
        connection.setDoInput(true);
        // 设置输出流
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        // 设置提交方式
        connection.setRequestMethod("POST");
        // 设置通道保持活跃
        connection.setRequestProperty("Connection", "Keep-Alive");
        // 设置请求内容类型
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setRequestProperty("Charset", "utf-8");
        connection.connect();
        OutputStream out = connection.getOutputStream();
        // The JSON is encoded by PayloadCodec, and the encoded string is what the body carries.
        jsonStr = PayloadCodec.encode(jsonStr);
        out.write(jsonStr.getBytes());
        out.flush();
        out.close();
        // Waits for the server's reply; only HTTP 200 yields true, any other status yields false,
        // and I/O errors propagate to the caller.
        int code = connection.getResponseCode();
        Log.i("MainActivity", code + "");
        connection.disconnect();
        if (code == HttpURLConnection.HTTP_OK) {
            return true;
        } else {
            return false;
        }
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onClick(final View view) {
        // Submit path: a type must be chosen and the text must be non-empty before anything is
        // sent.
        if (view.getId() == R.id.feedback_btn_submit) {
            if (!issueButton.isChecked() && !suggestionButton.isChecked()) {
                ToastUtils.makeText(this, "Choose from Issue and Suggestion", Toast.LENGTH_LONG).show();
                return;
            } else {
                inputText = messageInput.getText().toString();
                if (TextUtils.isEmpty(inputText)) {
                    ToastUtils.makeText(this, "Please input text", Toast.LENGTH_LONG).show();
                    return;
                }
                // Issue takes priority when checked; otherwise the suggestion button must be the
                // checked one.
                if (issueButton.isChecked()) {
                    feedbackInfo.setFeedback_type("issue");
                } else {
                    feedbackInfo.setFeedback_type("suggestion");
                }
            }
            // Shown before the network check, so the offline branch must cancel it.
            sendingDialog.show();
            feedbackInfo.setContent(inputText);
            // The email is always sent blank.
            feedbackInfo.setEmail("");
            if (ChatHistory.isNetworkAvailable(FeedBackClientActivity.this)) {
                // The worker reads this list, then clears it in finally, so the next submit again
                // starts from one entry.
                pendingFeedbacks.add(feedbackInfo);
                new Thread() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        try {
                            if (postFeedback(buildJson(pendingFeedbacks))) {
                                // 100 marks a 200 response; 200 covers a refused post or any
                                // exception, and resultHandler acts on the code.
                                msg.what = 100;
                            } else {
                                msg.what = 200;
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            msg.what = 200;
                        } finally {
                            // Runs before the message is sent, even when building or posting
                            // threw.
                            pendingFeedbacks.clear();
                        }
                        resultHandler.sendMessage(msg);
                    }
                }.start();
                // Resets the image right after the worker starts, without waiting for the post
                // result.
                addImageView.setImageResource(R.drawable.feedback_ic_addimg);
            } else {
                ToastUtils.makeText(this, getResources().getString(R.string.feedback_fail_by_without_network), Toast.LENGTH_SHORT).show();
                // The draft is committed synchronously and put back into the input by the next
                // onCreate.
                cacheEditor.putString("content_cache", inputText);
                cacheEditor.commit();
                sendingDialog.cancel();
            }
        } else if (view.getId() == R.id.feedback_tv_image_delete) {
            addImageText.setText(getResources().getString(R.string.feedback_add_image));
            imageDeleteView.setVisibility(View.GONE);
            addImageView.setImageResource(R.drawable.feedback_ic_addimg);
            addImageLayout.setClickable(true);
        }
    }

    /**
     * Updates the character counter after every edit.
     */
    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Twelve characters show "12 / 1000"; at 1001 or more the counter turns red.
            int len = s.length();
            countView.setText(String.format("%s / 1000", len + ""));
            if (len >= 1001) {
                countView.setTextColor(Color.RED);
            }
        }
    };
}
