package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.google.gson.Gson;

/**
 * Stands in for the packed files: a word book's zip in the object store (holding {@code word.db},
 * table {@code word(id, word, data)}, data being the Base64 of the word's JSON) and the Anki deck
 * ({@code .apkg}: a zip of {@code collection.anki2} with the tables {@code col} and {@code notes},
 * a {@code media} list and the pictures) that the desktop tool serves on port 4040 for the QR
 * import. Both are built from the sample words on each request.
 */
final class Archives {

    private Archives() {
    }

    /** A book's zip: word.db with one row per word. */
    static byte[] bookZip(List<SampleData.Word> words, Gson gson, Words json) {
        List<Object[]> rows = new ArrayList<>();
        for (SampleData.Word w : words) {
            String data = Base64.getEncoder().encodeToString(gson.toJson(json.word(w)).getBytes(StandardCharsets.UTF_8));
            rows.add(new Object[]{w.id, w.word, data});
        }
        byte[] db = new SqliteFile()
                .table("word", "CREATE TABLE word (id INTEGER, word TEXT, data TEXT)", false, rows)
                .toBytes();
        Map<String, byte[]> entries = new LinkedHashMap<>();
        entries.put("word.db", db);
        return zip(entries);
    }

    /**
     * An Anki package of the words. The deck's key in {@code col.decks} is the deck id (the app
     * names the book "PC_" + it) and its "name" the title; each note's {@code sfld} is the word,
     * {@code flds} the word, its Chinese meaning and its picture, and {@code data} the word's JSON.
     * The media file lists one picture per line, as the app reads it.
     */
    static byte[] deck(String deckId, String deckName, List<SampleData.Word> words, Gson gson, Words json) {
        long now = System.currentTimeMillis();
        Map<String, Object> deck = new LinkedHashMap<>();
        deck.put("name", deckName);
        deck.put("id", deckId);
        deck.put("mod", now / 1000);
        Map<String, Object> decks = new LinkedHashMap<>();
        decks.put(deckId, deck);
        List<Object[]> col = new ArrayList<>();
        // The models column is an empty object here, so the mid of 1 on each note names no note
        // type, whereas a collection written by Anki defines its note types there.
        col.add(new Object[]{1, now / 1000, now, now, 11, 0, 0, 0, "{}", "{}", gson.toJson(decks), "{}", "{}"});

        List<Object[]> notes = new ArrayList<>();
        StringBuilder media = new StringBuilder();
        Map<String, byte[]> entries = new LinkedHashMap<>();
        for (int i = 0; i < words.size(); i++) {
            SampleData.Word w = words.get(i);
            String picture = w.word + ".jpg";
            String fields = w.word + "\u001f" + w.meaning("zh-CN") + "\u001f<img src=\"" + picture + "\">";
            notes.add(new Object[]{w.id, "standin" + w.id, 1, now / 1000, -1, "", fields, w.word,
                    fields.hashCode() & 0x7fffffffL, 0, gson.toJson(json.word(w))});
            // Anki itself writes the media file as one JSON object mapping every entry number to
            // its file name, whereas here each line is a separate one-entry object.
            media.append("{\"").append(i).append("\":\"").append(picture).append("\"}\n");
            entries.put(String.valueOf(i), Media.picture(w.word));
        }
        // Only col and notes are written, while a collection made by Anki also holds the cards,
        // revlog and graves tables, so these notes have no cards.
        byte[] collection = new SqliteFile()
                .table("col", "CREATE TABLE col (id integer primary key, crt integer not null, mod integer not null,"
                        + " scm integer not null, ver integer not null, dty integer not null, usn integer not null,"
                        + " ls integer not null, conf text not null, models text not null, decks text not null,"
                        + " dconf text not null, tags text not null)", true, col)
                .table("notes", "CREATE TABLE notes (id integer primary key, guid text not null, mid integer not null,"
                        + " mod integer not null, usn integer not null, tags text not null, flds text not null,"
                        + " sfld integer not null, csum integer not null, flags integer not null,"
                        + " data text not null)", true, notes)
                .toBytes();
        Map<String, byte[]> all = new LinkedHashMap<>();
        all.put("collection.anki2", collection);
        all.put("media", media.toString().getBytes(StandardCharsets.UTF_8));
        all.putAll(entries);
        return zip(all);
    }

    private static byte[] zip(Map<String, byte[]> entries) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                    zip.putNextEntry(new ZipEntry(e.getKey()));
                    zip.write(e.getValue());
                    zip.closeEntry();
                }
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Builds a word's JSON object; the server supplies it. */
    interface Words {
        Map<String, Object> word(SampleData.Word w);
    }
}
