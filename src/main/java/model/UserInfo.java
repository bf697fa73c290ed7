package model;

import bean.BaseBean;

/** The user's profile. The photo URL is headHost followed by headImage. sex is "1", "2" or other. */
public class UserInfo extends BaseBean {
    public static final Creator<UserInfo> CREATOR = creator(UserInfo.class);

    public String userId, nickName, headImage, headHost, sex, phone;
}
