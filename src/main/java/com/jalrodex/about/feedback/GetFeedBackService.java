/*
 * Fetches feedback replies by POSTing an encoded JSON request (uid, product name, stored time) and
 * passes the last response line to ReplyHandler on the main looper. When started, it sends one
 * request tagged 1; on a worker thread, that reply is merged in front of the local CHATDATA.txt
 * history before the service stops itself. When bound, it runs PollingThread, which rebuilds the
 * request every ten minutes and sends it tagged 2, and each non-empty reply is broadcast with
 * ACTION_UPDATE. Unbinding interrupts the poller. requestJson, replyData and messages are fields
 * shared by these threads.
 */
package com.jalrodex.about.feedback;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.jalrodex.about.feedback.user.MessageInfo;

import util.ChatHistory;
import util.PayloadCodec;
import storage.ChatFileStore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function：反馈服务
 */
public class GetFeedBackService extends Service {

	public PollingThread pollThread;
	/**
	 * 10 * 60 * 1000 = 600000 ms, so polls run ten minutes apart.
	 */
	public final int pollIntervalMs = 10 * 60 * 1000;
	/**
	 * Broadcast action that carries a reply in the "data" extra; the product name suffix makes the
	 * action differ per product.
	 */
	public static final String ACTION_UPDATE = "feedback.intent.action.UPDATE."+MainActivity.productName;
	public JSONArray messageArray;
	public JSONObject requestJson;
	/**
	 * Scratch list used while merging history; it is cleared after each write.
	 */
	public ArrayList messages;
	/**
	 * Holds the last line of the latest 200 response; it is reset to empty before each response is
	 * read.
	 */
	public String replyData;
	public String chatData;
	public SharedPreferences prefs;
	public ReplyHandler replyHandler;

	class ReplyHandler extends Handler {
		ReplyHandler() {
			super(GetFeedBackService.this.getMainLooper());
		}

		@Override
		public final void handleMessage(Message message) {
			switch (message.what) {
				// Reply to the one-off request sent from onStartCommand; it is stored, not
				// broadcast.
				case 1:
					if (GetFeedBackService.this.replyData != null && !GetFeedBackService.this.replyData.equals("")) {
						new Thread(new Runnable() {
							@Override
							public final synchronized void run() {
								// 读取聊天记录
								ChatFileStore.createFile(ChatFileStore.getDirectory(getApplicationContext(),MainActivity.productName), "CHATDATA.txt");
								chatData = ChatFileStore.readFile(ChatFileStore.getDirectory(getApplicationContext(),MainActivity.productName), "CHATDATA.txt");
								// 如果本地有聊天记录，存入messages
								if (chatData != null && !chatData.equals("")) {
									// Stored history is added first, and the reply is then
									// inserted at index 0, so a file holding A,B plus a reply R is
									// rewritten as R,A,B.
									messages.addAll(ChatHistory.parseMessages(chatData));
								}
								// 将回复内容存入messages
								messages.addAll(0, ChatHistory.parseMessages(replyData));
								// 之后将messages转换成JSONArray
								messageArray = ChatHistory.toJsonArray(messages);
								// 将新的聊天记录存入本地文件
								ChatFileStore.writeFile(messageArray.toString(), ChatFileStore.getDirectory(getApplicationContext(),MainActivity.productName), "CHATDATA.txt");
								// Clearing keeps a later merge from writing this run's entries
								// twice.
								messages.clear();
								stopSelf();
							}
						}).start();
					} else {
						// An empty reply leaves the history file untouched and stops the service
						// at once.
						stopSelf();
					}
					break;
				// Reply to a polling request; it is broadcast only when non-empty and never
				// written to the file.
				case 2:
					Intent intent = new Intent(ACTION_UPDATE);
					if(replyData!=null && !replyData.equals("")) {
						intent.putExtra("data",replyData);
						sendBroadcast(intent);
					}
					break;
			}
		}
	}

	public GetFeedBackService() {
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		messageArray = null;
		messages = null;
		replyData = null;
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		new Thread() {
			@Override
			public final void run() {
				// Runs on its own thread because sendRequest does blocking network I/O;
				// requestJson was filled in onCreate.
				sendRequest(1, requestJson.toString());
			}
		}.start();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public final void onCreate() {
		super.onCreate();
		messageArray = new JSONArray();
		requestJson = new JSONObject();
		messages = new ArrayList();
		MessageInfo message = new MessageInfo();
		prefs = getSharedPreferences("cache", MODE_PRIVATE);
		try {
			requestJson.put("uid", ChatHistory.getUid(this));
			requestJson.put("product_name",MainActivity.productName);
			// The time defaults to 0 when the "cache" preferences hold no value.
			requestJson.put("time", prefs.getLong("time", 0));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (replyHandler==null){
			replyHandler = new ReplyHandler();
		}
	}

	@Override
	public final IBinder onBind(Intent intent) {
		// Only one poller is ever started, because the reference is kept even after onUnbind
		// interrupts it.
		if(pollThread==null){
			pollThread = new PollingThread();
			pollThread.start();
		}
		return null;
	}

	@Override
	public final boolean onUnbind(Intent intent) {
		if(pollThread!=null){
			// The interrupt makes the poller's sleep throw, ending its loop; if it arrives during
			// a request, the flag makes the next sleep throw at once.
			pollThread.interrupt();
		}
		return super.onUnbind(intent);
	}

	/**
	 * Blocking; callers run it off the main thread. An exception or a non-200 response sends no
	 * message, so the handler is never called.
	 */
	public final void sendRequest(final int what, String request) {
	try{
		String path = network.ServerSetting.url("https://feedback.example/feedback_reply.php");

		URL url = new URL(path);
		HttpURLConnection connection = (HttpURLConnection)
				url.openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		connection.setDoInput(true);
		connection.setDoOutput(true);
		connection.setUseCaches(false);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Connection", "Keep-Alive");
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		connection.setRequestProperty("Charset", "utf-8");
		connection.connect();
		OutputStream os = connection.getOutputStream();
		try {
			// If encoding throws, the unencoded request is sent; a null result returns without
			// writing anything.
			request = PayloadCodec.encode(request);
			if (request==null){
				return;
			}
		} catch (Exception ignore) {
		}
		os.write(request.getBytes());
		int responseCode = connection.getResponseCode();
		if (responseCode == 200) {
			InputStream is = connection.getInputStream();
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line;
			replyData = "";
			// Each line overwrites the previous one, so a three-line body leaves only the third
			// line in replyData.
			while ((line = br.readLine()) != null) {
				replyData = line;
			}
			is.close();
			os.close();
			connection.disconnect();
			Message msg = new Message();
			msg.what = what;
			// The handler runs on the main looper, so both storage and broadcast are dispatched
			// from there.
			replyHandler.sendMessage(msg);
		}
	} catch (MalformedURLException e){
		e.printStackTrace();
	} catch (IOException ex){
		ex.printStackTrace();
	}
	}

	class PollingThread extends Thread{
		@Override
		public final void run() {
			boolean running = true;
			while(running){
				try {
					// Preferences and the request are re-read on every pass, so a changed stored
					// time is sent with the next poll.
					prefs = getSharedPreferences("cache", MODE_PRIVATE);
					try {
						requestJson.put("uid", ChatHistory.getUid(getApplicationContext()));
						requestJson.put("product_name",MainActivity.productName);
						requestJson.put("time", prefs.getLong("time", 0));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					GetFeedBackService.this.sendRequest(2, requestJson.toString());
					Thread.sleep(pollIntervalMs);
				} catch (InterruptedException e) {
					running = false;
				}
			}
		}
	}
}
