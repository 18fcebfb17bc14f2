/*
 * Shows one article and its comment thread, both fetched by the "id" intent extra. onCreate binds
 * the views and starts two independent TopManager requests: one fills the header and web content,
 * the other builds the expandable comment list. That list's adapter sends reply and delete taps
 * back to this activity, while likes, new comments and replies are sent from user taps. Each
 * request runs on a new thread and delivers its result on the main thread. The detail, like,
 * delete and add-comment requests share one progressDialog field, which they create only when it
 * is null and which their callbacks dismiss and clear.
 */
package com.renvitra.meiye.activity.top;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renvitra.business.core.manager.TopManager;
import com.renvitra.business.net.NetResult;
import com.renvitra.business.net.top.NetAddCommentResult;
import com.renvitra.business.net.top.NetCommentDetails;
import com.renvitra.business.net.top.NetCommentResult;
import com.renvitra.business.net.top.NetTopDetails;
import com.renvitra.business.net.top.NetTopResult;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.R;
import com.renvitra.meiye.adapter.CommentExpandAdapter;
import com.renvitra.meiye.listen.OnDeleterListener;
import com.renvitra.meiye.listen.OnReplyListener;
import com.renvitra.meiye.utils.ImageLoader;
import com.renvitra.meiye.views.CommentExpandableListView;
import com.renvitra.meiye.views.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import net.nightwhistler.htmlspanner.HtmlSpanner;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TopDetailsActivity extends AppCompatActivity {

    // Views are bound by TopDetailsActivity$$ViewBinder
    ImageView mBack;
    RoundImageView mIvLogo;
    TextView mTvTitle;
    TextView mTvAuthor;
    TextView mTvLike;
    TextView mTvTime;
    ImageView mIvPic;
    WebView mWvContent;
    CommentExpandableListView expandableListView;
    TextView replyComment;
    LinearLayout mLlLike;
    /**
     * Article id from the intent. The detail, comment-list, like and add-comment requests all pass
     * it to TopManager.
     */
    private String id;
    private HtmlSpanner htmlSpanner;
    /**
     * Shared by several requests. Null means no dialog is currently open, and each request checks
     * for null before creating a new one.
     */
    private ProgressDialog progressDialog;
    private BottomSheetDialog bottomSheetDialog;
    private NetTopDetails details;
    private CommentExpandAdapter adapter;
    /**
     * Comments from the last successful load. The adapter is built from this same list, so a group
     * position reported by the adapter indexes into it directly.
     */
    private List<NetCommentDetails> commentDetailsList;
    List<String> mList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_top_details);


        // Must follow setContentView, because the binder looks up the views in the inflated layout
        // and fails on any missing required view.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");

        mIvLogo.setRadius(100);
        // The two loads start back to back and may finish in either order. Each one touches only
        // its own views.
        initMembers();
        initComment();
    }

    /**
     * Registers the reply and delete callbacks on the current adapter, so it can run only after
     * the adapter exists. It is called again for each new adapter when the comments reload.
     */
    private void setListener() {
        // 回复点击事件
        adapter.setReplyListener(new OnReplyListener() {
            @Override
            public void onReply(String id, int position) {
                // position is the comment's group index, which the reply dialog uses to pick the
                // parent comment.
                showReplyDialog(position);
            }
        });
        // 删除点击事件
        adapter.setListener(new OnDeleterListener() {
            @Override
            public void onDeleter(String id) {
                // If another request already has a dialog open, that dialog is reused instead of
                // opening a second one.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(TopDetailsActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
                    progressDialog.setMessage("处理中...");
                    progressDialog.show();
                }
                // The network call runs on a fresh thread, while both callbacks run on the main
                // thread so they can update dialogs and views directly.
                TopManager.getInstance().getDeleteComment(id).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                        .subscribe(new Action1<NetResult>() {
                            @Override
                            public void call(NetResult netResult) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                // A result code of 1 counts as success. After a delete succeeds,
                                // the whole list is fetched again, which rebuilds the adapter
                                // instead of removing a single row.
                                if (netResult.getCode() == 1) {
                                    ToastUtils.showShort("删除评论成功");
                                    initComment();
                                } else {
                                    ToastUtils.showShort(netResult.getMessage());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                ToastUtils.showShort("删除评论失败，请检查网络状态");
                            }
                        });
            }
        });
    }
    // 展示评论列表
    private void initComment() {
        // Requests comments with the literal arguments "1" and "100" plus the article id. On code
        // 1 the list and adapter are rebuilt from scratch, and any other code shows the server
        // message. A thrown error is swallowed with no message and no dialog change.
        TopManager.getInstance().getComment("1","100",id).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetCommentResult>() {
                    @Override
                    public void call(NetCommentResult netCommentResult) {
                        if (netCommentResult.getCode() == 1){
                            commentDetailsList = netCommentResult.getData();
                            initExpandableListView(commentDetailsList);
                        }else {
                            ToastUtils.showShort(netCommentResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

    }



    /**
     * Shows a loading dialog until either callback runs. On success the data is stored in details
     * before setView reads it.
     */
    private void initMembers() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        TopManager.getInstance().getTopDetails(id).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetTopResult>() {
                    @Override
                    public void call(NetTopResult netResult) {

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        details = netResult.getData();
                        setView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                });

    }

    /**
     * Copies the fields of details into the header views. The large picture is shown only when its
     * path is non-null and non-empty. Both image URLs are built by prefixing the path with
     * Constant.BASEPIC, so a path "a.jpg" becomes BASEPIC followed by "a.jpg".
     */
    private void setView() {

        mTvAuthor.setText(details.getAuthorName());
        mTvTitle.setText(details.getTitle());
        // The text placed here is later parsed by getLike as an integer to increment it.
        mTvLike.setText(details.getLikeNum());
        mTvTime.setText(details.getPostTime());
        if (details.getPicUrl() != null && !details.getPicUrl().equals("")) {
            mIvPic.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(mIvPic, Constant.BASEPIC + details.getPicUrl());
        }else {
            mIvPic.setVisibility(View.GONE);
        }
        ImageLoader.loadImage(mIvLogo, Constant.BASEPIC + details.getAuthorPic());
        initWebView(details.getContent());
    }


    /**
     * Renders the article HTML in the web view with JavaScript enabled and single-column layout. A
     * plain WebViewClient keeps clicked links inside the view.
     */
    public void initWebView(final String data) {

        WebSettings webSettings = mWvContent.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        mWvContent.setVerticalScrollBarEnabled(false);
        mWvContent.setHorizontalScrollBarEnabled(false);//水平不显示
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        mWvContent.getSettings().setJavaScriptEnabled(true);// 设置支持js
        mWvContent.setWebViewClient(new WebViewClient()); // 控制网页在WebView中打开,而不是跳到浏览器
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 设置布局适应屏幕

        // A style rule that forces every img to full width is placed before the content, so wide
        // pictures are scaled to the view width.
        String str = "</Div>";
        str += "<head><style>img{ width:100% !important;}</style></head>";
        str += data;

        // A null base URL is passed, which WebView treats as about:blank, so relative URLs in the
        // content have nothing to resolve against.
        mWvContent.loadDataWithBaseURL(null, str, "text/html", "utf-8", null);
    }

    /**
     * Called by the binder when the comment-entry view is tapped.
     */
    void getCommentReply(){
        showCommentDialog();
    }

    void getBack() {
        onBackPressed();
    }

    /**
     * Sends a like for the article. On success, the count text is incremented locally instead of
     * being refetched.
     */
    void getLike() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("处理中...");
            progressDialog.show();
        }
        TopManager.getInstance().getLikeTop(id).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread()).subscribe(new Action1<NetResult>() {
            @Override
            public void call(NetResult netResult) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                if (netResult.getCode() == 1){

                    // Empty text becomes "1", and otherwise the number is parsed and incremented,
                    // for example "7" becomes "8".
                    if (mTvLike.getText().toString().equals("")){
                        mTvLike.setText("1");
                    }else {
                        int itemLike = Integer.parseInt(mTvLike.getText().toString())+1;
                        mTvLike.setText(""+itemLike);
                    }
                    ToastUtils.showShort("点赞成功");
                }else {
                  ToastUtils.showShort(netResult.getMessage());
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                ToastUtils.showShort("点赞失败，请检查网络状态");
            }
        });
    }


    /**
     * Runs on every comment load. A new adapter replaces the old one, setListener re-registers the
     * callbacks on it, and every group is expanded so replies are visible without a tap.
     */
    private void initExpandableListView(List<NetCommentDetails> commentList) {
        // Removes the default group arrow.
        expandableListView.setGroupIndicator(null);
        adapter = new CommentExpandAdapter(TopDetailsActivity.this, commentList);

        // Must come after the adapter field is assigned above, because setListener registers on
        // that field.
        setListener();
        expandableListView.setAdapter(adapter);
        for (int i = 0; i < commentList.size(); i++) {
            expandableListView.expandGroup(i);
        }

        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

            }
        });
    }


    /**
     * 弹出评论框
     */
    private void showCommentDialog() {
        // Each open creates a new sheet and overwrites the bottomSheetDialog field. The send
        // button dismisses the sheet through that field.
        bottomSheetDialog = new BottomSheetDialog(TopDetailsActivity.this);
        final View commentView = LayoutInflater.from(TopDetailsActivity.this).inflate(R.layout.comment_dialog_layout, null);
        final EditText commentText = commentView.findViewById(R.id.dialog_comment_et);
        final Button bt_comment = commentView.findViewById(R.id.dialog_comment_bt);
        bottomSheetDialog.setContentView(commentView);

        /**
         * 解决dialog显示不全
         */
        View parent = (View) commentView.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        // Measuring with zero specs (unspecified) gives the view's natural height. That height
        // becomes the peek height, so the whole input shows when the sheet opens.
        commentView.measure(0, 0);
        behavior.setPeekHeight(commentView.getMeasuredHeight());

        // 发布评论
        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String commentContent = commentText.getText().toString().trim();
                // The text is trimmed first, so whitespace-only input is rejected with a toast and
                // the sheet stays open.
                if (!TextUtils.isEmpty(commentContent)) {
                    // A top-level comment is sent as type 1 with an empty parent id, and its index
                    // argument is not used.
                    bottomSheetDialog.dismiss();
                    // 添加评论
                    getAddComment(1,id,"",commentContent,0);

                } else {
                    ToastUtils.showShort("评论内容不能为空");
                }
            }
        });

        // 监听输入变化
        commentText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the button color reacts to length: more than two characters (for example
                // "abc") gives the first color, and "ab" or empty gives the second. The click
                // handler checks separately, so a one-character comment can still be sent.
                if (!TextUtils.isEmpty(s) && s.length() > 2) {
                    bt_comment.setBackgroundColor(Color.parseColor("#FFB568"));
                } else {
                    bt_comment.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        bottomSheetDialog.show();
    }

    /**
     * 弹出回复框
     */
    private void showReplyDialog(final int position) {
        bottomSheetDialog = new BottomSheetDialog(TopDetailsActivity.this);
        final View commentView = LayoutInflater.from(TopDetailsActivity.this).inflate(R.layout.comment_dialog_layout, null);
        final EditText commentText = commentView.findViewById(R.id.dialog_comment_et);
        final Button bt_comment = commentView.findViewById(R.id.dialog_comment_bt);
        // position indexes commentDetailsList, so the hint relies on that list matching the
        // adapter's groups.
        commentText.setHint("回复 " + commentDetailsList.get(position).getCreator() + " 的评论:");
        bottomSheetDialog.setContentView(commentView);

        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String replyContent = commentText.getText().toString().trim();
                if (!TextUtils.isEmpty(replyContent)) {
                    // Replies are sent as type 2 with the parent comment's id. position is passed
                    // along so the result can be added under that group.
                    bottomSheetDialog.dismiss();
                    // 回复评论
                    getAddComment(2,id,commentDetailsList.get(position).getId(),replyContent,position);
                } else {
                    ToastUtils.showShort("回复内容不能为空");
                }
            }
        });

        // 监听输入变化
        commentText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s) && s.length() > 2) {
                    bt_comment.setBackgroundColor(Color.parseColor("#FFB568"));
                } else {
                    bt_comment.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        bottomSheetDialog.show();
    }

    /**
     * @param type    1:主评论  2：回复
     * @param id      文章 id
     * @param parent  parent评论id
     * @param comment 评论内容
     * @param index   被回复评论在列表中的位置
     */
    private void getAddComment(final int type, String id, String parent, String comment, final int index) {
        // Reuses an open dialog from another request rather than stacking a second one.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("处理中...");
            progressDialog.show();
        }
        TopManager.getInstance().getAddComment(id, parent, comment).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread()).subscribe(new Action1<NetAddCommentResult>() {
            @Override
            public void call(NetAddCommentResult netAddCommentResult) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // Type 1 appends the new comment through the adapter. Type 2 attaches the reply to
                // group index and expands it so the reply is visible. Neither case refetches the
                // list.
                if (netAddCommentResult.getCode() == 1){
                    if (type == 1){
                        adapter.addTheCommentData(netAddCommentResult.getData());
                        ToastUtils.showShort("评论成功");
                    }else{
                        adapter.addTheReplyData(netAddCommentResult.getData(), index);
                        expandableListView.expandGroup(index);
                        ToastUtils.showShort("回复成功");
                    }
                }else {
                    ToastUtils.showShort(netAddCommentResult.getMessage());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                ToastUtils.showShort("评论失败，请检查网络状态");
            }
        });
    }

}
