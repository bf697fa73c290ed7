package bean;

/** One home banner. The image URL is webImgPath followed by photo. */
public class BannerBean extends BaseBean {
    public static final Creator<BannerBean> CREATOR = creator(BannerBean.class);

    public String name, photo, webImgPath;

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setWebImgPath(String webImgPath) {
        this.webImgPath = webImgPath;
    }
}
