/*
 * Serializable data holder for one video's text fields, nine thumbnail strings, a file size and a
 * favourite flag. Instances are filled either through plain setters or through the nested Builder.
 * The Builder's chained with* calls collect values, and build copies them into a fresh object.
 * Because the class is Serializable, an instance can be put into an Intent or Bundle extra.
 */
package daily.money.get.cash.StatiscCommon;

import java.io.Serializable;

public class ModelVideo implements Serializable {
    private String videoID;
    private String title;
    /**
     * Main thumbnail; the numbered fields 1 to 8 are separate extra thumbnails, and nothing here
     * requires them to be filled in order.
     */
    private String thumbImage;
    private String thumbImage1;
    private String thumbImage2;
    private String thumbImage3;
    private String thumbImage4;
    private String thumbImage5;
    private String thumbImage6;
    private String thumbImage7;
    private String thumbImage8;
    private String videoPath;
    /**
     * Tags and likes are kept as raw strings; nothing here parses them, so likes is never checked
     * to be numeric.
     */
    private String tags;
    private String likes;
    /**
     * Stays 0 when neither setFileSize nor Builder.withFileSize supplied a value.
     */
    private long fileSize = 0;


    /**
     * The Builder never sets this, so every built instance starts as not a favourite until
     * setFav(true) is called.
     */
    private boolean isFav = false;

    /**
     * These accessors read and write fields directly with no validation, so null is stored as
     * given for any String field.
     */
    public String getVideoID() {
        return videoID;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public String getThumbImage1() {
        return thumbImage1;
    }

    public void setThumbImage1(String thumbImage1) {
        this.thumbImage1 = thumbImage1;
    }

    public String getThumbImage2() {
        return thumbImage2;
    }

    public void setThumbImage2(String thumbImage2) {
        this.thumbImage2 = thumbImage2;
    }

    public String getThumbImage3() {
        return thumbImage3;
    }

    public void setThumbImage3(String thumbImage3) {
        this.thumbImage3 = thumbImage3;
    }

    public String getThumbImage4() {
        return thumbImage4;
    }

    public void setThumbImage4(String thumbImage4) {
        this.thumbImage4 = thumbImage4;
    }

    public String getThumbImage5() {
        return thumbImage5;
    }

    public void setThumbImage5(String thumbImage5) {
        this.thumbImage5 = thumbImage5;
    }

    public String getThumbImage6() {
        return thumbImage6;
    }

    public void setThumbImage6(String thumbImage6) {
        this.thumbImage6 = thumbImage6;
    }

    public String getThumbImage7() {
        return thumbImage7;
    }

    public void setThumbImage7(String thumbImage7) {
        this.thumbImage7 = thumbImage7;
    }

    public String getThumbImage8() {
        return thumbImage8;
    }

    public void setThumbImage8(String thumbImage8) {
        this.thumbImage8 = thumbImage8;
    }

    /**
     * The path is stored exactly as passed; no existence check or normalisation happens here.
     */
    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    /**
     * A long holds sizes beyond the int limit of about 2.1 billion without overflow.
     */
    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Named isFav so the flag reads as a boolean property; setFav writes the same field.
     */
    public boolean isFav() {
        return isFav;
    }

    public void setFav(boolean fav) {
        isFav = fav;
    }

    /**
     * Each with* method stores one value and returns this same builder so calls chain, e.g. new
     * Builder().withVideoID(id).withTitle(t).build(); string fields left unset stay null and
     * mFileSize stays 0.
     */
    public static class Builder {
        private String mVideoID;
        private String mTitle;
        private String mThumbImage;
        private String mThumbImage1;
        private String mThumbImage2;
        private String mThumbImage3;
        private String mThumbImage4;
        private String mThumbImage5;
        private String mThumbImage6;
        private String mThumbImage7;
        private String mThumbImage8;
        private String mVideoPath;
        private String mTags;
        private String mLikes;
        private long mFileSize;

        public Builder withLikes(String likes) {
            mLikes = likes;
            return this;
        }

        public Builder withTags(String tags) {
            mTags = tags;
            return this;
        }

        public Builder withThumbImage(String thumbImage) {
            mThumbImage = thumbImage;
            return this;
        }

        public Builder withThumbImage1(String thumbImage1) {
            mThumbImage1 = thumbImage1;
            return this;
        }

        public Builder withThumbImage2(String thumbImage2) {
            mThumbImage2 = thumbImage2;
            return this;
        }

        public Builder withThumbImage3(String thumbImage3) {
            mThumbImage3 = thumbImage3;
            return this;
        }

        public Builder withThumbImage4(String thumbImage4) {
            mThumbImage4 = thumbImage4;
            return this;
        }

        public Builder withThumbImage5(String thumbImage5) {
            mThumbImage5 = thumbImage5;
            return this;
        }

        public Builder withThumbImage6(String thumbImage6) {
            mThumbImage6 = thumbImage6;
            return this;
        }

        public Builder withThumbImage7(String thumbImage7) {
            mThumbImage7 = thumbImage7;
            return this;
        }

        public Builder withThumbImage8(String thumbImage8) {
            mThumbImage8 = thumbImage8;
            return this;
        }

        public Builder withTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder withVideoID(String videoID) {
            mVideoID = videoID;
            return this;
        }

        public Builder withVideoPath(String videoPath) {
            mVideoPath = videoPath;
            return this;
        }

        public Builder withFileSize(long fileSize) {
            mFileSize = fileSize;
            return this;
        }

        /**
         * Creates a new ModelVideo on every call and assigns the private fields directly,
         * bypassing the setters. Two build calls give two independent objects with equal values,
         * and later with* calls do not change objects already built.
         */
        public ModelVideo build() {
            ModelVideo video = new ModelVideo();
            video.title = mTitle;
            video.videoID = mVideoID;
            video.videoPath = mVideoPath;
            video.thumbImage = mThumbImage;
            video.thumbImage1 = mThumbImage1;
            video.thumbImage2 = mThumbImage2;
            video.thumbImage3 = mThumbImage3;
            video.thumbImage4 = mThumbImage4;
            video.thumbImage5 = mThumbImage5;
            video.thumbImage6 = mThumbImage6;
            video.thumbImage7 = mThumbImage7;
            video.thumbImage8 = mThumbImage8;
            video.tags = mTags;
            video.likes = mLikes;
            video.fileSize = mFileSize;
            return video;
        }
    }

    /**
     * Includes only id, title, main thumbnail, path, tags, likes and the favourite flag; the eight
     * numbered thumbnails and fileSize are left out of the text.
     */
    @Override
    public String toString() {
        return "ModelVideo{" +
                "videoID='" + videoID + '\'' +
                ", title='" + title + '\'' +
                ", thumbImage='" + thumbImage + '\'' +
                ", videoPath='" + videoPath + '\'' +
                ", tags='" + tags + '\'' +
                ", likes='" + likes + '\'' +
                ", isFav=" + isFav +
                '}';
    }
}
