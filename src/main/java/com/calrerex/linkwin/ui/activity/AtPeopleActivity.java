/*
 * Runs a chat screen addressed to one user, whose UserEntity arrives as the "data" extra and
 * supplies the title. Typed text, a stock picked in another screen and a cropped picture each
 * become a MessageEntity appended to the in-memory messages list, which is handed back to
 * ChatMessageAdapter after every change. The send button's integer tag drives a small mode switch
 * between keyboard, add panel and send, and the text watcher feeds it. A picked stock waits in
 * pendingMessage until the bottom confirmation menu reports position 1 through onPopupItemClick.
 */
package com.calrerex.linkwin.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.MessageEntity;
import com.calrerex.linkwin.entity.StockMarket;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.logic.ImagePicker;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.adapter.ChatMessageAdapter;
import com.calrerex.linkwin.ui.custom_ui.CommonDialog;
import com.calrerex.linkwin.ui.custom_ui.FaceIconView;
import com.calrerex.linkwin.ui.custom_ui.MyListView;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.KeyboardUtil;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.ToastUtils;
import com.calrerex.linkwin.util.PayPopupManager;
import com.calrerex.linkwin.util.crop.ImageCropper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class AtPeopleActivity extends BaseActivity implements OnClickListener, PayPopupManager.ItemClickListener {

    private MyListView listView;
    private EditText inputText;
    private ImageView sendButton;
    private ImageView smileButton;
    private TitleBar titleBar;
    private CommonDialog deleteDialog;
    private ImageView stockButton;
    private ImageView pictureButton;

    private ChatMessageAdapter chatAdapter;

    /**
     * Only store of the conversation: it starts empty and lives as long as this activity instance,
     * so leaving the screen drops every message.
     */
    private ArrayList<MessageEntity> messages = new ArrayList<MessageEntity>();

    private Dialog dialog;
    private UserEntity user;

    private FaceIconView faceIconView;

    private LinearLayout addLayout;

    /**
     * Message built from the latest stock or picture result; a stock one joins the list only on
     * confirmation, a picture one at once.
     */
    private MessageEntity pendingMessage;

    /** 发送股票前的确认菜单文字 **/
    private String[] stockConfirmTexts = new String[] { "确定发送这只股票", "确定" };
    /**
     * Created lazily on the first stock result and reused afterwards; it reports the tapped row
     * back through onPopupItemClick.
     */
    private PayPopupManager popupHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TApplication.getInstance().pushActivity(this, true);
        setContentView(R.layout.at_people_ui);
        // Must be read before initViews, which uses the user's name for the title, e.g. a name
        // "abc" gives the title "@abc".
        user = (UserEntity) getIntent().getSerializableExtra("data");
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("聊天界面");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("聊天界面");
        MobclickAgent.onPause(this);
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleText("@" + user.getName());
        listView = (MyListView) findViewById(R.id.list_view);
        listView.setTopRefreshAble(true);
        inputText = (EditText) findViewById(R.id.input_text);
        inputText.setOnClickListener(this);
        sendButton = (ImageView) findViewById(R.id.sendBtn);
        // Tag 1 is the starting mode, in which a tap opens the add panel.
        sendButton.setTag(1);
        sendButton.setOnClickListener(this);
        smileButton = (ImageView) findViewById(R.id.send_smile);
        smileButton.setOnClickListener(this);
        addLayout = (LinearLayout) findViewById(R.id.add_layout);
        faceIconView = (FaceIconView) findViewById(R.id.face_icon_view);
        faceIconView.setFocusEdit(inputText);
        stockButton = (ImageView) findViewById(R.id.send_stock);
        stockButton.setOnClickListener(this);
        pictureButton = (ImageView) findViewById(R.id.send_pictrue);
        pictureButton.setOnClickListener(this);
        chatAdapter = new ChatMessageAdapter(messages, this);
        listView.setAdapter(chatAdapter);
        listView.setSelection(messages.size() - 1);
        titleBar.setRightBtnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
        // Keeps the send button's tag in step with the field: any non-empty text switches to mode
        // 3 (send) and sets the send background, and empty text switches to mode 2.
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!StringUtils.isEmpty(s.toString())) {
                    sendButton.setTag(3);
                    sendButton.setBackgroundResource(R.drawable.send_content_bg);
                } else {
                    sendButton.setTag(2);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        listView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the initial touch collapses the keyboard and both panels; returning false
                // leaves the event to the list so scrolling and pull-to-refresh still work.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    KeyboardUtil.hideKeyboard(AtPeopleActivity.this, v);
                    faceIconView.setVisibility(View.GONE);
                    addLayout.setVisibility(View.GONE);
                }
                return false;
            }
        });

        listView.setonRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
              // Pull-to-refresh has nothing to load here, so the header is closed at once.
              listView.onRefreshComplete();
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.input_text:
            KeyboardUtil.showKeyboard(this);
            faceIconView.setVisibility(View.GONE);
            addLayout.setVisibility(View.GONE);
            break;
        case R.id.sendBtn:
            // Mode 1 to 2: hide the emoji panel and keyboard, then show the add panel 100 ms later
            // through a new Handler, after the keyboard hide has been requested.
            if ((Integer) sendButton.getTag() == 1) {
                sendButton.setTag(2);
                faceIconView.setVisibility(View.GONE);
                KeyboardUtil.hideKeyboard(this, inputText);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addLayout.setVisibility(View.VISIBLE);
                    }
                }, 100);
            } else if ((Integer) sendButton.getTag() == 2) {
                // Mode 2 to 1: back to typing with both panels hidden and the keyboard shown.
                inputText.requestFocus();
                sendButton.setTag(1);
                addLayout.setVisibility(View.GONE);
                faceIconView.setVisibility(View.GONE);
                KeyboardUtil.showKeyboard(this);
            } else if ((Integer) sendButton.getTag() == 3) {
                // Mode 3 sends; the next tag depends on whether the emoji panel is open, but
                // clearing the field below fires the text watcher, which sets tag 2.
                if (faceIconView.getVisibility() == View.VISIBLE) {
                    sendButton.setTag(2);
                } else {
                    sendButton.setTag(1);
                }
                String msg = inputText.getText().toString();
                if (!StringUtils.isEmpty(msg)) {
                    // Outgoing text message with an empty head image; the whole list goes back to
                    // the adapter and the view scrolls to the last row, e.g. with 4 messages the
                    // selection is index 3.
                    MessageEntity entity = new MessageEntity();
                    entity.setFrom(MessageEntity.OUTTEXT);
                    entity.setMsg(msg);
                    entity.setHeadImg("");
                    messages.add(entity);
                    chatAdapter.setMessages(messages);
                    inputText.setText("");
                    listView.setSelection(messages.size() - 1);
                }
            }
            break;
        case R.id.send_smile:
            KeyboardUtil.hideKeyboard(this, inputText);
            addLayout.setVisibility(View.GONE);
            // The emoji panel appears 100 ms after the keyboard hide request, and focus returns to
            // the field that faceIconView was bound to in initViews.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    inputText.requestFocus();
                    faceIconView.setVisibility(View.VISIBLE);
                }
            }, 100);
            break;
        case R.id.send_stock:
                Navigator.startSelectStock(this);
            break;
        case R.id.send_pictrue:
          openPictureChooser();
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);

      // Results other than RESULT_OK are ignored for every request code.
      if (resultCode == RESULT_OK) {
        // Request 100 returns the stock inside a nested bundle: the "data" extra holds a Bundle
        // whose own "data" entry is the StockMarket.
        if (requestCode == 100) {
          Bundle bundle = data.getBundleExtra("data");
          StockMarket stock = (StockMarket) bundle.getSerializable("data");
          // The stock is only held here. It joins the list in onPopupItemClick, after the user
          // confirms in the bottom menu.
          pendingMessage = new MessageEntity();
          pendingMessage.setName(stock.getName());
          pendingMessage.setCode(stock.getCode());
          pendingMessage.setUcode(stock.getUcode());
          pendingMessage.setPrice(stock.getPrice());
          pendingMessage.setPrevClosePrice(stock.getPrevClosePrice());
          pendingMessage.setChg(stock.getChg());
          pendingMessage.setType(stock.getType());
          pendingMessage.setAtt(stock.getAtt());
          pendingMessage.setIdx(stock.getIdx());
          // OUTSTOCK marks an outgoing stock card; the market fields above are copied one by one
          // from the StockMarket.
          pendingMessage.setFrom(MessageEntity.OUTSTOCK);
          if (popupHelper == null) {
            popupHelper = PayPopupManager.newInstance();
            popupHelper.setItemClickListener(this);
          }
          popupHelper.showBottomMenu(this, inputText, stockConfirmTexts, true);
        } else if (requestCode == ImagePicker.REQUEST_GALLERY) {
          // Gallery result: the picked image Uri goes on to cropping; a null intent shows a
          // failure toast instead.
          if (data == null) {
            ToastUtils.showToast(this, "获取图片失败");
          } else {
            ImagePicker.cropImage(this, data.getData());
          }
        } else if (requestCode == ImagePicker.REQUEST_CAMERA) {
          // The camera result carries no Uri here; cropping reads the photo from the path
          // ImagePicker keeps.
          ImagePicker.cropImage(this, ImagePicker.getImagePath());
        } else if (requestCode == ImageCropper.REQUEST_CROP) {
          // The crop result, reached from both gallery and camera, becomes an image message.
          addCameraPicture();
        }
      }
    }

    @Override
    public void onPopupItemClick(int position) {
      // Position 1 is the confirm entry; any other position leaves the pending stock out of the
      // list.
      if (position == 1) {
        messages.add(pendingMessage);
        chatAdapter.setMessages(messages);
        listView.setSelection(messages.size() - 1);
      }
    }
    
    /**
     * Checks for the form "text[...]": the string must end with "]" and still contain "[" once
     * that last character is cut, e.g. "AB[600000]" gives true, "AB]" gives false, and null or
     * empty gives false.
     */
    private boolean isStockTag(String targetTag) {
      if (StringUtils.isEmpty(targetTag)) {
        return false;
      }
      
      if (targetTag.endsWith("]")) {
        String spanTxt = targetTag.substring(0, targetTag.length() - 1);
        if (spanTxt.contains("[")) {
          return true;
        }
      }
      return false;
    }
    
    private void openPictureChooser() {
    }

    private void showDeleteDialog() {
        // Built once and reused; confirming clears the whole list and the adapter is given the
        // empty list.
        if (deleteDialog == null) {
            deleteDialog = CommonDialog.create(this);
            deleteDialog.setHtmlContent("确定删除所有聊天记录？");
            deleteDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
                @Override
                public void onConfirm() {
                    messages.clear();
                    chatAdapter.setMessages(messages);
                }

                @Override
                public void onCancel() {
                }
            });
        }
        deleteDialog.show();
    }
    
    private void addCameraPicture() {
      pendingMessage = new MessageEntity();
      pendingMessage.setFrom(MessageEntity.OUTIMG);
      pendingMessage.setPicUrl("file://" + ImagePicker.getImagePath());
      messages.add(pendingMessage);
      chatAdapter.setMessages(messages);
      listView.setSelection(messages.size() - 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TApplication.getInstance().removeActivity(this);
        // The open popup and dialogs are closed as the activity goes away so their windows are not
        // left attached to a destroyed activity.
        if (popupHelper != null && popupHelper.isShowing()) {
          popupHelper.dismissPopup();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog = null;
        }
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.cancel();
            deleteDialog = null;
        }
    }
   
}
