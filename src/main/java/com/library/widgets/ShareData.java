/*
 * Plain holder of what a page shares; the link is set with setUrl and read back with getTargetUrl.
 */
package com.library.widgets;

import android.text.TextUtils;

/**
 * What a page shares: title, texts, the link and the picture's address.
 */
public class ShareData {
    private String title;
    private String content;
    private String summary;
    private String description;
    /**
     * The link the share opens.
     */
    private String url;
    private String imageUrl;
    private String videoUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTargetUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * True when a picture address is given.
     */
    public boolean hasShareImage() {
        // Null and empty addresses both count as no picture.
        return !TextUtils.isEmpty(imageUrl);
    }
}
