/*
 * Starts two loops on HomeFragment's uiHandler that reschedule themselves forever and share the
 * fragment's fields. The first starts after 1 s and runs every 10 ms. While animationPending is
 * set it advances pageIndex; otherwise it slides ivAvatar across storeLayout in 5 px steps, with
 * retryLimit used as the translation offset. The second starts after 600 ms and runs every 300 ms.
 * It refreshes both widths and requests UPDATE_IMG_OLD whenever no page phase is pending.
 */
package app.home;

    /**
     * 滚动动画任务
     */
    public final class ScrollAnimationTask implements Runnable {
        public final HomeFragment host;

        public ScrollAnimationTask(HomeFragment host) {
            this.host = host;
        }

        @Override
        public final void run() {
            HomeFragment fragment = host;
            fragment.booksLoaded = true;

            fragment.uiHandler.postDelayed(new Runnable() {
                @Override
                public final void run() {

                    if (fragment.getActivity() != null && !fragment.getActivity().isDestroyed()) {
                        if (fragment.animationPending) {
                            // The counter grows by 10 per tick and resets after passing 300000.
                            // That takes 30001 ticks, so at 10 ms per tick the phase lasts at
                            // least about 5 minutes.
                            fragment.pageIndex = fragment.pageIndex + 10;
                            if (fragment.pageIndex > 300000) {
                                fragment.pageIndex = 0;
                                fragment.animationPending = false;
                                fragment.uiHandler.sendEmptyMessage(HomeFragment.UPDATE_IMG_OLD);
                            } else {
                                fragment.uiHandler.sendEmptyMessage(2);
                            }
                        } else {
                            if (fragment.alternateAnimation) {
                                // Right-to-left pass: the offset starts at the right edge
                                // (storeLayoutWidth - avatarWidth) and moves 5 px further left
                                // each tick. Once x reaches 0 it switches to the page phase.
                                fragment.ivAvatar.setTranslationX(fragment.storeLayoutWidth - fragment.avatarWidth + fragment.retryLimit);
                                fragment.retryLimit = fragment.retryLimit - 5;
                                if (fragment.ivAvatar.getX() <= 0) {
                                    fragment.alternateAnimation = false;
                                    fragment.retryLimit = 5;
                                    fragment.pageIndex = 0;
                                    fragment.animationPending = true;
                                }
                            } else {
                                // Left-to-right pass: the offset grows by 5 each tick. For
                                // example, with a layout 300 wide and an avatar 50 wide, it flips
                                // direction once x reaches 250 and sets the offset to -5.
                                fragment.ivAvatar.setTranslationX(fragment.retryLimit);
                                fragment.retryLimit = fragment.retryLimit + 5;
                                if (fragment.ivAvatar.getX() >= fragment.storeLayoutWidth - fragment.avatarWidth) {
                                    fragment.alternateAnimation = true;
                                    fragment.retryLimit = -5;
                                    fragment.uiHandler.sendEmptyMessage(HomeFragment.UPDATE_IMG_OLD);
                                }
                            }
                        }
                    }
                    // Reschedules even when the activity is gone, so the loop keeps running but
                    // does no work.
                    fragment.uiHandler.postDelayed(this, 10);
                }
            }, 1000);
            fragment.uiHandler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // Widths are re-read on every run because views report 0 before they are laid
                    // out.
                    fragment.avatarWidth = fragment.ivAvatar.getWidth();
                    fragment.storeLayoutWidth = fragment.storeLayout.getWidth();
                    if (!fragment.animationPending) {
                        fragment.uiHandler.sendEmptyMessage(HomeFragment.UPDATE_IMG_OLD);
                    }
                    fragment.uiHandler.postDelayed(this, 300);
                }
            }, 600);
        }
    }
