package com.alnolin.travel.huanxin.runtimepermissions;

/**
 * 权限的三种状态
 */
enum Permissions {

    /**
     * Granted.
     */
    GRANTED,

    /**
     * Denied.
     */
    DENIED,

    /**
     * NOT FOUND.
     */
    NOT_FOUND
}
