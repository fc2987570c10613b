/*
 * Describes one snack image by an int id, an image URL and a path, kept as Serializable plain data
 * with no link checked between the URL and the path.
 */
package com.mx.dramevik;

import java.io.Serializable;

public class SnackImageListBean implements Serializable {
    private int id;
    private String imageUrl;
    private String path;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
