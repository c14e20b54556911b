/*
 * Runs on the UI thread after WordLoader has filled RewardActivity.wordLocals. For each
 * ResultFragment it appends one translation per word, matching the word text first and then a
 * translation whose country code contains the device language, and refreshes the page's adapter.
 */
package learn.words.learn.english.simple.activity;

import learn.words.learn.english.simple.bean.WordLocalBean;

public final class TranslationUpdater implements Runnable {
    public final WordLoader loader;

    public TranslationUpdater(WordLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        for (int i = 0; i < loader.activity.fragments.size(); i++) {
            RewardActivity.ResultFragment fragment = (RewardActivity.ResultFragment) loader.activity.fragments.get(i);
            for (int j = 0; j < fragment.words.size(); j++) {
                // empty until a translation for the device language is found
                fragment.translations.add("");
                for (int k = 0; k < RewardActivity.wordLocals.size(); k++) {
                    if (((WordLocalBean) RewardActivity.wordLocals.get(k)).getWord().equals(fragment.words.get(j).getWord())
                            && ((WordLocalBean) RewardActivity.wordLocals.get(k)).getMulti_tran() != null) {
                        for (int x = 0; x < ((WordLocalBean) RewardActivity.wordLocals.get(k)).getMulti_tran().size(); x++) {
                            if (((WordLocalBean) RewardActivity.wordLocals.get(k)).getMulti_tran().get(x).getCountry_code().contains(RewardActivity.language5)) {
                                fragment.translations.set(j, ((WordLocalBean) RewardActivity.wordLocals.get(k)).getMulti_tran().get(x).getTran());
                                break;
                            }
                        }
                        // Stops at the first bean with the same word, even if none of its
                        // translations matched the language, so that word keeps "".
                        break;
                    }
                }

            }
            // The adapter is null while the fragment's view has not been created, and the refresh
            // is skipped.
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

}
