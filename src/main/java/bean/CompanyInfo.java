package bean;

/** One company of the user. selectFlag "1" marks the default company. */
public class CompanyInfo extends BaseBean {
    public static final Creator<CompanyInfo> CREATOR = creator(CompanyInfo.class);

    public String companyId, name, selectFlag;
}
