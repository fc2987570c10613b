/*
 * Holds one share's values in public final fields that are set once, through Builder. Each setter
 * stores its value and returns the same builder so the calls chain. build then copies every field
 * into a new ShareContent, and a field with no setter called stays null.
 */
package com.mirero.sns.share;

import android.graphics.Bitmap;

/** What is shared: a web page with its title, text and picture, or a tweet. */
public class ShareContent {

    public final String mTitle;

    public final String mDescription;

    public final String mComment;

    public final String mTweet;

    public final String mWebUrl;

    public final Bitmap mBitmap;

    /**
     * Only Builder.build calls this. A later setter call on the builder does not change an
     * instance already built, but the Bitmap here is the same object the builder holds.
     */
    private ShareContent(Builder b) {
        mTitle = b.mTitle;
        mDescription = b.mDescription;
        mComment = b.mComment;
        mTweet = b.mTweet;
        mWebUrl = b.mWebUrl;
        mBitmap = b.mBitmap;
    }

    public static class Builder {
        private String mTitle;
        private String mDescription;
        private String mComment;
        private String mTweet;
        private String mWebUrl;
        private Bitmap mBitmap;

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setDescription(String description) {
            mDescription = description;
            return this;
        }

        public Builder setComment(String comment) {
            mComment = comment;
            return this;
        }

        public Builder setTweet(String tweet) {
            mTweet = tweet;
            return this;
        }

        public Builder setWebUrl(String webUrl) {
            mWebUrl = webUrl;
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            mBitmap = bitmap;
            return this;
        }

        /**
         * Checks nothing: a builder with no setter called yields all-null fields, and one builder
         * may build several instances.
         */
        public ShareContent build() {
            return new ShareContent(this);
        }
    }
}
