package bean;

/** One park notice in a list. topFlag is "置顶" for a pinned notice. */
public class NoticeBean extends BaseBean {
    public static final Creator<NoticeBean> CREATOR = creator(NoticeBean.class);

    public String id, title, content, topFlag;
}
