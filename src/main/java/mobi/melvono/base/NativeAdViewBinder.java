/*
 * Carries a layout resource id and the ids of the views inside it. Each view id is collected on
 * the Builder and copied once, in build, into an object whose fields are all final. Only the
 * layout id must be given, through the Builder's constructor. Any view id the host never sets
 * stays at the int default, 0.
 */
package mobi.melvono.base;

/**
 * The host's native ad layout and the ids of its views, built with Builder.
 */
public class NativeAdViewBinder {
    private final int layoutId;
    private final int mediaId;
    private final int iconImageId;
    private final int adChoicesImageId;
    private final int titleTextId;
    private final int subtitleTextId;
    private final int starRatingBarId;
    private final int callToActionTextId;
    private final int interactiveViewId;

    /**
     * Copies each builder value at this moment. A builder used again after build does not change
     * binders it has already made.
     */
    private NativeAdViewBinder(Builder builder) {
        layoutId = builder.layoutId;
        mediaId = builder.mediaId;
        iconImageId = builder.iconImageId;
        adChoicesImageId = builder.adChoicesImageId;
        titleTextId = builder.titleTextId;
        subtitleTextId = builder.subtitleTextId;
        starRatingBarId = builder.starRatingBarId;
        callToActionTextId = builder.callToActionTextId;
        interactiveViewId = builder.interactiveViewId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getMediaId() {
        return mediaId;
    }

    public int getIconImageId() {
        return iconImageId;
    }

    public int getAdChoicesImageId() {
        return adChoicesImageId;
    }

    public int getTitleTextId() {
        return titleTextId;
    }

    public int getSubtitleTextId() {
        return subtitleTextId;
    }

    public int getStarRatingBarId() {
        return starRatingBarId;
    }

    public int getCallToActionTextId() {
        return callToActionTextId;
    }

    public int getInteractiveViewId() {
        return interactiveViewId;
    }

    /**
     * Every setter returns the same builder so calls can be chained. A setter called twice keeps
     * the last id.
     */
    public static class Builder {
        private final int layoutId;
        private int mediaId;
        private int iconImageId;
        private int adChoicesImageId;
        private int titleTextId;
        private int subtitleTextId;
        private int starRatingBarId;
        private int callToActionTextId;
        private int interactiveViewId;

        /**
         * The layout id is final here and has no setter, so it cannot be left out or changed after
         * the builder exists.
         */
        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder mediaId(int id) {
            mediaId = id;
            return this;
        }

        public Builder iconImageId(int id) {
            iconImageId = id;
            return this;
        }

        public Builder adChoicesImageId(int id) {
            adChoicesImageId = id;
            return this;
        }

        public Builder titleTextId(int id) {
            titleTextId = id;
            return this;
        }

        public Builder subtitleTextId(int id) {
            subtitleTextId = id;
            return this;
        }

        public Builder starRatingBarId(int id) {
            starRatingBarId = id;
            return this;
        }

        public Builder callToActionTextId(int id) {
            callToActionTextId = id;
            return this;
        }

        public Builder interactiveViewId(int id) {
            interactiveViewId = id;
            return this;
        }

        /**
         * Each call makes a new, separate binder from the builder's current values.
         */
        public NativeAdViewBinder build() {
            return new NativeAdViewBinder(this);
        }
    }
}
