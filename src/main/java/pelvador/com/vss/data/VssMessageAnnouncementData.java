package pelvador.com.vss.data;

/**
 * 公告消息（room_announcement / question_answer_open）
 */
public class VssMessageAnnouncementData {
}
