package com.calrerex.linkwin.entity;

/**
 * A stock of the attention ranking; score is its follow count.
 */
public class StockRanking extends Stock {
    private int score;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
