/*
 * Bean for a question and its reply; answer is the same type, so a reply has its own nick_name,
 * content and created_at.
 */
package pelvador.com.vss.data;

/**
 * 问答消息（question_answer_create / question_answer_commit）：提问人、内容、时间与回答
 */
public class VssMessageQuestionData {
    private String nick_name;
    private String content;
    private String created_at;
    /**
     * answer is null while no reply is set, and nothing limits how deep replies nest.
     */
    private VssMessageQuestionData answer;

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public VssMessageQuestionData getAnswer() {
        return answer;
    }

    public void setAnswer(VssMessageQuestionData answer) {
        this.answer = answer;
    }
}
