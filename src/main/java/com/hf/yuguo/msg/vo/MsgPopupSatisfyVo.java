/*
 * A text paired with a checked flag; PopupSatisfyAdapter reads both to draw each row.
 */
package com.hf.yuguo.msg.vo;

/**
 * One choice of the satisfaction popup.
 */
public class MsgPopupSatisfyVo {
    private String text;
    /**
     * Starts false, so no choice is ticked until it is set.
     */
    private boolean checked;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
