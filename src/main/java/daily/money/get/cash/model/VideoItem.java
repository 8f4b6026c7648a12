/*
 * Describes one video: its ID, title, tags, likes, nine thumbnail URLs, download path, file size
 * and favourite flag. Instances come either from Builder.build, which copies every builder value,
 * or from the no-argument constructor followed by setters. The video ID is read and written
 * through getPackage, setPackage and withPackage, since no method names it directly. Builder has
 * no favourite setting, so a built item starts with isFav false.
 */
package daily.money.get.cash.model;

import java.io.Serializable;

public class VideoItem implements Serializable {
    private String likes;
    private String tags;
    /**
     * Reached only through getPackage, setPackage and Builder.withPackage.
     */
    private String videoID;
    private String title;
    /**
     * thumbImage through thumbImage8 are nine independent slots, and nothing here links them or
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
     * Stays 0 until it is set, and Builder.mFileSize also starts at 0, so built items without
     * withFileSize hold 0 as well.
     */
    private long fileSize = 0L;
    /**
     * Not copied by the builder, so set it with setFav after build.
     */
    private boolean isFav = false;

    /**
     * Returns videoID, the same value toString prints under the videoID label.
     */
    public String getPackage() {
        return videoID;
    }

    public void setPackage(String aPackage) {
        this.videoID = aPackage;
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

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }


    public boolean isFav() {
        return isFav;
    }

    public void setFav(boolean fav) {
        isFav = fav;
    }

    /**
     * The label reads ModelVideo, and thumbImage1 to thumbImage8 and fileSize are left out. A
     * built item with only a title set prints null for the other string fields and false for
     * isFav.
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

    /**
     * Each with method sets one field and returns the same builder so calls can chain. Calling the
     * same method twice keeps the last value.
     */
    public static class Builder {
        private String mLikes;
        private String mTags;
        /**
         * Becomes the item's videoID in build.
         */
        private String mPackage;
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
        private long mFileSize;

        public Builder withLikes(String mLikes) {
            this.mLikes = mLikes;
            return this;
        }

        public Builder withTags(String mTags) {
            this.mTags = mTags;
            return this;
        }

        public Builder withThumbImage(String mThumbImage) {
            this.mThumbImage = mThumbImage;
            return this;
        }

        public Builder withThumbImage1(String mThumbImage1) {
            this.mThumbImage1 = mThumbImage1;
            return this;
        }

        public Builder withThumbImage2(String mThumbImage2) {
            this.mThumbImage2 = mThumbImage2;
            return this;
        }

        public Builder withThumbImage3(String mThumbImage3) {
            this.mThumbImage3 = mThumbImage3;
            return this;
        }

        public Builder withThumbImage4(String mThumbImage4) {
            this.mThumbImage4 = mThumbImage4;
            return this;
        }

        public Builder withThumbImage5(String mThumbImage5) {
            this.mThumbImage5 = mThumbImage5;
            return this;
        }

        public Builder withThumbImage6(String mThumbImage6) {
            this.mThumbImage6 = mThumbImage6;
            return this;
        }

        public Builder withThumbImage7(String mThumbImage7) {
            this.mThumbImage7 = mThumbImage7;
            return this;
        }

        public Builder withThumbImage8(String mThumbImage8) {
            this.mThumbImage8 = mThumbImage8;
            return this;
        }

        public Builder withTitle(String mTitle) {
            this.mTitle = mTitle;
            return this;
        }

        public Builder withPackage(String mPackage) {
            this.mPackage = mPackage;
            return this;
        }

        public Builder withVideoPath(String mVideoPath) {
            this.mVideoPath = mVideoPath;
            return this;
        }

        public Builder withFileSize(long mFileSize) {
            this.mFileSize = mFileSize;
            return this;
        }


        /**
         * Makes a fresh VideoItem on every call and copies all fifteen builder fields. The builder
         * keeps its values, so later with calls do not change items already built.
         */
        public VideoItem build() {
            VideoItem item = new VideoItem();
            item.likes = mLikes;
            item.tags = mTags;
            item.thumbImage = mThumbImage;
            item.thumbImage1 = mThumbImage1;
            item.thumbImage2 = mThumbImage2;
            item.thumbImage3 = mThumbImage3;
            item.thumbImage4 = mThumbImage4;
            item.thumbImage5 = mThumbImage5;
            item.thumbImage6 = mThumbImage6;
            item.thumbImage7 = mThumbImage7;
            item.thumbImage8 = mThumbImage8;
            item.title = mTitle;
            item.videoID = mPackage;
            item.videoPath = mVideoPath;
            item.fileSize = mFileSize;
            return item;
        }
    }
}
