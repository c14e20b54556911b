/*
 * Answers every HTTP request on one loopback HttpServer. handle routes each request by its raw
 * path to the API, the dictionary audio, the feedback pages, the deck or the object store, and
 * builds every body from SampleData. Whatever the outcome, it records the path and bumps the
 * request count in its finally block. The synchronized lists received and replies are filled by
 * feedback posts; feedbackReply then reads replies back by uid and time, so a reply exists only
 * after its post.
 */
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import network.ServerSetting;

/**
 * Stands in, on this machine's loopback, for every server the app talks to:
 * <ul>
 * <li>the word app's API, under any host and prefix ({@code .../wordapp/v1/...},
 * {@code .../2020textbook/v1/...}, {@code /v1/...}): temporary storage credentials, the word books,
 * topic books and the Chinese textbook library, a book's word list (paged), dictionary search and
 * details, affix families, book versions and word feedback;</li>
 * <li>the object store ({@code /<bucket>/<key>}, path-style as the OSS SDK asks for it under the
 * setting): {@code wordbook/<book>.zip} and {@code picture/<word>.jpg}, each in the envelope that
 * the app decrypts, and the plain {@code cover/<book>.png} that it loads by address;</li>
 * <li>the pronunciation audio of {@code dict.youdao.com/dictvoice};</li>
 * <li>the feedback server ({@code feedback.php}, {@code feedback_reply.php} and the older
 * {@code insertdb_back.php}): posts are stored and each is answered with a reply;</li>
 * <li>the desktop tool that serves an Anki deck on port 4040 ({@code /}).</li>
 * </ul>
 * Every answer is computed on request from {@link SampleData}. The setting
 * ({@link ServerSetting#PROPERTY}) points the app here: {@link #useForApp()} sets it.
 *
 * <pre>
 * StandInServer server = StandInServer.start(0); // 0: any free port
 * server.useForApp();                            // -Dwordapp.server=http://127.0.0.1:PORT
 * ...
 * server.stop();                                 // also clears the setting
 * </pre>
 */
public final class StandInServer {

    private static final SecureRandom RANDOM = new SecureRandom();
    private final SampleData data = new SampleData();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService threads;
    private final AtomicInteger requests = new AtomicInteger();
    private final List<String> paths = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, Object>> received = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, Object>> replies = Collections.synchronizedList(new ArrayList<>());

    private StandInServer(HttpServer http, ExecutorService threads) {
        this.http = http;
        this.threads = threads;
    }

