/*
 * Collects a feedback text, an optional contact string and picked images, then posts them through
 * RehuApi.postFeedback. The text is restored at start from the "feedback_content" preference,
 * written back there by onBackPressed and emptied after a successful submission. Images come from
 * a system picker started by pickPicture; onActivityResult appends each returned Uri to the
 * pictures list, which PictureAdapter shows followed by an add cell, at most four cells in all.
 * submitFeedback validates the inputs, encodes the contact and every readable image, shows a
 * progress dialog, and handles the server's answer on the main thread.
 */
package com.bravero.rehu.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravero.base_utilities.BTimeUtils;
import com.bravero.base_utilities.ScreenUtils;
import com.bravero.base_utilities.ToastUtils;
import com.bravero.hotvideo.R;
import com.bravero.rehu.RehuApi;
import com.bumptech.glide.Glide;

import common.utils.base.AppConfig;
import common.utils.model.news.Result;
import common.utils.net.ServiceFactory;
import common.utils.prefs.AppSettings;
import common.utils.utils.CommonUtils;
import common.utils.utils.JsonUtils;
import common.utils.widget.base.BaseToolbarActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackActivity extends BaseToolbarActivity {

    EditText contentInput;
    private LinearLayout contentClearLayout;
    private TextView contentCountView;

    EditText contactInput;
    private ImageView contactClearButton;

    private RecyclerView pictureList;
    /**
     * Uris of the chosen images in pick order; PictureAdapter reads and edits this list directly,
     * and submitFeedback encodes each entry, so both work on the same contents.
     */
    private List<Uri> pictures = new ArrayList<>();
    private PictureAdapter pictureAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    /**
     * Base-class hook that inflates the layout and wires the screen: views are bound first, then
     * listeners, then the draft is restored, and the toolbar and picture list come last.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_feedback);

        contentInput = (EditText) findViewById(R.id.et_content);
        contentClearLayout = (LinearLayout) findViewById(R.id.ll_content_clear);
        contentCountView = (TextView) findViewById(R.id.tv_content_num);
        contactInput = (EditText) findViewById(R.id.et_contact);
        contactClearButton = (ImageView) findViewById(R.id.iv_contact_clear_btn);
        pictureList = (RecyclerView) findViewById(R.id.rv_add_picture);

        contentClearLayout.setOnClickListener(FeedbackClickListener.lambdaFactory$(this));
        contactClearButton.setOnClickListener(FeedbackSubmitClickListener.lambdaFactory$(this));

        // 监听输入框内容的变化
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE rather than GONE keeps the clear control's space, so the layout does
                // not shift when the first character is typed or the last one is deleted.
                contentClearLayout.setVisibility(0 < s.length() ? View.VISIBLE : View.INVISIBLE);
                // Length is shown against a fixed 200, e.g. 37 characters give "37/200"; it is
                // recomputed on every change, deletions included.
                contentCountView.setText(s.length() + "/" + "200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 监听输入框内容的变化
        contactInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                contactClearButton.setVisibility(0 < s.length() ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The watchers are attached before this restore, so setText below also updates the clear
        // control and the counter for the restored text.
        String contentFeedback = loadDraft();
        if (!TextUtils.isEmpty(contentFeedback)) {
            contentInput.setText(loadDraft()); // 从磁盘恢复记录
            contentInput.setSelection(contentFeedback.length()); // 光标位置停留在已经输入的内容后
        }

        initToolbar(R.string.settings_item_feedback);

        initPictureList();
    }

    /**
     * The title is applied only for a non-zero resource id; the submit menu, its click listener
     * and the navigation listener are installed in every case, and the toolbar is returned for
     * further setup.
     */
    public Toolbar initToolbar(int titleId) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (0 != titleId) {
            toolbar.setTitle(titleId);
        }
        // 注册menu item
        toolbar.inflateMenu(R.menu.menu_submit_feedback);
        // 注册menu item点击事件
        toolbar.setOnMenuItemClickListener(FeedbackMenuListener.lambdaFactory$(this));
        // 注册返回事件
        toolbar.setNavigationOnClickListener(FeedbackCloseClickListener.lambdaFactory$(this));
        return toolbar;
    }

    // 初始化图片列表
    private void initPictureList() {
        pictureList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Half of 8dp goes on each side of every cell, so two neighbouring cells end up
                // 8dp apart and the outer edges get 4dp.
                int offset = ScreenUtils.dipToPxInt(8.0F) / 2;
                outRect.set(offset, offset, offset, offset);
            }
        });
        pictureAdapter = new PictureAdapter();
        pictureList.setAdapter(pictureAdapter);
    }

    // 挑选一张相片
    private void pickPicture(int position) {
        // Only the trailing add cell, whose position is at or past the list size, opens the
        // picker; a tap on an existing image does nothing.
        if (position >= pictures.size()) {
            // 挑选一张图片
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

            try {
                // The chooser wraps the pick intent; if no activity can handle it, the exception
                // is caught and a toast is shown instead.
                startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
            } catch (ActivityNotFoundException e) {
                ToastUtils.show("没有可以使用的相册");
            }
        }
    }

    /**
     * Validation runs before any dialog or I/O, so a rejected submission only shows a toast and
     * leaves the inputs as they are.
     */
    final void submitFeedback() {
        String content = contentInput.getText().toString();

        if (TextUtils.isEmpty(content)) {
            // 空反馈
            ToastUtils.show(R.string.feedback_empty);
            return;
        }

        // 验证联系方式是否合法
        String contact = contactInput.getText().toString();
        // An empty contact passes; a non-empty one must satisfy at least one of isValidNumber,
        // isEmail or isPhoneNumber.
        boolean invalidContact = !TextUtils.isEmpty(contact)
                && !(CommonUtils.isValidNumber(contact) || CommonUtils.isEmail(contact) || CommonUtils.isPhoneNumber(contact));

        if (invalidContact) {
            // 不合法的联系方式
            ToastUtils.show(R.string.feedback_invalid_contact);
            return;
        }

        // 加密联系方式
        try {
            // The contact bytes, in the platform default charset, are encrypted with
            // AppConfig.publicKeySecondary and replaced by their Base64 text; an empty contact
            // goes through this step too.
            byte[] encrypted = BTimeUtils.RegistryAlias.encrypt(contact.getBytes(), AppConfig.publicKeySecondary);
            contact = new String(Base64.encode(encrypted, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 提交反馈
        final WeakReference<ProgressDialog> dialogRef = new WeakReference<>(new ProgressDialog(this));
        dialogRef.get().setIndeterminate(true);
        dialogRef.get().setMessage("正在提交意见反馈...");
        dialogRef.get().setCancelable(false);
        dialogRef.get().show();

        // 提交图片
        List<String> imageUrlList = new ArrayList<>();
        // Images are opened, decoded and encoded one by one before the request is built; an entry
        // whose stream cannot be opened is skipped, so imageUrlList can be shorter than pictures.
        for (int i = 0; i < pictures.size(); ++i) {
            InputStream stream = null;
            try {
                stream = getContentResolver().openInputStream(pictures.get(i));
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                String imageUrl = CommonUtils.encodeBitmap(bitmap);

                imageUrlList.add(imageUrl);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // Once opened, the stream is closed whether decoding succeeded or not.
                if (null != stream) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // All images travel as one JSON string; the call runs on the io scheduler, results come
        // back on the main thread, and bindToLifecycle ends the subscription with this activity's
        // lifecycle.
        ServiceFactory.createService(RehuApi.class)
                .postFeedback(content, contact, JsonUtils.toJson(imageUrlList))
                .subscribeOn(Schedulers.io())
                .compose(this.<Result>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                        if (null != dialogRef.get()) {
                            dialogRef.get().dismiss();
                        }

                        ToastUtils.show(R.string.net_error);
                    }

                    @Override
                    public void onNext(Result result) {
                        if (null == result) {
                            return;
                        }

                        if (null != dialogRef.get()) {
                            dialogRef.get().dismiss();
                        }

                        // errno 0 counts as success: the saved draft is emptied and the screen
                        // closes; any other value shows the server's errmsg and keeps every input
                        // for another attempt.
                        if (result.errno == 0) {
                            // 提交成功
                            ToastUtils.show(R.string.feedback_thks);
                            saveDraft("");
                            finish();
                        } else {
                            // 提交失败
                            ToastUtils.show(result.getErrmsg());
                        }
                    }
                });
    }

    /**
     * Only the content text is saved as a draft; the contact and the picked images are not kept.
     */
    @Override
    public void onBackPressed() {
        // 保存编辑记录
        saveDraft(contentInput.getText().toString()); // 如果内容为空，实际上是清除缓存
        super.onBackPressed();
    }

    /**
     * saveDraft and loadDraft share the "feedback_content" key; loadDraft returns an empty string
     * when nothing was stored.
     */
    private void saveDraft(String draft) {
        AppSettings.getPrefs().putString("feedback_content", draft);
    }

    private String loadDraft() {
        return AppSettings.getPrefs().getString("feedback_content", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any intent with data appends its Uri, whatever the request and result codes; a null
        // intent adds nothing.
        if (null != data) {
            Uri uri = data.getData();
            pictureAdapter.addPicture(uri);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    // 选择的图片列表视图
    class PictureAdapter extends RecyclerView.Adapter {
        private PictureAdapter() {
        }

        /**
         * The adapter holds no data of its own: it renders the activity's pictures list and calls
         * notifyDataSetChanged after each edit.
         */
        private void addPicture(Uri uri) {
            pictures.add(uri);
            notifyDataSetChanged();
        }

        private void removePicture(int position) {
            // Removing shifts later entries down by one; the full rebind gives every cell's
            // listeners their new positions.
            pictures.remove(position);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so layout parameters declared on the item's root are
            // not applied by the inflater.
            View itemView = LayoutInflater.from(FeedbackActivity.this).inflate(R.layout.layout_item_add_picture, null); // 放图片用
            return new PictureViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Both branches set the image, scale type and background because a recycled holder may
            // still show another cell's state.
            PictureViewHolder pictureViewHolder = (PictureViewHolder) holder;

            // 设置图片添加按钮
            if (position >= pictures.size()) {
                // 添加按钮
                pictureViewHolder.ivDeletePicture.setVisibility(View.GONE); // 不显示删除按钮
                pictureViewHolder.ivAddPicture.setImageResource(R.drawable.icon_picture_add);
                pictureViewHolder.ivAddPicture.setScaleType(ImageView.ScaleType.CENTER); // 按照居中放
                pictureViewHolder.itemView.setBackgroundResource(R.drawable.bg_feedback_picture_dash); // 虚线框
            } else {
                // 图片
                pictureViewHolder.ivDeletePicture.setVisibility(View.VISIBLE); // 显示删除按钮
                Glide.with(FeedbackActivity.this).load(pictures.get(position)).dontAnimate().into(pictureViewHolder.ivAddPicture);
                pictureViewHolder.ivAddPicture.setScaleType(ImageView.ScaleType.CENTER_CROP); // 填满
                pictureViewHolder.itemView.setBackgroundResource(R.drawable.bg_feedback_picture_stroke); // 实线框
            }

            // 设置删除按钮
            pictureViewHolder.ivDeletePicture.setOnClickListener(view -> removePicture(position));
            // 设置点击事件
            pictureViewHolder.itemView.setOnClickListener(PictureClickListener.lambdaFactory$(this, position));
        }

        /**
         * A tap on the row at position (through PictureClickListener); only the add slot opens the
         * picker.
         */
        void onItemClick(int position) {
            pickPicture(position);
        }

        @Override
        public int getItemCount() {
            // One cell per picture plus the add cell, capped at four: 2 pictures give 3 cells with
            // the add cell at position 2, and 4 pictures give 4 cells with no add cell, so no more
            // can be picked.
            return Math.min(4, pictures.size() + 1);
        }

        class PictureViewHolder extends RecyclerView.ViewHolder {
            ImageView ivAddPicture; // 加号按钮或者图片
            ImageView ivDeletePicture; // 删除按钮

            PictureViewHolder(View itemView) {
                super(itemView);
                ivAddPicture = (ImageView) itemView.findViewById(R.id.iv_add_picture);
                ivDeletePicture = (ImageView) itemView.findViewById(R.id.iv_delete_picture);
            }
        }
    }
}
