/*
 * Holds a serializable pair of Strings whose fields are public, so code can read or assign them
 * directly without the getters and setters.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

public class RefundEntity implements Serializable {
    public String express_no;
    public String refund_reason;

    public String getExpress_no() {
        return express_no;
    }

    public void setExpress_no(String express_no) {
        this.express_no = express_no;
    }

    public String getRefund_reason() {
        return refund_reason;
    }

    public void setRefund_reason(String refund_reason) {
        this.refund_reason = refund_reason;
    }
}
