/*
 * Holds the HomeFragment it is built with, as a MainScrollView.SlideDownListener, and declares no
 * methods of its own.
 */
package app.home;

import learn.words.learn.english.simple.view.MainScrollView;

    public final class ScrollChangeBinder implements MainScrollView.SlideDownListener {
        public final HomeFragment host;

        public ScrollChangeBinder(HomeFragment host) {
            this.host = host;
        }
    }
