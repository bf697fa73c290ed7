/*
 * One park's id, name and coordinates, parcelled through BaseBean's serialized form.
 */
package bean;

/** One park. */
public class ParkInfo extends BaseBean {
    public static final Creator<ParkInfo> CREATOR = creator(ParkInfo.class);

    public String id, name, latitude, longitude;
}
