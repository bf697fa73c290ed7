package bean;

/** The whole login reply, filled by Gson: {"data":{"token":…,"user":{…}}}. */
public class LoginResponse {
    public Data data;

    public static class Data {
        public String token;
        public User user;
    }

    /** The photo URL is photoPrefix followed by photo. */
    public static class User {
        public String id, mobile, nickname, sexStr, photo, photoPrefix;
    }
}
