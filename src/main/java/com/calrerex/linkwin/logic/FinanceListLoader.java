/*
 * Sends finance detail, product list, buy note, holding/history and verification requests through
 * one listener, tagging each with a REQ_* code. The listener turns each reply into a RESULT_*
 * outcome plus payload and hands it to the single registered ResultCallback. Buy notes page by a
 * cursor (the last note's id) into one growing list. Holdings and history page by holdPage:
 * loadHoldList fetches both and replaces holdList, and later loadHistory calls append history
 * stocks into it. holdState and buyNoteState keep the last outcome for callers that poll instead
 * of listening.
 */
package com.calrerex.linkwin.logic;

import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.dao.UserDataHelper;
import com.calrerex.linkwin.entity.FinanceBuyNote;
import com.calrerex.linkwin.entity.FinanceBuyNoteWrraper;
import com.calrerex.linkwin.entity.FinanceDetail;
import com.calrerex.linkwin.entity.FinanceHistoryHold;
import com.calrerex.linkwin.entity.FinanceHoldList;
import com.calrerex.linkwin.entity.FinanceHolding;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.socket.entity.FinanceBean;

import java.util.ArrayList;

public class FinanceListLoader {
    /**
     * Outcome codes, passed as the second argument of ResultCallback.onResult.
     */
    public final static int RESULT_FAILURE = 0;
    public final static int RESULT_EMPTY = 1;
    public final static int RESULT_SUCCESS = 2;

    /**
     * Request codes, sent as the request tag and handed back as the first callback argument so the
     * listener knows which reply it holds.
     */
    public final static int REQ_DETAIL = 100;
    public final static int REQ_LIST = 101;
    public final static int REQ_BUY_NOTES = 102;
    public final static int REQ_HOLD_LIST = 103;
    public final static int REQ_HISTORY = 104;
    public final static int REQ_AUTH = 105;
    /**
     * Type string for loadHoldList, which fetches holdings and history together; HISTORY_TYPE
     * fetches history alone for later pages.
     */
    public static final String HOLDING_AND_HISTORY = "holding,history";
    public static final String HISTORY_TYPE = "history";
    /**
     * The last parsed product list; a failed REQ_LIST reports whatever this still holds from an
     * earlier load, possibly null.
     */
    private ArrayList<FinanceBean> financeBeans;
    /**
     * Notes gathered across pages; the same list object is passed to the callback, so listeners
     * see later additions.
     */
    private ArrayList<FinanceBuyNote> buyNotes = new ArrayList<FinanceBuyNote>();
    private FinanceHoldList holdList;
    /**
     * The next history page to request; advanced after each non-final page from REQ_HOLD_LIST or
     * REQ_HISTORY.
     */
    private int holdPage = 1;
    private boolean historyEnd;
    private boolean buyNotesEnd;
    /**
     * Cursor for buy notes: the id of the last gathered note, or null to start from the beginning.
     */
    private String lastNoteId;
    private int userCount;
    /**
     * 0 after data arrived, 1 on an empty reply, 2 on failure; buyNoteState uses the same codes.
     */
    private int holdState = 0;
    private int buyNoteState = 0;

    public static FinanceListLoader newInstance() {
        return new FinanceListLoader();
    }

    public int getUserCount() {
        return userCount;
    }

    public ArrayList<FinanceBuyNote> getBuyNotes() {
        return buyNotes;
    }

    public FinanceHoldList getHoldList() {
        return holdList;
    }

    public int getHoldState() {
        return holdState;
    }

    public int getBuyNoteState() {
        return buyNoteState;
    }

    public boolean isHistoryEnd() {
        return historyEnd;
    }

    public boolean isBuyNotesEnd() {
        return buyNotesEnd;
    }

    public void loadDetail(String id) {
        com.b.a.network.HttpHelper.getText(ApiUrls.buildFinanceDetailUrl(id), responseListener, REQ_DETAIL);
    }

    public void loadList(int type) {
        com.b.a.network.HttpHelper.getText(ApiUrls.buildFinanceProductStateUrl(type), responseListener, REQ_LIST);
    }

