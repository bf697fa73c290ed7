package model;

import bean.BaseBean;

/** One message of the user, in the message list and on the detail screen. */
public class MessageInfo extends BaseBean {
    public static final Creator<MessageInfo> CREATOR = creator(MessageInfo.class);

    public String id, title, content, photo, parkId, operator, createTime;
}
