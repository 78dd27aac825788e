/*
 * Edits the signed-in user's channel profile. It loads the channel, fills the avatar, nickname,
 * signature, id and mobile rows, then fetches a review status that decides whether each of the
 * three editable rows may be changed. An avatar change runs through three activity results:
 * gallery (request 2) or camera (request 1) feeds a 1:1 crop (request 3) that writes a JPEG to a
 * fixed temp file, which is decoded and uploaded. Nickname and signature edits come back as
 * TypedStringPair events and are uploaded without an image. A successful upload reloads the
 * channel. The event bus and AccountManager registrations made in setContentView are removed in
 * onDestroy.
 */
package com.bravero.rehu.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.account.AccountManager;
import com.bravero.account.user.UserSession;
import com.bravero.annotation.RouterExport;
import com.bravero.base_utilities.ToastUtils;
import com.bravero.hotvideo.R;
import com.bravero.rehu.RehuApi;
import com.bravero.rehu.model.CheckingStatusResult;
import com.bumptech.glide.DrawableRequestBuilder;

import common.utils.base.AppConfig;
import common.utils.eventbus.QEventBus;
import common.utils.eventbus.typed.TypedEvents;
import common.utils.model.ModelBase;
import common.utils.model.user.WeMediaChannel;
import common.utils.net.ServiceFactory;
import common.utils.utils.CommonUtils;
import common.utils.utils.dialog.DialogUtils;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.base.BaseToolbarActivity;
import common.utils.widget.download.CircleCropTransformation;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@RouterExport
public class AccountManagementActivity extends BaseToolbarActivity implements View.OnClickListener, AccountManager.AccountListener {

    /**
     * Crop extra, passed as false so the cropped image goes to the file named by EXTRA_OUTPUT
     * rather than back in the result intent.
     */
    private static final String RETURN_DATA = "return-data";

    private GlideImageView ivAvatar;
    private TextView tvNickName;
    private TextView tvSignature;
    private TextView tvChannelId;
    private TextView tvMobilePhoneNum;
    private TextView tvAvatarStatus;
    private TextView tvNicknameStatus;
    private TextView tvSignatureStatus;

    private View layoutNickname;
    private View layoutChangePasswordArea;
    /**
     * Mobile number from the last loaded channel. An empty value hides the password area, and the
     * number is passed on to PhoneRegisterActivity.
     */
    private String mobile;

