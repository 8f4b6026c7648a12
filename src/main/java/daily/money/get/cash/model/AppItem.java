/*
 * Holds one app entry as four mutable strings: name, package, logo URL and image URL. The empty
 * constructor leaves every field null.
 */
package daily.money.get.cash.model;

public class AppItem {
    private String IMG_URL;
    private String App_Package;
    private String Name;
    private String LogoUrl;

    public AppItem() {
    }

    /**
     * Arguments do not follow field order: image goes to LogoUrl and url goes to IMG_URL.
     */
    public AppItem(String name, String image, String packag, String url) {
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
