// Stand-in for com.baidu.mapapi.CoordType (Baidu map SDK): plain stand-in, not a rebuild
package com.baidu.mapapi;

public enum CoordType {
    BD09LL
}