    private static final String CROP_ACTION = "com.android.camera.action.CROP";
    private static final String ASPECT_X = "aspectX";
    private static final String ASPECT_Y = "aspectY";
    private static final String SCALE = "scale";
    private static final String OUTPUT_X = "outputX";
    private static final String OUTPUT_Y = "outputY";
    private static final String CROP = "crop";
    private static final String OUTPUT_FORMAT = "outputFormat";
    private static final String NO_FACE_DETEC = "noFaceDetection";
    private static final String EXTEND_NAME = ".jpg";
    /**
     * Temp directory for camera shots and crop output. pickPicture creates it before either source
     * is launched.
     */
    private static final String TEMP_LOCATION = AppConfig.rootDirName + "tmp/";
    /**
     * Fixed crop output path. Each crop overwrites it, and deleteTempFiles removes it after an
     * upload.
     */
    private static final String CROP_TEMP_LOCATION = TEMP_LOCATION + "crop" + EXTEND_NAME;
    private static final String TRUE_STRING = "true";
    private static final int CHANNEL_ICON_ASPECTX = 1;
    private static final int CHANNEL_ICON_ASPECTY = 1;
    /**
     * Together with the aspect values, the crop is requested as a 500 by 500 pixel square.
     */
    private static final int CHANNEL_ICON_OUTPUTX = 500;
    private static final int CHANNEL_ICON_OUTPUTY = 500;
    /**
     * Full path of the current camera file, set in pickPicture case 1. It is read for request 1
     * and by the cancel scan, and it keeps its value across later picks.
     */
    private String mTempPictureName;
    /**
     * File URI the crop writes to. It is set in startPhotoCrop and read when the request 3 result
     * is decoded.
     */
    private Uri mTmpFileUri;
    /**
     * Stays null until the first status fetch returns, and until then taps on the avatar, nickname
     * and signature rows do nothing.
     */
    private CheckingStatusResult checkingStatus;
    private TextView tvChannelIdMark;
    private TextView tvNicknameMark;
    private TextView tvSignatureMark;
    /**
     * Set true only by identify status 1 and never reset in this class. It picks the alert strings
     * and the submit/update wording of the toasts.
     */
    private boolean isAuthenticated;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_account_management);
        // Registering here lets onEventMainThread receive edits from the nickname and signature
        // editors.
        QEventBus.getEventBus().register(this);
        AccountManager.addListener(this);
        initView();
        // Starts the load chain: the channel, then the review status through bindAuthStatus.
        updateWeMediaChannel();
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.edit_info);
        toolbar.setNavigationOnClickListener(AccountManagementClickListener.create(this));
        ivAvatar = findViewById(R.id.iv_avatar);
        tvNickName = findViewById(R.id.tv_nickname);
        tvSignature = findViewById(R.id.tv_signature);
        tvChannelId = findViewById(R.id.tv_channel_id);
        tvAvatarStatus = findViewById(R.id.tv_avatar_status);
        tvNicknameStatus = findViewById(R.id.tv_nickname_status);
        tvSignatureStatus = findViewById(R.id.tv_signature_status);

        layoutNickname = findViewById(R.id.layout_nickname);
        layoutChangePasswordArea = findViewById(R.id.layout_change_password_area);
        tvMobilePhoneNum = findViewById(R.id.tv_mobile_phone_num);
        tvNicknameMark = findViewById(R.id.tv_nickname_mark);
        tvChannelIdMark = findViewById(R.id.tv_channel_id_mark);
        tvSignatureMark = findViewById(R.id.tv_signature_mark);
        // All four rows route to onClick, which dispatches on the view id.
        findViewById(R.id.layout_avatar).setOnClickListener(this);
        findViewById(R.id.layout_nickname).setOnClickListener(this);
        findViewById(R.id.layout_signature).setOnClickListener(this);
        findViewById(R.id.layout_change_password).setOnClickListener(this);

    }

    private void updateWeMediaChannel() {
        // Runs the call on the io scheduler and delivers on the main thread. The DESTROY binding
        // drops any response that arrives after the screen closes. The call runs again after each
        // successful update to refresh the rows.
        ServiceFactory.createApi()
                .getWeMediaChannel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY))
                .map(ModelDataExtractor.lambdaFactory$())
                .filter(WeMediaChannelExtractor.lambdaFactory$())
                .subscribe(WeMediaChannelUpdateAction.lambdaFactory$(this), WeMediaErrorAction.lambdaFactory$());
    }

    /**
     * Fills the profile rows from a loaded channel (through WeMediaChannelUpdateAction), then
     * binds its review status.
     */
    void bindWeMediaChannel(WeMediaChannel channel) {
        // The listener hands the request to loadAvatar, which applies the circle crop and the
        // placeholder.
        ivAvatar.load(channel.getIcon(), AccountAvatarLoadListener.lambdaFactory$(this));
        tvNickName.setText(channel.getNickname());
        tvSignature.setText(channel.getSummary());
        tvChannelId.setText(channel.getUid());
        mobile = channel.getMobile();
        tvMobilePhoneNum.setText(mobile);

        // A null or empty mobile counts as unbound and hides the change-password area.
        boolean isBindMobile = !TextUtils.isEmpty(mobile);

        layoutChangePasswordArea.setVisibility(isBindMobile ? View.VISIBLE : View.GONE);

        bindAuthStatus(channel);
    }

    /**
     * Loads the channel's avatar (through AccountAvatarLoadListener) circle-cropped, with the
     * default avatar until it arrives.
     */
    void loadAvatar(DrawableRequestBuilder builder, ImageView imageView) {
        builder.transform(new CircleCropTransformation(this))
                .placeholder(R.drawable.ic_default_avatar)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * A failed channel load (through WeMediaErrorAction) shows the network error toast.
     */
    static void handleWeMediaError(Throwable throwable) {
        throwable.printStackTrace();
        ToastUtils.show(R.string.net_error);
    }

    /**
     * Both fields are parsed from strings, and a missing or non-numeric value leaves 0. For
     * example, an identify status of "x" becomes 0, which only fetches the review status.
     */
    private void bindAuthStatus(WeMediaChannel channel) {
        int identifyStatus = 0;
        try {
            identifyStatus = Integer.valueOf(channel.getIdentify_status());
        } catch (Exception e) {
            e.printStackTrace();
        }
        int authType = 0;
        try {
            authType = Integer.valueOf(channel.getAuth_type());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every branch fetches the review status. Status 1 also switches the three mark labels to
        // their authenticated text and sets isAuthenticated.
        switch (identifyStatus) {
            case 0:
            case 3:
                getCheckingStatus();
                break;
            case 1:
                isAuthenticated = true;
                tvNicknameMark.setText(R.string.settings_item_auth_nickname);
                tvChannelIdMark.setText(R.string.settings_item_auth_channel_id);
                tvSignatureMark.setText(R.string.settings_item_auth_signature);
                // Auth type 6 or 7 makes the nickname row non-clickable after its listener was set
                // in initView, so taps there no longer reach onClick.
                if (6 == authType || 7 == authType) {
                    layoutNickname.setClickable(false);
                }
                getCheckingStatus();
                break;
            case 2:
                getCheckingStatus();
                break;
            default:
                getCheckingStatus();
                break;
        }
    }

    private void getCheckingStatus() {
        // Uses the service for protocol 3. The response is filtered by CheckingStatusMapper and
        // reduced to its payload before bindCheckingStatus, and the subscription is bound to the
        // lifecycle.
        ServiceFactory.createServiceForProtocol(3, RehuApi.class)
                .fetchCheckingStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .filter(CheckingStatusMapper.lambdaFactory$())
                .map(ModelPayloadExtractor.lambdaFactory$())
                .subscribe(CheckingStatusResultAction.lambdaFactory$(this), CheckingStatusErrorAction.lambdaFactory$());
    }

    /**
     * Binds the three review labels (through CheckingStatusResultAction) and keeps the status for
     * the row taps.
     */
    void bindCheckingStatus(CheckingStatusResult result) {
        bindCheckingStatus(tvAvatarStatus, result.getHead_img().status);
        bindCheckingStatus(tvNicknameStatus, result.getNick_name().status);
        bindCheckingStatus(tvSignatureStatus, result.getDescription().status);
        checkingStatus = result;
    }

    /**
     * The label shows only when the status equals "2". Any other value, including null, hides it.
     */
    private void bindCheckingStatus(View v, String can_update) {
        v.setVisibility(TextUtils.equals("2", can_update) ? View.VISIBLE : View.GONE);
    }

    private void showCheckingStatusDialog(String message) {
        DialogUtils.showMessage(this, message, null);
    }

    void doPickPicture() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("设置头像");
        // Item positions of R.array.pick_picture are passed to pickPicture as which.
        builder.setItems(R.array.pick_picture, AccountManagementPickPictureListener.create(this));
        builder.create().show();
    }

    /**
     * Runs the avatar source chosen in the dialog (through AccountManagementPickPictureListener).
     */
    void pickPicture(DialogInterface dialog, int which) {
        File file = new File(TEMP_LOCATION);
        // The mkdirs result is not checked, so a failure only shows up when the camera or the crop
        // writes into the directory.
        if (!file.exists()) {
            file.mkdirs();
        }
        switch (which) {
            // Position 0 opens the gallery as request 2, and position 1 opens the camera as
            // request 1. Any other position does nothing.
            case 0:
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                try {
                    startActivityForResult(intent, 2);
                } catch (ActivityNotFoundException ex) {
                    ToastUtils.show("没有可以使用的相册");
                }
                break;
            case 1:
                // The name is stored before launch so onActivityResult can find the file the
                // camera wrote.
                mTempPictureName = getTempPictureName(file);
                File tmpPictureFile = new File(mTempPictureName);
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tmpPictureFile));
                try {
                    startActivityForResult(cameraIntent, 1);
                } catch (ActivityNotFoundException ex) {
                    ToastUtils.show("没有可以使用的照相机");
                }
                break;
        }
    }

    /**
     * Builds dir/IMG_<timestamp>.jpg. If that exists it tries suffixes -1, -2 and so on up to -99
     * and takes the first free one. If all are taken, the unsuffixed name is returned.
     */
    private String getTempPictureName(File file) {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String filename = file + "/" + dateFormat.format(date);
        File tmpFile = new File(filename + EXTEND_NAME);
        if (tmpFile.exists()) {
            int i = 1;
            while (i < 100) {
                tmpFile = new File(filename + "-" + i + EXTEND_NAME);
                if (!tmpFile.exists()) {
                    filename += "-" + i;
                    break;
                }
                i++;
            }
        }
        filename += EXTEND_NAME;
        return filename;
    }

    @Override
    protected void onDestroy() {
        // Undoes the two registrations made in setContentView.
        super.onDestroy();
        AccountManager.removeListener(this);
        QEventBus.getEventBus().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel from any request only scans the camera file into the media store, if one
        // exists.
        if (resultCode == Activity.RESULT_CANCELED) {
            if (mTempPictureName != null && new File(mTempPictureName).exists()) {
                runMediaScanner();
            }
        } else {
            // Request 1 uses the camera file and request 2 uses the picker's data URI. Either can
            // stay null, and startPhotoCrop then does nothing.
            Uri uri = null;
            switch (requestCode) {
                case 1:
                    if (!TextUtils.isEmpty(mTempPictureName)) {
                        uri = Uri.fromFile(new File(mTempPictureName));
                    }
                    break;
                case 2:
                    if (data != null) {
                        uri = data.getData();
                    }
                    break;
            }
            switch (requestCode) {
                case 1:
                case 2:
                    startPhotoCrop(uri);
                    break;
                // The crop result, request 3, lands here. It must carry a non-null intent even
                // though the image is read from mTmpFileUri and not from the intent.
                default:
                    if (data != null) {
                        Bitmap bmp = null;
                        InputStream in = null;
                        try {
                            in = getContentResolver().openInputStream(mTmpFileUri);
                            bmp = BitmapFactory.decodeStream(in);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (in != null) {
                                try {
                                    in.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (bmp != null) {
                            switch (requestCode) {
                                // Only the crop result uploads, with empty nickname and signature,
                                // and then removes the crop and camera files.
                                case 3:
                                    updateUserInfo(bmp, "", "");
                                    deleteTempFiles();
                                    break;
                            }
                        }
                    }
                    // Every result that is neither cancelled nor request 1 or 2 also reaches the
                    // base class, whether or not a bitmap was decoded.
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }

        }
    }

    /**
     * Removes the crop output and the current camera file when they exist. Gallery originals are
     * not touched, and a failed delete is ignored.
     */
    private void deleteTempFiles() {
        {
            File file = new File(CROP_TEMP_LOCATION);
            if (file.exists()) {
                file.delete();
            }
        }
        if (mTempPictureName != null) {
            File file = new File(mTempPictureName);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    private void startPhotoCrop(Uri uri) {
        // A null source URI skips the crop entirely.
        if (uri != null) {
            Intent intent = new Intent(CROP_ACTION);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra(CROP, TRUE_STRING);
            intent.putExtra(SCALE, true);
            intent.putExtra(NO_FACE_DETEC, true);
            intent.putExtra(OUTPUT_FORMAT, Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra(RETURN_DATA, false);
            mTmpFileUri = Uri.parse("file:///" + CROP_TEMP_LOCATION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mTmpFileUri);//裁剪后的图适路径  
            intent.putExtra(ASPECT_X, CHANNEL_ICON_ASPECTX);
            intent.putExtra(ASPECT_Y, CHANNEL_ICON_ASPECTY);
            intent.putExtra(OUTPUT_X, CHANNEL_ICON_OUTPUTX);
            intent.putExtra(OUTPUT_Y, CHANNEL_ICON_OUTPUTY);
            // The result comes back as request 3, which the default branch of onActivityResult
            // decodes.
            startActivityForResult(intent, 3);
        }
    }

    private void runMediaScanner() {
        // Registers the camera file as image/jpeg so it shows up in the gallery. No completion
        // callback is used.
        MediaScannerConnection.scanFile(this, new String[]{mTempPictureName}, new String[]{
                "image/jpeg"}, null);
    }

    private void updateUserInfo(Bitmap base64Data, String nickname, String signature) {
        // Nothing happens unless there is a bitmap or a non-empty nickname or signature. It then
        // also needs a current user with a non-empty real uid; otherwise it returns without a
        // message.
        if (base64Data != null || !TextUtils.isEmpty(nickname) || !TextUtils.isEmpty(signature)) {
            if (UserSession.getCurrentUser() == null || TextUtils.isEmpty(UserSession.getCurrentUser().getReal_uid())) {
                return;
            }

            // The non-cancelable dialog blocks the screen until the success, error or completion
            // action dismisses it.
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("正在更新...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Fields not being changed are sent as empty strings, and the bitmap is sent encoded
            // or as empty. The result goes through AccountManagementModelMapper to
            // mapUpdateResult.
            ServiceFactory.createService(RehuApi.class)
                    .editUserChannel(UserSession.getCurrentUser().getReal_uid(), nickname, signature, base64Data == null ? "" : CommonUtils.encodeBitmap(base64Data))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .compose(bindToLifecycle())
                    .flatMap(AccountManagementModelMapper.getInstance())
                    .subscribe(AccountUpdateSuccessAction.lambdaFactory$(this, progressDialog),
                            AccountUpdateErrorAction.lambdaFactory$(this, progressDialog),
                            DismissDialogAction.lambdaFactory$(progressDialog));
        }
    }

    /**
     * The server's answer to an update (through AccountManagementModelMapper): its errmsg for a
     * non-zero errno, else its data.
     */
    static Observable mapUpdateResult(ModelBase base) {
        // For example, errno 5 emits errmsg, which onUserInfoUpdated shows as a toast without
        // refreshing. errno 0 emits the data, which counts as success.
        return base.getErrno() != 0 ? Observable.just(base.getErrmsg()) : Observable.just(base.getData());
    }

    /**
     * Ends an update (through AccountUpdateSuccessAction) and dismisses its dialog.
     */
    void onUserInfoUpdated(ProgressDialog progressDialog, Object res) {
        // A String result is treated as the server's error message.
        if (res instanceof String) {
            ToastUtils.show((String) res);
        } else {
            ToastUtils.show(isAuthenticated ? "提交成功" : "更新成功");
            // Posts two events for other screens, then reloads the channel, which also fetches the
            // review status again.
            QEventBus.getEventBus().post(new TypedEvents.TypedEventTag());
            QEventBus.getEventBus().post(new TypedEvents.TypedEventMarker());
            updateWeMediaChannel();
        }
        progressDialog.dismiss();
    }

    /**
     * A failed update (through AccountUpdateErrorAction) shows a toast and dismisses its dialog.
     */
    void onUserInfoUpdateFailed(ProgressDialog progressDialog, Throwable throwable) {
        ToastUtils.show(isAuthenticated ? "提交失败" : "更新失败");
        progressDialog.dismiss();
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AccountManagementActivity.class);
        context.startActivity(intent);
    }

    public final void onEventMainThread(TypedEvents.TypedStringPair pair) {
        // The pair's first value is sent as the nickname and its second as the signature, with no
        // bitmap.
        updateUserInfo(null, pair.first, pair.second);
    }

    @Override
    public void onLoginSuccess(int type) {
        // This callback closes the screen once the session reports logged out.
        if (UserSession.isLoggedOut()) {
            finish();
        }
    }

    @Override
    public void onLoginFailed(int type) {

    }

    @Override
    public void onLogout() {

    }

    public void onUnregisterAccount() {

    }

    @Override
    public void onLoginCancel() {

    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Each editable row acts only after the review status has loaded. A can_update of "1"
        // shows a confirm dialog with the row's alert, and any other value shows the server's
        // notice for that field.
        if(id == R.id.layout_avatar){//头像
            String alert = isAuthenticated ? getString(R.string.dialog_update_noauth_avatar_alert) : getString(R.string.dialog_update_noauth_avatar_alert);
            if (checkingStatus != null) {
                if (TextUtils.equals("1", checkingStatus.getHead_img().can_update)) {
                    // The continue button is handled by AccountManagementClickListener.
                    DialogUtils.showTwoButtonDialog(this, null, alert
                            , getString(R.string.dialog_button_continue)
                            , AccountManagementClickListener.lambdaFactory$(this)
                            , getString(R.string.dialog_button_cancel), null);
                } else {
                    showCheckingStatusDialog(checkingStatus.getHead_img().notice);
                }

            }
        }else if(id == R.id.layout_nickname){ //昵称
            String alert = isAuthenticated ? getString(R.string.dialog_update_noauth_nickname_alert) : getString(R.string.dialog_update_noauth_nickname_alert);
            if (checkingStatus != null) {
                if (TextUtils.equals("1", checkingStatus.getNick_name().can_update)) {
                    // Continuing leads to openNicknameEdit.
                    DialogUtils.showTwoButtonDialog(this, null, alert
                            , getString(R.string.dialog_button_continue)
                            , AccountManagementOtherClickListener.lambdaFactory$(this)
                            , getString(R.string.dialog_button_cancel), null);
                } else {
                    showCheckingStatusDialog(checkingStatus.getNick_name().notice);
                }

            }
        }else if(id == R.id.layout_signature){ //签名
            String alert = isAuthenticated ? getString(R.string.dialog_update_auth_signature_alert) : getString(R.string.dialog_update_noauth_signature_alert);
            if (checkingStatus != null) {
                if (TextUtils.equals("1", checkingStatus.getDescription().can_update)) {
                    // Continuing leads to openSignatureEdit, which finds this activity through the
                    // button's context.
                    DialogUtils.showTwoButtonDialog(this, null, alert
                            , getString(R.string.dialog_button_continue)
                            , AccountManagementRootClickListener.lambdaFactory$()
                            , getString(R.string.dialog_button_cancel), null);
                } else {
                    showCheckingStatusDialog(checkingStatus.getDescription().notice);
                }

            }
        }else if(id == R.id.layout_change_password){ //修改密码
            // Passes the bound mobile, which is non-empty whenever this row's area is visible.
            PhoneRegisterActivity.start(this, 273, mobile);
        }
    }

    /**
     * Opens the nickname editor with the shown nickname (through
     * AccountManagementOtherClickListener).
     */
    void openNicknameEdit() {
        NicknameEditActivity.start(AccountManagementActivity.this, tvNickName.getText().toString());
    }

    /**
     * Opens the editor for the signature with the shown one (through
     * AccountManagementRootClickListener); the view is the continue button of a dialog on this screen.
     */
    static void openSignatureEdit(View view) {
        // The cast needs the dialog's context to resolve to this activity.
        AccountManagementActivity activity = (AccountManagementActivity) CommonUtils.getActivity(view.getContext());
        NicknameEditActivity.startForSignature(activity, activity.tvSignature.getText().toString());
    }

    @Override
    public void onShareSuccess(int type) {

    }

    @Override
    public void onShareFailed(int type) {

    }

    @Override
    public void onShareCancel() {

    }

    @Override
    public void uninstalled(int type) {

    }
}
