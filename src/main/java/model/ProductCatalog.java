package model;

import java.io.Serializable;
import java.util.List;

/** The services tab: service types, each with its services. */
public class ProductCatalog implements Serializable {
    public List<ProductCategory> categories;

    /** One service type. typeCode is its code; items are its services. */
    public static class ProductCategory implements Serializable {
        public String typeCode, name;
        public List<CatalogItem> items;

        public void setItems(List<CatalogItem> items) {
            this.items = items;
        }

        /** One service of a type. The icon URL is webImgPath followed by productIcon. */
        public static class CatalogItem implements Serializable {
            public String code, name, productIcon, webImgPath;

            public void setCode(String code) {
                this.code = code;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setProductIcon(String productIcon) {
                this.productIcon = productIcon;
            }

            public void setWebImgPath(String webImgPath) {
                this.webImgPath = webImgPath;
            }
        }
    }
}
