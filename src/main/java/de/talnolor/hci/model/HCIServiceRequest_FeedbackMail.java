/*
 * Request holder extending HCIServiceRequest with four strings: a captcha token, the mail text, a
 * sender address and a sender name. Getters return the stored value, and setters assign it without
 * validation.
 */
package de.talnolor.hci.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.gson.annotations.Expose;

public class HCIServiceRequest_FeedbackMail extends HCIServiceRequest {
    @Expose
    private String captchaToken;

    @Expose
    private String mailText;

    @Expose
    private String sendAddr;

    @Expose
    private String sendName;

    @Nullable
    public String getCaptchaToken() {
        return captchaToken;
    }

    public void setCaptchaToken(String value) {
        this.captchaToken = value;
    }

    @Nullable
    public String getMailText() {
        return mailText;
    }

    public void setMailText(String value) {
        this.mailText = value;
    }

    /**
     * Only the sender address is declared non-null at its setter, yet the field starts null, so
     * this getter returns null until setSendAddr is called.
     */
    public String getSendAddr() {
        return sendAddr;
    }

    public void setSendAddr(@NonNull String value) {
        this.sendAddr = value;
    }

    @Nullable
    public String getSendName() {
        return sendName;
    }

    public void setSendName(String value) {
        this.sendName = value;
    }

}
