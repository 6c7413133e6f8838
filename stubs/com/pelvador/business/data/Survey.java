// Stand-in for the live SDK's Survey: a questionnaire and its questions.
package com.pelvador.business.data;

import java.util.List;

public class Survey {
    public List<Question> questions;

    public static class Question {
        public int type;
    }
}
