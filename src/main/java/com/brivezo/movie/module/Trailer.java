/*
 * Holds one trailer's id, video path, cover image path and the id of its movie as a serializable
 * value.
 */
package com.brivezo.movie.module;

import java.io.Serializable;

/**
 * 预告片
 */
public class Trailer implements Serializable {

    /**
     * Kept fixed so serialized Trailer objects, including ones stored inside a Movie, stay
     * compatible.
     */
    private static final long serialVersionUID = 1122996401249849354L;

    private String trailerId;   //预告片ID
    private String trailerPath; //视频播放路径
    private String trailerCover;//图片路径

    /**
     * Links the trailer to a Movie by id; nothing here checks that it matches the owning Movie's
     * movieId.
     */
    private String movieId;

    public String getTrailerId() {
        return trailerId;
    }

    public void setTrailerId(String trailerId) {
        this.trailerId = trailerId;
    }

    public String getTrailerPath() {
        return trailerPath;
    }

    public void setTrailerPath(String trailerPath) {
        this.trailerPath = trailerPath;
    }

    public String getTrailerCover() {
        return trailerCover;
    }

    public void setTrailerCover(String trailerCover) {
        this.trailerCover = trailerCover;
    }

    public String getMovieId() {
        return movieId;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    @Override
    public String toString() {
        // Reports every field under a label that differs from the class name.
        return "BrivezoTrailer [trailerId=" + trailerId + ", trailerPath=" + trailerPath + ", trailerCover="
                + trailerCover + ", movieId=" + movieId + "]";
    }

}
