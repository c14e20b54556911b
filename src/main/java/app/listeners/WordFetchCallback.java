/*
 * Appends one entry per lookup to the customer book screen's localWords list. If the server
 * returns word data, that data is added; otherwise a blank placeholder holding only the requested
 * word is added. A failed call takes the same placeholder path, so the list grows by one for every
 * request. Ids come from the list size when each result arrives, so they follow completion order,
 * not request order.
 */
package app.listeners;

import java.util.ArrayList;

import learn.words.learn.english.simple.activity.CustomerBookActivity;
import learn.words.learn.english.simple.bean.WordBean;
import learn.words.learn.english.simple.bean.WordLocalBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WordFetchCallback implements Callback<WordBean> {

    public final CustomerBookActivity activity;
    /**
     * The requested word; it is used only to fill the placeholder when no data comes back.
     */
    public final String word;

    public WordFetchCallback(CustomerBookActivity activity, String word) {
        this.activity = activity;
        this.word = word;
    }

    @Override
    public final void onResponse(Call<WordBean> call, Response<WordBean> response) {
        WordBean wordBean;
        // Both the body and its data must be non-null; an error response has a null body, so it
        // falls through to the placeholder like an empty one.
        if (response.body() != null && response.body().getData() != null) {
            wordBean = response.body();
            // Ids are 1-based positions, e.g. with three entries already in the list this one gets
            // id 4.
            int wordSearchIndex = this.activity.localWords.size();
            wordBean.getData().setId(wordSearchIndex + 1);
            this.activity.localWords.add(wordBean.getData());
        } else {
            // no data from the server: add a placeholder entry for the word
            WordLocalBean localBean = new WordLocalBean();
            localBean.setWord(this.word);
            localBean.setImage_oss("");
            localBean.setTran("");
            localBean.setImage("");
            // Collection fields get empty lists and several object fields get null, while text
            // fields get empty strings.
            localBean.setSentence(new ArrayList<>());
            localBean.setMulti_tran(null);
            localBean.setSentence_multi_tran(null);
            localBean.setAffix("");
            localBean.setAffix2("");
            localBean.setAffix3("");
            localBean.setAffix_list(new ArrayList<>());
            localBean.setAffix_wordlist(new ArrayList<>());
            localBean.setAffix_wordlist2(new ArrayList<>());
            localBean.setAffix_wordlist3(new ArrayList<>());
            localBean.setBnc("");
            localBean.setUsphone("");
            localBean.setUkphone("");
            localBean.setSynonym(null);
            localBean.setSyllable_meaning("");
            localBean.setSyllable("");
            localBean.setSyllabify("");
            localBean.setStructure("");
            localBean.setSimilar(null);
            localBean.setPhrase(null);
            localBean.setSentence_ky(null);
            localBean.setMeaning_multi_tran(null);
            localBean.setMeaning2_multi_tran(null);
            localBean.setMeaning3_multi_tran(null);
            localBean.setMeaning2("");
            localBean.setMeaning("");
            localBean.setMeaning3("");

            // The same size-plus-one rule as the success branch keeps ids in step across both
            // kinds of entry.
            int wordSearchIndex = this.activity.localWords.size();
            localBean.setId(wordSearchIndex + 1);
            localBean.setFrq("");
            localBean.setExplain("");
            localBean.setExchange(null);
            localBean.setExample_list("");
            localBean.setDerive_wordlist(null);
            localBean.setDefinition("");
            localBean.setCombination("");
            localBean.setCollins("");

            this.activity.localWords.add(localBean);
        }
    }

    /**
     * A failed call adds the same placeholder as an empty response, so every word gets one entry.
     */
    @Override
    public final void onFailure(Call<WordBean> call, Throwable t) {
        onResponse(call, Response.success(null));
    }

}
