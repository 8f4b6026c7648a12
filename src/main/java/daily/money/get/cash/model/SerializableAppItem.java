/*
 * Holds the same four app fields as AppItem, but implements Serializable so instances can be
 * written with Java serialization. The empty constructor leaves every field null.
 */
package daily.money.get.cash.model;

import java.io.Serializable;

public class SerializableAppItem implements Serializable {
    private String IMG_URL;
    private String App_Package;
    private String Name;
    private String LogoUrl;

    public SerializableAppItem() {
    }

    /**
     * image is stored in LogoUrl and url in IMG_URL, not in parameter order.
     */
    public SerializableAppItem(String name, String image, String packag, String url) {
        this.IMG_URL = url;
        this.App_Package = packag;
        this.Name = name;
        this.LogoUrl = image;
    }

    public String getIMG_URL() {
        return IMG_URL;
    }

    public void setIMG_URL(String IMG_URL) {
        this.IMG_URL = IMG_URL;
    }

    public String getApp_Package() {
        return App_Package;
    }

    public void setApp_Package(String app_Package) {
        App_Package = app_Package;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getLogoUrl() {
        return LogoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        LogoUrl = logoUrl;
    }
}
