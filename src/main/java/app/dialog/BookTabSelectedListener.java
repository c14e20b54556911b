package app.dialog;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import learn.words.learn.english.simple.view.BookTabLayout;
import learn.words.learn.english.simple.R;

/**
 * restyles every tab on selection. The tab whose index equals the selected tab's position gets
 * the selected colors, and all others get the unselected ones
 */
public final class BookTabSelectedListener implements TabLayout.OnTabSelectedListener {
   public final BookTabLayout tabLayout;

   public BookTabSelectedListener(BookTabLayout tabLayout){
      this.tabLayout = tabLayout;
   }

   @Override
   public final void onTabReselected(TabLayout.Tab tab) {
   }

   @Override
   public final void onTabUnselected(TabLayout.Tab tab) {
   }

   @Override
   public final void onTabSelected(TabLayout.Tab tab) {
      BookTabLayout tab_layout;
      for(int i = 0; i < this.tabLayout.tabLayout.getTabCount(); ++i) {
         tab_layout = this.tabLayout;
         // stops at the first tab whose custom view is null. Tabs after it keep their old styling
         if (tab_layout.tabLayout.getTabAt(i).getCustomView() == null) {
            break;
         }

         View view = tab_layout.tabLayout.getTabAt(i).getCustomView();
         TextView tv_tab = view.findViewById(R.id.tab_name);
         if (i == tab.getPosition()) {
            tv_tab.setTextColor(tab_layout.getResources().getColor(R.color.white));
            tv_tab.setBackgroundDrawable(tab_layout.createTabBackground(tab_layout.getResources().getColor(R.color.tint_color)));
         } else {
            tv_tab.setTextColor(tab_layout.getResources().getColor(R.color.text_color));
            tv_tab.setBackgroundDrawable(tab_layout.createTabBackground(tab_layout.getResources().getColor(R.color.bg_tab_grey)));
         }
      }

   }
}
