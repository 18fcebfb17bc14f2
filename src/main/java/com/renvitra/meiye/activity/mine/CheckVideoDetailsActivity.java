/*
 * Shows one video taken from a list passed in the intent and lets a reviewer act on it. onCreate
 * picks the entry and setView fills the views from it. The bound click handlers send requests
 * through VideoManager on a new thread, with results handled on the main thread. The
 * recommendation toggle flips the local details flag on success and redraws, so the button always
 * offers the opposite of the current state. Approve or reject closes the screen once the server
 * answers with code 1, and rejecting goes through a bottom sheet that demands a non-blank reason.
 */
package com.renvitra.meiye.activity.mine;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renvitra.business.core.manager.VideoManager;
import com.renvitra.business.net.NetResult;
import com.renvitra.business.net.video.NetVideoListDetails;
import com.renvitra.business.utils.Constant;
import com.renvitra.meiye.R;
import com.renvitra.meiye.utils.ImageLoader;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Review of one video of CheckVideoActivity's list (extras "listobj" and "index"): approve, reject
 * with a reason, recommend or take the recommendation back.
 */
public class CheckVideoDetailsActivity extends AppCompatActivity {

    // Views are bound by CheckVideoDetailsActivity$$ViewBinder
    ImageView mBack;
    TextView mTvTitle;
    TextView mTvAuthor;
    TextView mTvStatus;
    ImageView mIvPic;
    LinearLayout mLlRecommend;
    TextView mTvCommand;
    TextView mTvAgree;
    TextView mTvDisagree;

    /**
     * The entry under review. getRecommend changes its top-command flag, so setView reads from
     * this object rather than from the intent.
     */
    private NetVideoListDetails details;

    /**
     * Replaced each time the reason sheet opens; the button's listener dismisses whichever sheet
     * this holds.
     */
    private BottomSheetDialog bottomSheetDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_video_details);
        ButterKnife.bind(this);
        // Requires the caller to supply the serializable video list under "listobj".
        List<NetVideoListDetails> list = (List<NetVideoListDetails>) getIntent().getSerializableExtra("listobj");
        // A missing "index" extra defaults to 0, the first video; the index must lie within the
        // list's size.
        details = list.get(getIntent().getIntExtra("index", 0));
        setView();
    }

    private void setView() {
        mTvTitle.setText(details.getTitle());
        mTvAuthor.setText(details.getAuthorName());
        mTvStatus.setText(details.getAuditTypeName());
        // The stored picture path is appended to Constant.BASEPIC to form the address that is
        // loaded.
        ImageLoader.loadImage(mIvPic, Constant.BASEPIC + details.getPicUrl());
        // The label names the action the next tap will send. True shows 取消推荐 and sends UNCOMMAND;
        // false shows 推荐 and sends COMMAND.
        if (details.isTopCommand()) {
            mTvCommand.setText("取消推荐");
        } else {
            mTvCommand.setText("推荐");
        }
    }

    void getBack() {
        onBackPressed();
    }

    void getRecommend() {
        // A new dialog per request, held in a final local so both callbacks dismiss the one they
        // opened.
        final ProgressDialog dialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        dialog.setMessage("处理中...");
        dialog.show();

        String opt;
        if (details.isTopCommand()) {
            opt = "UNCOMMAND";
        } else {
            opt = "COMMAND";
        }

        // The request runs on a new thread while observeOn moves both callbacks to the main
        // thread, which they need because they touch views and show toasts.
        VideoManager.getInstance().getRecommendVideo(details.getId(), opt)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetResult>() {
                    @Override
                    public void call(NetResult netResult) {
                        dialog.dismiss();
                        // Code 1 is success. Example: flag false sends COMMAND, success flips it
                        // to true, and setView relabels the button 取消推荐. Any other code leaves the
                        // flag and the label as they were.
                        if (netResult.getCode() == 1) {
                            ToastUtils.showShort("操作成功");
                            details.setTopCommand(!details.isTopCommand());
                            setView();
                        } else {
                            ToastUtils.showShort(netResult.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dialog.dismiss();
                        ToastUtils.showShort("推荐失败，请检查网络状态");
                    }
                });
    }

    void getAgree() {
        // Approval needs no reason, so the content is sent as an empty string.
        getCheckVideo("Approved", "");
    }

    void getDisagree() {
        showCommentDialog();
    }

    private void showCommentDialog() {
        bottomSheetDialog = new BottomSheetDialog(this);
        View commentView = LayoutInflater.from(this).inflate(R.layout.comment_dialog_layout, null);
        final EditText commentText = commentView.findViewById(R.id.dialog_comment_et);
        final Button bt_comment = commentView.findViewById(R.id.dialog_comment_bt);
        commentText.setHint("请输入不通过原因");
        bt_comment.setText("不通过");
        bottomSheetDialog.setContentView(commentView);
        // After setContentView the content sits inside the sheet container, and
        // BottomSheetBehavior.from reads the behaviour from that parent. This lookup must
        // therefore follow setContentView.
        View parent = (View) commentView.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        // measure(0, 0) passes UNSPECIFIED specs and yields the layout's natural height; using it
        // as peek height opens the sheet with the whole input visible.
        commentView.measure(0, 0);
        behavior.setPeekHeight(commentView.getMeasuredHeight());

        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String commentContent = commentText.getText().toString().trim();
                // Only a reason that is blank after trim is refused. Otherwise the sheet closes
                // before the request, so the same sheet is not tapped again.
                if (!TextUtils.isEmpty(commentContent)) {
                    bottomSheetDialog.dismiss();
                    getCheckVideo("Reject", commentContent);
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
                // The colour is only a hint and does not gate the button: up to 2 characters stays
                // grey and 3 or more turns orange. "ab" can still be sent, since onClick checks
                // only for non-blank text.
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

    private void getCheckVideo(String type, String content) {
        final ProgressDialog dialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        dialog.setMessage("处理中...");
        dialog.show();

        VideoManager.getInstance().getCheckVideo(type, details.getId(), content)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetResult>() {
                    @Override
                    public void call(NetResult netResult) {
                        dialog.dismiss();
                        // On success the screen closes and returns to the list; on failure it
                        // stays open so the reviewer can retry.
                        if (netResult.getCode() == 1) {
                            ToastUtils.showShort("审核成功");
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
}
