/*
 * Fills the activity's detail views with the clicked root-word entry, highlighting an affix inside
 * its structure or word with an HTML font tag. With language6 "zh" it shows the meaning, the
 * structure and the explanation in the affix layout. For any other language it puts a letters-only
 * structure in the title and picks the meaning translation whose country code contains language6.
 */
package learn.words.learn.english.simple.activity;

import android.text.Html;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import learn.words.learn.english.simple.bean.RootWordListBean;

    public final class RootWordExpandClickListener implements View.OnClickListener {
        public final RootWordListBean.DataEntity entity;
        public final RootWordActivity.RootWordAdapter holder;

        public RootWordExpandClickListener(RootWordActivity.RootWordAdapter adapter, RootWordListBean.DataEntity entity) {
            this.holder = adapter;
            this.entity = entity;
        }

        @Override
        public void onClick(View p1) {
            if (holder.activity.language6.equals("zh")) {
                holder.activity.titleView.setVisibility(View.GONE);
                holder.activity.affixLayout.setVisibility(View.VISIBLE);
                holder.activity.meaningView.setText(entity.getMeaning());
                holder.activity.meaningView.setMinLines(1);
                if (entity.getStructure() != null) {
                    // The activity's own affix is highlighted first; if any entry of affix_list
                    // occurs in the word, the first such entry replaces this text with its own
                    // highlighting. String.replace marks every occurrence, so structure "re +
                    // turn" with affix "re" gives "<font ...>re</font> + turn".
                    holder.activity.typeView.setText(Html.fromHtml(entity.getStructure().replace(holder.activity.affix, "<font color=\"#124DE6\">" + holder.activity.affix + "</font>")));
                    if (entity.getAffix_list() != null && entity.getAffix_list().size() > 0) {
                        for (int i = 0; i < entity.getAffix_list().size(); i++) {
                            // The match is checked against the word while the replacement runs on
                            // structure, so an entry missing from structure leaves the text
                            // unmarked.
                            if (entity.getWord().contains(entity.getAffix_list().get(i))) {
                                holder.activity.typeView.setText(Html.fromHtml(entity.getStructure().replace(entity.getAffix_list().get(i), "<font color=\"#124DE6\">" + entity.getAffix_list().get(i) + "</font>")));
                                break;
                            }
                        }
                    }
                } else {
                    // Without a structure, the word itself is highlighted in the same way.
                    holder.activity.typeView.setText(Html.fromHtml(entity.getWord().replace(holder.activity.affix, "<font color=\"#124DE6\">" + holder.activity.affix + "</font>")));
                    if (entity.getAffix_list() != null && entity.getAffix_list().size() > 0) {
                        for (int i = 0; i < entity.getAffix_list().size(); i++) {
                            if (entity.getWord().contains(entity.getAffix_list().get(i))) {
                                holder.activity.typeView.setText(Html.fromHtml(entity.getWord().replace(entity.getAffix_list().get(i), "<font color=\"#124DE6\">" + entity.getAffix_list().get(i) + "</font>")));
                                break;
                            }
                        }
                    }
                }
                // countView receives the explanation only in the "zh" branch.
                holder.activity.countView.setText(entity.getExplain());
            } else {
                // Keeps only ASCII letters and '+', e.g. "re + turn" becomes "re+turn". Structure
                // falls back to the word when absent.
                Pattern pattern = Pattern.compile("[^a-zA-Z+]");
                Matcher matcher = pattern.matcher(entity.getStructure() != null ? entity.getStructure() : entity.getWord());
                // replaceAll resets the matcher before it runs, so the second call in the affix
                // loop below yields the same cleaned text.
                holder.activity.titleView.setText(Html.fromHtml(matcher.replaceAll("").trim().replace(holder.activity.affix, "<font color=\"#124DE6\">" + holder.activity.affix + "</font>")));
                if (entity.getAffix_list() != null && entity.getAffix_list().size() > 0) {
                    for (int i = 0; i < entity.getAffix_list().size(); i++) {
                        if (entity.getWord().contains(entity.getAffix_list().get(i))) {
                            holder.activity.titleView.setText(Html.fromHtml(matcher.replaceAll("").trim().replace(entity.getAffix_list().get(i), "<font color=\"#124DE6\">" + entity.getAffix_list().get(i) + "</font>")));
                            break;
                        }
                    }
                }
                // The first translation whose country_code contains language6 wins; if none
                // matches, meaningView keeps whatever text it had.
                for (int i = 0; i < entity.getMeaning_multi_tran().size(); i++) {
                    if (entity.getMeaning_multi_tran().get(i).getCountry_code().contains(holder.activity.language6)) {
                        holder.activity.meaningView.setText(entity.getMeaning_multi_tran().get(i).getTran());
                        break;
                    }
                }
            }
        }
    }
