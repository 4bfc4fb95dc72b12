package com.ixrerix.times;

// Styleable arrays the widgets read by raw index; values/attrs.xml orders each array to match.
public final class AppResources {

    private AppResources() {
    }

    public static final class Styleable {
        public static final int[] AlignTextView = R.styleable.AlignTextView;
        public static final int[] GitvRecyclerView = R.styleable.GitvRecyclerView;
        public static final int[] GitvImageView = R.styleable.GitvImageView;
        public static final int[] GenericDraweeHierarchy = com.facebook.drawee.R.styleable.GenericDraweeHierarchy;
        public static final int[] IndicatorView2 = R.styleable.IndicatorView2;
        public static final int[] shadow_view = R.styleable.shadow_view;

        private Styleable() {
        }
    }

    public static final class styleable {
        public static final int[] ZoomLayout = R.styleable.ZoomLayout;

        private styleable() {
        }
    }
}
