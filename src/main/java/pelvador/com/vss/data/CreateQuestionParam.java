/*
 * Plain holder for the fields of a question create or update request, with one getter and setter
 * per field and no checks, so an unset field stays null. Every field is a String, and the
 * snake_case names are kept as they stand, so the accessors carry the underscores too.
 */
package pelvador.com.vss.data;

/**
 * 创建/修改问卷的参数
 */
public class CreateQuestionParam {
    private String title;
    private String description;
    private String question_id;
    private String cover;
    private String extend;
    /**
     * is_public is text, not a boolean, so the caller chooses how it is spelled.
     */
    private String is_public;
    private String account_id;
    private String app_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getIs_public() {
        return is_public;
    }

    public void setIs_public(String is_public) {
        this.is_public = is_public;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }
}
