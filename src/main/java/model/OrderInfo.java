package model;

import bean.BaseBean;

/**
 * One order. The list replies fill it through Gson (JSON names = field names), the detail reply
 * through org.json. orderState is the state code (1 in progress, 2 cancelled, 3 finished);
 * orderStateStr is its display text.
 */
public class OrderInfo extends BaseBean {
    public static final Creator<OrderInfo> CREATOR = creator(OrderInfo.class);

    public String orderNo, productName, productCode, personName, phone, createTime, webImgPath, photo;
    public int orderState;
    public String orderStateStr;
}
