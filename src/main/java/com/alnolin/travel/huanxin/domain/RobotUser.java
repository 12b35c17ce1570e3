/*
 * An EaseUser subtype that lower-cases the username before passing it up; a null username throws.
 */
package com.alnolin.travel.huanxin.domain;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {

    public RobotUser(String username) {
        super(username.toLowerCase());
    }
}
