/*
 * Serializable model holding only the small image address of a movie still.
 */
package com.brivezo.movie.module;

import java.io.Serializable;

/**
 * 电影剧照
 */
public class MoviePhoto implements Serializable {

    private static final long serialVersionUID = 7425086347811290157L;

    private String imageSmall;  // 小图地址

    public String getImageSmall() {
        return imageSmall;
    }

    public void setImageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }

    @Override
    public String toString() {
        // Only imageSmall appears, after the class label.
        return "BrivezoMoviePhoto [imageSmall=" + imageSmall + "]";
    }
}
