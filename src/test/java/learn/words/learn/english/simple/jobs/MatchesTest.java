/*
 * Plays the matching game through its grid of cards. openGame builds the extras for five words,
 * card fetches a card's view by adapter position, and match taps a word card and then an answer
 * card. partnerOf finds the right answer card from the game's own answerMap, images and
 * translations. The positions computed here assume that word i sits at card 2*i and answer slot i
 * at card 2*i + 1. Results are read from matchedPositions, the cover image and isFinishing.
 */
package learn.words.learn.english.simple.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.MainActivity;
import learn.words.learn.english.simple.activity.MatchesActivity;
import learn.words.learn.english.simple.database.DailyPlan;

/**
 * The matching game. Nothing in the tree starts MatchesActivity (the lesson's own matching
 * exercise, function 14, runs inside WordExerciseFragment), so it is opened here with the extras it
 * reads, filled as the lesson fills its matching exercise: five of the day's words, their meanings
 * and their picture paths under wordPicture/.
 */
public class MatchesTest extends ReviewJobsTest {

    @Test
    public void matchingEveryWordWithItsMeaningClosesTheGame() throws Exception {
        MatchesActivity game = openGame();
        // "3/10" is built from the progress and max extras.
        assertEquals("3/10", ((TextView) game.findViewById(R.id.reading_progress_text)).getText().toString());
        // Five word cards plus five answer cards make ten.
        assertEquals(10, game.wordGrid.getAdapter().getItemCount());

        for (String word : game.answerMap.keySet()) {
            match(game, word, partnerOf(game, word));
        }
        // All ten cards are matched, the word cards and the answer cards.
        assertEquals(10, game.matchedPositions.size());
        // The cover animation plays, then the game closes.
        assertEquals(View.VISIBLE, game.coverImage.getVisibility());
        // The game finishes once the cover's time has passed.
        run(1100);
        assertTrue(game.isFinishing());
    }

    @Test
    public void aWrongPairIsNotMatchedAndAPictureStandsForItsWord() throws Exception {
        MainActivity home = firstRunWithBook();
        DailyPlan day = plans().get(0);
        String word = day.getWords().split("/")[0];
        File picture = new File(app().getFilesDir(), "wordPicture/" + word + ".jpg");
        picture.getParentFile().mkdirs();
        // A 20x20 PNG is written under the .jpg path that openGame gives this word, so only this
        // word has a real image on disk.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MatchesActivity game = openGame(home, day);
        // The picture's index in images gives its card, so index 2 gives card 5.
        int pictureCard = 2 * Arrays.asList(game.images).indexOf(picture.getPath()) + 1;
        assertEquals(View.VISIBLE, card(game, pictureCard).findViewById(R.id.word_image).getVisibility());

        // The other word is words[0], or words[1] when words[0] is the picture's own word.
        String other = game.words[0].equals(word) ? game.words[1] : game.words[0];
        match(game, other, pictureCard);
        assertTrue(game.matchedPositions.isEmpty());
        // This wait lets the wrong pair's feedback pass before the right tap.
        run(600);
        match(game, word, pictureCard);
        // The two matched positions are the word card and the picture card.
        assertEquals(2, game.matchedPositions.size());
    }

    // ---------------------------------------------------------------------------------------

    static MatchesActivity openGame() throws Exception {
        MainActivity home = firstRunWithBook();
        return openGame(home, plans().get(0));
    }

    /** The game over the first five words of the day, at card 3 of 10. */
    static MatchesActivity openGame(MainActivity home, DailyPlan day) {
        // copyOf keeps the first five entries, and a shorter day would leave the rest as null.
        String[] words = Arrays.copyOf(day.getWords().split("/"), 5);
        String[] trans = Arrays.copyOf(day.getTrans().split("/"), 5);
        String[] pictures = new String[5];
        for (int i = 0; i < 5; i++) {
            // A path is passed for every word whether or not a file exists there.
            pictures[i] = app().getFilesDir().getAbsolutePath() + File.separator + "wordPicture/" + words[i] + ".jpg";
        }
        home.startActivity(new Intent(home, MatchesActivity.class)
                .putExtra("title", "list 1")
                .putExtra("progress", 3)
                .putExtra("max", 10)
                .putExtra("wordArray", words)
                .putExtra("imgArray", pictures)
                .putExtra("tranArray", trans));
        return next(MatchesActivity.class);
    }

    /** The answer card that belongs to the word. */
    static int partnerOf(MatchesActivity game, String word) {
        String answer = game.answerMap.get(word);
        for (int i = 0; i < game.images.length; i++) {
            // answerMap holds either a picture path or a meaning, so both arrays are searched.
            if (game.images[i].equals(answer) || game.translations[i].equals(answer)) {
                return 2 * i + 1;
            }
        }
        throw new AssertionError("no card for " + word);
    }

    /** Taps the word's card, then the answer card. */
    static void match(MatchesActivity game, String word, int answerCard) {
        // The word's card sits at twice its index in words.
        card(game, 2 * Arrays.asList(game.words).indexOf(word)).performClick();
        card(game, answerCard).performClick();
        run(50);
    }

    static View card(MatchesActivity game, int position) {
        RecyclerView.ViewHolder holder = game.wordGrid.findViewHolderForAdapterPosition(position);
        // A position that has not been laid out has no holder yet, so one layout pass is run and
        // the lookup tried again.
        if (holder == null) {
            layout(game.wordGrid);
            holder = game.wordGrid.findViewHolderForAdapterPosition(position);
        }
        return holder.itemView;
    }
}
