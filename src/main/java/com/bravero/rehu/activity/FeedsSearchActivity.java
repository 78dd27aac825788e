/*
 * Search screen with two lists in the same place: a two-column keyword list from KeywordDataSource
 * and a news result list built per search. Text changes, the IME Done action and the action button
 * all call search, which stores the keyword through CommonPreference, shows the result list, hides
 * the soft keyboard and replaces the result stream with one for that keyword. The clear button
 * empties the input and brings back a refreshed keyword list. keywordStream is built in
 * setContentView, started in onPostInflation and, like resultStream, released in onDestroy.
 */
package com.bravero.rehu.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.hotvideo.R;
import com.bravero.info_stream_architecture.InfoStreamPresenter;
import com.bravero.info_stream_architecture.merge.GroupMergeStrategy;
import com.bravero.info_stream_architecture.merge.ReplaceStrategy;
import com.bravero.rehu.model.KeywordGroup;
import com.bravero.rehu.prefs.CommonPreference;
import com.bravero.rehu.stream.NewsStreamList;
import com.bravero.rehu.info_stream.KeywordDataSource;
import com.bravero.rehu.stream.datasource.NewsDataSource;

import common.utils.common_collection_view.CommonCollectionView;
import common.utils.stream.StreamPresenter;
import common.utils.widget.base.BaseToolbarActivity;

public class FeedsSearchActivity extends BaseToolbarActivity implements View.OnClickListener {

    EditText keywordInput;
    private ImageView clearInputButton;
    private TextView searchButton;
    private CommonCollectionView resultView;

    private CommonCollectionView keywordView;

    /**
     * Null until the first non-empty search; each later search releases the previous stream before
     * replacing it.
     */
    private InfoStreamPresenter resultStream;
    InfoStreamPresenter keywordStream;

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedsSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_feeds_search);

        keywordInput = (EditText) findViewById(R.id.et_keyword);
        clearInputButton = (ImageView) findViewById(R.id.iv_clear_input);
        searchButton = (TextView) findViewById(R.id.btn_action);
        resultView = (CommonCollectionView) findViewById(R.id.collection_view);

        clearInputButton.setOnClickListener(this);
        findViewById(R.id.iv_nav_back).setOnClickListener(this);
        findViewById(R.id.btn_action).setOnClickListener(this);

        keywordView = (CommonCollectionView) findViewById(R.id.collection_view_keyword);
        keywordView.setColumnNum(2);
        // Built here but not started; onPostInflation calls init once the screen is inflated.
        keywordStream = new FeedsSearchStreamController(this, new StreamPresenter(keywordView), new KeywordDataSource(), null, new ReplaceStrategy());

        // 监听输入框内容的变化
        keywordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Every edit calls search, so a non-empty text is searched and stored as the user
            // types; an empty text leaves both lists unchanged.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 查询
                search(keywordInput.getText().toString());
                // 控制清除按钮
                clearInputButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // 控制搜索按钮
                searchButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 监听输入法完成键
        keywordInput.setOnEditorActionListener(FeedsSearchEditorActionListener.create(this));
    }

    /**
     * The keyword input's IME action: Done searches for the input's text.
     */
    static boolean handleEditorAction(FeedsSearchActivity activity, TextView view, int actionId, KeyEvent event) {
        // Returning true marks Done as handled; other actions return false and keep their default
        // behaviour.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.search(activity.keywordInput.getText().toString());
            return true;
        }
        return false;
    }

    @Override
    protected void onPostInflation() {
        super.onPostInflation();

        keywordStream.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // resultStream exists only after a search, hence the null check; keywordStream is checked
        // the same way.
        if (null != resultStream) {
            resultStream.unInit();
        }

        if (null != keywordStream) {
            keywordStream.unInit();
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (R.id.iv_nav_back == id) {
            // 关闭
            finish();
        } else if (R.id.iv_clear_input == id) {
            // 清除搜索关键词
            keywordInput.setText("");
            // setText("") above fires the watcher, whose search call does nothing for empty text,
            // so the lists are switched here and the keyword list is refreshed.
            resultView.setVisibility(View.GONE); // 隐藏列表
            keywordView.setVisibility(View.VISIBLE);
            keywordStream.refresh(true);
        } else if (R.id.btn_action == id) {
            // 搜索
            search(keywordInput.getText().toString());
        }
    }

    void search(String keyword) {
        // An empty keyword does nothing: no keyword is stored and neither list changes.
        if (!TextUtils.isEmpty(keyword)) {
            // 存储这次输入的关键词
            CommonPreference.getInstance().addSearchKeyword(keyword);

            // 显示搜索列表
            resultView.setVisibility(View.VISIBLE);
            keywordView.setVisibility(View.GONE);

            // 隐藏输入法
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (null != imm) {
                try {
                    // getCurrentFocus() may return null when no view has focus; any exception here
                    // is caught, so a failed hide leaves the keyboard open and the search goes on.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // 更新搜索结果
            if (null != resultStream) {
                // The old stream is released before a new one is bound to resultView, so only one
                // result stream feeds it.
                resultStream.unInit();
            }
            resultStream = new NewsStreamList(new StreamPresenter(resultView), new NewsDataSource(keyword, "", "", true), null, new GroupMergeStrategy());
            resultStream.init();
        }
    }
}
