// Stand-in for the live SDK's ChatServer: the chat message types (a question and its answer).
package com.pelvador.business;

public class ChatServer {
    public static class ChatInfo {
        public QuestionData questionData;

        public static class QuestionData {
            public String nick_name;
            public String created_at;
            public String content;
            public QuestionData answer;
        }
    }
}
