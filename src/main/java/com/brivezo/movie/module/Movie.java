/*
 * Holds one film's details, image paths and optional Trailer as a serializable value object whose
 * identity rests only on movieId. equals and hashCode both read movieId alone, so two instances
 * with the same id match in hash-based collections whatever their other fields hold. combineData
 * merges two partial records of the same film: fields still unset on this object are filled from
 * the other, and fields already set are kept. getPublishTimeLong hands publishTime to TimeUtil
 * with a date-only pattern.
 */
package com.brivezo.movie.module;

import android.text.TextUtils;

import com.brivezo.util.TimeUtil;

import java.io.Serializable;

/**
 * 影片对象
 */
public class Movie implements Serializable{

	/**
	 * Kept fixed so serialized instances stay readable after the class changes; altering it makes
	 * previously serialized forms incompatible.
	 */
	private static final long serialVersionUID = 6033119292290285318L;

    private String movieId;
    private String movieName;
    private String director;
    private String actor;
    private String movieType;
    private String language;
    private String country;
    private String movieLength;
    private String publishTime;
    private String intro;
    /**
     * point and score treat 0 as unset in combineData, so a 0 held here is replaced by any
     * non-zero value from the merged record.
     */
    private double point;
    private double score;
    private boolean has3D;
    /**
     * -1 is the unset marker that combineData checks; any other value, including 0, counts as set
     * and is kept during a merge.
     */
    private int hot = -1;   // -1未指定

    private String pathHorizonS;
    private String pathHorizonB;
    private String pathHorizonH;
    private String pathVerticalS;
    private String pathSquare;

    /**
     * Held by reference; combineData copies the reference, so a merged Movie shares the same
     * Trailer object with its source.
     */
    private Trailer trailer;


    /**
     * 返回影片的publishTime long值。
     *
     * @return
     */
    public long getPublishTimeLong() {
        // Passes publishTime with a pattern of year, month and day only, unlike the date-and-time
        // pattern used by Promotion; what comes back for a null or mismatched value is decided by
        // TimeUtil.
        return TimeUtil.formatTime(publishTime, "yyyy-MM-dd");
    }

	public String getMovieId() {
		return movieId;
	}

	public void setMovieId(String movieId) {
		this.movieId = movieId;
	}

	public String getMovieName() {
		return movieName;
	}

	public void setMovieName(String movieName) {
		this.movieName = movieName;
	}

