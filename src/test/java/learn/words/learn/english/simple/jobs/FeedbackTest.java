/*
 * Exercises the feedback library the way the app reaches it. openFeedback goes through
 * AboutIntents to confirm that this route really starts the chat screen, and send fills in the
 * screen and submits it. The inherited server fake records each post as a map of fields that the
 * tests check afterwards. The chat test then binds GetFeedBackService to pull the reply and checks
 * the saved poll time and the chat file written on stop. The other tests cover the no-network path
 * and the older form screen.
 */
package learn.words.learn.english.simple.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.jalrodex.about.feedback.FeedBackClientActivity;
import com.jalrodex.about.feedback.GetFeedBackService;
import com.jalrodex.about.feedback.MainActivity;
import com.jalrodex.about.feedback.user.MessageInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import about.intent.AboutIntents;
import learn.words.learn.english.simple.AppTest;
import storage.ChatFileStore;
import util.ChatHistory;

/** Feedback to the developer, and the chat with the replies. */
public class FeedbackTest extends AppTest {

    /** Opens the feedback screen as the settings' feedback row does (AboutIntents.sendFeedback). */
    private static ActivityController<FeedBackClientActivity> openFeedback() {
        AboutIntents.sendFeedback(app(), "Learn English");
        // The started intent is captured and reused, so the screen gets exactly the extras the app
        // would give it.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(FeedBackClientActivity.class.getName(), intent.getComponent().getClassName());
        // setup drives create, start and resume, so the screen is live before send touches its
        // views.
        return Robolectric.buildActivity(FeedBackClientActivity.class, intent).setup();
    }

    private static void send(FeedBackClientActivity chat, String text) {
        chat.messageInput.setText(text);
        // The issue type is checked on every send, which is why the first test expects
        // feedback_type "issue".
        chat.issueButton.setChecked(true);
        chat.submitButton.performClick();
    }

    @Test
    public void feedbackIsPostedAndTheReplyJoinsTheChat() throws Exception {
        ActivityController<FeedBackClientActivity> screen = openFeedback();
        FeedBackClientActivity chat = screen.get();
        send(chat, "The audio of apple is silent");

        // One entry in the list means the post went out, and by then the input has been cleared.
        idleUntil("the message sent", () -> chat.messages.size() == 1);
        Map<String, Object> post = server.received().get(0);
        assertEquals("feedback", post.get("kind"));
        assertEquals("issue", post.get("feedback_type"));
        assertEquals("The audio of apple is silent", post.get("content"));
        assertEquals(ChatHistory.getUid(app()), post.get("uid"));
        assertEquals(app().getPackageName(), post.get("product_name"));
        // Source 0 marks the user's own message, and the reply below has source 1.
        assertEquals(0, chat.messages.get(0).getSource());
        assertEquals("", chat.messageInput.getText().toString());

        // The host's part: the system creates the service the screen binds to; it polls at once.
        ServiceController<GetFeedBackService> service = Robolectric.buildService(GetFeedBackService.class).create().bind();
        // Two messages means the sent one and the reply.
        idleUntil("the reply", () -> chat.messages.size() == 2);
        service.unbind().destroy();
        // The reply is read from index 0, so it sits ahead of the message that was sent.
        MessageInfo reply = chat.messages.get(0);
        assertEquals(1, reply.getSource());
        assertTrue(reply.getMessage(), reply.getMessage().contains("The audio of apple is silent"));
        // The next poll asks only for replies newer than this one.
        assertEquals(reply.getTimeLong(), app().getSharedPreferences("cache", Context.MODE_PRIVATE).getLong("time", 0));

        // Leaving the screen keeps the chat in CHATDATA.txt.
        screen.pause().stop();
        File history = new File(ChatFileStore.getDirectory(app(), FeedBackClientActivity.productName), "CHATDATA.txt");
        idleUntil("the chat saved", () -> ChatHistory.parseMessages(read(history)).size() == 2);
    }

    @Test
    public void withoutNetworkTheTextIsKeptForTheNextVisit() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen must refuse to post.
        shadowOf(cm).setActiveNetworkInfo(null);
        FeedBackClientActivity chat = openFeedback().get();
        send(chat, "Please add more books");

        assertEquals(chat.getString(com.jalrodex.about.R.string.feedback_fail_by_without_network), ShadowToast.getTextOfLatestToast());
        assertTrue(server.received().isEmpty());
        // A second screen opened afterwards shows the unsent text again.
        assertEquals("Please add more books", openFeedback().get().messageInput.getText().toString());
    }

    @Test
    public void theOlderFeedbackScreenPostsPlainJson() throws Exception {
        Intent intent = new Intent("feedback.intent.openactivity").setClass(app(), MainActivity.class)
                .putExtra("product_name", "Learn English");
        MainActivity form = launch(MainActivity.class, intent);
        // Once the options menu is built, the bar with the up button and help stays shown.
        assertTrue(form.getSupportActionBar().isShowing());
        form.messageInput.setText("Crash on start");
        form.addressInput.setText("me@example.org");
        form.suggestionRadio.setChecked(true);
        form.submitButton.performClick();

        // The post is made asynchronously, so the test polls until the fake has received it.
        idleUntil("the post", () -> !server.received().isEmpty());
        Map<String, Object> post = server.received().get(0);
        assertEquals("insertdb_back", post.get("kind"));
        assertEquals("suggestion", post.get("feedback_type"));
        assertEquals("Crash on start", post.get("content"));
        assertEquals("me@example.org", post.get("email"));
        assertEquals("Learn English", post.get("product_name"));
    }

    private static String read(File file) {
        try {
            // A missing file or a read error gives an empty string, so a caller that is polling
            // sees no content instead of an exception.
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "";
        } catch (Exception e) {
            return "";
        }
    }
}