    /** Starts a server on 127.0.0.1 at the port (0 picks a free one). */
    public static StandInServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService threads = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        StandInServer server = new StandInServer(http, threads);
        http.createContext("/", server::handle);
        http.setExecutor(threads);
        http.start();
        return server;
    }

    /** http://127.0.0.1:PORT */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Points the app at this server: sets the setting to {@link #baseUrl()}. */
    public StandInServer useForApp() {
        System.setProperty(ServerSetting.PROPERTY, baseUrl());
        return this;
    }

    /** Stops the server and clears the setting if it points here. */
    public void stop() {
        if (baseUrl().equals(System.getProperty(ServerSetting.PROPERTY))) {
            System.clearProperty(ServerSetting.PROPERTY);
        }
        http.stop(0);
        threads.shutdownNow();
    }

    /**
     * The server's side of a book update: the word book gets a new version, which the book list and
     * v1/word-app-version report from then on.
     */
    public void setBookVersion(String bookId, String version) {
        data.book(bookId).version = version;
    }

    /** How many requests were answered. */
    public int requestCount() {
        return requests.get();
    }

    /** The paths of the requests answered, oldest first (e.g. {@code /wordapp/v1/a/n}). */
    public List<String> paths() {
        synchronized (paths) {
            return new ArrayList<>(paths);
        }
    }

    /**
     * What the app has posted, oldest first: word feedback ("kind" = "word-feedback", with the
     * form's fields) and messages ("kind" = "feedback" or "insertdb_back", with the decoded JSON's
     * fields).
     */
    public List<Map<String, Object>> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** Runs the server until the process ends: {@code java stubs.server.StandInServer [port]}. */
    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in server at " + server.baseUrl() + " (-D" + ServerSetting.PROPERTY + "="
                + server.baseUrl() + ")");
    }

    // ------------------------------------------------------------------------------------------
    // Routing

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            int api = path.indexOf("/v1/");
            if (api >= 0) {
                if ("POST".equals(exchange.getRequestMethod())) {
                    query.putAll(form(new String(body, StandardCharsets.UTF_8)));
                }
                api(exchange, path.substring(api + 1), query);
            } else if (path.endsWith("/dictvoice")) {
                int type = "1".equals(query.get("type")) ? 1 : 0;
                String text = query.getOrDefault("audio", "");
                // The audio is sent as WAV, unlike the public dictvoice service, which answers
                // with MP3 audio.
                send(exchange, 200, "audio/wav", Media.sound(text, type));
            } else if (path.endsWith("/feedback.php") || path.endsWith("/insertdb_back.php")) {
                feedback(exchange, path.endsWith("/feedback.php") ? "feedback" : "insertdb_back", body);
            } else if (path.endsWith("/feedback_reply.php")) {
                feedbackReply(exchange, body);
            } else if (path.equals("/") || path.isEmpty() || path.endsWith(".apkg")) {
                deck(exchange, query.get("book"));
            } else {
                object(exchange, path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            json(exchange, 500, result(500, String.valueOf(e), null));
        } finally {
            paths.add(exchange.getRequestURI().getRawPath());
            requests.incrementAndGet();
            exchange.close();
        }
    }

    private void api(HttpExchange exchange, String endpoint, Map<String, String> q) throws IOException {
        String lang = q.getOrDefault("lang", "zh-CN");
        switch (endpoint) {
            case "v1/a/n":
                json(exchange, 200, credentials());
                break;
            case "v1/engword-book":
                json(exchange, 200, result(200, "success", books(lang, null)));
                break;
            case "v1/engword-book-topic":
                json(exchange, 200, result(200, "success", books(lang, intOr(q.get("sign"), 0))));
                break;
            case "v1/engword-book-cn/category-cn": {
                List<Object> list = new ArrayList<>();
                for (Map.Entry<Integer, String> c : data.categories.entrySet()) {
                    list.add(map("id", c.getKey(), "name", c.getValue()));
                }
                json(exchange, 200, result(200, "success", list));
                break;
            }
            case "v1/engword-book-cn":
                json(exchange, 200, result(200, "success", library(intOr(q.get("categoryId"), -1))));
                break;
            case "v1/engword/wordlist-by-book":
                json(exchange, 200, wordListByBook(q.get("bookId"), lang, intOr(q.get("page"), 1), intOr(q.get("size"), 100)));
                break;
            case "v1/dict/search":
                json(exchange, 200, result(200, "success", search(q.getOrDefault("prefix", ""), lang)));
                break;
            case "v1/dict/detail-by-word":
                detail(exchange, data.word(q.get("word")));
                break;
            case "v1/dict/detail":
                detail(exchange, data.word(intOr(q.get("wordId"), -1)));
                break;
            case "v1/engword-new-wordbean/wordlist-by-affix":
                json(exchange, 200, result(200, "success", wordsByAffix(q.get("affix"))));
                break;
            case "v1/engword-new-wordbean/affix-by-word":
                json(exchange, 200, result(200, "success", affixByWord(q.get("word"))));
                break;
            case "v1/engword-new-wordbean/wordlist":
                json(exchange, 200, result(200, "success", rootWords(q.get("affix"), q.get("type"), q.get("meaning"), q.get("bookId"))));
                break;
            case "v1/engword-new-wordbean/all-affix-wordlist":
                json(exchange, 200, result(200, "success", rootWords(q.get("affix"), q.get("type"), q.get("meaning"), null)));
                break;
            case "v1/word-app-version":
                json(exchange, 200, result(200, "success", map("wordbook_version", versions())));
                break;
            case "v1/word-feedback": {
                Map<String, Object> post = new LinkedHashMap<>();
                post.put("kind", "word-feedback");
                post.putAll(q);
                received.add(post);
                json(exchange, 200, result(200, "success", null));
                break;
            }
            default:
                json(exchange, 404, result(404, "no such endpoint: " + endpoint, null));
        }
    }

    // ------------------------------------------------------------------------------------------
    // The API's answers

    private Map<String, Object> result(int code, String msg, Object payload) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", payload);
        return m;
    }

    /** v1/a/n: temporary credentials, valid twelve hours, in the shape the token callbacks read. */
    private Map<String, Object> credentials() {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        String id = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> creds = map(
                "accessKeyId", "STS.standin" + id.substring(0, 12),
                "accessKeySecret", id.substring(12),
                "securityToken", Base64.getEncoder().encodeToString(("standin:" + id).getBytes(StandardCharsets.UTF_8)),
                "expiration", iso.format(new Date(System.currentTimeMillis() + 12 * 3600 * 1000L)));
        Map<String, Object> body = map("requestId", id.toUpperCase(Locale.US), "credentials", creds);
        return result(200, "success", map("statusCode", 200, "body", body));
    }

    /** v1/engword-book (sign null: every book) and v1/engword-book-topic (the topic books of a tab). */
    private List<Object> books(String lang, Integer sign) {
        boolean zh = lang.toLowerCase(Locale.ROOT).startsWith("zh");
        List<Object> list = new ArrayList<>();
        for (SampleData.Book b : data.books) {
            if (sign != null && (!b.code.equals("Topic") || b.sign != sign)) {
                continue;
            }
            list.add(map("book_id", b.id, "category", zh ? b.categoryZh : b.category, "category_code", b.code,
                    "name", zh ? b.nameZh : b.name, "oss", "wordbook/" + b.id + ".zip", "preview", cover(b.id),
                    "version", b.version, "word_num", b.words.size()));
        }
        return list;
    }

    /** v1/engword-book-cn: the library books of a category. */
    private List<Object> library(int category) {
        List<Object> list = new ArrayList<>();
        for (SampleData.LibraryBook b : data.library) {
            if (b.category != category) {
                continue;
            }
            list.add(map("book_id", b.id, "grade", b.grade, "grade_code", b.gradeCode, "name", b.name,
                    "oss", "wordbook/" + b.id + ".zip", "preview", cover(b.id), "publisher", b.publisher,
                    "shortname", b.shortname, "version", b.version, "volume", b.volume, "word_num", b.words.size()));
        }
        return list;
    }

    private List<Object> versions() {
        List<Object> list = new ArrayList<>();
        for (SampleData.Book b : data.books) {
            list.add(map("book_id", b.id, "version", b.version));
        }
        for (SampleData.LibraryBook b : data.library) {
            list.add(map("book_id", b.id, "version", b.version));
        }
        return list;
    }

    /** v1/engword/wordlist-by-book: page (from 1) of a book's words, by frequency. */
    private Map<String, Object> wordListByBook(String bookId, String lang, int page, int size) {
        List<SampleData.Word> words = data.bookWords(bookId);
        if (words == null) {
            return result(404, "no such book: " + bookId, null);
        }
        List<SampleData.Word> sorted = new ArrayList<>(words);
        sorted.sort((a, b) -> Integer.compare(a.frq, b.frq));
        List<Object> list = new ArrayList<>();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(sorted.size(), page * size); i++) {
            SampleData.Word w = sorted.get(i);
            list.add(map("id", w.id, "word", w.word, "frq", String.valueOf(w.frq), "tran", tran(w, lang),
                    "ukphone", w.uk, "usphone", w.us));
        }
        return result(200, "success", map("count", String.valueOf(words.size()), "data", list));
    }

    /** v1/dict/search: the words that start with the prefix, most frequent first. */
    private List<Object> search(String prefix, String lang) {
        List<Object> list = new ArrayList<>();
        String p = prefix.trim().toLowerCase(Locale.ROOT);
        if (p.isEmpty()) {
            return list;
        }
        List<SampleData.Word> found = new ArrayList<>();
        for (SampleData.Word w : data.words) {
            if (w.word.startsWith(p)) {
                found.add(w);
            }
        }
        found.sort((a, b) -> Integer.compare(a.frq, b.frq));
        for (SampleData.Word w : found) {
            list.add(listEntry(w, lang));
        }
        return list;
    }

    private Map<String, Object> listEntry(SampleData.Word w, String lang) {
        Map<String, Object> m = map("id", w.id, "word", w.word, "frq", String.valueOf(w.frq), "tran", tran(w, lang));
        m.put("multi_tran", multiTran(w));
        m.put("sentence_multi_tran", sentenceMultiTran(w));
        return m;
    }

    private void detail(HttpExchange exchange, SampleData.Word w) throws IOException {
        if (w == null) {
            json(exchange, 200, result(404, "word not found", null));
        } else {
            json(exchange, 200, result(200, "success", word(w)));
        }
    }

    /** v1/engword-new-wordbean/wordlist-by-affix: the words of an affix family. */
    private List<Object> wordsByAffix(String affix) {
        List<Object> list = new ArrayList<>();
        for (SampleData.Affix a : data.affixes) {
            if (a.affix.equals(affix)) {
                for (SampleData.Word w : a.members) {
                    list.add(listEntry(w, "zh-CN"));
                }
            }
        }
        return list;
    }

    /** v1/engword-new-wordbean/affix-by-word: the family a word belongs to or is the base of. */
    private Map<String, Object> affixByWord(String word) {
        SampleData.Word w = data.word(word);
        if (w == null) {
            return null;
        }
        SampleData.Affix a = w.affix != null ? w.affix : w.derived.isEmpty() ? null : w.derived.get(0).affix;
        if (a == null) {
            return null;
        }
        return map("word", w.word, "affix", a.affix, "meaning", a.meanings[1], "meaning_multi_tran", affixMeanings(a));
    }

    /** v1/engword-new-wordbean/wordlist (within a book) and .../all-affix-wordlist (bookId null). */
    private List<Object> rootWords(String affix, String type, String meaning, String bookId) {
        List<Object> list = new ArrayList<>();
        List<SampleData.Word> inBook = bookId == null ? null : data.bookWords(bookId.split("_VB")[0]);
        for (SampleData.Affix a : data.affixes) {
            if (!a.affix.equals(affix) || (notEmpty(type) && !a.type.equals(type))
                    || (notEmpty(meaning) && !java.util.Arrays.asList(a.meanings).contains(meaning))) {
                continue;
            }
            for (SampleData.Word w : a.members) {
                if (inBook != null && !inBook.contains(w)) {
                    continue;
                }
                Map<String, Object> m = map("id", w.id, "word", w.word, "tran", tran(w, "zh-CN"),
                        "meaning", a.meanings[1], "structure", w.structure, "explain", explain(w));
                m.put("affix_list", SampleData.affixList(w));
                m.put("meaning_multi_tran", affixMeanings(a));
                m.put("multi_tran", multiTran(w));
                list.add(m);
            }
        }
        return list;
    }

    // ------------------------------------------------------------------------------------------
    // A word's JSON (the app's WordLocalBean)

    private Map<String, Object> word(SampleData.Word w) {
        Map<String, Object> m = map("id", w.id, "word", w.word, "ukphone", w.uk, "usphone", w.us,
                "frq", String.valueOf(w.frq), "bnc", String.valueOf(w.frq), "collins", String.valueOf(w.collins),
                "tran", tran(w, "zh-CN"), "definition", w.abbr() + " " + w.meanings[0]);
        m.put("multi_tran", multiTran(w));
        m.put("sentence", Collections.singletonList(w.sentence + "<br>" + w.sentenceZh));
        m.put("sentence_multi_tran", sentenceMultiTran(w));
        m.put("exchange", w.forms);
        m.put("phrase", w.phrases);
        if (!w.synonyms.isEmpty()) {
            m.put("synonym", Collections.singletonList(tran(w, "zh-CN") + "\n" + String.join("\n", w.synonyms)));
        }
        m.put("image", w.word + ".jpg");
        m.put("image_oss", "picture/" + w.word + ".jpg");
        if (w.affix != null) {
            m.put("affix", w.affix.affix);
            m.put("meaning", w.affix.meanings[1]);
            m.put("meaning_multi_tran", affixMeanings(w.affix));
            m.put("structure", w.structure);
            m.put("explain", explain(w));
            m.put("affix_list", SampleData.affixList(w));
            List<Object> family = new ArrayList<>();
            for (SampleData.Word member : w.affix.members) {
                family.add(map("word", member.word, "structure", member.structure, "translation", tran(member, "zh-CN")));
            }
            m.put("affix_wordlist", family);
        }
        if (!w.derived.isEmpty()) {
            List<String> derived = new ArrayList<>();
            for (SampleData.Word d : w.derived) {
                derived.add(d.word + "  " + d.meaning("zh-CN"));
            }
            m.put("derive_wordlist", derived);
        }
        return m;
    }

    /** The meaning in one language, "n. manzana"; English gives the definition. */
    private static String tran(SampleData.Word w, String lang) {
        return w.abbr() + " " + w.meaning(lang);
    }

    /** One entry per language: English as "noun\n1. definition", the others as "n. meaning". */
    private static List<Object> multiTran(SampleData.Word w) {
        List<Object> list = new ArrayList<>();
        for (String lang : SampleData.LANGS) {
            String text = lang.equals("en") ? w.posName() + "\n1. " + w.meanings[0] : tran(w, lang);
            list.add(map("country_code", lang, "tran", text));
        }
        return list;
    }

    /** The example sentence per language; Chinese adds its translation after a {@code <br>}. */
    private static List<Object> sentenceMultiTran(SampleData.Word w) {
        List<Object> list = new ArrayList<>();
        for (String lang : SampleData.LANGS) {
            list.add(map("country_code", lang, "tran", lang.equals("zh-CN") ? w.sentence + "<br>" + w.sentenceZh : w.sentence));
        }
        return list;
    }

    private static List<Object> affixMeanings(SampleData.Affix a) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < SampleData.LANGS.length; i++) {
            list.add(map("country_code", SampleData.LANGS[i], "tran", a.meanings[i]));
        }
        return list;
    }

    private static String explain(SampleData.Word w) {
        return w.structure + " → " + w.meaning("zh-CN");
    }

    // ------------------------------------------------------------------------------------------
    // The object store, covers and the deck

    private String cover(String bookId) {
        return baseUrl() + "/wordapp/cover/" + bookId + ".png";
    }

    /** GET /<bucket>/<key> (or any path ending in a picture's name). */
    private void object(HttpExchange exchange, String path) throws IOException {
        String decoded = URLDecoder.decode(path, "UTF-8");
        // The first path segment is taken as the bucket and never looked at, so any bucket name
        // finds the object. OSS instead answers NoSuchBucket for a bucket that does not exist.
        int slash = decoded.indexOf('/', 1);
        String key = slash < 0 ? decoded.substring(1) : decoded.substring(slash + 1);
        String name = key.substring(key.lastIndexOf('/') + 1);
        String base = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        byte[] bytes = null;
        String type = "application/octet-stream";
        if (key.startsWith("wordbook/") && name.endsWith(".zip")) {
            List<SampleData.Word> words = data.bookWords(base);
            if (words != null) {
                bytes = envelope(Archives.bookZip(words, gson, this::word));
            }
        } else if (key.startsWith("picture/")) {
            if (data.word(base) != null) {
                bytes = envelope(Media.picture(base));
            }
        } else if (name.endsWith(".png") || name.endsWith(".jpg")) {
            // Covers: the books' own and the fixed custom-book covers the app names.
            bytes = Media.picture(base);
            type = "image/png";
        }
        if (bytes == null) {
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>NoSuchKey</Code>"
                    + "<Message>The specified key does not exist.</Message><RequestId>" + requestId()
                    + "</RequestId><HostId>127.0.0.1</HostId><Key>" + key + "</Key></Error>";
            exchange.getResponseHeaders().set("x-oss-request-id", requestId());
            send(exchange, 404, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
            return;
        }
        SimpleDateFormat rfc822 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        rfc822.setTimeZone(TimeZone.getTimeZone("GMT"));
        exchange.getResponseHeaders().set("Last-Modified", rfc822.format(new Date(1577836800000L)));
        // The ETag here is a Java hash of the bytes sent, not the MD5 in hex that OSS gives for a
        // simple upload. Because envelope encrypts under a fresh password on every request, the
        // same key gets a different ETag each time it is fetched.
        exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(bytes)) + "\"");
        exchange.getResponseHeaders().set("x-oss-request-id", requestId());
        // Any Range header is ignored and the whole object always comes back with status 200,
        // where OSS would answer a range request with 206 and only the asked-for bytes.
        send(exchange, 200, type, bytes);
    }

    /**
     * The store's objects (book zips, word pictures) are kept in the envelope the app's
     * ResponseDecryptor opens: 24 bytes of the reversed Base64 of a password, then the Base64 of
     * the AES/CBC ciphertext under SHA-256 of that password with a zero IV, all bit-inverted.
     * Each object gets a fresh password.
     */
    private static byte[] envelope(byte[] plain) {
        try {
            byte[] password = new byte[18];
            for (int i = 0; i < password.length; i++) {
                password[i] = (byte) ('a' + RANDOM.nextInt(26));
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(password), "AES"),
                    new IvParameterSpec(new byte[16]));
            String key = new StringBuilder(Base64.getEncoder().encodeToString(password)).reverse().toString();
            byte[] head = key.getBytes(StandardCharsets.US_ASCII);
            byte[] text = Base64.getEncoder().encode(cipher.doFinal(plain));
            byte[] out = new byte[head.length + text.length];
            System.arraycopy(head, 0, out, 0, head.length);
            System.arraycopy(text, 0, out, head.length, text.length);
            for (int i = 0; i < out.length; i++) {
                out[i] = (byte) ~out[i];
            }
            return out;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String requestId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24).toUpperCase(Locale.US);
    }

    /** The desktop tool's deck: a book's words (COLLINS5 unless ?book= names another). */
    private void deck(HttpExchange exchange, String bookId) throws IOException {
        String id = bookId == null ? "COLLINS5" : bookId;
        SampleData.Book book = data.book(id);
        List<SampleData.Word> words = data.bookWords(id);
        if (words == null) {
            send(exchange, 404, "text/plain", ("no such deck: " + id).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = book != null ? book.name : data.libraryBook(id).name;
        exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + id + ".apkg\"");
        send(exchange, 200, "application/octet-stream", Archives.deck(id, name, words, gson, this::word));
    }

    // ------------------------------------------------------------------------------------------
    // The feedback server

    /** feedback.php and insertdb_back.php: stores the message and answers it with a reply. */
    private void feedback(HttpExchange exchange, String kind, byte[] body) throws IOException {
        JsonObject message = decodePayload(new String(body, StandardCharsets.UTF_8), kind.equals("feedback"));
        if (message == null) {
            send(exchange, 400, "text/plain", "unreadable feedback".getBytes(StandardCharsets.UTF_8));
            return;
        }
        long now = System.currentTimeMillis();
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("kind", kind);
        for (Map.Entry<String, JsonElement> e : message.entrySet()) {
            post.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        }
        post.put("time", now);
        received.add(post);
        String content = String.valueOf(post.getOrDefault("content", ""));
        // The reply is a chat message as ChatHistory.parseMessages reads it: "time" is the
        // "yyyy-MM-dd HH:mm:ss" the chat shows, so it is taken at a whole second (the next one),
        // which the app's "time" mark (MessageInfo.getTimeLong) then gives back exactly.
        long at = (now / 1000 + 1) * 1000;
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("message", "Thank you for your " + post.getOrDefault("feedback_type", "feedback") + ": \""
                + (content.length() > 60 ? content.substring(0, 60) + "…" : content) + "\". We will look into it.");
        reply.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(at)));
        reply.put("source", 1);
        reply.put("read", false);
        Map<String, Object> queued = new LinkedHashMap<>();
        queued.put("uid", String.valueOf(post.getOrDefault("uid", "")));
        queued.put("at", at);
        queued.put("reply", reply);
        replies.add(queued);
        send(exchange, 200, "text/plain", "success".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * feedback_reply.php: {uid, product_name, time} (time in epoch ms) gives the replies to that
     * user newer than time, as one JSON array of {message, time, source, read} on one line (the app
     * keeps the last line); none gives an empty body.
     */
    private void feedbackReply(HttpExchange exchange, byte[] body) throws IOException {
        JsonObject ask = decodePayload(new String(body, StandardCharsets.UTF_8), true);
        String uid = ask != null && ask.has("uid") ? ask.get("uid").getAsString() : "";
        long since = ask != null && ask.has("time") ? ask.get("time").getAsLong() : 0;
        List<Object> out = new ArrayList<>();
        synchronized (replies) {
            for (Map<String, Object> r : replies) {
                if (r.get("uid").equals(uid) && (Long) r.get("at") > since) {
                    out.add(r.get("reply"));
                }
            }
        }
        send(exchange, 200, "application/json", out.isEmpty() ? new byte[0] : gson.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Reads a feedback body: plain JSON (insertdb_back.php), or, when encoded, what
     * PayloadCodec.encode makes of it (feedback.php, feedback_reply.php): the Base64 (standard
     * alphabet, no line breaks) of the JSON's UTF-8 bytes. Anything else gives null.
     */
    static JsonObject decodePayload(String body, boolean encoded) {
        try {
            String text = encoded ? new String(Base64.getDecoder().decode(body.trim()), StandardCharsets.UTF_8) : body;
            JsonElement e = new JsonParser().parse(text);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException unreadable) {
            return null;
        }
    }

    // ------------------------------------------------------------------------------------------
    // HTTP plumbing

    private void json(HttpExchange exchange, int status, Object value) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", gson.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** key=value&... into a map, each part URL-decoded ('+' is a space). */
    private static Map<String, String> form(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(decode(k), decode(v));
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s; // a stray '%' stays as written
        }
    }

    private static Integer intOr(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }
}
