package com.calrerex.linkwin.enums;

/**
 * Which list of finance products a request loads: to apply, to join, to buy, running.
 */
public enum FollowState {
    apply_state, join_state, buy_state, run_state
}
