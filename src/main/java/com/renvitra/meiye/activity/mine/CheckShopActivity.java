/*
 * Lists shops filtered by an audit status and an optional search keyword, lets the user switch
 * between three status tabs, and shows a popup with a shop's reason text. initMembers loads the
 * list: onResume, the search action and each tab handler call it. It requests the list from
 * MineManager for the current search text and status field, then shows either the recycler or the
 * empty layout. A shared progressDialog field is created by a request only when none is held and
 * cleared when a result or error arrives. Row clicks either open CheckShopDetailsActivity with the
 * shop id or fetch the reason and pass it to showPopWindow.
 */
package com.renvitra.meiye.activity.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.renvitra.business.core.manager.MineManager;
import com.renvitra.business.net.mine.NetReasonResult;
import com.renvitra.business.net.mine.NetShopListDetails;
import com.renvitra.business.net.mine.NetShopListResult;
import com.renvitra.meiye.R;
import com.renvitra.meiye.utils.BaseUtils;
import com.renvitra.meiye.utils.CommonPopupWindow;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CheckShopActivity extends AppCompatActivity {


    /**
     * Assigned by the generated view binder during ButterKnife.bind and nulled by its unbind; left
     * package-private so that binder can write them.
     */
    ImageView mBack;
    EditText mEtSearch;
    ImageView mIvClose;
    TextView mTvAgree;
    TextView mTvDisagree;
    TextView mTvUnCheck;
    RecyclerView mRecycle;
    RelativeLayout mRlEmpty;

    /**
     * Audit status sent with every list request; it is one of Approved, Reject or Request, set by
     * the tab handlers.
     */
    private String status;
    private CommonPopupWindow mShowWindow;
    /**
     * Shared loading indicator. A request creates and shows it only when the field is null, and a
     * result or error dismisses it and resets it to null, so the next request can show a fresh
     * one.
     */
    private ProgressDialog progressDialog;
    private MyAdapter myAdapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_shop);
        // Binding must come before the listener setup below, which dereferences the bound fields.
        ButterKnife.bind(this);

        // Initial filter; the first load happens in onResume, which runs after onCreate, so the
        // screen opens on Approved shops.
        status = "Approved";

        myAdapter = new MyAdapter();

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a load; returning false for other
                // actions leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    BaseUtils.hideInput(CheckShopActivity.this);
                    String search = mEtSearch.getText().toString();
                    // Whitespace is stripped only to test for an empty query, while initMembers
                    // reads the field again and sends the text as typed; for example "  " becomes
                    // "" and shows the keyword toast instead of loading.
                    search = search.replaceAll("\\s*", "");
                    if (search.length() > 0) {
                        initMembers();
                    } else {
                        ToastUtils.showShort("请输入搜索关键词");
                    }
                    return true;
                }
                return false;
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon whenever the box holds any character, including spaces;
                // getClose hides it again.
                if (s.toString().length() > 0) {
                    mIvClose.setVisibility(View.VISIBLE);
                } else {
                    mIvClose.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, including the first one after onCreate, refreshes the list
        // when the user comes back from CheckShopDetailsActivity.
        initMembers();
    }

    private void initMembers() {

        // A new layout manager is set on each load; the adapter is attached only after a
        // successful non-empty result.
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        // Created only when no dialog is held, so a second load started before the first returns
        // does not stack another dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        // Sends the raw search text, possibly empty, and the current status. subscribeOn runs the
        // request on a new thread, while observeOn delivers both callbacks on the main thread
        // where views may be touched.
        MineManager.getInstance().getShopList(mEtSearch.getText().toString(), status)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetShopListResult>() {
                    @Override
                    public void call(NetShopListResult bean) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // Code 1 is the only value treated as success; any other code toasts the
                        // server message and shows the empty layout.
                        if (bean.getCode() == 1) {
                            List<NetShopListDetails> data = bean.getData();
                            // A null or empty list shows the empty layout and leaves the adapter's
                            // previous data in place behind the hidden recycler.
                            if (data != null && data.size() > 0) {
                                mRlEmpty.setVisibility(View.GONE);
                                mRecycle.setVisibility(View.VISIBLE);
                                // The adapter holds the same list object as detailsList; setting
                                // the adapter again makes the recycler rebind all rows with the
                                // new data.
                                detailsList = data;
                                myAdapter.setData(detailsList);
                                mRecycle.setAdapter(myAdapter);
                            } else {
                                mRlEmpty.setVisibility(View.VISIBLE);
                                mRecycle.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.showShort(bean.getMessage());
                            mRlEmpty.setVisibility(View.VISIBLE);
                            mRecycle.setVisibility(View.GONE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error from the request ends here; the list is hidden so rows from an
                        // earlier load do not stay visible next to the error toast.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        mRecycle.setVisibility(View.GONE);
                        mRlEmpty.setVisibility(View.VISIBLE);
                        ToastUtils.showShort("获取数据失败，请检查网络状态");
                    }
                });
    }

    /**
     * Approved tab: shows it in white on the selected background, resets the other two tabs to
     * unselected, then reloads with the new status. getDisagree and getUnCheck follow the same
     * pattern for Reject and Request.
     */
    void getAgree() {
        status = "Approved";
        mTvAgree.setTextColor(getResources().getColor(R.color.color_white));
        mTvAgree.setBackground(getResources().getDrawable(R.drawable.back_main_top_selet));

        mTvDisagree.setTextColor(getResources().getColor(R.color.color_main));
        mTvDisagree.setBackground(getResources().getDrawable(R.drawable.back_main_top_unselet));

        mTvUnCheck.setTextColor(getResources().getColor(R.color.color_main));
        mTvUnCheck.setBackground(getResources().getDrawable(R.drawable.back_main_top_unselet));

        initMembers();
    }

    /**
     * The search text stays in the box, so this reload keeps the current keyword filter along with
     * the new status.
     */
    void getDisagree() {
        status = "Reject";
        mTvAgree.setTextColor(getResources().getColor(R.color.color_main));
        mTvAgree.setBackground(getResources().getDrawable(R.drawable.back_main_top_unselet));

        mTvDisagree.setTextColor(getResources().getColor(R.color.color_white));
        mTvDisagree.setBackground(getResources().getDrawable(R.drawable.back_main_top_selet));

        mTvUnCheck.setTextColor(getResources().getColor(R.color.color_main));
        mTvUnCheck.setBackground(getResources().getDrawable(R.drawable.back_main_top_unselet));

        initMembers();
    }

    /**
     * Sends Request as the status filter; the adapter labels any audit type other than Reject or
     * Approved as pending.
     */
    void getUnCheck() {
        status = "Request";
        mTvAgree.setTextColor(getResources().getColor(R.color.color_main));
        mTvAgree.setBackground(getResources().getDrawable(R.drawable.back_main_top_unselet));

        mTvDisagree.setTextColor(getResources().getColor(R.color.color_main));
        mTvDisagree.setBackground(getResources().getDrawable(R.drawable.back_main_top_unselet));

        mTvUnCheck.setTextColor(getResources().getColor(R.color.color_white));
        mTvUnCheck.setBackground(getResources().getDrawable(R.drawable.back_main_top_selet));

        initMembers();
    }

    /**
     * Clears the search box without reloading; the list keeps the old keyword's results until the
     * next search, tab change or resume.
     */
    void getClose() {
        mEtSearch.setText("");
        mIvClose.setVisibility(View.GONE);
    }

    /**
     * Row adapter over the list given to setData. setData does not notify the adapter, and new
     * data is shown because initMembers reattaches the adapter to the recycler after each set.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private List<NetShopListDetails> list;

        private void setData(List<NetShopListDetails> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.check_shop_layout_item, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final NetShopListDetails details = list.get(position);
            holder.tv_status.setText(details.getAuditTypeName());
            // Maps the audit type to a status label and an action label. Reject and Approved both
            // get the re-audit action, and any other value gets the plain audit action with a
            // pending label. For example, auditType Reject shows the not-passed label.
            if (details.getAuditType().equals("Reject")) {
                holder.tv_check.setText("重新审核");
                holder.tv_status.setText("审核不通过");
            } else if (details.getAuditType().equals("Approved")) {
                holder.tv_check.setText("重新审核");
                holder.tv_status.setText("审核通过");
            } else {
                holder.tv_check.setText("审核");
                holder.tv_status.setText("待审核");
            }
            holder.tv_name.setText(details.getCompName());
            holder.tv_des.setText(details.getDesc());

            // Listeners are replaced on every bind because holders are recycled; each one captures
            // this row's details, so a click acts on the shop currently shown.
            holder.tv_reason.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getReason(details.getId());
                }
            });
            holder.tv_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CheckShopActivity.this, CheckShopDetailsActivity.class);
                    // Passes the shop id under the extra key "id".
                    intent.putExtra("id", details.getId());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Zero until the first successful non-empty load calls setData.
            return list == null ? 0 : list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_status;
            TextView tv_reason;
            TextView tv_check;
            TextView tv_name;
            TextView tv_des;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                // Runs the generated holder binder against the row view, filling the five text
                // fields.
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Last non-empty list received; it is the same object the adapter holds.
     */
    private List<NetShopListDetails> detailsList;

    /**
     * Loads the reason text for one shop and shows it in a popup. It shares progressDialog with
     * initMembers under the same rule: create the dialog only if the field is null, and clear it
     * when the result arrives.
     */
    private void getReason(String id) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        MineManager.getInstance().getReason(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<NetReasonResult>() {
                    @Override
                    public void call(NetReasonResult bean) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // On success the reason string goes straight to showPopWindow; any other
                        // code only toasts the server message.
                        if (bean.getCode() == 1) {
                            showPopWindow(bean.getData().getReason());
                        } else {
                            ToastUtils.showShort(bean.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        ToastUtils.showShort("获取审核不通过原因失败，请检查网络状态");
                    }
                });
    }


    /**
     * Builds a full-screen popup over a half-dimmed background that shows the reason; the outer
     * layout and the cancel button both dismiss it.
     */
    private void showPopWindow(final String reason) {
        mShowWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pop_reason)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {

                        RelativeLayout rlContent = view.findViewById(R.id.rl_contenet);
                        LinearLayout llContent = view.findViewById(R.id.ll_content);
                        TextView tvCancel = view.findViewById(R.id.tv_cancel);
                        TextView tvContent = view.findViewById(R.id.tv_content);

                        tvContent.setText(reason);

                        // setOnClickListener marks the inner panel clickable even with a null
                        // listener, so taps on the message are consumed and do not reach the outer
                        // layout's dismiss handler.
                        llContent.setOnClickListener(null);
                        // Tapping the dimmed area around the panel closes the popup.
                        rlContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mShowWindow.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mShowWindow.dismiss();
                            }
                        });
                    }
                })
                .setOutsideTouchable(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)//设置弹窗的宽高
                .create();//构建PopWindow


        View content = View.inflate(this, R.layout.activity_check_shop, null);
        //判断是否正在显示
        if (mShowWindow == null || !mShowWindow.isShowing()) {
            // Shown centered with zero offsets only when it is not already visible; being
            // focusable lets the popup receive key events such as back.
            mShowWindow.setFocusable(true);
            mShowWindow.showAtLocation(content, Gravity.CENTER, 0, 0);
        }

    }

    /**
     * Bound to the back icon through the view binder; acts the same as the system back button.
     */
    void getBack() {
        onBackPressed();
    }
}
