package app.listeners;

import java.util.ArrayList;

import learn.words.learn.english.simple.activity.CustomerEditActivity;
import learn.words.learn.english.simple.bean.WordBean;
import learn.words.learn.english.simple.bean.WordLocalBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each response adds exactly one entry to wordBeans. An empty body adds a placeholder, so the
 * count can still reach pendingWords.size().
 */
public final class WordResponseCallback implements Callback<WordBean> {
    public final CustomerEditActivity activity;
    public final String word;

    public WordResponseCallback(CustomerEditActivity activity, String word) {
        this.activity = activity;
        this.word = word;
    }

    @Override
    public void onResponse(Call<WordBean> call, Response<WordBean> response) {
        CustomerEditActivity act = activity;
        if (response.body() != null && response.body().getData() != null) {
            WordBean wordBean = response.body();
            // The id is one above the largest in the list, taken before adding, so that it stays
            // unique after a removal. New ids follow arrival order, which may differ from the
            // request order.
            wordBean.getData().setId(nextId(act));
            act.wordBeans.add(wordBean.getData());
        } else {
            // The placeholder sets only the word. Most text fields are "", most lists are empty,
            // and a few fields stay null.
            WordLocalBean bean = new WordLocalBean();
            bean.setWord(word);
            bean.setImage_oss("");
            bean.setTran("");
            bean.setImage("");
            bean.setSentence(new ArrayList<>());
            bean.setMulti_tran(null);
            bean.setSentence_multi_tran(null);
            bean.setAffix("");
            bean.setAffix2("");
            bean.setAffix3("");
            bean.setAffix_list(new ArrayList<>());
            bean.setAffix_wordlist(new ArrayList<>());
            bean.setAffix_wordlist2(new ArrayList<>());
            bean.setAffix_wordlist3(new ArrayList<>());
            bean.setBnc("");
            bean.setUsphone("");
            bean.setUkphone("");
            bean.setSynonym(null);
            bean.setSyllable_meaning("");
            bean.setSyllable("");
            bean.setSyllabify("");
            bean.setStructure("");
            bean.setSimilar(null);
            bean.setPhrase(null);
            bean.setSentence_ky(null);
            bean.setMeaning_multi_tran(null);
            bean.setMeaning2_multi_tran(null);
            bean.setMeaning3_multi_tran(null);
            bean.setMeaning2("");
            bean.setMeaning("");
            bean.setMeaning3("");
            bean.setId(nextId(act));
            bean.setFrq("");
            bean.setExplain("");
            bean.setExchange(null);
            bean.setExample_list("");
            bean.setDerive_wordlist(null);
            bean.setDefinition("");
            bean.setCombination("");
            bean.setCollins("");
            act.wordBeans.add(bean);
        }
        // The progress dialog closes only once every pending word has an entry.
        // wordBeans also holds a bean for each word already in the book (selectedWords).
        if (act.wordBeans.size() == act.selectedWords.size() + act.pendingWords.size()) {
            /**
             * 关闭弹窗
             */
            if (act.progressDialog != null && act.progressDialog.isShowing()) {
                act.progressDialog.dismiss();
            }
        }
    }

    private static int nextId(CustomerEditActivity act) {
        int max = 0;
        for (WordLocalBean bean : act.wordBeans) {
            max = Math.max(max, bean.getId());
        }
        return max + 1;
    }

    @Override
    public void onFailure(Call<WordBean> call, Throwable t) {
        // A failed lookup adds the same placeholder as an empty body, so the count still reaches
        // the total.
        onResponse(call, Response.success(null));
    }
}