	public String getDirector() {
		return director;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public String getActor() {
		return actor;
	}

	public void setActor(String actor) {
		this.actor = actor;
	}

	public String getMovieType() {
		return movieType;
	}

	public void setMovieType(String movieType) {
		this.movieType = movieType;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getMovieLength() {
		return movieLength;
	}

	public void setMovieLength(String movieLength) {
		this.movieLength = movieLength;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public double getPoint() {
		return point;
	}

	public void setPoint(double point) {
		this.point = point;
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public boolean isHas3D() {
		return has3D;
	}

	public void setHas3D(boolean has3d) {
		has3D = has3d;
	}

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public String getPathHorizonS() {
        return pathHorizonS;
    }

    public void setPathHorizonS(String pathHorizonS) {
        this.pathHorizonS = pathHorizonS;
    }

    public String getPathHorizonB() {
        return pathHorizonB;
    }

    public void setPathHorizonB(String pathHorizonB) {
        this.pathHorizonB = pathHorizonB;
    }

    public String getPathHorizonH() {
        return pathHorizonH;
    }

    public void setPathHorizonH(String pathHorizonH) {
        this.pathHorizonH = pathHorizonH;
    }

    public String getPathVerticalS() {
        return pathVerticalS;
    }

    public void setPathVerticalS(String pathVerticalS) {
        this.pathVerticalS = pathVerticalS;
    }

    public String getPathSquare() {
        return pathSquare;
    }

    public void setPathSquare(String pathSquare) {
        this.pathSquare = pathSquare;
    }

    public Trailer getTrailer() {
        return trailer;
    }

    public void setTrailer(Trailer trailer) {
        this.trailer = trailer;
    }

    @Override
	public int hashCode() {
		// Only movieId feeds the hash, keeping it consistent with equals; a null id hashes to 31,
		// that is 31 * 1 + 0.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((movieId == null) ? 0 : movieId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null) {
			return false;
		}
		// Uses instanceof rather than a class comparison, so a subclass instance with the same
		// movieId also compares equal.
		if (!(obj instanceof Movie)) {
			return false;
		}
		Movie other = (Movie) obj;
		// Two movies whose ids are both null are equal, matching hashCode, which gives every
		// null-id Movie the same hash.
		if (movieId == null) {
			if (other.movieId != null)
				return false;
		} else if (!movieId.equals(other.movieId)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Lists every field except trailer.
		return "Movie [movieId=" + movieId + ", movieName=" + movieName
				+ ", director=" + director + ", actor=" + actor
				+ ", movieType=" + movieType + ", language=" + language
				+ ", country=" + country + ", movieLength=" + movieLength
				+ ", publishTime=" + publishTime + ", intro=" + intro
				+ ", point=" + point + ", score=" + score + ", has3D=" + has3D
                + ", hot=" + hot
                + ", pathHorizonS=" + pathHorizonS + ", pathHorizonB=" + pathHorizonB
                + ", pathHorizonH=" + pathHorizonH + ", pathVerticalS=" + pathVerticalS + ", pathSquare="
                + pathSquare + "]";
	}


    /**
     * Fills each field of this object that is still unset from the given movie and leaves
     * already-set fields untouched; movie must be non-null because its fields are read directly.
     * Strings count as unset when null or empty, but the source value only needs to be non-null,
     * so an empty string from movie replaces a null here. For example, if this has movieName null
     * and hot 5 and movie has movieName "A" and hot 8, the result has movieName "A" and hot 5.
     * has3D is not merged and keeps this object's value.
     */
    public void combineData(Movie movie) {
        if (TextUtils.isEmpty(movieId) && movie.movieId != null) {
            movieId = movie.movieId;
        }
        if (TextUtils.isEmpty(movieName) && movie.movieName != null) {
            movieName = movie.movieName;
        }
        if (TextUtils.isEmpty(director) && movie.director != null) {
            director = movie.director;
        }
        if (TextUtils.isEmpty(actor) && movie.actor != null) {
            actor = movie.actor;
        }
        if (TextUtils.isEmpty(movieType) && movie.movieType != null) {
            movieType = movie.movieType;
        }
        if (TextUtils.isEmpty(language) && movie.language != null) {
            language = movie.language;
        }
        if (TextUtils.isEmpty(country) && movie.country != null) {
            country = movie.country;
        }
        if (TextUtils.isEmpty(movieLength) && movie.movieLength != null) {
            movieLength = movie.movieLength;
        }
        if (TextUtils.isEmpty(publishTime) && movie.publishTime != null) {
            publishTime = movie.publishTime;
        }
        if (TextUtils.isEmpty(intro) && movie.intro != null) {
            intro = movie.intro;
        }
        if (hot == -1 && movie.hot != -1) {
            hot = movie.hot;
        }
        if (point == 0 && movie.point != 0) {
            point = movie.point;
        }
        if (score == 0 && movie.score != 0) {
            score = movie.score;
        }
        if (TextUtils.isEmpty(pathHorizonS) && movie.pathHorizonS != null) {
            pathHorizonS = movie.pathHorizonS;
        }
        if (TextUtils.isEmpty(pathHorizonB) && movie.pathHorizonB != null) {
            pathHorizonB = movie.pathHorizonB;
        }
        if (TextUtils.isEmpty(pathHorizonH) && movie.pathHorizonH != null) {
            pathHorizonH = movie.pathHorizonH;
        }
        if (TextUtils.isEmpty(pathVerticalS) && movie.pathVerticalS != null) {
            pathVerticalS = movie.pathVerticalS;
        }
        if (TextUtils.isEmpty(pathSquare) && movie.pathSquare != null) {
            pathSquare = movie.pathSquare;
        }

        if (trailer == null && movie.trailer != null) {
            trailer = movie.trailer;
        }
    }
}
