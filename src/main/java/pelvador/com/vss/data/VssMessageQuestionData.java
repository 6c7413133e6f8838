package pelvador.com.vss.data;

/**
 * 问答消息（question_answer_create / question_answer_commit）
 */
public class VssMessageQuestionData {
}
