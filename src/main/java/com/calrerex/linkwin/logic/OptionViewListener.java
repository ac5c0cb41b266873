/*
 * Routes events for the option screen: UI pieces report through onResult with themselves as host,
 * and the event is forwarded to the fragment, head view or one of the two market boards registered
 * through the setters. The host's runtime class decides how result is cast, to BoardEntity,
 * ExponentEntity, Integer or OptionRefreshEvent, so each host must send the type its branch
 * expects or a ClassCastException follows. A target that has not been set is skipped, so events
 * sent before registration are dropped.
 */
package com.calrerex.linkwin.logic;

import com.calrerex.linkwin.entity.BoardEntity;
import com.calrerex.linkwin.entity.ExponentEntity;
import com.calrerex.linkwin.ui.custom_ui.OptionBoardView;
import com.calrerex.linkwin.ui.custom_ui.OptionExponentText;
import com.calrerex.linkwin.ui.custom_ui.OptionHeadView;
import com.calrerex.linkwin.ui.custom_ui.OptionRecommendView;
import com.calrerex.linkwin.ui.custom_ui.OptionTabView;
import com.calrerex.linkwin.ui.custom_ui.TextFillTab;
import com.calrerex.linkwin.ui.fragment.OptionItemFragment;
import com.calrerex.linkwin.util.MediatorHost;
import com.calrerex.linkwin.util.Mediator;

/**
 * description: receive the events of ui elements
 */
public class OptionViewListener implements Mediator {
    /**
     * All four targets are injected through setters and may be null; every use checks them first.
     */
    private OptionHeadView headView;
    private OptionItemFragment itemFragment;

    private OptionBoardView marketOneBoard;
    private OptionBoardView marketTwoBoard;


    @Override
    public void onResult(MediatorHost host, Object result) {
        // Checks run in this order and only the first matching instanceof is handled.
        if (host instanceof OptionRecommendView) {
            BoardEntity entity = (BoardEntity) result;
            if (itemFragment != null) {
                itemFragment.openBoard(entity);
            }
        } else if (host instanceof OptionTabView) {
            OptionTabView tabView = (OptionTabView) host;
            int sortType = (Integer) result;
            // Only market indexes 1 and 2 have a board; a tab with any other index is ignored.
            if (tabView.getMarketIndex() == 1) {
                if (marketOneBoard != null) {
                    marketOneBoard.setSelectedTab(sortType);
                }
            } else if (tabView.getMarketIndex() == 2) {
                if (marketTwoBoard != null) {
                    marketTwoBoard.setSelectedTab(sortType);
                }
            }
        } else if (host instanceof TextFillTab) {
            // The Integer from a TextFillTab is read as a time range, while the Integer from an
            // OptionHeadView or OptionTabView is read as a sort type.
            int timeRange = (Integer) result;
            if (itemFragment != null) {
                itemFragment.selectTimeRange(timeRange);
            }
        } else if (host instanceof OptionHeadView) {
            int sortType = (Integer) result;
            if (itemFragment != null) {
                itemFragment.setSortType(sortType);
            }
        } else if (host instanceof OptionItemFragment) {
            OptionRefreshEvent event = (OptionRefreshEvent) result;
            // REFREASH_BOARD calls requestBoardData on both boards, REFREASH_INDEX calls
            // loadExponents on the head view, and CHG_COLOR calls the refresh methods on the head
            // view and both boards.
            if (event.equals(OptionRefreshEvent.REFREASH_BOARD)) {
                if (marketOneBoard != null) {
                    marketOneBoard.requestBoardData();
                }
                if (marketTwoBoard != null) {
                    marketTwoBoard.requestBoardData();
                }
            } else if (event.equals(OptionRefreshEvent.REFREASH_INDEX)) {
                if (headView != null) {
                    headView.loadExponents();
                }
            } else if (event.equals(OptionRefreshEvent.CHG_COLOR)) {
                if (headView != null) {
                    headView.refreshExponents();
                }
                if (marketOneBoard != null) {
                    marketOneBoard.refreshSelection();
                }
                if (marketTwoBoard != null) {
                    marketTwoBoard.refreshSelection();
                }
            }
        } else if (host instanceof OptionExponentText) {
            ExponentEntity entity = (ExponentEntity) result;
            if (itemFragment != null) {
                itemFragment.openExponent(entity);
            }
        }
    }

    public OptionHeadView getHeadView() {
        return headView;
    }

    public void setHeadView(OptionHeadView headView) {
        this.headView = headView;
    }

    public OptionItemFragment getItemFragment() {
        return itemFragment;
    }

    public void setItemFragment(OptionItemFragment itemFragment) {
        this.itemFragment = itemFragment;
    }

    public OptionBoardView getMarketOneBoard() {
        return marketOneBoard;
    }

    public void setMarketOneBoard(OptionBoardView marketOneBoard) {
        this.marketOneBoard = marketOneBoard;
    }

    public OptionBoardView getMarketTwoBoard() {
        return marketTwoBoard;
    }

    public void setMarketTwoBoard(OptionBoardView marketTwoBoard) {
        this.marketTwoBoard = marketTwoBoard;
    }

    /**
     * Event values sent by OptionItemFragment; names are used as declared.
     */
    public static enum OptionRefreshEvent {
        REFREASH_BOARD,
        REFREASH_INDEX,
        CHG_COLOR
    }
}
