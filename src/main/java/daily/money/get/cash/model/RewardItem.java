/*
 * Carries a reward offer's points, rupee amount and thumbnail as strings, and implements
 * Serializable so it can be written with Java serialization. Values come from setters or from
 * Builder.build.
 */
package daily.money.get.cash.model;

import java.io.Serializable;

public class RewardItem implements Serializable {
    private String point;
    private String Rupess;
    private String thumbImage;
    /**
     * No getter, setter or builder step touches this field, so it stays null.
     */
    private String videoPath;

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getRupess() {
        return Rupess;
    }

    public void setRupess(String rupess) {
        Rupess = rupess;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    /**
     * The label reads ModelVideo, and videoPath is left out of the output.
     */
    @Override
    public String toString() {
        return "ModelVideo{" +
                "point='" + point + '\'' +
                ", Rupess='" + Rupess + '\'' +
                ", thumbImage='" + thumbImage + '\'' +
                '}';
    }

    public static class Builder {
        private String mThumbImage;
        private String mRupess;
        private String mPoint;

        public Builder withThumbImage(String mThumbImage) {
            this.mThumbImage = mThumbImage;
            return this;
        }

        public Builder withRupess(String mRupess) {
            this.mRupess = mRupess;
            return this;
        }

        public Builder withPoint(String mPoint) {
            this.mPoint = mPoint;
            return this;
        }



        /**
         * Each call makes a new item from the builder's current values, so one builder can produce
         * several equal items, and values never set stay null.
         */
        public RewardItem build() {
            RewardItem item = new RewardItem();
            item.thumbImage=mThumbImage;
            item.Rupess=mRupess;
            item.point=mPoint;

            return item;
        }
    }
}