    /**
     * A reset clears the cursor, end flag and gathered notes, so the reply rebuilds the list;
     * without a reset the request continues after lastNoteId.
     */
    public void loadBuyNotes(String dynamicId, boolean reset) {
        if (reset) {
            lastNoteId = null;
            buyNotesEnd = false;
            if (buyNotes != null) {
                buyNotes.clear();
            }
        }
        com.b.a.network.HttpHelper.getText(ApiUrls.buildBuyListUrl(dynamicId, lastNoteId), responseListener, REQ_BUY_NOTES);
    }

    /**
     * A reset returns to page 1 and drops the old holdList; the reply then replaces holdList
     * rather than merging into it.
     */
    public void loadHoldList(String dynamicId, boolean reset) {
        if (reset) {
            holdPage = 1;
            holdList = null;
            historyEnd = false;
        }
        com.b.a.network.HttpHelper.getText(ApiUrls.buildHoldListUrl(dynamicId, HOLDING_AND_HISTORY, holdPage), responseListener, REQ_HOLD_LIST);
    }

    /**
     * Uses the current holdPage and appends into the cached holdList, so it needs an earlier
     * successful loadHoldList; without one the reply reports RESULT_EMPTY.
     */
    public void loadHistory(String dynamicId) {
        com.b.a.network.HttpHelper.getText(ApiUrls.buildHoldListUrl(dynamicId, HISTORY_TYPE, holdPage), responseListener, REQ_HISTORY);
    }

    public void verifyAuth() {
        com.b.a.network.HttpHelper.getText(ApiUrls.buildUinfoUrl(2), responseListener, REQ_AUTH);
    }

