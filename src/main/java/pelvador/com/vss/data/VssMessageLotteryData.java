/*
 * Bean for a lottery message: the lottery id and, where given, the winners, each with a user id
 * and a self flag.
 */
package pelvador.com.vss.data;

import java.util.List;

/**
 * 抽奖推送/抽奖结果消息
 */
public class VssMessageLotteryData {
    private String lottery_id;
    /**
     * lottery_winners stays null until set, so readers must allow for a message with no winner
     * list.
     */
    private List<LotteryWinnersBean> lottery_winners;

    public String getLottery_id() {
        return lottery_id;
    }

    public void setLottery_id(String lottery_id) {
        this.lottery_id = lottery_id;
    }

    public List<LotteryWinnersBean> getLottery_winners() {
        return lottery_winners;
    }

    public void setLottery_winners(List<LotteryWinnersBean> lottery_winners) {
        this.lottery_winners = lottery_winners;
    }

    /**
     * Nested static class, so a winner holds no reference to the enclosing lottery message.
     */
    public static class LotteryWinnersBean {
        private String lottery_user_id;
        /** 中奖人是否当前用户 */
        private boolean self;

        public String getLottery_user_id() {
            return lottery_user_id;
        }

        public void setLottery_user_id(String lottery_user_id) {
            this.lottery_user_id = lottery_user_id;
        }

        public boolean isSelf() {
            return self;
        }

        public void setSelf(boolean self) {
            this.self = self;
        }
    }
}
