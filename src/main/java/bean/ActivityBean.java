package bean;

/** One park activity in a list. state is 未开始, 进行中 or anything else for ended. */
public class ActivityBean extends BaseBean {
    public static final Creator<ActivityBean> CREATOR = creator(ActivityBean.class);

    public String id, title, address, state, startTime, endTime, webImgPath, photo;
}
