package bean;

/**
 * One icon of the home grid. typeCode is the product the icon opens directly, productTypeCode
 * the service type it lists; both may be "".
 */
public class GridBean extends BaseBean {
    public static final Creator<GridBean> CREATOR = creator(GridBean.class);

    public String productName, productTypeCode, typeCode, photo, webImgPath, sort, message;

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductTypeCode(String productTypeCode) {
        this.productTypeCode = productTypeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setWebImgPath(String webImgPath) {
        this.webImgPath = webImgPath;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
