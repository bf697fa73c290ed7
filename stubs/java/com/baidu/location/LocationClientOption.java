// Stand-in for com.baidu.location.LocationClientOption (Baidu location SDK): plain stand-in, not a rebuild
package com.baidu.location;

/** Request settings; they change nothing here, as the fix comes from a setting (see LocationClient). */
public class LocationClientOption {
    public void setScanSpan(int scanSpan) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean needAddress) {
    }
}
