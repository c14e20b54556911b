/*
 * Plain holder for the text fields of one feedback submission. Every field is a String that stays
 * null until its setter is called, and nothing here checks, trims or fills in a value. image and
 * image_name have getters but no setters, so code outside this class cannot fill them.
 */
package com.jalrodex.about.feedback.user;

/**
 * One feedback submission: the user's text and type with the device and product details. The
 * feedback screens serialize it field by field, under these same names.
 */
public class UserInfo {
    /**
     * The uid is only stored here; nothing in this class creates or checks it.
     */
    private String uid;
    /**
     * The type is free text; no list of allowed types is checked here.
     */
    private String feedback_type;
    private String content;
    /**
     * The email is not validated here and may stay null if the user gives none.
     */
    private String email;
    private String phone_model;
    private String android_version;
    private String country;
    private String operator;
    private String image;
    private String image_name;
    private String product_name;
    private String product_version;
    /**
     * The version code is held as text, so callers turn the number into a string before setting
     * it.
     */
    private String product_version_code;

    /**
     * Every getter returns null for a field that was never set, and callers that serialize the
     * object must allow for that.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFeedback_type() {
        return feedback_type;
    }

    public void setFeedback_type(String feedback_type) {
        this.feedback_type = feedback_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone_model() {
        return phone_model;
    }

    public void setPhone_model(String phone_model) {
        this.phone_model = phone_model;
    }

    public String getAndroid_version() {
        return android_version;
    }

    public void setAndroid_version(String android_version) {
        this.android_version = android_version;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    /** No screen attaches an image yet, so this stays null. */
    public String getImage() {
        return image;
    }

    /** No screen attaches an image yet, so this stays null. */
    public String getImage_name() {
        return image_name;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_version() {
        return product_version;
    }

    public void setProduct_version(String product_version) {
        this.product_version = product_version;
    }

    public String getProduct_version_code() {
        return product_version_code;
    }

    public void setProduct_version_code(String product_version_code) {
        this.product_version_code = product_version_code;
    }
}
