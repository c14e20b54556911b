/*
 * On click, puts HomeFragment's page counter back to 0 and clears animationPending, so
 * ScrollAnimationTask returns to sliding the avatar. It then asks for a redraw with
 * UPDATE_IMG_OLD.
 */
package app.home;

import android.view.View;

    public final class ResetScrollClickListener implements View.OnClickListener {
        public final HomeFragment host;

        public ResetScrollClickListener(HomeFragment host) {
            this.host = host;
        }

        @Override
        public final void onClick(View v) {
            HomeFragment fragment = host;
            fragment.pageIndex = 0;
            fragment.animationPending = false;
            fragment.uiHandler.sendEmptyMessage(HomeFragment.UPDATE_IMG_OLD);
        }
    }