    private final com.b.a.network.ResultCallback responseListener = new com.b.a.network.ResultCallback() {
        @Override
        public void onResult(com.b.a.network.Result result) {
            // The REQ_* code is cast back from result.getTag(); a null or non-Integer value there
            // throws.
            int req = (Integer) result.getTag();
            int code = ResponseParser.parseCode(result);
            switch (req) {
                case REQ_DETAIL:
                    if (code == 0) {
                        FinanceDetail bean = ResponseParser.parseData(result, FinanceDetail.class);
                        if (bean != null) {
                            notifyResult(req, RESULT_SUCCESS, bean);
                        } else {
                            notifyResult(req, RESULT_FAILURE, null);
                        }
                    } else {
                        notifyResult(req, RESULT_FAILURE, null);
                    }
                    break;
                case REQ_LIST:
                    if (code == 0) {
                        // A null or empty list counts as RESULT_EMPTY.
                        financeBeans = (ArrayList<FinanceBean>) ResponseParser.parseList(result, FinanceBean.class);
                        if (financeBeans == null || financeBeans.size() == 0) {
                            notifyResult(req, RESULT_EMPTY, financeBeans);
                        } else {
                            notifyResult(req, RESULT_SUCCESS, financeBeans);
                        }
                    } else {
                        notifyResult(req, RESULT_FAILURE, financeBeans);
                    }
                    break;
                case REQ_BUY_NOTES:
                    if (code == 0) {
                        FinanceBuyNoteWrraper wrraper = ResponseParser.parseData(result, FinanceBuyNoteWrraper.class);
                        if (wrraper != null) {
                            // userCount is taken from any parsed wrapper, even one with no notes.
                            userCount = wrraper.getUser_count();
                            ArrayList<FinanceBuyNote> temp = wrraper.getList();
                            if (temp != null && temp.size() != 0) {
                                buyNoteState = 0;
                                // The end flag is read only from pages that have notes; an empty
                                // page reports RESULT_EMPTY without setting buyNotesEnd.
                                if (wrraper.getEnd() == 1) {
                                    buyNotesEnd = true;//结束
                                }
                                buyNotes.addAll(temp);
                                // The cursor moves before notifying, so a load-more started from
                                // inside the callback continues after this page.
                                updateLastNoteId();
                                notifyResult(req, RESULT_SUCCESS, buyNotes);
                            } else {
                                // buyNoteState becomes 1 only after the callback returns, so a
                                // listener reading getBuyNoteState() during the call still sees
                                // the earlier value.
                                notifyResult(req, RESULT_EMPTY, buyNotes);
                                buyNoteState = 1;
                            }
                        } else {
                            // A null parse reports RESULT_EMPTY with null data and leaves
                            // buyNoteState unchanged.
                            notifyResult(req, RESULT_EMPTY, null);
                        }
                    } else {
                        buyNoteState = 2;
                        notifyResult(req, RESULT_FAILURE, buyNotes);
                    }
                    break;
                case REQ_HOLD_LIST:
                    if (code == 0) {
                        holdList = ResponseParser.parseData(result, FinanceHoldList.class);
                        if (holdList != null) {
                            FinanceHolding holding = holdList.getHolding();
                            FinanceHistoryHold history = holdList.getHistory();
                            // Success needs a non-zero total in either holdings or history; both
                            // zero, or both missing, counts as empty.
                            if ((holding != null && holding.getTotal() != 0) ||
                                    (history != null && history.getTotal() != 0)) {
                                // The page advances unless history is finished, e.g. holdPage 1
                                // with end 0 leaves 2 for the next loadHistory; a missing history
                                // also advances it.
                                if (history != null && history.getEnd() == 1) {
                                    historyEnd = true;//结束
                                } else {
                                    holdPage += 1;
                                }
                                holdState = 0;
                                notifyResult(req, RESULT_SUCCESS, holdList);
                            } else {
                                holdState = 1;
                                notifyResult(req, RESULT_EMPTY, holdList);
                            }
                        } else {
                            holdState = 2;
                            notifyResult(req, RESULT_FAILURE, null);
                        }
                    } else {
                        holdState = 2;
                        notifyResult(req, RESULT_FAILURE, null);
                    }
                    break;
                case REQ_HISTORY:
                    if (code == 0) {
                        FinanceHoldList temp = ResponseParser.parseData(result, FinanceHoldList.class);
                        // A null parse sends no notification at all.
                        if (temp != null) {
                            FinanceHistoryHold history = temp.getHistory();
                            // A page is merged only when both the reply and the cached holdList
                            // have a history section.
                            if (history != null && holdList != null && holdList.getHistory() != null) {
                                if (history.getEnd() == 1) {
                                    historyEnd = true;//结束
                                } else {
                                    holdPage += 1;
                                }
                                // The new stocks go into the cached history, and the whole
                                // holdList is reported so listeners get the merged view.
                                holdList.getHistory().getStocks().addAll(history.getStocks());
                                notifyResult(req, RESULT_SUCCESS, holdList);
                            } else {
                                notifyResult(req, RESULT_EMPTY, null);
                            }
                        }
                    } else {
                        notifyResult(req, RESULT_FAILURE, null);
                    }
                    break;
                case REQ_AUTH:
                    if (code == 0) {
                        UserEntity bean = ResponseParser.parseData(result, UserEntity.class);
                        // A null bean sends no notification.
                        if (bean != null) {
                            final int auth = bean.getSina_auth();
                            if (auth == 1) {//wei认证过
                                // Copies the verified name and ID number onto the current user,
                                // saves it through UserDataHelper and sets it back in AppSettings;
                                // with no current user only the success outcome is sent.
                                UserEntity user = AppSettings.getCurrentUser();
                                if (user != null) {
                                    user.setSina_auth(1);
                                    user.setRealname(bean.getRealname());
                                    user.setId_card_num(bean.getId_card_num());
                                    UserDataHelper.insert(user);
                                    AppSettings.setCurrentUser(user);
                                }
                                notifyResult(req, RESULT_SUCCESS, null);

                            } else {
                                notifyResult(req, RESULT_EMPTY, null);
                            }
                        }
                    } else {
                        notifyResult(req, RESULT_FAILURE, null);
                    }
                    break;
            }
        }
    };

    /**
     * Keeps the last gathered note as the cursor; an empty list leaves the previous cursor in
     * place.
     */
    private void updateLastNoteId() {
        if (buyNotes != null && buyNotes.size() != 0) {
            lastNoteId = buyNotes.get(buyNotes.size() - 1).getId();
        }
    }

    /**
     * Only one listener; with none set, notifyResult drops the outcome while the state fields
     * still change.
     */
    private ResultCallback callback;

    /**
     * result is a RESULT_* code; data is the payload for req (FinanceDetail, FinanceBean list, buy
     * note list or FinanceHoldList) or null.
     */
    public interface ResultCallback {
        void onResult(int req, int result, Object data);
    }

    private void notifyResult(int req, int result, Object data) {
        if (callback != null) {
            callback.onResult(req, result, data);
        }
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

}
