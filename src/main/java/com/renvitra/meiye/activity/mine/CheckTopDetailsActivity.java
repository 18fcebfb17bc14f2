/*
 * Shows one post's details for moderation and sends the moderator's decisions to the server.
 * onCreate binds the views, reads the post id from the "id" intent extra and requests the details
 * through TopManager; the result is kept in details and drawn by setView, including the HTML body
 * in a WebView. The pin and recommend actions read the current flag from details, send the
 * opposite operation through MineManager, and flip the flag and label only when the server answers
 * with code 1. Approving is sent at once, rejecting first asks for a reason in a bottom sheet, and
 * a successful review leaves the screen. Each request runs on a new thread and delivers its result
 * on the main thread.
 */
package com.renvitra.meiye.activity.mine;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.core.manager.TopManager;
import com.renvitra.business.net.NetResult;
import com.renvitra.business.net.top.NetTopDetails;
import com.renvitra.business.net.top.NetTopResult;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.R;
import com.renvitra.meiye.utils.ImageLoader;
import com.renvitra.meiye.views.RoundImageView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CheckTopDetailsActivity extends AppCompatActivity {

    // Views are bound by CheckTopDetailsActivity$$ViewBinder
    ImageView mBack;
    TextView mTvTop;
    LinearLayout mLlRecommend;
    TextView mTvCommand;
    TextView mTvTitle;
    RoundImageView mIvLogo;
    TextView mTvAuthor;
    TextView mTvLike;
    TextView mTvTime;
    ImageView mIvPic;
    WebView mWvContent;
    TextView mTvAgree;
    TextView mTvDisagree;


    /**
     * Post id from the launching intent; getStringExtra gives null when the extra is absent, and
     * the value is sent unchecked with every request.
     */
    private String id;
    /**
     * Null until the details load succeeds, which is why the pin and recommend handlers return
     * early while it is null; the toggles then update it in place so it always holds the state the
     * next toggle reads.
     */
    private NetTopDetails details;

    /**
     * Replaced on every showCommentDialog call and kept in a field so the submit button's listener
     * can dismiss it.
     */
    private BottomSheetDialog bottomSheetDialog;

    /**
     * Loading indicator for the initial fetch only; it is set back to null after being dismissed,
     * so a later initMembers call can create a fresh one.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_top_details);
        ButterKnife.bind(this);
        mIvLogo.setRadius(100);
        id = getIntent().getStringExtra("id");
        initMembers();
    }

    private void initMembers() {
        // The null check keeps a second call from stacking another dialog on top of one that is
        // still showing.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        // subscribeOn moves the request to a new thread, and observeOn brings both callbacks back
        // to the main thread, where touching views and dialogs is allowed.
        TopManager.getInstance().getTopDetails(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetTopResult>() {
                    @Override
                    public void call(NetTopResult netResult) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // Code 1 is treated as success here and in every other request on this
                        // screen; any other code shows the server's message and leaves details
                        // null.
                        if (netResult.getCode() == 1) {
                            details = netResult.getData();
                            setView();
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
                        ToastUtils.showShort("获取数据失败，请检查网络状态");
                    }
                });
    }

    private void setView() {
        // Each label offers the opposite of the current state, so the same tap handler can both
        // set and clear the flag.
        if (details.isTopUp()) {
            mTvTop.setText("取消置顶");
        } else {
            mTvTop.setText("置顶");
        }

        if (details.isTopCommand()) {
            mTvCommand.setText("取消推荐");
        } else {
            mTvCommand.setText("好文推荐");
        }

        mTvAuthor.setText(details.getAuthorName());
        mTvTitle.setText(details.getTitle());
        mTvLike.setText(details.getLikeNum());
        mTvTime.setText(details.getPostTime());

        // The picture is shown only for a non-null, non-empty path, which is appended to
        // Constant.BASEPIC; otherwise GONE removes the view from the layout.
        if (details.getPicUrl() != null && !details.getPicUrl().equals("")) {
            mIvPic.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(mIvPic, Constant.BASEPIC + details.getPicUrl());
        } else {
            mIvPic.setVisibility(View.GONE);
        }

        // The author picture is loaded without an emptiness check, so a missing path still
        // produces a request for the bare BASEPIC prefix.
        ImageLoader.loadImage(mIvLogo, Constant.BASEPIC + details.getAuthorPic());

        initWebView(details.getContent());
    }

    /**
     * Sets up the WebView and loads the post body as an HTML string; JavaScript is enabled and an
     * AndroidJavaScript object is exposed to the page as "android", so page script can call
     * returnAndroid.
     */
    public void initWebView(String data) {
        WebSettings webSettings = mWvContent.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        mWvContent.setVerticalScrollBarEnabled(false);
        mWvContent.setHorizontalScrollBarEnabled(false);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持javascript
        mWvContent.getSettings().setJavaScriptEnabled(true);

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        mWvContent.setWebViewClient(new WebViewClient());
        mWvContent.addJavascriptInterface(new AndroidJavaScript(this.getApplication()), "android");

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // 图片宽度适配屏幕
        String html = "</Div>" + "<head>" +
                "<style>img{ width:100% !important;}</style>" +
                "</head>" + data;
        // A null base URL loads the content with an about:blank origin, so relative links or image
        // paths in the body have nothing to resolve against.
        mWvContent.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

    }

    void getBack() {
        onBackPressed();
    }

    /**
     * The operation sent depends on the current flag: if the post is pinned, "UNUP" is sent and,
     * on code 1, isTopUp becomes false and the label changes to the pin wording; otherwise "UP" is
     * sent and both are set the other way.
     */
    void getTop() {
        if (details == null) return;
        // A new dialog is made per call and captured by both callbacks, so each request dismisses
        // its own dialog on success, server error or network failure.
        final ProgressDialog dialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        dialog.setMessage("处理中...");
        dialog.show();

        String opt;
        if (details.isTopUp()) {
            opt = "UNUP";
        } else {
            opt = "UP";
        }

        MineManager.getInstance().getTopPublish(id, opt)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetResult>() {
                    @Override
                    public void call(NetResult netResult) {
                        dialog.dismiss();
                        if (netResult.getCode() == 1) {
                            // Reads the flag again rather than reusing opt; since details changes
                            // only inside these callbacks, it normally matches the operation that
                            // was sent.
                            if (details.isTopUp()) {
                                details.setTopUp(false);
                                mTvTop.setText("置顶");
                            } else {
                                details.setTopUp(true);
                                mTvTop.setText("取消置顶");
                            }
                            ToastUtils.showShort("操作成功");
                        } else {
                            ToastUtils.showShort(netResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dialog.dismiss();
                        ToastUtils.showShort("置顶失败，请检查网络状态");
                    }
                });
    }

    /**
     * Same flow as getTop for the recommend flag: "UNCOMMAND" when currently recommended,
     * "COMMAND" otherwise, flipping the flag and label only on code 1.
     */
    void getRecommend() {
        if (details == null) return;
        final ProgressDialog dialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        dialog.setMessage("处理中...");
        dialog.show();

        String opt;
        if (details.isTopCommand()) {
            opt = "UNCOMMAND";
        } else {
            opt = "COMMAND";
        }

        MineManager.getInstance().getRecommendPublish(id, opt)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetResult>() {
                    @Override
                    public void call(NetResult netResult) {
                        dialog.dismiss();
                        if (netResult.getCode() == 1) {
                            ToastUtils.showShort("操作成功");
                            if (details.isTopCommand()) {
                                details.setTopCommand(false);
                                mTvCommand.setText("好文推荐");
                            } else {
                                details.setTopCommand(true);
                                mTvCommand.setText("取消推荐");
                            }
                        } else {
                            ToastUtils.showShort(netResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dialog.dismiss();
                        ToastUtils.showShort("置顶失败，请检查网络状态");
                    }
                });
    }

    /**
     * Approval carries no reason, so an empty string is sent as the content.
     */
    void getAgree() {
        getCheckTop("Approved", "");
    }

    void getDisagree() {
        showCommentDialog();
    }

    /**
     * Builds a new bottom sheet on every call with a reason field and a reject button; the reason
     * is required before the reject request is sent.
     */
    private void showCommentDialog() {
        bottomSheetDialog = new BottomSheetDialog(this);
        View commentView = LayoutInflater.from(this).inflate(R.layout.comment_dialog_layout, null);
        final EditText commentText = commentView.findViewById(R.id.dialog_comment_et);
        final Button bt_comment = commentView.findViewById(R.id.dialog_comment_bt);
        commentText.setHint("请输入不通过原因");
        bt_comment.setText("不通过");
        bottomSheetDialog.setContentView(commentView);
        // After setContentView the inflated view sits inside the sheet's container, whose layout
        // params carry the behavior that BottomSheetBehavior.from needs.
        View parent = (View) commentView.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        // Measuring with 0 specs (UNSPECIFIED) gives the layout's natural height, and using it as
        // the peek height opens the sheet showing the whole form.
        commentView.measure(0, 0);
        behavior.setPeekHeight(commentView.getMeasuredHeight());

        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input is trimmed, so whitespace alone counts as empty: the sheet stays open
                // and a toast asks for a reason.
                String commentContent = commentText.getText().toString().trim();
                if (!TextUtils.isEmpty(commentContent)) {
                    bottomSheetDialog.dismiss();
                    getCheckTop("Reject", commentContent);
                } else {
                    ToastUtils.showShort("请输入不通过原因");
                }
            }
        });
        commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Only the button color changes; the button is never disabled. The check uses the
                // untrimmed text, e.g. "ab" (length 2) gets the first color and "  a" (length 3)
                // the second, while a click on "  a" submits just "a".
                if (TextUtils.isEmpty(s) || s.length() <= 2) {
                    bt_comment.setBackgroundColor(Color.parseColor("#D8D8D8"));
                } else {
                    bt_comment.setBackgroundColor(Color.parseColor("#FFB568"));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        bottomSheetDialog.show();
    }

    /**
     * Sends the review decision, type "Approved" or "Reject", with the post id and reason; on code
     * 1 it leaves the screen, otherwise it stays so the moderator can retry.
     */
    private void getCheckTop(String type, String content) {
        final ProgressDialog dialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        dialog.setMessage("处理中...");
        dialog.show();

        MineManager.getInstance().getCheckTop(type, id, content)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetResult>() {
                    @Override
                    public void call(NetResult netResult) {
                        dialog.dismiss();
                        if (netResult.getCode() == 1) {
                            ToastUtils.showShort("审核成功");
                            onBackPressed();
                            finish();
                        } else {
                            ToastUtils.showShort(netResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dialog.dismiss();
                        ToastUtils.showShort("审核失败，请检查网络状态");
                    }
                });
    }

    // JS调用原生程序
    private class AndroidJavaScript {
        Context mContext;

        public AndroidJavaScript(Context mContext) {
            this.mContext = mContext;
        }

        // JS调用安卓的方法，传字符串
        @JavascriptInterface
        public void returnAndroid(String name) {
            // 弹出Toast消息
            if (!name.isEmpty()) {
                if (!name.equals("")) {
                    Toast.makeText(CheckTopDetailsActivity.this.getApplication(), name, Toast.LENGTH_SHORT).show();
                    // Opens CheckTopActivity with the string received from the page passed as the
                    // "name" extra.
                    Intent intent = new Intent(CheckTopDetailsActivity.this, CheckTopActivity.class);
                    intent.putExtra("name", name);
                    startActivity(intent);
                }
            }
        }

    }
}
