package daily.money.get.cash.model;

/**
 * A video record as the favourites store reads it.
 */
public class ModelVideoList {
    private String id;
    private String name;
    private String imgurl;
    private String videourl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getVideourl() {
        return videourl;
    }
}
