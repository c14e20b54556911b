/*
 * Two resource checks run without the app's MyApplication. Each XML file in the layout directory
 * is inflated into a themed parent, and failures are gathered into one report. Each int constant
 * in the hand-kept R$id.java source is compared with the R.id field of the same name.
 */
package learn.words.learn.english.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The resources the code names: every layout inflates, and R.id keeps the values of R$id.java. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        List<String> failed = new ArrayList<>();
        // The path is relative to the working directory, which is the project root under the
        // build; run from elsewhere it gives null and the assertNotNull fails.
        File[] layouts = new File("src/main/res/layout").listFiles();
        assertNotNull(layouts);
        for (File file : layouts) {
            String name = file.getName().replace(".xml", "");
            // A file with no matching R.layout field throws NoSuchFieldException, which ends the
            // test at once instead of joining the list.
            int id = R.layout.class.getField(name).getInt(null);
            try {
                assertNotNull(inflater.inflate(id, new FrameLayout(RuntimeEnvironment.getApplication()), true));
            } catch (RuntimeException e) {
                failed.add(name + ": " + e);
            }
        }
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }

    @Test
    public void generatedIdsKeepTheHandKeptValues() throws Exception {
        String source = new String(Files.readAllBytes(
                new File("src/main/java/learn/words/learn/english/simple/R$id.java").toPath()), StandardCharsets.UTF_8);
        // Matches declarations such as "int name = 0x7f0a0001;" and captures the name and the hex
        // literal.
        Matcher m = Pattern.compile("int (\\w+) = (0x[0-9a-fA-F]+);").matcher(source);
        int count = 0;
        while (m.find()) {
            // Parsing as a long and then narrowing accepts hex above 0x7fffffff, which
            // Integer.parseInt would reject; the field name is the assertion message.
            assertEquals(m.group(1), (int) Long.parseLong(m.group(2).substring(2), 16),
                    R.id.class.getField(m.group(1)).getInt(null));
            count++;
        }
        // The count pins how many ids the source declares, so adding or removing one there means
        // updating 1109.
        assertEquals(1109, count);
    }
}
