/*
 * Declares the Retrofit calls the app makes to the word server, each returning a Call that the
 * caller runs with execute or enqueue. Because every method takes its endpoint as @Url, a relative
 * path such as "v1/dict/search" is resolved against the base URL of the Retrofit that created the
 * service, while an absolute URL would replace that base. JSON bodies become the bean types
 * through that Retrofit's converter; the ResponseBody methods hand back raw bytes, which the
 * caller must read and close. Query and field values that are null are left out of the request,
 * whereas int parameters are always sent.
 */
package network;

import learn.words.learn.english.simple.bean.BookListBean;
import learn.words.learn.english.simple.bean.CategoryBean;
import learn.words.learn.english.simple.bean.CognateBean;
import learn.words.learn.english.simple.bean.LibraryBean;
import learn.words.learn.english.simple.bean.RootWordListBean;
import learn.words.learn.english.simple.bean.VersionBean;
import learn.words.learn.english.simple.bean.WordBean;
import learn.words.learn.english.simple.bean.WordListBean;
import learn.words.learn.english.simple.bean.WordOnlineListBean;
import model.TokenResponse;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The word server's API. Every caller passes the endpoint as a path relative to its base URL
 * ("v1/..."), so each method takes it as its {@code @Url}; the remaining arguments are query
 * parameters (form fields for the feedback post). Several names stand for one endpoint because
 * the callers use them all.
 */
public interface DictApi {

    // v1/a/n: temporary object-store credentials, read as raw JSON (data.body.credentials).
    @GET
    Call<ResponseBody> get(@Url String url);

    /**
     * fetchNotice and getNotice declare the same raw GET as get, so which data comes back depends
     * only on the url the caller passes.
     */
    @GET
    Call<ResponseBody> fetchNotice(@Url String url);

    @GET
    Call<ResponseBody> getNotice(@Url String url);

    // v1/engword-book: the word books of a language.
    @GET
    Call<BookListBean> getBookList(@Url String url, @Query("lang") String lang);

    /**
     * Example: with url "v1/engword-book" and lang "en", each of these names requests
     * v1/engword-book?lang=en relative to the base URL.
     */
    @GET
    Call<BookListBean> getWordBooks(@Url String url, @Query("lang") String lang);

    @GET
    Call<BookListBean> getWordBookList(@Url String url, @Query("lang") String lang);

    @GET
    Call<BookListBean> getEngWordBooks(@Url String url, @Query("lang") String lang);

    // v1/engword-book-topic: the topic books.
    @GET
    Call<BookListBean> getBookList(@Url String url, @Query("lang") String lang, @Query("sign") int sign);

    // v1/engword-book-cn/category-cn and v1/engword-book-cn: library categories and their books.
    @GET
    Call<CategoryBean> getCategories(@Url String url);

    /**
     * Example: url "v1/engword-book-cn" with categoryId 3 requests
     * v1/engword-book-cn?categoryId=3; being an int, categoryId can never be left out.
     */
    @GET
    Call<LibraryBean> getLibraries(@Url String url, @Query("categoryId") int categoryId);

    // v1/engword/wordlist-by-book: one page of a book's words.
    @GET
    Call<WordOnlineListBean> getWordList(@Url String url, @Query("bookId") String bookId,
                                         @Query("lang") String lang, @Query("page") int page);

    // v1/engword-new-wordbean/wordlist and .../all-affix-wordlist: words of a root or affix.
    @GET
    Call<RootWordListBean> getWordList(@Url String url, @Query("affix") String affix,
                                       @Query("bookId") String bookId, @Query("type") String type,
                                       @Query("meaning") String meaning);

    /**
     * Sends the same query as the five-argument getWordList without bookId; passing null for
     * bookId there gives an identical request.
     */
    @GET
    Call<RootWordListBean> getAllAffixWordList(@Url String url, @Query("affix") String affix,
                                               @Query("type") String type, @Query("meaning") String meaning);

    // v1/engword-new-wordbean/wordlist-by-affix and .../affix-by-word.
    @GET
    Call<WordListBean> getWordsByAffix(@Url String url, @Query("affix") String affix);

    @GET
    Call<CognateBean> affixByWord(@Url String url, @Query("word") String word);

    // v1/dict/search: suggestions for a typed prefix.
    @GET
    Call<WordListBean> search(@Url String url, @Query("prefix") String prefix, @Query("lang") String lang);

    // v1/dict/detail-by-word: a word's dictionary entry.
    @GET
    Call<WordBean> getWordDetail(@Url String url, @Query("word") String word);

    /**
     * getDictDetail(String), getDetail and detailByWord build the same ?word= request as
     * getWordDetail; the int overload below sends wordId instead.
     */
    @GET
    Call<WordBean> getDictDetail(@Url String url, @Query("word") String word);

    @GET
    Call<WordBean> getDetail(@Url String url, @Query("word") String word);

    @GET
    Call<WordBean> detailByWord(@Url String url, @Query("word") String word);

    // v1/dict/detail: the same entry by word id.
    @GET
    Call<WordBean> getDictDetail(@Url String url, @Query("wordId") int wordId);

    // v1/word-app-version: the current version of each word book.
    @GET
    Call<VersionBean> getAppVersion(@Url String url);

    // v1/word-feedback: a user's report about a word.
    @FormUrlEncoded
    @POST
    Call<TokenResponse> sendWordFeedback(@Url String url, @Field("word") String word, @Field("lang") String lang,
                                         @Field("options") String options, @Field("content") String content);
}
