/*
 * Single-field bean holding the announcement text, null until set.
 */
package pelvador.com.vss.data;

/**
 * 公告消息（room_announcement / question_answer_open）
 */
public class VssMessageAnnouncementData {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
