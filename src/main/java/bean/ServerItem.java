package bean;

/**
 * One service (product): a row of the service list and the service detail. Image URLs are
 * webImgPath followed by publicityPhoto or detailsPhoto.
 */
public class ServerItem extends BaseBean {
    public static final Creator<ServerItem> CREATOR = creator(ServerItem.class);

    public String productCode, typeCode, name, introduce, webImgPath, publicityPhoto, detailsPhoto, productPrice;

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setWebImgPath(String webImgPath) {
        this.webImgPath = webImgPath;
    }

    public void setPublicityPhoto(String publicityPhoto) {
        this.publicityPhoto = publicityPhoto;
    }

    public void setDetailsPhoto(String detailsPhoto) {
        this.detailsPhoto = detailsPhoto;
    }
}
