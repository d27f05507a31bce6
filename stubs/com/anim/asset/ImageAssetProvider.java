// Stand-in for the AE animation player com.anim (unknown origin, no registry serves it): what the app gives the
// player for each image slot.
package com.anim.asset;

public abstract class ImageAssetProvider {
    /** What fills a slot. */
    public abstract static class Result {
        private final Object content;

        protected Result(Object content) {
            this.content = content;
        }

        public Object getContent() {
            return content;
        }
    }

    public abstract Result provideImage(ImageAsset asset);

    public abstract Result provideClip(ImageAsset asset);

    public void reset() {
    }
}
