/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, address, introduction,
 * identity-check status and logout. The cached user from AppSettings fills the views on every
 * resume, and each edit posts to the server. Only after a success reply does a callback write the
 * change back into that cached user and persist it through UserDataHelper. Avatar changes run as a
 * chain: menu choice, camera or gallery, crop, upload token, file upload, then the avatar-change
 * post. The fragment also registers with ObservableHub so other screens can ask it to refresh the
 * identity status or leave nickname editing.
 */
package com.calrerex.linkwin.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import com.b.a.annotations.ViewInject;
import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.dao.UserDataHelper;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.CityLoader;
import com.calrerex.linkwin.logic.ImagePicker;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.activity.ChangePersonalIntroduceActivity;
import com.calrerex.linkwin.ui.activity.ChangePwdActivity;
import com.calrerex.linkwin.ui.activity.IdCheckActivity;
import com.calrerex.linkwin.ui.activity.TradePswdActivity;
import com.calrerex.linkwin.ui.activity.WrapperActivity;
import com.calrerex.linkwin.ui.custom_ui.CityPicker;
import com.calrerex.linkwin.ui.custom_ui.RoundedImageView;
import com.calrerex.linkwin.util.BackgroundExecutor;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.DensityUtil;
import com.calrerex.linkwin.util.FileUtil;
import com.calrerex.linkwin.util.KeyboardUtil;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.PayPopupManager;
import com.calrerex.linkwin.util.QiniuUploader;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.SystemUtils;
import com.calrerex.linkwin.util.ToastUtils;
import com.calrerex.linkwin.util.crop.ImageCropper;
import com.calrerex.linkwin.socket.SocketManager;
import com.wheelview.adapters.OnCitySelectListener;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class PersonalDetailFragment extends Fragment implements
        View.OnClickListener, PayPopupManager.ItemClickListener, OnCitySelectListener, Observer {
    /**
     * Index 0 starts the camera and index 1 the gallery, matching the branches in
     * onPopupItemClick.
     */
    private String[] avatarOptions = {"拍照", "从手机相册中选择"};
    /**
     * The tapped index is used directly as the gender code, so 0 is the first label and 1 the
     * second.
     */
    private String[] genderOptions = {"男", "女"};
    /**
     * Last nickname loaded or sent, so the done button can skip a request when the text is
     * unchanged.
     */
    private String nickName = "";
    /**
     * Token returned by the token request and handed to the file uploader.
     */
    private String uploadToken;
    /**
     * Path of the cropped image being uploaded; the upload callback reads it to build the file
     * name and to show and delete the local file.
     */
    private String avatarPath;
    /**
     * One item listener serves both bottom menus. This is set to 1 (avatar) or 2 (gender) just
     * before a menu opens, so onPopupItemClick knows which one was tapped.
     */
    private int pickerMode;
    /**
     * Whether the server reports the identity check as done; passed to the identity-check screen.
     */
    private boolean idAuthed;
    /**
     * Whether the identity status is known; while false, tapping the identity item fetches it
     * again instead of opening the screen.
     */
    private boolean authLoaded;

    /**
     * Current gender code, compared with the picked index so an unchanged choice sends nothing.
     */
    private int gender;
    /**
     * Province, city and area tree used both to turn the user's stored ids into text and to fill
     * the address picker.
     */
    private ArrayList<com.wheelview.model.Province> addressList;
    /**
     * Positions in addressList of the user's current address, used to preselect the picker; set by
     * buildAddressText and after a successful pick.
     */
    private int provinceIndex;
    private int cityIndex;
    private int districtIndex;

    /**
     * The two popups are created on first use and reused, with this fragment as their item
     * listener.
     */
    private PayPopupManager avatarPicker;
    private PayPopupManager genderPicker;
    /**
     * Created once with the list as it was at the first call, then only re-selected and shown
     * again.
     */
    private CityPicker addressDialog;
    /**
     * Host activity captured in onCreateView; used for loading dialogs and as the liveness check
     * in network callbacks.
     */
    private BaseActivity baseActivity;
    private Dialog loadingDialog;

    @ViewInject(id = R.id.et_nick_name)
    private EditText nickEdit;

    @ViewInject(id = R.id.tv_name)
    private TextView nameText;

    @ViewInject(id = R.id.tv_nick_label)
    private TextView nickLabel;

    @ViewInject(id = R.id.tv_phone)
    private TextView phoneText;

    @ViewInject(id = R.id.tv_item_place)
    private TextView addressText;

    @ViewInject(id = R.id.tv_item_gender)
    private TextView genderText;

    @ViewInject(id = R.id.tv_item_introduction)
    private TextView introText;

    @ViewInject(id = R.id.iv_arrow6)
    private TextView arrow6Text;

    @ViewInject(id = R.id.iv_arrow7)
    private TextView arrow7Text;

    @ViewInject(id = R.id.iv_arrow8)
    private TextView arrow8Text;

    @ViewInject(id = R.id.tv_id_check)
    private TextView authStatusText;

    @ViewInject(id = R.id.tv_logout)
    private View logoutView;

    @ViewInject(id = R.id.iv_photo)
    private RoundedImageView avatarView;

    @ViewInject(id = R.id.change_nick_finished)
    private TextView nickFinishText;

    @ViewInject(id = R.id.nick_arraw)
    private TextView nickArrow;

    @ViewInject(id = R.id.iv_arrow1)
    private TextView arrow1;

    @ViewInject(id = R.id.iv_arrow2)
    private TextView arrow2;

    @ViewInject(id = R.id.iv_arrow3)
    private TextView arrow3;

    @ViewInject(id = R.id.iv_arrow4)
    private TextView arrow4;

    @ViewInject(id = R.id.iv_arrow5)
    private TextView arrow5;

    /**
     * Captures the host before onViewCreated, which may finish it when no user is signed in.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        baseActivity = (BaseActivity) getActivity();
        return inflater.inflate(R.layout.personal_detail_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initViews, which reads the annotated view fields.
        com.b.a.b.Injector.inject(this, view);
        // Without a signed-in user, the activity is closed and no views are set up or observer
        // registered.
        if (AppSettings.getCurrentUser() == null) {
            baseActivity.finish();
        } else {
            initViews();
            loadPlaceData();
            ObservableHub.getInstance().addObserver(this);
            // Fetches the identity status from the server when the cache shows it as not done or
            // lacks an id-card number; otherwise the cached state is taken as verified with no
            // request.
            if (AppSettings.getCurrentUser().getSina_auth() == 0
                    || TextUtils.isEmpty(AppSettings.getCurrentUser().getId_card_num())) {
                requestIdAuth(true);
            } else {
                authLoaded = true;
                idAuthed = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refills the views on each resume so edits made on other screens, such as the
        // introduction, show up on return.
        fillUserInfo();
        com.umeng.analytics.MobclickAgent.onPageStart("个人资料");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("个人资料");
    }

    /**
     * Closes any dialogs and popups still showing and unregisters from the hub so it no longer
     * calls into this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if (addressDialog != null) {
            addressDialog.dismiss();
        }
        if (avatarPicker != null && avatarPicker.isShowing()) {
            avatarPicker.dismissPopup();
        }
        avatarPicker = null;
        if (genderPicker != null && genderPicker.isShowing()) {
            genderPicker.dismissPopup();
        }
        genderPicker = null;
        ObservableHub.getInstance().deleteObserver(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // REQUEST_GALLERY brings the picked image in the Intent data. REQUEST_CAMERA has no
            // data and reads the path ImagePicker stored. Both go on to cropping. Non-OK results
            // are ignored.
            if (requestCode == ImagePicker.REQUEST_GALLERY) {
                if (data == null) {
                    ToastUtils.showToast(getActivity(), "获取图片失败");
                } else {
                    ImagePicker.cropImage(this, data.getData());
                }
            } else if (requestCode == ImagePicker.REQUEST_CAMERA) {
                String imgPath = ImagePicker.getImagePath();
                if (imgPath == null) {
                    ToastUtils.showToast(getActivity(), "获取图片失败");
                } else {
                    ImagePicker.cropImage(this, imgPath);
                }
            } else {
                // result of the crop screen
                if (requestCode == ImageCropper.REQUEST_CROP) {
                    // This local shadows the field; uploadAvatar stores the path in the field.
                    String avatarPath = ImagePicker.getImagePath();
                    uploadAvatar(avatarPath);
                }
            }
        }
    }

    /**
     * Besides the optional loading dialog, the result always goes to authCallback, which dismisses
     * loading whether or not it was shown.
     */
    private void requestIdAuth(boolean showLoading) {
        if (showLoading) {
            baseActivity.showLoading(baseActivity, false);
        }
        com.b.a.network.HttpHelper.getText(ApiUrls.buildUinfoUrl(2), authCallback);
    }

    /**
     * The cast is in a try block because the host may not be a WrapperActivity; then the done
     * button is simply not put in its title bar.
     */
    private void initViews() {
        try {
            WrapperActivity mParent = (WrapperActivity) getActivity();
            if (mParent != null) {
                mParent.setTitleView(nickFinishText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each arrow is a text glyph drawn with the app's icon font.
        nickArrow.setTypeface(TApplication.getInstance().getIconTypeface());
        arrow1.setTypeface(TApplication.getInstance().getIconTypeface());
        arrow2.setTypeface(TApplication.getInstance().getIconTypeface());
        arrow3.setTypeface(TApplication.getInstance().getIconTypeface());
        arrow4.setTypeface(TApplication.getInstance().getIconTypeface());
        arrow5.setTypeface(TApplication.getInstance().getIconTypeface());
        arrow6Text.setTypeface(TApplication.getInstance().getIconTypeface());
        arrow7Text.setTypeface(TApplication.getInstance().getIconTypeface());
        arrow8Text.setTypeface(TApplication.getInstance().getIconTypeface());
        bindClickListeners();
        // This listener is never removed, so the width is recomputed on every layout pass; the
        // label is given a new width only when it changes, as setWidth asks for another pass. For
        // example, screen 1080px, name 200px and 80dp at density 3 (240px) give the nickname box
        // 1080 - 200 - 240 = 640px.
        ViewTreeObserver nameVto = nameText.getViewTreeObserver();
        nameVto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int nameWidth = nameText.getMeasuredWidth();
                if (nickLabel.getMinWidth() != nameWidth) {
                    nickLabel.setWidth(nameWidth);
                }
                ViewGroup.LayoutParams params = nickEdit.getLayoutParams();
                params.width = DensityUtil.getScreenWidth(getActivity()) - nameWidth
                        - DensityUtil.dp2px(getActivity(), 80.0F);
            }
        });
    }

    /**
     * Ids not found in the layout are skipped, so the list may name optional rows.
     */
    private void bindClickListeners() {
        final int[] clickIds = new int[]{
                R.id.user_panel,
                R.id.item_change_pwd,
                R.id.item_trade_pwd,
                R.id.tv_logout,
                R.id.item_nick_name,
                R.id.item_place,
                R.id.item_gender,
                R.id.item_introduction,
                R.id.item_id_check,
                R.id.change_nick_finished,
        };
        for (int clickId : clickIds) {
            View clickView = getView().findViewById(clickId);
            if (clickView != null) {
                clickView.setOnClickListener(this);
            }
        }

        // Touching the nickname box switches to edit mode: the done button appears, the arrow
        // hides and the keyboard opens. Returning false lets the EditText still handle the touch
        // itself.
        nickEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    nickFinishText.setVisibility(View.VISIBLE);
                    nickArrow.setVisibility(View.GONE);
                    KeyboardUtil.showKeyboard(baseActivity);
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_panel:
                showAvatarPicker();
                break;
            // An empty nickname keeps edit mode and only shows a toast. Otherwise edit mode ends,
            // focus moves to the phone row so the box loses it, and the name is sent only if it
            // differs from nickName.
            case R.id.change_nick_finished:
                String nick = nickEdit.getText().toString();
                if(StringUtils.isEmpty(nick)){
                    ToastUtils.showToast(baseActivity, "请输入昵称");
                    break;
                }
                KeyboardUtil.hideKeyboard(getActivity(), nickFinishText);
                nickArrow.setVisibility(View.VISIBLE);
                nickFinishText.setVisibility(View.GONE);
                phoneText.setFocusable(true);
                phoneText.setFocusableInTouchMode(true);
                phoneText.requestFocus();
                updateNickName(nick);
                break;
            case R.id.item_change_pwd:
                startChangePwd();
                break;
            case R.id.item_trade_pwd:
                startActivity(new Intent(getActivity(), TradePswdActivity.class));
                break;
            // When the cached city list is empty it is loaded first, behind a loading dialog, and
            // the picker opens only if the load returns data.
            case R.id.item_place:
                if (addressList == null || addressList.size() == 0) {
                    baseActivity.showLoading(baseActivity, false);
                    CityLoader.loadCities(new CityLoader.Callback() {
                        @Override
                        public void onCitiesLoaded(ArrayList<com.wheelview.model.Province> res) {
                            baseActivity.dismissLoading();
                            addressList = res;
                            if (addressList == null || addressList.size() == 0) {
                                ToastUtils.showToast(baseActivity, "数据加载失败");
                            } else {
                                showAddressPicker();
                            }
                        }
                    });
                } else {
                    showAddressPicker();
                }
                break;
            case R.id.item_gender:
                showGenderPicker();
                break;
            case R.id.item_introduction:
                startIntroduceEdit();
                break;
            case R.id.tv_logout:
                requestLogout();
                break;
            // Before the identity status has loaded, a tap retries the fetch instead of opening
            // the identity screen.
            case R.id.item_id_check:
                if (authLoaded) {
                    Navigator.startIdCheck(getActivity(), idAuthed);
                } else {
                    requestIdAuth(true);
                }
                break;
        }
    }

    private void loadPlaceData() {
        // Takes whatever city list is cached; it may be empty, in which case the address row loads
        // it on demand.
        addressList = CityLoader.loadCachedCities();
    }

    /**
     * The phone is masked and the avatar is shown with the default image options. An empty name
     * leaves the nickname box and nickName as they were. Building the address text also moves the
     * picker indices to the user's stored address.
     */
    private void fillUserInfo() {
        UserEntity user = AppSettings.getCurrentUser();
        if (user != null) {
            phoneText.setText(maskPhone(user.getPhoneNum()));
            String avatarUrl = ApiUrls.sanitizeText(user.getAvatar());
            ImageLoader.getInstance().displayImage(avatarUrl, avatarView, CommonUtils.getInstance().getDefaultImageOptions());

            String name = user.getName();
            if (!TextUtils.isEmpty(name)) {
                nickEdit.setText(user.getName());
                nickEdit.setSelection(name.length());
                nickName = name;
            }
            gender = user.getSex();
            String addressText = buildAddressText(user.getProvince(),
                    user.getCity(), user.getArea());
            this.addressText.setText(addressText);
            // Code 0 shows the first gender label and any other value the second.
            genderText.setText(gender == 0 ? "男" : "女");
            introText.setText(user.getIntro());
            // The status text depends only on the cached getSina_auth value; authCallback may
            // overwrite it later.
            if (user.getSina_auth() == 1) {
                authStatusText.setText("已认证");
            } else {
                authStatusText.setText("未认证");
            }
        }
    }

    /**
     * Stops at the first province whose id equals the province code, then at the first matching
     * city and area inside it. A partial match gives a partial string, for example "Province City
     * " with a trailing space. No match gives "". Indices that are not matched keep their previous
     * values.
     */
    private String buildAddressText(int province, int city, int area) {
        // Nested linear searches over province, city and area; each break ends its level once a
        // match is found.
        StringBuffer ret = new StringBuffer();
        for (int i = 0; i < addressList.size(); i++) {
            com.wheelview.model.Province p = addressList.get(i);
            if (province == p.getId()) {
                ret.append(p.getName()).append(" ");
                provinceIndex = i;
                ArrayList<com.wheelview.model.City> cities = p.getCities();
                for (int j = 0; j < cities.size(); j++) {
                    com.wheelview.model.City c = cities.get(j);
                    if (city == c.getId()) {
                        ret.append(c.getName()).append(" ");
                        cityIndex = j;
                        ArrayList<com.wheelview.model.Area> areas = c.getAreas();
                        for (int k = 0; k < areas.size(); k++) {
                            com.wheelview.model.Area a = areas.get(k);
                            if (area == a.getId()) {
                                ret.append(a.getName());
                                districtIndex = k;
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }
        return ret.toString();
    }

    /**
     * Skipped when the host is gone or finishing, since a dialog cannot be shown on it.
     */
    private void showAddressPicker() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (addressDialog == null) {
            addressDialog = new CityPicker(getActivity(), addressList);
            addressDialog.setOnSelectListener(this);
        }
        // Preselects the user's current address, or the last picked one, each time the picker
        // opens.
        addressDialog.setSelection(provinceIndex, cityIndex, districtIndex);
        addressDialog.show(logoutView);
    }

    private void startChangePwd() {
        startActivity(new Intent(getActivity(), ChangePwdActivity.class));
    }

    /**
     * nickName is updated as soon as the request goes out, not when the reply arrives, so a second
     * tap with the same text sends nothing.
     */
    private void updateNickName(String name) {
        if (!name.equals(nickName)) {
            updateNameRemote(name);
            nickName = name;
        }
    }

    private void startIntroduceEdit() {
        Intent intent = new Intent(getActivity(), ChangePersonalIntroduceActivity.class);
        // Passes the current introduction so the edit screen starts from it.
        intent.putExtra("introduce", AppSettings.getCurrentUser().getIntro());
        startActivity(intent);
    }

    /**
     * Posts the logout with empty parameters; the reply goes to handleLogoutResult.
     */
    private void requestLogout() {
        baseActivity.showLoading(baseActivity, false);
        String params = ApiParams.buildEmptyParams();
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Result result) {
                handleLogoutResult(result);
            }
        };
        com.b.a.network.HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.logoutUrl),
                params, callback);
    }

    /**
     * On code 0 the socket is told of the logout first. Then the local logout runs on a background
     * thread, and only its completion callback dismisses loading and closes the screen. Any other
     * code dismisses loading and shows the server's message.
     */
    private void handleLogoutResult(Result result) {
        int code = ResponseParser.parseCode(result);
        if (code == 0) {
            SocketManager.getInstance().sendLogout(null);
            BackgroundExecutor.Task logoutTask = new BackgroundExecutor.Task(new BackgroundExecutor.Callback() {
                @Override
                public Object doInBackground() {
                    AppSettings.loggedOut = true;
                    TApplication.getInstance().logout();
                    return null;
                }

                @Override
                public void onResult(Object t) {
                    baseActivity.dismissLoading();
                    finishActivity();
                }
            });
            BackgroundExecutor.getInstance().executeTask(logoutTask);
        } else {
            baseActivity.dismissLoading();
            String msg = ResponseParser.parseMsg(result);
            ToastUtils.showNetResult(TApplication.getInstance(), code, msg);
        }
    }

    /**
     * getActivity can be null once the fragment is detached, for example if the logout completes
     * after that.
     */
    private void finishActivity() {
        Activity mActivity = getActivity();
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    /**
     * pickerMode must be set before the menu shows, because both menus share onPopupItemClick.
     */
    private void showAvatarPicker() {
        pickerMode = 1;
        if (avatarPicker == null) {
            avatarPicker = PayPopupManager.newInstance();
            avatarPicker.setItemClickListener(this);
        }
        avatarPicker.showBottomMenu(getActivity(), logoutView, avatarOptions, false);
    }

    private void showGenderPicker() {
        pickerMode = 2;
        if (genderPicker == null) {
            genderPicker = PayPopupManager.newInstance();
            genderPicker.setItemClickListener(this);
        }
        genderPicker.showBottomMenu(getActivity(), logoutView, genderOptions, false);
    }

    /**
     * Gender changes the label at once and stores the new code whatever the server replies. The
     * request is sent only when the code differs from the current one.
     */
    @Override
    public void onPopupItemClick(int p) {
        // 1: avatar menu, otherwise gender menu
        if (pickerMode == 1) {
            if (p == 0) {
                ImagePicker.startCamera(this);
            } else {
                // Indices other than 0 and 1 do nothing.
                if (p == 1) {
                    ImagePicker.pickFromGallery(this);
                }
            }
        } else {
            String item = p == 0 ? "男" : "女";
            genderText.setText(item);
            if (gender != p) {
                updateGenderRemote(p);
            }
            gender = p;
        }
    }

    /**
     * Invalid or missing files are dropped without a message and no loading dialog is shown.
     */
    private void uploadAvatar(String path) {
        if (FileUtil.isValidFile(path)) {
            baseActivity.showLoading(baseActivity, R.string.forum_img_upload, true);
            avatarPath = path;
            requestUploadToken();
        }
    }

    /**
     * First step of the avatar upload: token fields are read from data.token in the reply, and a
     * JSON error is only printed. With a non-empty token the file goes to the uploader; otherwise
     * loading is dismissed and a network error toast shown.
     */
    private void requestUploadToken() {
        com.b.a.network.HttpHelper.getText(ApiUrls.qiniuTokenUrl, new ResultCallback() {
            @Override
            public void onResult(Result result) {
                int code = ResponseParser.parseCode(result);
                if (code == 0) {
                    try {
                        JSONObject jobj = new JSONObject(result.getBody());
                        if (jobj != null) {
                            JSONObject dataObj = jobj.optJSONObject("data");
                            uploadToken = dataObj.optString("token");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(uploadToken)) {
                    QiniuUploader.getInstance().uploadFile(avatarPath,
                            uploadToken, avatarUploadCallback);
                } else {
                    baseActivity.dismissLoading();
                    ToastUtils.showToastRes(TApplication.getInstance(),
                            R.string.net_error_tip);
                }
            }
        });
    }

    /**
     * Runs after the file upload. On success the avatar-change request sends the base upload URL
     * plus the local file name. Only when the server accepts it does the view show the local file,
     * the cached user take the new URL and the local file get deleted.
     */
    private QiniuUploader.UploadCallback avatarUploadCallback = new QiniuUploader.UploadCallback() {
        @Override
        public void onSuccess(final ConcurrentHashMap<String, String> resultMap) {
            String src = AppSettings.qiniuUrl + FileUtil.getFileName(avatarPath);
            String params = ApiParams.buildStepSrcParams(src);
            ResultCallback callback = new ResultCallback() {
                @Override
                public void onResult(Result result) {
                    baseActivity.dismissLoading();
                    int code = ResponseParser.parseCode(result);
                    if (code == 0) {
                        ImageLoader.getInstance().displayImage("file://" + avatarPath,
                                avatarView, CommonUtils.getInstance().getDefaultImageOptions());
                        String key = FileUtil.getFileName(avatarPath);
                        // the uploader may store the file under another key
                        if (resultMap != null && !TextUtils.isEmpty(resultMap.get(key))) {
                            key = resultMap.get(key);
                        }
                        String avatarUrl = AppSettings.qiniuUrl + key;
                        if (AppSettings.getCurrentUser() != null) {
                            AppSettings.getCurrentUser().setAvatar(avatarUrl);
                            UserDataHelper.insert(AppSettings.getCurrentUser());
                        }
                        ToastUtils.showToast(getActivity(), "头像设置成功");
                        FileUtil.deleteFile(avatarPath);
                    } else {
                        String msg = ResponseParser.parseMsg(result);
                        ToastUtils.showToast(getActivity(), msg);
                    }
                }
            };
            com.b.a.network.HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.changeAvatarUrl),
                    params, callback);
        }

        // Any upload failure ends the chain here with a toast; no avatar request is made.
        @Override
        public void onFailure() {
            baseActivity.dismissLoading();
            ToastUtils.showToast(getActivity(), "头像设置失败");
        }
    };

    /**
     * Keeps the first two characters and everything from index 6 onward, replacing indices 2 to 5.
     * For example "12345678901" becomes "12****78901". Null or strings of 6 characters or fewer
     * come back unchanged.
     */
    private String maskPhone(String phone) {
        if (phone != null && phone.length() > 6) {
            return phone.substring(0, 2) + "****" + phone.substring(6);
        }
        return phone;
    }

    /**
     * The reply is ignored once the host activity is dead. On success the new name is set on the
     * cached user, persisted and stored back. On failure the server's code and message are shown,
     * but nickName keeps the unsent name.
     */
    private void updateNameRemote(final String name) {
        String params = ApiParams.buildNameParams(name);
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Result result) {
                if (!SystemUtils.isActivityDead(baseActivity)) {
                    int code = ResponseParser.parseCode(result);
                    if (code == 0) {
                        UserEntity user = AppSettings.getCurrentUser();
                        if (user != null) {
                            user.setName(name);
                            UserDataHelper.insert(user);
                            AppSettings.setCurrentUser(user);
                        }
                    } else {
                        String msg = ResponseParser.parseMsg(result);
                        ToastUtils.showNetResult(TApplication.getInstance(), code, msg);
                    }
                }
            }
        };
        com.b.a.network.HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.changeNameUrl), params, callback);
    }

    /**
     * On success the cached user takes the new code. Code -1 shows the generic network tip, and
     * other failures show a gender-specific message.
     */
    private void updateGenderRemote(final int g) {
        String params = ApiParams.buildSexParams(g);
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Result result) {
                int code = ResponseParser.parseCode(result);
                if (code == 0) {
                    UserEntity user = AppSettings.getCurrentUser();
                    if (user != null) {
                        user.setSex(g);
                        AppSettings.setCurrentUser(user);
                        UserDataHelper.insert(user);
                    }
                } else if (code == -1) {
                    ToastUtils.showToastRes(getActivity(), R.string.net_error_tip);
                } else {
                    ToastUtils.showToast(getActivity(), "修改性别失败");
                }
            }
        };
        com.b.a.network.HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.changeMoreInfoUrl),
                params, callback);
    }

    /**
     * Handles the identity-status reply and is skipped when the host is dead. On success with a
     * user, a 0 status marks it unverified. Any other status marks it verified and copies the
     * status, real name and id-card number into the cached user. A reply without a parsable user
     * leaves idAuthed unchanged. A failed reply resets authLoaded so the next tap fetches again.
     */
    ResultCallback authCallback = new ResultCallback() {

        @Override
        public void onResult(Result result) {
            if (SystemUtils.isActivityDead(baseActivity)) {
                return;
            }
            baseActivity.dismissLoading();
            int code = ResponseParser.parseCode(result);
            if (code == 0) {
                authLoaded = true;
                UserEntity user = ResponseParser.parseData(result,
                        UserEntity.class);
                if (user != null) {
                    if (user.getSina_auth() == 0) {
                        authStatusText.setText("未认证");
                        idAuthed = false;
                    } else {
                        idAuthed = true;
                        authStatusText.setText("已认证");
                        UserEntity oldUser = AppSettings.getCurrentUser();
                        if (oldUser != null) {
                            oldUser.setSina_auth(user.getSina_auth());
                            oldUser.setRealname(user.getRealname());
                            oldUser.setId_card_num(user.getId_card_num());
                            UserDataHelper.insert(oldUser);
                            AppSettings.setCurrentUser(oldUser);
                        }
                    }
                }
            } else {
                authLoaded = false;
                String msg = ResponseParser.parseMsg(result);
                ToastUtils.showNetResult(TApplication.getInstance(), code, msg);
            }
        }

    };

    /**
     * Address picker result. The province, city and district ids are sent, and on success they are
     * stored as the user's province, city and area.
     */
    @Override
    public void onCitySelected(final com.wheelview.model.PickerResult res) {
        // A null result means nothing was chosen and nothing is sent.
        if (res == null) {
            return;
        }
        String params = ApiParams.buildAreaParams(
                res.getProvinceId(), res.getCityId(), res.getDistrictId());
        ResultCallback callback = new ResultCallback() {

            @Override
            public void onResult(Result result) {
                int code = ResponseParser.parseCode(result);
                if (code == 0) {
                    if (AppSettings.getCurrentUser() != null) {
                        AppSettings.getCurrentUser().setProvince(res.getProvinceId());
                        AppSettings.getCurrentUser().setCity(res.getCityId());
                        AppSettings.getCurrentUser().setArea(res.getDistrictId());
                        UserDataHelper.insert(AppSettings.getCurrentUser());
                    }
                    // The picker indices change only on success, so a failed update leaves the
                    // previous preselection.
                    provinceIndex = res.getProvinceIndex();
                    cityIndex = res.getCityIndex();
                    districtIndex = res.getDistrictIndex();
                    addressText.setText(res.getProvinceName() + " " + res.getCityName() + " " + res.getDistrictName());
                } else if (code == -1) {
                    ToastUtils.showToastRes(getActivity(), R.string.net_error_tip);
                } else {
                    ToastUtils.showToast(getActivity(), "修改居住地失败");
                }
            }

        };
        com.b.a.network.HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.changeMoreInfoUrl),
                params, callback);
    }

    /**
     * Hub notifications are told apart by the type of the data object. An IdCheckActivity instance
     * triggers a status fetch without a loading dialog. A WrapperActivity instance leaves nickname
     * edit mode, moving focus to the phone row, without sending the typed text.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof IdCheckActivity) {
            requestIdAuth(false);
        } else if (data instanceof WrapperActivity) {
            phoneText.setFocusable(true);
            phoneText.setFocusableInTouchMode(true);
            phoneText.requestFocus();
            nickArrow.setVisibility(View.VISIBLE);
            nickFinishText.setVisibility(View.GONE);
        }
    }
}
