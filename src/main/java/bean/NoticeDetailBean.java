package bean;

import java.io.Serializable;

/** One notice on the detail screen. */
public class NoticeDetailBean implements Serializable {
    public String title, content, createTime;
}
