/*
 * Holds one park activity for the detail screen as string fields with setters. Through BaseBean
 * the bean is parcelled in its Serializable form, so every field travels in a Parcel or Bundle.
 */
package bean;

/**
 * One park activity on the detail screen. Image URLs are webImgPath followed by photo or
 * photoDetailes.
 */
public class ActivityDetailsBean extends BaseBean {
    /**
     * Parcelable needs this; it reads the bean back from the serialized form that writeToParcel
     * wrote.
     */
    public static final Creator<ActivityDetailsBean> CREATOR = creator(ActivityDetailsBean.class);

    /**
     * Each field stays null until set; no setter checks its value.
     */
    public String id, title, state, startTime, endTime, address, content, photo, photoDetailes, webImgPath;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPhotoDetailes(String photoDetailes) {
        this.photoDetailes = photoDetailes;
    }

    public void setWebImgPath(String webImgPath) {
        this.webImgPath = webImgPath;
    }
}
