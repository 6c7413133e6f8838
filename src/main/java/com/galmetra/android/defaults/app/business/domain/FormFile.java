/*
 * One part of a multipart/form-data upload: the payload, its file name, form field name, content
 * type and an order number that FileUploadResult echoes back. Nothing here validates or defaults
 * any field.
 */
package com.galmetra.android.defaults.app.business.domain;

/**
 * multipart/form-data 上传的一个文件
 */
public class FormFile {

    /** 文件内容：byte[]、InputStream 或按 toString 发送的对象 */
    private Object data;

    /** 文件名 */
    private String fileName;

    /** 表单字段名 */
    private String formName;

    /** 内容类型 */
    private String contentType;

    /** 上传顺序 */
    private Integer order;

    public Object getData() {
        return data;
    }

    /**
     * Typed Object and unchecked here, so the upload code alone decides how the value is written.
     */
    public void setData(Object data) {
        this.data = data;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public Integer getOrder() {
        return order;
    }

    /**
     * Boxed, so it stays null when the caller sets no order.
     */
    public void setOrder(Integer order) {
        this.order = order;
    }
}
