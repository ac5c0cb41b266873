/*
 * Holds one integer reward amount, read and written through a single getter and setter.
 */
package com.calrerex.linkwin.entity;

public class RewardData {

    private int reward_lyb;

    public int getReward_lyb() {
        return reward_lyb;
    }

    public void setReward_lyb(int reward_lyb) {
        this.reward_lyb = reward_lyb;
    }
}
