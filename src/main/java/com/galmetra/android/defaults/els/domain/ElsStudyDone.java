/*
 * Holds three Double amounts, score, transAmount and coinAmount, each stored and returned as set
 * with no rounding or checks.
 */
package com.galmetra.android.defaults.els.domain;

public class ElsStudyDone {
    
    /**
     * 成绩
     * 
     */
    private Double score;
    
    /**
     * 交易金额
     * 
     */
    private Double transAmount;
    
    /**
     * 课豆
     * 
     */
    private Double coinAmount;
    
    /**
     * All three fields are boxed Double and start null, so an expression such as getScore() + 1
     * throws NullPointerException until a value is set.
     */
    public Double getScore() {
        return score;
    }
    
    public void setScore(Double score) {
        this.score = score;
    }
    
    public Double getTransAmount() {
        return transAmount;
    }
    
    public void setTransAmount(Double transAmount) {
        this.transAmount = transAmount;
    }
    
    public Double getCoinAmount() {
        return coinAmount;
    }
    
    public void setCoinAmount(Double coinAmount) {
        this.coinAmount = coinAmount;
    }
}
