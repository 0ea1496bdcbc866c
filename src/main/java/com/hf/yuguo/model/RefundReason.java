/*
 * Pairs a reason text with a flag that can be ticked; both are stored as given.
 */
package com.hf.yuguo.model;

/**
 * One reason the refund form offers.
 */
public class RefundReason {
    private String reason;
    /**
     * Starts false, so a new reason is unticked until setChecked(true) is called.
     */
    private boolean checked;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
