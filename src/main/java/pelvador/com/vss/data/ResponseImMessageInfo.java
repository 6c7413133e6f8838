/*
 * Bean for one raw message as received. service_type selects which registered listener gets it,
 * while data and context stay unparsed text that must be read as JSON a second time. date_time is
 * also kept as text, with no format applied here.
 */
package pelvador.com.vss.data;

/**
 * 消息服务推来的一条消息：service_type 为消息类别，data 为消息体（JSON 文本），context 为发送人资料（JSON 文本）
 */
public class ResponseImMessageInfo {
    private String service_type;
    /**
     * sender_id is the only field naming the sender outside the context text.
     */
    private String sender_id;
    private String data;
    private String context;
    private String date_time;

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }
}
